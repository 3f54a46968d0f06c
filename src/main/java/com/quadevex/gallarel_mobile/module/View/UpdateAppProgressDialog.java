/*
 * Shows the request, download, install and failure states of an app update inside a dialog that
 * cannot be dismissed by back press or outside touches. The listener constructor applies the
 * CustomAlertDialog style, adds side padding, and sizes the window; onCreate then inflates the
 * layout and binds the views. updateState switches the visible widgets for numbered states and may
 * only run after onCreate, because the view fields stay null until then. Tapping retry reveals the
 * progress row and calls reDownLoad, and the close button calls cancel.
 */
package com.quadevex.gallarel_mobile.module.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.tools.AppUtils;

public class UpdateAppProgressDialog extends Dialog {


    public interface VersionUpdateOperate {  // 对话框中触发的下载操作


        /**
         * Called when the retry text is tapped, after the progress row has been made visible
         * again.
         */
        void reDownLoad();



        /**
         * Called from the close button; the dialog does not dismiss itself, so closing is left to
         * the implementer.
         */
        void cancel();
    }


    /**
     * Assigned only by the listener constructor; the click handlers call it without a null check.
     */
    private VersionUpdateOperate operate_interface;

    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_reDown;
    private TextView tv_pb;
    private LinearLayout ll_pb;
    private LinearLayout ll_errorLayoutContainer;
    private ImageButton im_cancel;
    private ProgressBar pb_download;


    public UpdateAppProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateAppProgressDialog(Context context, VersionUpdateOperate operate_interface) {
        this(context, R.style.CustomAlertDialog);
        this.operate_interface = operate_interface;
        Window dialogWindow = this.getWindow();
        // Left and right padding are each the value from AppUtils.getWithDisplay divided by 10, so
        // 1080 gives 108 on both sides around a full-width window.
        dialogWindow.getDecorView().setPadding(AppUtils.getWithDisplay(context) / 10, 0, AppUtils.getWithDisplay(context) / 10, 0);
        WindowManager.LayoutParams winLayParams = dialogWindow.getAttributes();
        winLayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winLayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Writing the modified attributes back is what makes the width and height take effect on
        // the window.
        dialogWindow.setAttributes(winLayParams);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updateapp);

        // initView must run first, since initData attaches listeners to tv_reDown and im_cancel.
        initView();
        initData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_pb = (TextView) findViewById(R.id.tv_pb);
        ll_pb = (LinearLayout) findViewById(R.id.ll_pb);
        tv_reDown = (TextView) findViewById(R.id.tv_reDown);
        pb_download = (ProgressBar) findViewById(R.id.pb_download);
        im_cancel = (ImageButton) findViewById(R.id.im_cancel);
        ll_errorLayoutContainer = (LinearLayout) findViewById(R.id.ll_ErrorLayoutContainer);
    }

    public void initData() {
        tv_reDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pb.setVisibility(View.VISIBLE);
                operate_interface.reDownLoad();
            }
        });

        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operate_interface.cancel();
            }
        });
    }

    /**
     * type selects one of six states, and any other number changes nothing. Each case sets only
     * some widgets, so the others keep their previous state; ll_pb, for instance, is hidden by
     * states 3 and 6 and only the retry click shows it again.
     */
    public void updateState(int type, String content) {
        switch (type) {
            case 1: // 正在请求资源
                tv_title.setText("正在请求资源，请稍后");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.VISIBLE);
                ll_errorLayoutContainer.setVisibility(View.GONE);
                im_cancel.setVisibility(View.VISIBLE);
                break;
            case 2: // 正在下载
                tv_title.setText("正在下载...");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.VISIBLE);
                // content must be a numeric string or Double.valueOf throws; the fraction is
                // dropped for the bar but kept in the label, so "45.7" sets progress 45 and shows
                // "45.7%".
                pb_download.setProgress((int) Double.valueOf(content).doubleValue());
                tv_pb.setVisibility(View.VISIBLE);
                tv_pb.setText(content + "%");
                im_cancel.setVisibility(View.GONE);
                ll_errorLayoutContainer.setVisibility(View.GONE);
                break;
            case 3: // 下载失败，请重试
                tv_title.setText("提示");
                tv_message.setText("下载失败，请重试");
                tv_reDown.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                tv_pb.setVisibility(View.GONE);
                ll_errorLayoutContainer.setVisibility(View.VISIBLE);
                im_cancel.setVisibility(View.VISIBLE);
                ll_pb.setVisibility(View.GONE);
                break;
            // tv_pb is left unchanged here, so the last percentage label from state 2 stays
            // visible.
            case 4: // 下载完成
                tv_title.setText("下载完成");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.VISIBLE);
                pb_download.setProgress((int) Double.valueOf(content).doubleValue());
                ll_errorLayoutContainer.setVisibility(View.GONE);
                im_cancel.setVisibility(View.GONE);
                break;
            // The error container and ll_pb keep whatever visibility the previous state left them
            // with.
            case 5: // 正在安装
                tv_title.setText("正在安装，请稍后...");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.GONE);
                im_cancel.setVisibility(View.VISIBLE);
                tv_pb.setVisibility(View.GONE);
                break;
            // Matches state 3 except for the message, so retry again shows the progress row and
            // calls reDownLoad.
            case 6: // 安装失败，请重试
                tv_title.setText("提示");
                tv_message.setText("安装失败，请重试");
                tv_reDown.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                tv_pb.setVisibility(View.GONE);
                ll_errorLayoutContainer.setVisibility(View.VISIBLE);
                im_cancel.setVisibility(View.VISIBLE);
                ll_pb.setVisibility(View.GONE);
                break;
        }
    }
}
