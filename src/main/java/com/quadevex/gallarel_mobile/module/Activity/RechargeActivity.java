/*
 * Shows a card holder's name and balances and hosts a recharge fragment in the frame layout. It
 * reads the card details and options from the launching intent, and the "from" extra chooses which
 * of two fragments to place. Matching activity results are forwarded to that fragment. A static
 * PayCallback, set through setPayCallback, is told when the user leaves with the toolbar's up
 * button, which also cancels the shared timer.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.Recharge_InnerRoonBean;
import com.quadevex.gallarel_mobile.module.Interface.PayCallback;
import com.quadevex.gallarel_mobile.module.fragment.RechargeFragment;
import com.quadevex.gallarel_mobile.module.fragment.RechargeFragment_InnerRoom;
import com.quadevex.gallarel_mobile.module.util.TimerUtils;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;

public class RechargeActivity extends BaseActivity {
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_userName)
    TextView tvUserName;
    @InjectView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @InjectView(R.id.tv_balance_jf)
    TextView tvBalanceJf;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;

    private Fragment rechargeFragment;
    private Recharge_InnerRoonBean recharge_innerRoonBean;
    private PaymentInfoMagcard cardInfo;
    private String cardNo;
    private String from;
    public static PayCallback mPayCallBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recharge_activity);
        ButterKnife.inject(this);
        initToobar();
        initData();
        // initData must come before initFragment, since the fragment arguments use the card
        // number, extras and "from" value it reads.
        initFragment();
    }

    private void initFragment() {

        // Putting the literal first makes a missing "from" extra fall through to the default
        // RechargeFragment, which receives only the card number. The inner-room variant also gets
        // the "object" and "cardInfo" extras.
        if ("innerRoom".equals(from)) {
            rechargeFragment = new RechargeFragment_InnerRoom();
            Bundle bundle = new Bundle();
            bundle.putString("cardNo", cardNo);
            bundle.putSerializable("object", recharge_innerRoonBean);
            bundle.putSerializable("cardInfo", cardInfo);
            addFragment(rechargeFragment, bundle);
        } else {
            rechargeFragment = new RechargeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cardNo", cardNo);
            addFragment(rechargeFragment, bundle);
        }


    }

    public void addFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // replace removes whatever fragment the frame held, so calling this again swaps fragments
        // rather than stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commit();

    }

    private void initData() {
        //get cardInfo
        cardInfo = (PaymentInfoMagcard) getIntent().getSerializableExtra("cardInfo");
        recharge_innerRoonBean = (Recharge_InnerRoonBean) getIntent().getSerializableExtra("object");
        cardNo = getIntent().getStringExtra("cardNo");
        from = getIntent().getStringExtra("from");
        setViewData(cardInfo);
    }

    /**
     * Expects a non-null cardInfo with a card list. Types 6001 and 6002 write tvBalanceJf, 8001
     * and 8002 write tvBalanceMoney, and other types are ignored. A later entry of the same group
     * overwrites an earlier one. For example, entries 8001 with amount 50 and 6001 with amount 20
     * show "50" and "20".
     */
    public void setViewData(PaymentInfoMagcard cardInfo) {

        tvUserName.setText(cardInfo.username);
        for (MemberInforAndLimit.CARDINFOLISTBean cardInforsBean : cardInfo.cardInfors) {
            if (cardInforsBean.getCARD_TYPE() == null) continue;
            switch (cardInforsBean.getCARD_TYPE()) {
                case "6002":
                case "6001":

                    tvBalanceJf.setText(cardInforsBean.getAMOUNT() + "");
                    break;
                case "8002":
                case "8001":
                    tvBalanceMoney.setText(cardInforsBean.getAMOUNT() + "");
                    break;
            }
        }
    }

    public void setBalanceData(String Balance) {

        tvBalanceMoney.setText(Balance);

    }

    private void initToobar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("储蓄卡充值");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // The callback is static, so it reaches whichever PayCallback was last set, even one
            // registered for an earlier instance.
            if (mPayCallBack != null) {
                mPayCallBack.payCancle();
            }

            TimerUtils.cancleTimer();
            finish();
        }

        // The up press still falls through to the superclass after finish.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 that carries data is passed on to the
        // current fragment; all others are dropped.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    rechargeFragment.onActivityResult(requestCode,resultCode,data);
                }
            }
        }

    }

    public static void setPayCallback(PayCallback payCallback) {

        mPayCallBack = payCallback;
    }

    @Override
    protected void onDestroy() {
        // mPayCallBack is not cleared here, so it keeps the last callback after this activity is
        // destroyed.
        super.onDestroy();
    }
}
