/*
 * Shows a modal confirmation of a fuel order, filled from an OrderBean, with a confirm and a
 * cancel image button. The constructor sizes the window and turns off back-key and outside-touch
 * cancelling. onCreate then inflates the layout, binds the views in initView and fills them in
 * initData; initData needs the views bound first. Both buttons dismiss the dialog before they
 * notify the optional IDialogClickListener.
 */
package net.sourceforge.gallarel.publicdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 加油订单确认信息窗
 */

public class Dialog_FuleOrderSure extends Dialog
{
    private OrderBean orderBean;
    private IDialogClickListener iDialogClickListener;
    private TextView tv_stationname; // 加油站名称
    private TextView tv_oilnum; // 油号
    private TextView tv_gunnum; // 枪号
    private TextView tv_quantity; // 加油量
    private TextView tv_price; // 加油价格
    private TextView tv_moneyNum; // 加油金额
    private ImageView iv_sure; // 确认
    private ImageView iv_cancel; // 取消


    public Dialog_FuleOrderSure(Context context, int theme)
    {
        super(context, theme);
    }

    /**
     * Integer division gives each side a padding of one twentieth of
     * AppUtils.getWithDisplay(context). For 1080 that is 54 on each side, so the MATCH_PARENT
     * window keeps 972 for its content.
     */
    public Dialog_FuleOrderSure(Context context, OrderBean orderBean,IDialogClickListener iCancelClickListener){
        this(context,R.style.CustomAlertDialog);
        this.orderBean = orderBean;
        this.iDialogClickListener = iCancelClickListener;

        Window window = getWindow();
        window.getDecorView().setPadding(AppUtils.getWithDisplay(context)/20,0,AppUtils.getWithDisplay(context)/20,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The user cannot close the dialog with back or an outside touch, so user dismissal goes
        // through the two buttons, and the listener is told which one was chosen.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_fuleordersure);
        initView();
        initData();
    }

    private void initView(){
        tv_stationname = (TextView)findViewById(R.id.tv_stationname);
        tv_oilnum = (TextView)findViewById(R.id.tv_oilnum);
        tv_gunnum = (TextView)findViewById(R.id.tv_gunnum);
        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_quantity = (TextView)findViewById(R.id.tv_quantity);
        tv_moneyNum = (TextView)findViewById(R.id.tv_moneynum);
        iv_cancel = (ImageView)findViewById(R.id.iv_cancel);
        iv_sure = (ImageView)findViewById(R.id.iv_sure);
    }


    private void initData(){
        // stationname, oilname and gunno are read outside the try. oilname and gunno are trimmed,
        // so a null in either throws out of onCreate; these fields must be set.
        tv_stationname.setText(orderBean.stationname);
        tv_oilnum.setText(orderBean.oilname.trim());
        tv_gunnum.setText(orderBean.gunno.trim());
        // Emptiness is tested on the trimmed text, so a blank value leaves the view with its
        // layout text. A null field throws on trim; the catch logs it, and the views after it in
        // the block stay unset.
        try {
            if(!TextUtils.isEmpty(orderBean.amount.trim()))
                tv_quantity.setText(orderBean.amount + "升");

            if(!TextUtils.isEmpty(orderBean.price.trim()))
                tv_price.setText(orderBean.price+ "元/升");

            if(!TextUtils.isEmpty(orderBean.money.trim()))
                tv_moneyNum.setText(orderBean.money.trim() + "元");
        }catch (Exception e){
            e.printStackTrace();
        }

        // 取消操作
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs. The callback can therefore
                // show another dialog or act on the result while this one is already closed.
                Dialog_FuleOrderSure.this.dismiss();
                if(iDialogClickListener != null)
                    iDialogClickListener.onCancel();
            }
        });
        // 确认操作
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_FuleOrderSure.this.dismiss();
                if(iDialogClickListener != null)
                    iDialogClickListener.onConfirm();
            }
        });
    }



}
