/*
 * Shows a single wheel picker of strings with an optional title and cancel/confirm buttons, and
 * reports the choice to a listener. The static showSingleColumnDialog keeps one shared instance in
 * a static field. It builds and shows a new dialog only when none is visible, and then fills it
 * through initState. While a dialog is still showing, later calls return that same instance and do
 * not apply their new arguments.
 */
package com.privevel.mobile.hisports.customedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviza.smartpay.R;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.wheelview.WheelView;

/**
 * 长数据dialog 
 * 包含operate操作
 */
public class SingleColumnDialog extends Dialog {

    private WheelView wv_data;
    private TextView tv_cancel;
    private TextView tv_sure;
    
    private LinearLayout ll_title;
    private TextView tv_title;
    private String title;
    private SingleColumnDialogListener listener;
    private  List<String> list;    
    /**
     * Shared by every caller in the process and holds the most recently created dialog.
     */
    private static SingleColumnDialog dialog;
    public SingleColumnDialog(Context context, int theme) {
        super(context, theme);
        list = new ArrayList<>();
    }

  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cardnum);
        initView();
        initData();
    }


    private void initView() {
        wv_data = (WheelView) findViewById(R.id.wv_cardnum);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    private void initData(){
        
        wv_data.setOffset(1);
        wv_data.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });
        
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. Both buttons skip the callback
                // when no listener was given.
                SingleColumnDialog.this.dismiss();                
                if (listener != null) {
                    listener.cancelOperate();
                }
            }
        });
        
        tv_sure.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SingleColumnDialog.this.dismiss();
                if (listener != null) {
                    // Passes the item and index that the wheel currently has selected at the
                    // moment of the tap.
                    listener.sureOperate(wv_data.getSeletedItem(), wv_data.getSeletedIndex());
                }
            }
        });
    }

    /**
     * Needs the views from onCreate, so it may only run after show(). A null or empty title hides
     * the whole title row.
     */
    private void initState(List<String> list,String title,String secItem, SingleColumnDialogListener listener){
        this.list = list;
        this.title = title;
        this.listener = listener;
        
        wv_data.setItems(this.list);   
        if (title == null || TextUtils.isEmpty(title)) {
            ll_title.setVisibility(View.GONE);
        }else{
            ll_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
     // 设置默认选择
        int defaultIndex = 0;
                // The first item equal to secItem becomes the default. For ["A","B","C"] with
                // secItem "B" the index is 1. With no match, a null secItem or an empty list, it
                // stays 0.
                for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).equals(secItem)) {
                defaultIndex = i;
                break;
            }
        }
        wv_data.setSeletion(defaultIndex);
    }


    public  static SingleColumnDialog showSingleColumnDialog 
        (Activity com, List<String> list, String title, String str, SingleColumnDialogListener listener) {
        if (com == null || com.isFinishing()) {
            return null;
        }
        
        // A new dialog is created only if none exists or the previous one is no longer showing.
        // Otherwise the visible one is returned unchanged.
        if (dialog == null || !dialog.isShowing()) {
            //创建dialog
            dialog = new SingleColumnDialog(com, R.style.dialog_progress_style);
            // These settings block back-key and outside dismissal. show() runs onCreate, which
            // finds the views, so it must come before initState.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            //显示对话框
            dialog.show();
            //初始化一些操作
            dialog.initState(list,title,str, listener);
        }
        
        return dialog;
    }
    public interface SingleColumnDialogListener{
        public void cancelOperate();
        public void sureOperate(String data,int selectedIndex);
    }
}
