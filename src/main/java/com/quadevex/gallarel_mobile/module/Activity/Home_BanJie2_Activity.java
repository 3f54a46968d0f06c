/*
 * Prints the shift-close report passed in by intent as soon as the screen opens. initData reads
 * the report list and three text totals, and printBanJieData shows a waiting dialog and runs the
 * print on a thread pool. The print listener hides the dialog when printing finishes. On an error
 * it also hides the dialog, then shows an error dialog on the UI thread whose confirm action
 * starts the same print again. The back area and the home button both just close the screen.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;

import java.util.List;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;

/**
 * 描述：班结报告单打印
 */
public class Home_BanJie2_Activity extends BaseActivity  {

    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;

    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;
    @InjectView(R.id.banjie_home)
    Button banjieHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_banjie2_activity);
        ButterKnife.inject(this);
        initView();
        initData();
    }


    private void initView() {
        initToolBar();
    }

    private void initToolBar() {
        // Only the back area of the title bar stays visible on this screen.
        rlTitleRight.setVisibility(View.INVISIBLE);
        tvTitleName.setVisibility(View.INVISIBLE);
    }

    private void initData() {

        // The cast is unchecked, and missing extras arrive as null; all four values are passed to
        // the printer unchanged.
        final List<BanJieBean2> banJieList = (List<BanJieBean2>) getIntent().getSerializableExtra("banJieList");
        final String consumeMoney = getIntent().getStringExtra("consumeMoney");
        final String accountMoney = getIntent().getStringExtra("accountMoney");
        final String count = getIntent().getStringExtra("count");
        printBanJieData(banJieList,consumeMoney,accountMoney,count);
    }

    private void printBanJieData(final List<BanJieBean2> banJieList, final String consumeMoney, final String accountMoney, final String count){
        // The waiting dialog shown here is dismissed by both printError and printFinish.
        DialogUtils.showWaitingDialog("打印中",Home_BanJie2_Activity.this);
        // Printing runs on a pool thread so the UI thread is not blocked while the printer works.
        ThirdUtils.execute_ThreadPool(new Runnable() {
            @Override
            public void run() {
                    PrintYsUtils.printBanJie(Home_BanJie2_Activity.this, "班结报告单", banJieList,
                            count, consumeMoney, accountMoney, new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(final String msg) {
                                    // The dialog is hidden before the destroyed check, so it is
                                    // dismissed even when no error dialog follows.
                                    DialogUtils.hideWaitingDialog();
                                    // If the activity is already destroyed, the error dialog is
                                    // skipped, since it needs this activity to show.
                                    if (ActivityManager.instance().isActivityDestroy(Home_BanJie2_Activity.this)) {
                                        return;
                                    }
                                    // The error dialog is posted to the UI thread because the
                                    // listener can be called from the printing thread.
                                    ThirdUtils.runUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertUtils.showPrintErrorDialog(Home_BanJie2_Activity.this, msg, true, new IDialogClickListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // A retry reuses the captured data and shows the
                                                    // waiting dialog again, so the user can keep
                                                    // retrying after each failure until they cancel.
                                                    printBanJieData(banJieList,consumeMoney,accountMoney,count);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                        }

                                    });
                                }

                                @Override
                                public void printFinish() {
                                    // A finished print only dismisses the dialog; the screen stays
                                    // open until the user leaves.
                                    DialogUtils.hideWaitingDialog();
                                }
                            });
            }
        });
    }


    @OnClick({R.id.rl_titleLeft, R.id.banjie_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.banjie_home:
                finish();
                break;

        }
    }
}
