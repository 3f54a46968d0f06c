/*
 * Displays version-update download progress in a full-width dialog that cannot be dismissed.
 * Button taps are forwarded to a VersionUpdateOperate callback passed to the constructor. The
 * caller shows the dialog and then drives it with updateState. That method takes a state code and
 * the percentage as a string, then switches the message, the progress bar, the retry button and
 * the update button. The cancel button closes the dialog itself before notifying the callback.
 * Retry and update leave the closing and any state changes to the caller.
 */
package com.privevel.mobile.hisports.customedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviza.smartpay.R;

/**
 * 版本更新
 */
public class VersionUpdateProgressDialog extends Dialog {
    private TextView tv_cancel;
    private TextView tv_msg;
    private ProgressBar pb_download;
    private TextView tv_pb;
    private TextView tv_reDown;
    private TextView tv_imediatelyUpdate;
   
    
    
    /**
     * Only the two-argument constructor sets this. The click handlers call it without a null
     * check.
     */
    private VersionUpdateOperate operate_interface;
    
    
    public VersionUpdateProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses the CustomAlertDialog style, full-width and wrap-height window attributes, 20 px side
     * padding on the decor view, and turns off back-key and outside-tap dismissal.
     */
    public VersionUpdateProgressDialog(Context context,VersionUpdateOperate operate) {        
        this(context, R.style.CustomAlertDialog);
        this.operate_interface = operate;
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
         
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_versionupdate);
        initView();
        initData();

    }
    
    
    
    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_msg = (TextView) findViewById(R.id.tv_message);
        tv_reDown = (TextView) findViewById(R.id.tv_redownload);
        pb_download = (ProgressBar) findViewById(R.id.pb_download);
        tv_pb = (TextView) findViewById(R.id.tv_pb);
        tv_imediatelyUpdate = (TextView) findViewById(R.id.tv_imediatelyupdate);
    }

    
    /**
     * Called from onCreate after initView. It needs those views, so calling it before the dialog
     * is first shown would find them unset.
     */
    public void initData() {
        
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VersionUpdateProgressDialog.this.dismiss();
                operate_interface.cancel();
            }
        });
        
        tv_reDown.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Retry does not change the displayed state. The callback is expected to call
                // updateState to move the dialog on.
                operate_interface.reDownLoad();
            }
        });
        
        tv_imediatelyUpdate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                operate_interface.imediatelyUpdate();
            }
        });
    }
    
    
    /**
     * state
     * <p>
     * <br>1：等待下载
     * <br>2:下载中
     * <br>3：下载失败
     * <br>4:下载 完成
     */
    public void updateState(int state,String precent) {
        // updateState only works once the dialog has been shown and its views exist. Codes outside
        // 1 to 4 change nothing.
        switch (state) {
        case 1:
            tv_msg.setText("请求下载中，请等待");
            tv_reDown.setVisibility(View.GONE);
            // States 1 and 3 hide both the bar and its label and ignore precent.
            pb_download.setVisibility(View.GONE);
            tv_pb.setVisibility(View.GONE);
            tv_imediatelyUpdate.setVisibility(View.GONE);
            break;
            
        case 2:
            tv_msg.setText("下载中");
            tv_reDown.setVisibility(View.GONE);
            pb_download.setVisibility(View.VISIBLE);
            // The string is parsed as a double and truncated for the bar, while the label shows it
            // as given. Example: "42.7" sets the bar to 42 and the label to "42.7%". A non-numeric
            // or null string makes Double.valueOf throw.
            pb_download.setProgress((int)Double.valueOf(precent).doubleValue());
            tv_pb.setVisibility(View.VISIBLE);
            tv_pb.setText(precent+"%");
            tv_imediatelyUpdate.setVisibility(View.GONE);
            break;
            
        case 3:
            tv_msg.setText("下载失败，请重试");
            tv_reDown.setVisibility(View.VISIBLE);
            pb_download.setVisibility(View.GONE);
            tv_pb.setVisibility(View.GONE);
            tv_imediatelyUpdate.setVisibility(View.GONE);
            break;
            
        // Completion uses the passed percentage rather than forcing 100, and shows the
        // immediate-update button.
        case 4:
            tv_msg.setText("下载完成，请更新");
            tv_reDown.setVisibility(View.GONE);
            pb_download.setVisibility(View.VISIBLE);
            pb_download.setProgress((int)Double.valueOf(precent).doubleValue());
            tv_pb.setVisibility(View.VISIBLE);
            tv_pb.setText(precent+"%");
            tv_imediatelyUpdate.setVisibility(View.VISIBLE);
            break;
            
        default:
            break;

        }
    }

    
    
    /**
     * 控制点击操作
     */
    public interface VersionUpdateOperate{
        public void cancel();      
        
        public void reDownLoad();
        
        public void imediatelyUpdate();
    }
}
