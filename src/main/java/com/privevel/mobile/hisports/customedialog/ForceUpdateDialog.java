/*
 * Builds a non-dismissable dialog for a mandatory app update and drives its view through a set of
 * download states. Callers normally use showDialog, which checks the host Activity, stores the
 * callback interface, shows the dialog if it is not already showing, and then applies a state code
 * with a progress value. Showing comes first because the views are only looked up in onCreate,
 * which Dialog runs on the first show(). Button taps are passed to the stored DownloadInterface.
 * The stop button also closes the dialog.
 */
package com.privevel.mobile.hisports.customedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviza.smartpay.R;

/**
 * 强制版本更新
 * 
 * <p/>
 * 请在传递内部接口清一定时时间内不要为null，清实现该接口
 */
public class ForceUpdateDialog extends Dialog {
    /**下载接口*/
    private DownloadInterface downLoadInterface;
    /**正在下载，请稍候 */
    private TextView tv_message;
    /** 重试 */
    private TextView tv_reDownload;
    /**开始下载*/
    private TextView tv_start;
    /**停止下载*/
    private TextView tv_stop;
    
    /**
     * Set to the progress value while downloading and to 100 on completion. It is left untouched
     * while paused, so it keeps its last value.
     */
    private ProgressBar pb_download;
    
    /**
     * Holds the progress bar and its percentage label so that setState can hide or show them
     * together.
     */
    private LinearLayout ll_pb;
    
    private TextView tv_pb;
    /** 确定*/
    private TextView tv_sure;
    /**
     * Only the Activity constructor sets this. While it is null or finishing, showDialog returns
     * early, so a dialog built with the (Context, int) constructor never appears through
     * showDialog.
     */
    private Activity activity;

    public ForceUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Stretches the window to full screen width with wrapped height and 20 px of side padding on
     * the decor view, then blocks dismissal from the back key and from outside taps.
     */
    public ForceUpdateDialog(final Activity context) {        
        this(context, R.style.CustomAlertDialog);
        this.activity = context;
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        // With both of these off, the stop button is the only path in this class that dismisses
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
         
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_versionupdate_force);
        // initView must run before initData, because initData attaches listeners to the views that
        // initView finds.
        initView();
        initData();
    }
    
    private void initView() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_reDownload = (TextView) findViewById(R.id.tv_redownload);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        ll_pb = (LinearLayout) findViewById(R.id.ll_pb);
        pb_download = (ProgressBar) findViewById(R.id.pb_download);
        tv_pb = (TextView) findViewById(R.id.tv_pb);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }
    
    private void initData(){

        tv_reDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only the retry button checks for a null interface. The other buttons call it
                // directly, so the interface must be set before the user can tap them.
                if(downLoadInterface != null){
                    downLoadInterface.onRedownload();
                }
            }
        });
        
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                downLoadInterface.onSure();
                
            }
        });
        
        tv_start.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                downLoadInterface.onStart();
                
            }
        });
        
        tv_stop.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onStop runs, so the callback already sees it
                // closed.
                ForceUpdateDialog.this.dismiss();
                downLoadInterface.onStop();
                
            }
        });
    }
    
    /**
     * Maps a state code (1, 2, 4, 8 or 16) to a set of visible controls and a message. Any other
     * code leaves the view as it was. Example: setState(2, 37) shows the bar at 37, the label
     * "37%" and the stop button.
     */
    public void setState(int state, int process) {
        switch (state) {
        case 1: // 等待
            tv_message.setText("等待下载，请稍后");
            tv_reDownload.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            ll_pb.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_stop.setVisibility(View.GONE);
            break;

        case 2: // 下载中
            tv_message.setText("正在下载，请稍后");
            tv_reDownload.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            ll_pb.setVisibility(View.VISIBLE);
            
            pb_download.setProgress(process);
            tv_pb.setText(process + "%");
            tv_sure.setVisibility(View.GONE);
            tv_stop.setVisibility(View.VISIBLE);
            break;

        // Paused shows the bar without updating it and swaps the stop button for the start button.
        case 4: // 暂停
            tv_message.setText("暂停下载，请稍后");
            tv_reDownload.setVisibility(View.GONE);
            tv_start.setVisibility(View.VISIBLE);
            ll_pb.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.GONE);
            tv_stop.setVisibility(View.GONE);
            
            break;
            
        case 16: // 失败
            tv_message.setText("下载失败，请重试");
            tv_reDownload.setVisibility(View.VISIBLE);
            tv_start.setVisibility(View.GONE);
            ll_pb.setVisibility(View.GONE);
            tv_sure.setVisibility(View.GONE);
            tv_stop.setVisibility(View.GONE);
            break;
            
        // Completion ignores the process argument and forces the bar and label to 100.
        case 8: // 完成
            tv_message.setText("下载完成，请更新");
            tv_reDownload.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            ll_pb.setVisibility(View.VISIBLE);
            pb_download.setProgress(100);
            tv_pb.setText("100" + "%");
            tv_sure.setVisibility(View.VISIBLE);
            tv_stop.setVisibility(View.GONE);
            break;
            
        default:
            break;

        }
    }

    
    /**
     * 设置内部接口
     */
    public void setDownloadInterface(DownloadInterface downLoadInterface){
        this.downLoadInterface = downLoadInterface;
    }
    

    /**
     * 业务逻辑的接口
     *
     */
    public interface DownloadInterface{
        /**重试*/
        void onRedownload();
        
        //开始下载
        void onStart();
        
        //停止下载
        void onStop();
        
        /**确定 更新*/
        void onSure();
    }
    
    /**
     * 外部调用方法
     */
    public void showDialog(int state,int process,DownloadInterface downloadInterface) {
        // Skips showing for a missing or finishing host, so nothing is attached to a window that
        // is going away.
        if(activity == null || activity.isFinishing()){
            return;
        }
        setDownloadInterface(downloadInterface);
        // Calling showDialog again while the dialog is visible only replaces the interface and
        // refreshes the state.
        if(!isShowing()){
            show();
        }
        setState(state, process);
    }
}
