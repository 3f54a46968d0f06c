/*
 * Fills a read-only balance screen from a card-info object passed in the intent. The method shows
 * the card number, the card kind, the holder and the vehicle, then scans the card's account
 * entries for a points amount and a stored-value amount. The intent extras are read once in
 * onCreate and handed straight to setViewData.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;

/**
 * 余额查询结果：Home_ReadCard_Activity(from 2) 读卡并查到会员后打开，
 * extras cardInfo(PaymentInfoMagcard)、cardType(登录方式 loginType："1" IC卡，"3" 磁条卡)。
 */
public class Home_Yue2_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_yue2_activity);
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText("余额查询");
        PaymentInfoMagcard cardInfo = (PaymentInfoMagcard) getIntent().getSerializableExtra("cardInfo");
        // The card kind arrives as a Serializable extra and is cast to String. A missing extra
        // yields null, which falls through to the empty label.
        String cardType = (String) getIntent().getSerializableExtra("cardType");
        setViewData(cardInfo, cardType);
    }

    /**
     * cardInfo must be non-null; its fields are read before any check. Only the cardInfors list is
     * guarded.
     */
    private void setViewData(PaymentInfoMagcard cardInfo, String cardType) {
        ((TextView) findById(R.id.tv_yue_cardNo)).setText(cardInfo.cardnumber);
        ((TextView) findById(R.id.tv_yue_cardType)).setText("1".equals(cardType) ? "IC卡" : "3".equals(cardType) ? "磁条卡" : "");
        ((TextView) findById(R.id.tv_yue_userName)).setText(cardInfo.username);
        ((TextView) findById(R.id.tv_yue_carNumber)).setText(cardInfo.carnumber);
        TextView tvMoney = findById(R.id.tv_yue_money);
        TextView tvJf = findById(R.id.tv_yue_jf);
        // When the account list is null, the money and points fields keep their layout defaults.
        if (cardInfo.cardInfors == null) {
            return;
        }
        // 与 RechargeActivity.setViewData 相同：6001/6002 积分卡，8001/8002 储值卡
        for (MemberInforAndLimit.CARDINFOLISTBean bean : cardInfo.cardInfors) {
            // Entries with no type are skipped, because a switch on a null String throws
            // NullPointerException.
            if (bean.getCARD_TYPE() == null) continue;
            // Types other than the four listed are ignored. If two entries share a kind, for
            // example both 8001 and 8002, the later one in the list overwrites the shown amount.
            switch (bean.getCARD_TYPE()) {
                case "6001":
                case "6002":
                    tvJf.setText(NumberUtils.double2StringDecimals2(bean.getAMOUNT()));
                    break;
                case "8001":
                case "8002":
                    tvMoney.setText(NumberUtils.double2StringDecimals2(bean.getAMOUNT()));
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
