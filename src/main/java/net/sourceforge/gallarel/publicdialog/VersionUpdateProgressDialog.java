/*
 * Shows the download progress of a version update and passes button presses to a
 * VersionUpdateOperate. The caller drives the display through updateState with codes 1 to 4. Each
 * code sets the message and shows or hides the retry text, the progress bar, the percent text and
 * the update-now text. updateState uses views bound in onCreate, so call it only after the dialog
 * has been created. Cancel closes the dialog; retry and update-now leave it open for the caller to
 * close.
 */
package net.sourceforge.gallarel.publicdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 版本升级显示进度窗
 */

public class VersionUpdateProgressDialog extends Dialog {
    private TextView tv_msg; //显示更新信息 "请求下载中..." 、 "下载失败,请重试"、"下载中"、"下载完成请更新"
    private TextView tv_reDown; // 重新下载
    private ProgressBar pb_download; // 下载进度显示
    private TextView tv_pb; // 进度
    private TextView tv_imediatelyUpdate; // 立即更新
    private TextView tv_cancel; // 取消更新下载
    /**
     * The receiver of all three button actions. The click handlers call it without a null check,
     * so it must be given before any button is tapped.
     */
    private VersionUpdateOperate operate_interface;

    public VersionUpdateProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public VersionUpdateProgressDialog(Context context, VersionUpdateOperate operate_interface) {
        this(context, R.style.CustomAlertDialog);
        this.operate_interface = operate_interface;

        Window window = getWindow();
        // Each side gets one tenth of AppUtils.getWithDisplay(context), for example 108 for 1080.
        window.getDecorView().setPadding(AppUtils.getWithDisplay(context) / 10, 0, AppUtils.getWithDisplay(context) / 10, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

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
     * onCreate calls this after initView. Calling it again only replaces the same three listeners.
     */
    public void initData() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before cancel() is called, so the implementation runs
                // with the dialog already closed.
                VersionUpdateProgressDialog.this.dismiss();
                operate_interface.cancel();
            }
        });

        // 重新下载按钮点击事件
        tv_reDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open, so the next updateState call, such as code 1 or 2, can
                // show the new attempt.
                operate_interface.reDownLoad();
            }
        });

        // 立即更新点击事件
        tv_imediatelyUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operate_interface.imediatelyUpdate();
            }
        });


    }

    /**
     * 更新状态
     *
     * @param stateCode 状态码 1、下载请求中 2、下载中 3、下载失败 4、下载完成
     * @param stateInfo 下载信息
     */
    public void updateState(int stateCode, String stateInfo) {
        // A code outside 1 to 4 matches no case and leaves every view as it was.
        switch (stateCode) {
            case 1://下载请求中
                tv_msg.setText("请求下载中，请等待");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.GONE);
                tv_pb.setVisibility(View.GONE);
                tv_imediatelyUpdate.setVisibility(View.GONE);
                break;
            case 2://下载中
                tv_msg.setText("下载中");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.VISIBLE);
                // stateInfo is parsed as a decimal and cut to an int for the bar, while the text
                // shows it unchanged. For example, "45.7" sets progress 45 and the text "45.7%".
                // Non-numeric or null text throws here and is not caught.
                pb_download.setProgress((int) Double.valueOf(stateInfo).doubleValue());
                tv_pb.setVisibility(View.VISIBLE);
                tv_pb.setText(stateInfo + "%");
                tv_imediatelyUpdate.setVisibility(View.GONE);
                break;
            case 3://下载失败,请重试
                tv_msg.setText("下载失败，请重试");
                // Only the retry text is shown, and the progress views are hidden, so a later code
                // 2 must make them visible again.
                tv_reDown.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                tv_pb.setVisibility(View.GONE);
                tv_imediatelyUpdate.setVisibility(View.GONE);
                break;
            case 4://下载完成请更新
                tv_msg.setText("下载完成，请更新");
                tv_reDown.setVisibility(View.GONE);
                pb_download.setVisibility(View.VISIBLE);
                // Same parsing as code 2. For example, "100" fills a bar with the default maximum
                // of 100. This code also shows the update-now text, the only case that does.
                pb_download.setProgress((int) Double.valueOf(stateInfo).doubleValue());
                tv_pb.setVisibility(View.VISIBLE);
                tv_pb.setText(stateInfo + "%");
                tv_imediatelyUpdate.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Implemented by the caller. cancel runs after the dialog closes, while reDownLoad and
     * imediatelyUpdate run with it still shown.
     */
    public  interface  VersionUpdateOperate{
        void cancel();
        void reDownLoad();
        void imediatelyUpdate();
    }
}
