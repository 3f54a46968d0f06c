/*
 * Shows one image resource as a modal dialog that closes when the image is tapped. The constructor
 * stores the image id and sizes the window. onCreate inflates the layout, binds the image view,
 * then sets the image and its tap handler.
 */
package net.sourceforge.gallarel.publicdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 支付流程图片提示窗，点击图片关闭
 */

public class Dialog_PayLiuCheng extends Dialog
{
    private OrderBean orderBean;
    private IDialogClickListener iDialogClickListener;
    private ImageView iv_content; // 内容
    private int imageId;

    public Dialog_PayLiuCheng(Context context, int theme)
    {
        super(context, theme);
    }

    /**
     * imageId should be a drawable resource id; it is applied in onCreate, not here. The side
     * padding is one twentieth of AppUtils.getWithDisplay(context) each, so 1080 gives 54.
     */
    public Dialog_PayLiuCheng(Context context,int imageId,IDialogClickListener iDialogClickListener){
        this(context,R.style.CustomAlertDialog);
        this.imageId = imageId;
        this.iDialogClickListener = iDialogClickListener;

        Window window = getWindow();
        window.getDecorView().setPadding(AppUtils.getWithDisplay(context)/20,0,AppUtils.getWithDisplay(context)/20,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // With back and outside touches turned off, tapping the image is how the user closes the
        // dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_payliucheng);
        initView();
        initData();
    }

    private void initView(){
        iv_content = (ImageView)findViewById(R.id.iv_content);
    }


    private void initData(){
        iv_content.setImageResource(imageId);
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only dismisses the dialog.
                Dialog_PayLiuCheng.this.dismiss();
            }
        });
    }



}
