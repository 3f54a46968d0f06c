/*
 * Reads a value card at screen start and, when the read succeeds with the right card type, opens
 * the recharge screen with the card data. connectEDC sends a value-card insert-card request
 * through the gateway, passing this activity as its ConnectEDC listener, while initView and
 * initData set the step images and prompt texts. The result arrives in onConnectSuccess,
 * onConnectFailed or onConnectError, and each of these finishes this screen, so it is never left
 * open behind the recharge screen or after an error.
 */
package net.sourceforge.gallarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentGatewayOilCard;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.TransType;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 储值卡验证界面
 */
public class Activity_ValueCard_Verification extends BaseActivity implements PaymentGatewayOilCard.ConnectEDC {

    private ImageView iv_payType_mark, iv_stepmark;
    private TextView tv_payTitle, tv_tipsContent;
    private LinearLayout ll_pagerInfo_tileTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuecard_verificatioin_layout);
        connectEDC();
        initView();
        initData();
    }

    /**
     * The gateway gets this activity as its listener, so the outcome comes back through the
     * ConnectEDC methods below.
     */
    private void connectEDC() {
        PaymentGatewayOilCard paymentGatewayOilCard = new PaymentGatewayOilCard(this);
        PaymentInfoMagcard paymentInfoMagcard = new PaymentInfoMagcard();
        paymentInfoMagcard.cardType = CardType.ValueCard;
        paymentInfoMagcard.transType = TransType.InsertCard;
        paymentGatewayOilCard.execute(paymentInfoMagcard);
    }

    private void initData() {
        iv_payType_mark.setBackgroundResource(R.drawable.value_card);
        tv_payTitle.setText(R.string.payTitle_valueCard);
        tv_tipsContent.setText(R.string.tipsContent_valueCard);
    }

    private void initView() {
        initTitle();
        iv_payType_mark = (ImageView) findById(R.id.iv_paytype_mark);
        tv_payTitle = (TextView) findById(R.id.tv_paytitle);
        tv_tipsContent = (TextView) findById(R.id.tv_tipscontent);
        iv_stepmark = (ImageView) findById(R.id.iv_stepmark);
        ll_pagerInfo_tileTop = (LinearLayout) findById(R.id.ll_pagerInfo_tileTop);
        ll_pagerInfo_tileTop.setVisibility(View.GONE);
        iv_title.setBackgroundResource(R.drawable.title_value_card);
        iv_stepmark.setBackgroundResource(R.drawable.chongzhi_lc_1);
        tv_lastStep.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * No cases of its own; clicks are left to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    /**
     * Only return message "3030" with card type "1" goes on to recharge, passing the result as the
     * "cardInfo" extra that the recharge screen reads; other card types get a type-error toast.
     */
    @Override
    public void onConnectSuccess(PaymentInfoMagcard result) {
        if (result.m_sReturnMessage.equals("3030")){
            if (result.cardtype.equals("1")) {
                Intent intent = new Intent(this, Activity_ValueCard_Recharge.class);
                intent.putExtra("cardInfo", result);
                startActivity(intent);
            }else {
                ToastUtil.showMiddleMsg(this, "卡类型错误");
            }
        }else {
            toShowFaile("读取失败，请重试");
        }
        // Finishing on every outcome means Back from the recharge screen does not come back here,
        // and a failed read ends the flow.
        finish();
    }

    @Override
    public void onConnectFailed() {
        toShowFaile("读取失败，请重试");
        finish();
    }

    /**
     * Errors get the same failure message and close the screen just as a failed read does.
     */
    @Override
    public void onConnectError() {
        onConnectFailed();
    }
}
