/*
 * Shows a fixed "no win" message for a ModuleLayoutBean.ModuleItemBean, with a back image and an
 * action text. The back image only closes the dialog. The action text takes its label from
 * moduleItemBean.promotion.text; it closes the dialog, then hands the item to
 * ModuleLayoutClickOperate.clickItem along with the host Activity. The Activity is kept because
 * clickItem needs it after the dialog is gone.
 */
package net.sourceforge.gallarel.publicdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.modulelayout.ModuleLayoutClickOperate;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 红包弹出框：未中奖提示
 */

public class Dialog_RedBao_Layout1030 extends Dialog
{
    private Activity mAcctivity;
    private ModuleLayoutBean.ModuleItemBean moduleItemBean;
    private TextView tv_title; // 红包标题
    private TextView tv_subTitle; // 红包内容
    private TextView tv_click; // 活动按钮
    private ImageView iv_back; // 返回按钮
    private ImageView iv_icon; // 图标图片
    public Dialog_RedBao_Layout1030(Context context, int theme)
    {
        super(context, theme);
    }

    /**
     * The side padding here is one tenth of AppUtils.getWithDisplay on each side, wider than the
     * order dialogs; 1080 gives 108 per side.
     */
    public Dialog_RedBao_Layout1030(Activity mAcctivity,ModuleLayoutBean.ModuleItemBean moduleItemBean){
        this(mAcctivity,R.style.CustomAlertDialog);
        this.moduleItemBean = moduleItemBean;
        this.mAcctivity = mAcctivity;

        Window window = getWindow();
        window.getDecorView().setPadding(AppUtils.getWithDisplay(mAcctivity)/10,0,AppUtils.getWithDisplay(mAcctivity)/10,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_redbao_layout1030_cry);
        initView();
        initData();
    }

    private void initView(){
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_icon = (ImageView)findViewById(R.id.iv_icon);
        tv_subTitle = (TextView)findViewById(R.id.tv_subtitle);
        tv_click = (TextView)findViewById(R.id.tv_click);
    }


    private void initData(){
        // The title, the back listener and the subtitle are set first. If moduleItemBean or its
        // promotion is null, the exception is caught at the label step and the action listener is
        // never attached. The back image still closes the dialog in that case.
        try {
            tv_title.setText("很遗憾...");
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog_RedBao_Layout1030.this.dismiss();
                }
            });
            tv_subTitle.setText("很遗憾本次未中奖，继续努力吧。");
            tv_click.setText(moduleItemBean.promotion.text);
            tv_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before clickItem runs, so whatever clickItem opens
                    // is not covered by this dialog. The third argument is passed as null.
                    Dialog_RedBao_Layout1030.this.dismiss();
                    ModuleLayoutClickOperate.clickItem(mAcctivity,moduleItemBean,null);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
