/*
 * Runs the order confirmation and checkout screen for the PayContentBean passed in the intent. It
 * shows the fuel and goods lines, lets the member pick a coupon and deduct points, and then
 * carries the chosen payment method through to completion. Every pay button follows one chain:
 * onViewClicked may ask for a password, afterPayClickProcess sets payway and calls the presenter,
 * and the presenter answers through the view callbacks, above all onVirtualMoneyPayFinish, which
 * starts the real payment. Every outcome ends in payListener, then getInvoice and
 * goToPaySuccess_Activity. The amount due lives in content.settleTotal, which coupons, points and
 * pay-method discounts subtract from and add back to, so these steps must stay paired.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.ScanResulCallBack;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.CouponUsedResponseBean;
import com.quadevex.gallarel_mobile.module.Bean.KShopBean.UserInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;
import com.quadevex.gallarel_mobile.module.Bean.PayInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.UploadEBS_CouponsBean;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.Interface.ReverseListener;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.Scanner.ScanUtils;
import com.quadevex.gallarel_mobile.module.Service.MyServiceConnection;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.View.IOrderSure_ActivityView;
import com.quadevex.gallarel_mobile.module.View.NoScrollRecyclerView;
import com.quadevex.gallarel_mobile.module.View.OrderDetail2Dialog;
import com.quadevex.gallarel_mobile.module.View.OrderDetailDialog;
import com.quadevex.gallarel_mobile.module.adapter.OrderSure_ActivityAdapter;
import com.quadevex.gallarel_mobile.module.presenter.OrderSureActivityPresenter;
import com.quadevex.gallarel_mobile.module.util.DiscountRequest;
import com.quadevex.gallarel_mobile.module.util.EventBusUtils;
import com.quadevex.gallarel_mobile.module.util.IsDoubleClick;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;
import com.quadevex.gallarel_mobile.module.util.Pay;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;
import com.quadevex.gallarel_mobile.module.util.ReverseUtil;
import com.quadevex.gallarel_mobile.module.util.XMathUtil;
import com.quadevex.gallarel_mobile.module.util.YS_PayUtils;
import com.dorsaza.AppHelper;
import com.dorsaza.anypay.service.IOnTransEndListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.OrderRequestBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.listener.IDialogClickConfirmOrCancelListener;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AnimatorUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Implements the checked-change listener itself, so both switches, sc_jifen and sc_faPiao, share
 * onCheckedChanged. It also implements the view interface, so the presenter can call back into it.
 */
public class OrderSure_Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IOrderSure_ActivityView
{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Set only by showDialog("select"); hideDialog dismisses it together with the shared waiting
     * dialog.
     */
    private ProgressHUD progressHUD;
    private ProgressHUD progressHUD1;
    private OrderSureActivityPresenter presenter;
    /**
     * The order being paid. It is read from the intent, changed in place by almost every method
     * and finally handed to PaySuccess_Activity. Payhelper.payJFParam and payXJParam may replace
     * the reference with the object they return.
     */
    private PayContentBean paycontentbean;
    @InjectView(R.id.sc_jifen)
    SwitchCompat scJifen;
    /**
     * The last payment button tapped, saved by onViewClicked. onVirtualMoneyPayFinish runs later
     * from a presenter callback and switches on this view to know which payment to start.
     */
    public View view;
    @InjectView(R.id.sc_faPiao)
    SwitchCompat scFaPiao;
    @InjectView(R.id.tv_payTime)
    TextView tvPayTime;
    @InjectView(R.id.tv_money_coupon)
    TextView tvMoneyCoupon;
    @InjectView(R.id.tv_couponCount)
    TextView tvCouponCount;
    @InjectView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @InjectView(R.id.ll_couponContainer)
    LinearLayout llCouponContainer;
    @InjectView(R.id.tv_userName)
    TextView tvUserName;
    @InjectView(R.id.tv_order_trans)
    TextView tvOrderTrans;
    @InjectView(R.id.tv_oilName)
    TextView tvOilName;
    @InjectView(R.id.tv_oilPrice)
    TextView tvOilPrice;
    @InjectView(R.id.tv_oilCount)
    TextView tvOilCount;
    @InjectView(R.id.tv_oilMoney)
    TextView tvOilMoney;
    @InjectView(R.id.rl_goodsList)
    NoScrollRecyclerView rlGoodsList;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_payMoney_reality)
    TextView tvPayMoneyReality;
    @InjectView(R.id.tv_money_reality1)
    TextView tvMoneyReality1;
    /**
     * Parsed from the stationinfo preference in initData.
     */
    private StationAdressBean stationAdressBean;
    /**
     * Tenant code read in initData and passed to the e-card balance query after a type "12"
     * payment.
     */
    private String tntCode;
    /**
     * Amount due as last shown, clamped at zero after a coupon is chosen. checkIntegral uses it to
     * pick the points rule tier, so it is refreshed before each checkIntegral call.
     */
    private double money;
    @InjectView(R.id.scanPay)
    TextView scanPay;
    @InjectView(R.id.zfb_pay)
    TextView zfbPay;
    @InjectView(R.id.wx_pay)
    TextView wxPay;
    @InjectView(R.id.yl_pay)
    TextView ylPay;
    @InjectView(R.id.czk_pay)
    TextView czkPay;
    @InjectView(R.id.xj_pay)
    TextView xjPay;
    @InjectView(R.id.cz_pay)
    TextView czPay;
    @InjectView(R.id.ll_oil)
    LinearLayout llOil;
    @InjectView(R.id.rl_showMorePaymentsIcon)
    RelativeLayout rlShowMorePaymentsIcon;
    @InjectView(R.id.tv_money_discount)
    TextView tvMoneyDiscount;
    @InjectView(R.id.rl_couponLayout)
    RelativeLayout rlCouponLayout;
    @InjectView(R.id.tv_deduction_money)
    TextView tvDeductionMoney;
    @InjectView(R.id.ll_deduction_jiFen)
    LinearLayout llDeductionJiFen;
    @InjectView(R.id.et_useJifen)
    EditText etUseJifen;
    @InjectView(R.id.view_line)
    View viewLine;
    @InjectView(R.id.textView4)
    TextView textView4;
    @InjectView(R.id.sc_faPiao_text)
    TextView scFaPiaoText;
    @InjectView(R.id.ll_JFContainer)
    LinearLayout llJFContainer;
    @InjectView(R.id.ll_coupon_fapiao)
    LinearLayout llCouponFapiao;
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;
    @InjectView(R.id.ll_userName)
    LinearLayout llUserName;
    @InjectView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @InjectView(R.id.ll_morePayments)
    LinearLayout llMorePayments;
    @InjectView(R.id.ll_Payments)
    LinearLayout llPayments;
    @InjectView(R.id.im_morePayments)
    ImageButton im_morePayments;
    /**
     * Natural height of llDeductionJiFen, measured in setViewData before the layout is hidden. It
     * is the endpoint of the open and close animations of the points row.
     */
    private int measuredHeight;
    /**
     * Latest discount calculation from the presenter. selectCoupanNLG reads its adjusts and
     * goToPaySuccess_Activity forwards it. It stays null until the first onRequestDisountSuccess
     * or reGetDiscountSuccess.
     */
    private OrderBeanNew calculateResultBean;
    /**
     * Mode flag read from preferences as a string. "1" and "0" switch coupon, invoice, points and
     * payment-code handling throughout. Several branches call isLG.equals, so onCreate loads it
     * before setViewData runs.
     */
    private String isLG;
    private String isSelf;
    /**
     * The posPayType preference: 0 shows separate wx and zfb buttons, and any other value shows
     * the single scanPay button instead.
     */
    private int isUseScanPay;
    private MyServiceConnection serviceConnection;
    private boolean wxPosPay;
    private boolean zfbPosPay;
    private String currentCoucode = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_sure_activity);
        // Views are injected first, because initToobar, initPayWay and setViewData all use the
        // injected fields.
        ButterKnife.inject(this);
        presenter = new OrderSureActivityPresenter(this);
        initToobar();
        paycontentbean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
        orderRequestBean = (OrderRequestBean) getIntent().getSerializableExtra("orderRequestBean");
        list_donationBeans.clear();
        // The goods are copied into list_donationBeans; setGoodsCount sums this list and
        // setGoodsListAdapter displays it.
        list_donationBeans.addAll(paycontentbean.goodsOrderlBean.content.getGoods());
        // isLG must be loaded here, before setViewData compares it.
        isLG = spm.getValue("islg", String.class);
        initPayWay();
        // setViewData runs before initData, so any coupon or discount request it sends goes out
        // before tntCode, stationAdressBean and the EventBus registration are set up.
        setViewData();
        initData();
    }


    /**
     * Loads station settings, binds the goods list and registers with EventBus. payDetail is
     * cleared so that only payment lines recorded on this screen reach the success page.
     */
    private void initData()
    {
        tntCode = spm.getValue("tnt_code", String.class);
        stationAdressBean = new Gson().fromJson(spm.getValue("stationinfo", String.class), StationAdressBean.class);
        setGoodsListAdapter();
        paycontentbean.liuShuiBean.payDetail.clear();
        EventBusUtils.register(this);
    }

    /**
     * Chooses which pay buttons are visible from posPayType and records the natural heights of
     * both payment rows for the expand animation.
     */
    private void initPayWay()
    {
        isUseScanPay = spm.getIntValue("posPayType");
        if (isUseScanPay == 0)
        {
            scanPay.setVisibility(View.GONE);
            wxPay.setVisibility(View.VISIBLE);
            zfbPay.setVisibility(View.VISIBLE);
        } else
        {
            scanPay.setVisibility(View.VISIBLE);
            wxPay.setVisibility(View.GONE);
            zfbPay.setVisibility(View.GONE);
        }
        // sysNo is stored as an int preference and turned into a string by concatenation, e.g. 12
        // becomes "12".
        paycontentbean.goodsOrderlBean.content.sysNo = spm.getIntValue("sysNo") + "";
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so each row reports its full
        // content height before layout. showMorePayments animates between these two heights.
        llPayments.measure(0, 0);
        llMorePayments.measure(0, 0);
        llPayments_measuredHeight = llPayments.getMeasuredHeight();
        llMorePayments_measuredHeight = llMorePayments.getMeasuredHeight();
    }

    /**
     * Request that created the order. The cz_pay_E path in afterPayClickProcess reuses it with
     * payType "04" to price the order again.
     */
    private OrderRequestBean orderRequestBean;
    private List<GoodsBean> list_donationBeans = new ArrayList<>();


    private void initToobar()
    {
        setSupportActionBar(toolbar);
        //设置返回箭头为可见状态
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        // The action bar title is blanked so that only toolbarTitle shows the screen title.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("确认订单");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // While a reversal or a payment is in progress, the home arrow is consumed and the
            // screen stays open. Otherwise backVirtualMoney is requested for the order before
            // finishing, the same call the back key makes.
            if (isReverseing || isPaying)
            {
                return true;
            }
            presenter.backVirtualMoney(null, paycontentbean, stationcode, null);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // The back key is ignored while reverseListener reports a reversal in progress.
        if (isReverseing)
        {
            return;
        }
        presenter.backVirtualMoney(null, paycontentbean, stationcode, null);
        super.onBackPressed();
    }

    /**
     * Set once the pay-method discount answer arrives, so a second wallet tap skips the discount
     * request and goes straight to virtualMoneyPay. payWayDiscountSuccessDialog clears it again
     * when the user declines the discount.
     */
    private boolean isAlreadyRequestFavorable = false;  //是否已经请求过支付方式的优惠

    @Override
    public void setViewData()
    {
        // The points row is measured before it is set to GONE, so measuredHeight keeps its natural
        // height for later animations.
        llDeductionJiFen.measure(0, 0);
        measuredHeight = llDeductionJiFen.getMeasuredHeight();
        llDeductionJiFen.setVisibility(View.GONE);
        scJifen.setChecked(false);
        // The listeners are attached after setChecked(false), so the initial state does not
        // trigger onCheckedChanged.
        scJifen.setOnCheckedChangeListener(this);
        scFaPiao.setOnCheckedChangeListener(this);
        etUseJifen.addTextChangedListener(textWatcher);
        // The points field is not editable. Its text is set by the deduction dialog and read back
        // when the switch closes.
        etUseJifen.setEnabled(false);
        im_morePayments.setOnClickListener(showMorePayments);
        if (paycontentbean != null)
        {
            // paytype 1 and 3 share the member layout. 2 hides every member feature and the extra
            // payment row. Any other value leaves the layout as inflated.
            switch (paycontentbean.paytype)
            {
                case 1:
                case 3:
                    tvUserName.setText(paycontentbean.cardInfo.username.trim());
                    if (paycontentbean.cardInfo.isLimit_pc != null && paycontentbean.cardInfo.isLimit_pc.equals("1"))
                    {
                        llJFContainer.setVisibility(View.GONE);
                    }
                    // In isLG "1" mode, coupons need a wxopenid and are fetched by getCoupon. In
                    // the other mode, a member with either an openid or a card number enters the
                    // NoLG_Member flow, which starts from a discount calculation with an empty
                    // coupon code.
                    if (isLG.equals("1"))
                    {
                        if (!TextUtils.isEmpty(paycontentbean.cardInfo.wxopenid))
                        {
                            getCoupon();
                        } else
                        {
                            llCouponContainer.setVisibility(View.GONE);
                            rlCouponLayout.setVisibility(View.GONE);
                        }
                    } else
                    {
                        if (!TextUtils.isEmpty(paycontentbean.cardInfo.wxopenid) || !TextUtils.isEmpty(paycontentbean.cardInfo.cardnumber))
                        {
                            NoLG_Member = true;
                            getDiscount("");
                        } else
                        {
                            llCouponContainer.setVisibility(View.GONE);
                            rlCouponLayout.setVisibility(View.GONE);
                        }
                    }
                    // setJFView first takes the point balance from the card list, then builds the
                    // usable-points label.
                    setJFView();

                    break;
                case 2:
                    llUserName.setVisibility(View.GONE);
                    llJFContainer.setVisibility(View.GONE);
                    llCouponContainer.setVisibility(View.GONE);
                    rlCouponLayout.setVisibility(View.GONE);
                    czPay.setVisibility(View.GONE);
                    llMorePayments.setVisibility(View.GONE);
                    rlShowMorePaymentsIcon.setVisibility(View.GONE);
                    break;
            }
            OrderBean orderbean = paycontentbean.goodsOrderlBean.content.orderbean;
            tvOrderTrans.setText(orderbean.tradeno);
            tvPayTime.setText(orderbean.tradetime);
            if (!paycontentbean.noOilGoods)
            {
                // The fuel line reads as the gun number in brackets followed by the oil name; it
                // is hidden when the order has no oil goods.
                tvOilName.setText("[" + orderbean.gunno + "号枪] " + orderbean.oilname);
                tvOilPrice.setText(orderbean.price);
                tvOilCount.setText(orderbean.amount + "L");
                tvOilMoney.setText(orderbean.money);
            } else
            {
                llOil.setVisibility(View.GONE);
            }
            // The count comes first, then the money. reSetGoodsMoney also syncs the money field
            // that checkIntegral relies on.
            setGoodsCount();
            reSetGoodsMoney();
            // loginType "1" leaves the stored-value card as the only payment and hides points and
            // the extra payment row. Because this runs after initPayWay and the paytype switch, it
            // overrides what they set.
            if (paycontentbean.loginType != null)
            {
                if (paycontentbean.loginType.equals("1"))
                {
                    xjPay.setVisibility(View.GONE);
                    ylPay.setVisibility(View.GONE);
                    wxPay.setVisibility(View.GONE);
                    zfbPay.setVisibility(View.GONE);
                    czkPay.setVisibility(View.VISIBLE);
                    llJFContainer.setVisibility(View.GONE);
                    scanPay.setVisibility(View.GONE);
                    llMorePayments.setVisibility(View.GONE);
                    rlShowMorePaymentsIcon.setVisibility(View.GONE);
                }
            }

        }

        // The invoice switch is offered only in isLG "1" mode with a fuel line. INVISIBLE rather
        // than GONE keeps the row's space.
        if ("1".equals(isLG) && !paycontentbean.noOilGoods)
        {
            scFaPiaoText.setVisibility(View.VISIBLE);
            scFaPiao.setVisibility(View.VISIBLE);

        } else
        {
            scFaPiaoText.setVisibility(View.INVISIBLE);
            scFaPiao.setVisibility(View.INVISIBLE);
        }

        // When neither coupons nor the invoice switch are shown, the whole coupon and invoice row
        // and its divider are collapsed.
        if (llCouponContainer.getVisibility() == View.GONE && scFaPiao.getVisibility() == View.INVISIBLE)
        {
            llCouponFapiao.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

    }


    @Override
    public void showDialog(String type)
    {
        // "select" uses the ProgressHUD, while "coupon" and "JF" use the shared waiting dialog
        // with different text. Any other type shows nothing.
        if (type.equals("select"))
        {
            progressHUD = ProgressHUD.show(this, "", false, null);
        } else if (type.equals("coupon"))
        {
            DialogUtils.showWaitingDialog("正在核销优惠券...", mContext);
        } else if (type.equals("JF"))
        {
            DialogUtils.showWaitingDialog("正在抵扣积分...", mContext);
        }
    }

    @Override
    public void hideDialog()
    {
        // Both kinds of dialog are dismissed, because the caller does not say which one is open.
        if (progressHUD != null)
        {
            progressHUD.dismiss();
        }
        DialogUtils.hideWaitingDialog();
    }

    @Override
    public void setPaymentInfo(String transid, String amount, String carNo, String wxopenid, String payMethod, String consumeTime)
    {
        // Lets the presenter report a finished payment through the same path as local results,
        // which ends in payListener.onPaySuccess.
        setPaymentInfoMagcard(transid, amount, carNo, wxopenid, payMethod, consumeTime);
    }

    @Override
    public void onRequestDisountSuccess(OrderBeanNew calculateResultBean)
    {

        OrderBeanNew.DataBean data = calculateResultBean.getData();
        this.calculateResultBean = calculateResultBean;
        // The server's realAmount replaces settleTotal outright, so any local coupon arithmetic
        // done before the request is overwritten here.
        paycontentbean.goodsOrderlBean.content.settleTotal = Double.parseDouble(data.getRealAmount());
        tvMoneyReality1.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
        tvPayMoneyReality.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
        // adjusts is kept in the field so findCoupon can later tell which coupon the server
        // applied.
        adjusts = calculateResultBean.getData().getAdjusts();
        List<OrderBeanNew.DataBean.CouponInfoDtosBean> couponInfoDtos = calculateResultBean.getData().getCouponInfoDtos();
        Double coupon = 0.00;
        double DiscountAmount = Double.parseDouble(data.getDiscountAmount());
        // The first adjust whose type is in the coupon set supplies the coupon amount, which is
        // taken out of discountTotal so the discount line leaves out the coupon shown on its own
        // row. For example, discountAmount 15 with a coupon adjust of 10 leaves discountTotal at
        // 5; with no coupon adjust it stays 15.
        if (adjusts != null)
        {
            for (int i = 0; i < adjusts.size(); i++)
            {
                String adjustType = adjusts.get(i).getAdjustType();
                if ("34".equals(adjustType) || "30".equals(adjustType)
                        || "31".equals(adjustType) || "32".equals(adjustType)
                        || "33".equals(adjustType) || "35".equals(adjustType)
                        || "36".equals(adjustType) || "37".equals(adjustType))
                {
                    coupon = Double.parseDouble(adjusts.get(i).getAdjustAmount());
                    break;
                }
            }
            paycontentbean.goodsOrderlBean.content.discountTotal = XMathUtil.subtract(DiscountAmount, coupon);
        } else
        {
            paycontentbean.goodsOrderlBean.content.discountTotal =  XMathUtil.subtract(DiscountAmount,coupon);

        }

        presenter.changeModelCoupon(this, couponInfoDtos, null);

    }

    @Override
    public void reGetDiscountSuccess(OrderBeanNew calculateResultBean)
    {
        // If there is no earlier calculation, or the member discount is unchanged, payment
        // continues at once. BigDecimal.compareTo ignores scale, so "5.0" and "5.00" count as
        // equal.
        if (this.calculateResultBean == null || new BigDecimal(this.calculateResultBean.getData().getMemberDiscount()).compareTo(new BigDecimal(calculateResultBean.getData().getMemberDiscount())) == 0)
        {
            presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);

        } else
        {

            // Otherwise the new result replaces the stored one, and the shown order number
            // switches to its orderId.
            this.calculateResultBean = calculateResultBean;
            tvOrderTrans.setText(this.calculateResultBean.getData().getOrderId());
            String oldMoney = "" + this.calculateResultBean.getData().getInfo().getRealAmount();
            // When points are being deducted, they are recorded as pointDiscount and taken off
            // realAmount before the dialog shows it; e.g. realAmount 100 and settle_jf "20" give
            // 80.
            if (!TextUtils.equals("0", paycontentbean.goodsOrderlBean.content.settle_jf))
            {
                this.calculateResultBean.getData().pointDiscount = paycontentbean.goodsOrderlBean.content.settle_jf;
                String realAmountAfterJf = XMathUtil.subtract(this.calculateResultBean.getData().getRealAmount(), paycontentbean.goodsOrderlBean.content.settle_jf);
                this.calculateResultBean.getData().setRealAmount(realAmountAfterJf);
            }
            showOrderDetailDialog(this.calculateResultBean);
        }
    }


    /**
     * Asks the user to confirm the repriced cz_pay_E order. Cancel undoes the coupon through
     * cancleCoupon, and submit continues the payment. A negative settleTotal is refused, but zero
     * is allowed through.
     */
    private void showOrderDetail2Dialog(final PayContentBean calculateResultBean)
    {
        new OrderDetail2Dialog(this, R.style.CustomAlertDialog, calculateResultBean, new OrderDetail2Dialog.OnClickListener()
        {
            @Override
            public void onCancelClick()
            {
                cancleCoupon();
            }

            @Override
            public void onSubmitClick()
            {
                if (calculateResultBean.goodsOrderlBean.content.settleTotal < 0)
                {
                    ToastUtil.show("支付金额需要大于0 请取消后重新支付");
                    cancleCoupon();
                    return;
                }else
                {
                    presenter.virtualMoneyPay(OrderSure_Activity.this, paycontentbean, stationcode, null, null, null);

                }


            }
        });
    }

    /**
     * Shown when the member discount changed. On submit it copies the dialog's figures into
     * paycontentbean, refreshes the totals and continues with virtualMoneyPay; cancel goes through
     * cancleCoupon.
     */
    private void showOrderDetailDialog(final OrderBeanNew calculateResultBean)
    {
        new OrderDetailDialog(this, R.style.CustomAlertDialog, calculateResultBean, new OrderDetailDialog.OnClickListener()
        {
            @Override
            public void onCancelClick()
            {
                cancleCoupon();
            }

            @Override
            public void onSubmitClick()
            {
                OrderBeanNew.DataBean data = calculateResultBean.getData();
                if (isLG.equals("1"))
                {
                    // In isLG "1" mode, a non-zero settle_jf is subtracted from realAmount here;
                    // in the other mode realAmount is taken as it is.
                    if (TextUtils.equals("0", paycontentbean.goodsOrderlBean.content.settle_jf))
                    {
                        paycontentbean.goodsOrderlBean.content.settleTotal = Double.parseDouble(data.getRealAmount());
                    } else
                    {
                        String subtract = XMathUtil.subtract(data.getRealAmount(), paycontentbean.goodsOrderlBean.content.settle_jf);
                        paycontentbean.goodsOrderlBean.content.settleTotal = Double.parseDouble(subtract);
                    }
                } else
                {
                    paycontentbean.goodsOrderlBean.content.settleTotal = Double.parseDouble(data.getRealAmount());
                }
                // A negative amount aborts: the coupon is cancelled and the user is asked to start
                // over. Zero still continues.
                if (paycontentbean.goodsOrderlBean.content.settleTotal < 0)
                {
                    ToastUtil.show("支付金额需要大于0 请取消后重新支付");
                    cancleCoupon();
                    return;
                }
                tvMoneyReality1.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
                tvPayMoneyReality.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
                adjusts = calculateResultBean.getData().getAdjusts();
                List<OrderBeanNew.DataBean.CouponInfoDtosBean> couponInfoDtos = calculateResultBean.getData().getCouponInfoDtos();
                // This is the same coupon-adjust split as in onRequestDisountSuccess, so
                // discountTotal leaves out the coupon amount.
                Double coupon = 0.00;
                double DiscountAmount = Double.parseDouble(data.getDiscountAmount());
                if (adjusts != null)
                {
                    for (int i = 0; i < adjusts.size(); i++)
                    {
                        String adjustType = adjusts.get(i).getAdjustType();
                        if ("34".equals(adjustType) || "30".equals(adjustType)
                                || "31".equals(adjustType) || "32".equals(adjustType)
                                || "33".equals(adjustType) || "35".equals(adjustType)
                                || "36".equals(adjustType) || "37".equals(adjustType))
                        {
                            coupon = Double.parseDouble(adjusts.get(i).getAdjustAmount());
                            break;
                        }
                    }
                    paycontentbean.goodsOrderlBean.content.discountTotal = XMathUtil.subtract(DiscountAmount, coupon);

                } else
                {
                    paycontentbean.goodsOrderlBean.content.discountTotal = XMathUtil.subtract(DiscountAmount, coupon);
                }
                presenter.virtualMoneyPay(OrderSure_Activity.this, paycontentbean, stationcode, null, null, null);


            }
        });
    }

    @Override
    public void onRequestDisountFailed(String errorMsg)
    {
        ToastUtil.showToast(this, errorMsg);
    }


    @Subscribe
    public void messageEventBus(Map map)
    {

    }

    @Override
    public void cancleCoupon(String result)
    {
        // Callback after the presenter tries to release the coupon. The coupon is marked unused
        // whatever the result text says.
        LogUtil.d("撤销结果 = " + result);
        paycontentbean.coupon.isUsed = false;
        if (paycontentbean.goodsOrderlBean.content.orderbean.payway == "04" || paycontentbean.goodsOrderlBean.content.orderbean.payway == "12")
        {
            OrderSure_Activity.this.finish();
        }
    }

    /**
     * Applies a coupon choice in the NoLG_Member flow, then syncs with the server through
     * selectCoupanNLG. With a coupon, settleTotal is moved from the old face value to the new one
     * only when a coupon was already chosen; e.g. 90 with an old 10 and a new 20 becomes 80. With
     * no earlier coupon, settleTotal is left as it is here.
     */
    @Override
    public void ref_ChooseCoupon_No_LG(CouponBean.CouponsBean coupon, boolean noneSelected)
    {
        LogUtil.d("无零管刷新会员");
        if (coupon != null)
        {
            coupon.isSelect = true;
            rlCouponLayout.setVisibility(View.VISIBLE);
            tvCouponCount.setText("[已选1张]");
            tvCouponMoney.setText("￥-" + coupon.getFaceValue());
            tvMoneyCoupon.setText("￥-" + coupon.getFaceValue());
            if (paycontentbean.coupon != null)
            {
                paycontentbean.goodsOrderlBean.content.settleTotal += paycontentbean.coupon.getFaceValue();  //之前选过券 加上之前券的金额
                paycontentbean.goodsOrderlBean.content.settleTotal -= coupon.getFaceValue();  //现在选的券扣去现在的券的面额
            }
            paycontentbean.coupon = coupon;
            paycontentbean.couponAmt = coupon.getFaceValue() + "";
            // money is clamped at 0 for display and for the tier lookup in checkIntegral; that is
            // why it is assigned before checkIntegral is called.
            double money = paycontentbean.goodsOrderlBean.content.settleTotal <= 0 ? 0 : paycontentbean.goodsOrderlBean.content.settleTotal;
            tvMoneyReality1.setText("￥" + AppUtils.format2Double(money));
            tvPayMoneyReality.setText("￥" + AppUtils.format2Double(money));
            this.money = money;
            textView4.setText(checkIntegral(paycontentbean.cardInfo.integral));
            // A zero or negative balance means only cash can finish the order, so the user is told
            // to choose cash.
            if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
            {
                ToastUtil.showDefault(this, "请选择现金支付方式即可完成本次交易。");
            }
            // The discount line is redrawn only when the rounded discount is positive; a zero
            // keeps the earlier text.
            String discountedPriceString = NumberUtils.double2StringDecimals2(paycontentbean.goodsOrderlBean.content.discountTotal);
            if (Double.valueOf(discountedPriceString) > 0)
            {
                tvMoneyDiscount.setText("￥-" + discountedPriceString);
            }
            selectCoupanNLG(coupon.getCouCode());
        } else
        {
            //只有返回数据集合为空 或者 谁都没有选中的时候,才执行
            if (noneSelected)
            {
                tvCouponCount.setText("[未选择]");
                tvCouponMoney.setText("");

                //将已经选过的优惠券的金额加上
                BigDecimal bigDecimal = new BigDecimal(paycontentbean.couponAmt);
                double couponMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                paycontentbean.goodsOrderlBean.content.settleTotal += couponMoney;
                //刷新界面
                tvMoneyReality1.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
                tvPayMoneyReality.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
                paycontentbean.coupon = null;
                paycontentbean.couponAmt = "0.0";
                money = paycontentbean.goodsOrderlBean.content.settleTotal;
                textView4.setText(checkIntegral(paycontentbean.cardInfo.integral));
                selectCoupanNLG("0");
            } else
            {
                // Neither a coupon nor an explicit clear means there was nothing to choose, so
                // only the label changes and settleTotal is left untouched.
                tvCouponCount.setText("[无可用券]");
            }
            String discountedPriceString = NumberUtils.double2StringDecimals2(paycontentbean.goodsOrderlBean.content.discountTotal);
            if (Double.valueOf(discountedPriceString) > 0)
            {
                tvMoneyDiscount.setText("￥-" + discountedPriceString);
            }
            // Both clear paths end with the coupon row hidden and the coupon reset.
            rlCouponLayout.setVisibility(View.GONE);
            paycontentbean.coupon = null;
            paycontentbean.couponAmt = "0.0";
        }
    }

    /**
     * Requests a new calculation only when the last server result disagrees with the chosen
     * coupon. Code "0" always recalculates. For any other code, each coupon-type adjust with a
     * different detailId sends getDiscount, so several mismatches send several requests. If there
     * is no coupon-type adjust at all, one request is sent. It expects calculateResultBean from an
     * earlier calculation.
     */
    public void selectCoupanNLG(String couCode)
    {
        LogUtil.d("当前手动选择的券 code = " + couCode);
        if ("0".equals(couCode))  //当前手动选择不使用优惠券时..
        {
            getDiscount(couCode);  //重新获取折扣后的价格
        } else  //当前手动选择的不是 0
        {
            List<OrderBeanNew.DataBean.AdjustsBean> adjusts = calculateResultBean.getData().getAdjusts();
            boolean hasCouponAdjust = false;
            if (adjusts != null)
            {
                for (int j = 0; j < adjusts.size(); j++)
                {
                    OrderBeanNew.DataBean.AdjustsBean adjustsBean = adjusts.get(j);  //返回的优惠数据
                    String adjustType = adjustsBean.getAdjustType();
                    // Records whether any adjust is a coupon at all, for the single request after
                    // the loop.
                    hasCouponAdjust |= isCoupon(adjustType);
                    if (isCoupon(adjustType) && !adjustsBean.getDetailId().equals(couCode))  //优惠数据中的优惠券与选中的不一致, 需要重新请求 获取优惠
                    {
                        LogUtil.d("不一致 当前优惠数据中的优惠券 adjustsBean.getDetailId() = " + adjustsBean.getDetailId());
                        getDiscount(couCode);
                    } else
                    {
                        LogUtil.d("一致 当前优惠数据中的优惠券 和选中的优惠券 ");
                    }
                }
            }
            if (!hasCouponAdjust)
            {
                getDiscount(couCode);
            }
        }
    }


    /**
     * Returns the detailId of the first coupon-type adjust in the last calculation, or "0" when
     * there is none. onGetCouponsList matches this value against the coupon codes.
     */
    public String findCoupon()
    {
        if (adjusts != null)
        {
            if (adjusts.size() > 0)
            {
                for (int j = 0; j < adjusts.size(); j++)
                {
                    OrderBeanNew.DataBean.AdjustsBean adjustsBean = adjusts.get(j);  //返回的优惠数据
                    String adjustType = adjustsBean.getAdjustType();
                    if (isCoupon(adjustType))  //判断 优惠数据 是否包含 优惠券
                    {
                        LogUtil.d("找到优惠券返回值的ID = " + adjustsBean.getDetailId());
                        return adjustsBean.getDetailId();
                    }
                }
            }
        }
        return "0";
    }

    /**
     * Adjust list from the latest onRequestDisountSuccess or detail-dialog submit; findCoupon
     * reads it.
     */
    private List<OrderBeanNew.DataBean.AdjustsBean> adjusts;

    /**
     * Type codes 30 to 37 are the ones this screen treats as coupon adjusts. The same set is
     * checked inline in onRequestDisountSuccess and in the detail dialog, so a change must be made
     * in all three places. adjustType must not be null.
     */
    private boolean isCoupon(String adjustType)
    {
        return adjustType.equals("30") || adjustType.equals("31") || adjustType.equals("32") || adjustType.equals("37") || adjustType.equals("33") || adjustType.equals("34") || adjustType.equals("35") || adjustType.equals("36");
    }

    @Override
    public void setWXOpenId(String openId)
    {
        // The literal text "null" is treated like a missing id. A valid id shows the coupon area
        // and fetches coupons; otherwise coupons are hidden and the label reports the failure.
        if (openId != null && !openId.equals("null"))
        {
            llCouponContainer.setVisibility(View.VISIBLE);
            paycontentbean.cardInfo.wxopenid = openId;
            getCoupon();
        } else
        {
            llCouponContainer.setVisibility(View.GONE);
            rlCouponLayout.setVisibility(View.GONE);
            tvCouponCount.setText("[wxOpenId获取失败]");
        }

    }

    private void getCoupon()
    {
        // Coupons are looked up by the card's pc_account_id. The answer comes back through
        // onGetCouponsList or ref_getCouponsFailed.
        presenter.getNewCoupons(this, paycontentbean, stationcode, paycontentbean.cardInfo.pc_account_id, null);
    }


    /**
     * True when setViewData chose the discount-calculation coupon flow. onGetCouponsList and
     * onActivityResult then send coupon choices to ref_ChooseCoupon_No_LG instead of
     * ref_ChooseCoupon.
     */
    private boolean NoLG_Member = false;


    /**
     * Recalculates with the coupon currently chosen, or with "0" for none. The cz_pay_E path uses
     * it when isLG is not "1".
     */
    private void getDiscount()
    {
        if (paycontentbean.coupon != null)
        {
            presenter.getDiscount(this, 0, paycontentbean.coupon.getCouCode(), paycontentbean, null);
        } else
        {
            presenter.getDiscount(this, 0, "0", paycontentbean, null);  //没有选择优惠券 优惠券ID为 0
        }
    }

    /**
     * Sends the calculation and, without waiting for it, marks as selected only the coupon whose
     * code equals couCode. The list screen therefore opens with that choice, and "0" clears every
     * mark.
     */
    private void getDiscount(String couCode)
    {
        presenter.getDiscount(this, 0, couCode, paycontentbean, null);
        if (usableCouponList != null)
        {
            for (int i = 0; i < usableCouponList.size(); i++)
            {
                if (usableCouponList.get(i).getCouCode().equals(couCode))
                {
                    usableCouponList.get(i).isSelect = true;
                } else
                {
                    usableCouponList.get(i).isSelect = false;
                }
            }
        }

    }


    @Override
    public void ref_getCouponsFailed(String errorMsg)
    {
        // The error text set here also serves as a marker: onViewClicked() compares the label with
        // it and retries getCoupon instead of opening the list.
        tvCouponCount.setText(getString(R.string.couponError));
    }

    /**
     * Applies a coupon choice locally, with no new calculation. Any earlier face value is added
     * back first and the new one subtracted; e.g. settleTotal 90 with an old 10 and a new 20
     * becomes 80, and 100 with no earlier coupon and a new 20 also becomes 80. The shown money is
     * clamped at 0, while settleTotal itself may go lower.
     */
    @Override
    public void ref_ChooseCoupon(CouponBean.CouponsBean coupon, boolean noneSelected)
    {
        if (coupon != null)
        {
            coupon.isSelect = true;
            rlCouponLayout.setVisibility(View.VISIBLE);
            tvCouponCount.setText("[已选1张]");
            tvCouponMoney.setText("￥-" + coupon.getFaceValue());
            tvMoneyCoupon.setText("￥-" + coupon.getFaceValue());

            if (paycontentbean.coupon != null)
            {   //之前选过券 加上之前券的金额
                paycontentbean.goodsOrderlBean.content.settleTotal += paycontentbean.coupon.getFaceValue();
            }


            paycontentbean.coupon = coupon;
            paycontentbean.couponAmt = coupon.getFaceValue() + "";

            double money = (paycontentbean.goodsOrderlBean.content.settleTotal - coupon.getFaceValue()) <= 0 ? 0 : paycontentbean.goodsOrderlBean.content.settleTotal - coupon.getFaceValue();
            paycontentbean.goodsOrderlBean.content.settleTotal -= coupon.getFaceValue();  //现在选的券扣去现在的券的面额

            tvMoneyReality1.setText("￥" + AppUtils.format2Double(money));
            tvPayMoneyReality.setText("￥" + AppUtils.format2Double(money));
            this.money = money;
            textView4.setText(checkIntegral(paycontentbean.cardInfo.integral));
            if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
            {
                ToastUtil.showDefault(this, "请选择现金支付方式即可完成本次交易。");
            }
        } else
        {
            //只有返回数据集合为空 或者 谁都没有选中的时候,才执行
            if (noneSelected)
            {
                tvCouponCount.setText("[未选择]");
                tvCouponMoney.setText("");
                //将已经选过的优惠券的金额加上
                BigDecimal bigDecimal = new BigDecimal(paycontentbean.couponAmt);
                double couponMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                paycontentbean.goodsOrderlBean.content.settleTotal += couponMoney;
                //刷新界面
                tvMoneyReality1.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
                tvPayMoneyReality.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
                paycontentbean.coupon = null;
                paycontentbean.couponAmt = "0.0";
                money = paycontentbean.goodsOrderlBean.content.settleTotal;
                textView4.setText(checkIntegral(paycontentbean.cardInfo.integral));
            } else
            {
                tvCouponCount.setText("[无可用券]");
            }
            rlCouponLayout.setVisibility(View.GONE);
            paycontentbean.coupon = null;
            paycontentbean.couponAmt = "0.0";
        }
    }

    /**
     * Coupons from the last onGetCouponsList. Their isSelect flags hold the current choice and
     * travel to CouponList_Activity.
     */
    private List<CouponBean.CouponsBean> usableCouponList;

    /**
     * In the NoLG_Member flow, the coupon the server already applied (found by findCoupon) is
     * marked selected and shown, and an empty list shows that no coupon is available. In the other
     * flow the presenter picks the best coupon for the current settleTotal, which is narrowed to
     * float.
     */
    @Override
    public void onGetCouponsList(List<CouponBean.CouponsBean> usableCouponList)
    {

        this.usableCouponList = usableCouponList;
        if (NoLG_Member)
        {
            String couponCode = findCoupon();
            if (usableCouponList != null && usableCouponList.size() > 0)
            {
                for (int i = 0; i < usableCouponList.size(); i++)
                {
                    // If no code matches, no choice is shown and every coupon stays unselected.
                    if (couponCode.equals(usableCouponList.get(i).getCouCode()))
                    {
                        ref_ChooseCoupon_No_LG(usableCouponList.get(i), false);
                        this.usableCouponList.get(i).isSelect = true;
                    } else
                    {
                        this.usableCouponList.get(i).isSelect = false;
                    }
                }
            } else
            {
                ref_ChooseCoupon_No_LG(null, false);
            }

        } else
        {
            presenter.getBestCoupon(usableCouponList, (float) paycontentbean.goodsOrderlBean.content.settleTotal); //零管优惠券集合 [自动]
        }

    }

    //检验密码
    @Override
    public void onCheckPswSuccess(View view)
    {
        // The password was accepted, so the tap that was waiting on it continues.
        afterPayClickProcess(view);
    }

    @Override
    public void onCheckPswError(String errorMsg)
    {
        // Clearing the stored password makes the next tap ask for it again.
        paycontentbean.cardInfo.cardPassWord = "";
        ToastUtil.showUIThreadDefault(getApplication(), errorMsg);
    }

    /**
     * The discount field is named discountAmount in isLG "1" mode and discount otherwise. It is
     * taken off settleTotal and kept in payDiscount, so resetDiscountAndSettleTotal can add it
     * back if the user declines or the payment fails; e.g. 80 with "2.50" becomes 77.5.
     */
    @Override
    public void onGetFavorableMoneySuccessByPayway(JSONObject optimumDiscount)
    {
        Log.i("sss", "onGetFavorableMoneySuccessByPayway: 支付方式优惠" + optimumDiscount);
        // The flag is set before the null check, so even an empty answer counts as this screen's
        // one discount request.
        isAlreadyRequestFavorable = true;
        if (optimumDiscount == null)
        {
            onGetFavorableMoneyErrorByPayway();
            return;
        }

        String discount;
        if (isLG.equals("1"))
        {
            discount = optimumDiscount.getString("discountAmount");
        } else
        {
            discount = optimumDiscount.getString("discount");
        }
        paycontentbean.goodsOrderlBean.content.settleTotal -= Double.parseDouble(discount);
        paycontentbean.payDiscount = discount;
        payWayDiscountSuccessDialog();
    }

    @Override
    public void onGetFavorableMoneyErrorByPayway()    //请求优惠接口异常进行默认支付
    {
        Log.i("sss", "onGetFavorableMoneySuccessByPayway: 支付方式优惠失败");
        // A failed lookup does not block payment; it goes ahead without the pay-method discount.
        presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
    }


    /**
     * Marks the coupon as redeemed and, when a response body is present, builds the campaign
     * record stored on liuShuiBean. The response rcdid serves as the trace number, the cancel
     * order id and the revocation id alike.
     */
    @Override
    public void onVirtualMoneyPaySuccess_coupon(String bean)
    {

        paycontentbean.coupon.isUsed = true;
        if (!TextUtils.isEmpty(bean))
        {
            CouponUsedResponseBean couponUsedResponseBean = gson.fromJson(bean, CouponUsedResponseBean.class);

            paycontentbean.coupon.setCouponUsedTraceNo("" + couponUsedResponseBean.getRcdid());
            paycontentbean.coupon.setCouponCancelOrderId("" + couponUsedResponseBean.getRcdid());
            paycontentbean.coupon.setDealDate(MyTime.getTime_());

            UploadEBS_CouponsBean couponsBean = new UploadEBS_CouponsBean();
            List<UploadEBS_CouponsBean.CampListBean> campList = new ArrayList<>();
            List<UploadEBS_CouponsBean.CampDiscountBean> campDiscount = new ArrayList<>();

            /*活动优惠数据*/
            UploadEBS_CouponsBean.CampListBean campListBean = new UploadEBS_CouponsBean.CampListBean();
            // The coupon number is the code and the check code joined by a dot; only this one
            // coupon is recorded.
            campListBean.setCoupon_number(paycontentbean.coupon.getCouCode() + "." + paycontentbean.coupon.getCheckCode());
            campListBean.setRevocation_id("" + couponUsedResponseBean.getRcdid());
            campListBean.setPreferential_amount(paycontentbean.coupon.getFaceValue());
            campList.add(campListBean);    //这里只有一张券

            /*所有商品优惠数据*/
            List<CouponUsedResponseBean.ResultBean> coupon_result = couponUsedResponseBean.getResult();
            // Each per-goods reduction becomes a CampDiscountBean. An empty result leaves that
            // list empty, but the record is still attached.
            if (coupon_result != null && coupon_result.size() > 0)
            {
                for (CouponUsedResponseBean.ResultBean result : coupon_result)
                {
                    UploadEBS_CouponsBean.CampDiscountBean discountBean = new UploadEBS_CouponsBean.CampDiscountBean();
                    discountBean.setDiscount(result.getReducedMoney());
                    discountBean.setGoodId(result.getGoodsId());
                    campDiscount.add(discountBean);
                }
            }

            couponsBean.setTicketId(paycontentbean.goodsOrderlBean.content.orderId);
            couponsBean.setCamp_List(campList);
            couponsBean.setCamp_discount(campDiscount);
            paycontentbean.liuShuiBean.campaigns = couponsBean;
        }

    }

    @Override
    public void onVirtualMoneyPayError_coupon(String msg)
    {
        // Leaves the coupon marked unused and shows the reason.
        paycontentbean.coupon.isUsed = false;
        ToastUtil.showDefault(getApplicationContext(), msg);
    }

    @Override
    public void onVirtualMoneyPaySuccess_JF()
    {
        // Records the points deduction as a payment line with method "03" and the settle_jf amount
        // against the card number, so the success page lists it beside the payment line added
        // later.
        paycontentbean.goodsOrderlBean.content.isUsed_JF = true;
        paycontentbean.goodsOrderlBean.content.orderbean.payway_jf = "03";
        PayDetail payDetail = new PayDetail();
        payDetail.paymentId = "";
        payDetail.payMethod = "03";
        payDetail.sysNo = paycontentbean.goodsOrderlBean.content.orderId;
        payDetail.amount = paycontentbean.goodsOrderlBean.content.settle_jf;
        payDetail.account = paycontentbean.cardInfo.cardnumber;
        paycontentbean.liuShuiBean.payDetail.add(payDetail);
    }

    @Override
    public void onVirtualMoneyPayError_JF(String msg)
    {
        paycontentbean.goodsOrderlBean.content.isUsed_JF = false;
        ToastUtil.showDefault(getApplicationContext(), msg);
    }


    /**
     * 抵扣积分与优惠券都执行成功后
     */
    @Override
    public void onVirtualMoneyPayFinish()
    {
        LogUtil.e("sss 虚拟钱包抵扣成功");
        // settle_jf must hold a number; the points switch sets it back to "0" when turned off.
        if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0 && Double.parseDouble(paycontentbean.goodsOrderlBean.content.settle_jf) > 0)
        {
            paycontentbean.goodsOrderlBean.content.consumeTime = System.currentTimeMillis() + "";
            paycontentbean.goodsOrderlBean.content.orderbean.payway = "03";
            paycontentbean = Payhelper.payJFParam(paycontentbean);
            if (scFaPiao.isChecked())
            {
                paycontentbean.invoiceState = "2";
            } else
            {
                paycontentbean.invoiceState = "0";
            }
            goToPaySuccess_Activity();
            return;
        }
        // When points are used in isLG "0" mode, the points parameters are set here, but the
        // chosen method below still runs for the remainder.
        if (!"0".equals(useJF) && "0".equals(isLG))
        {
            paycontentbean.goodsOrderlBean.content.consumeTime = System.currentTimeMillis() + "";
            paycontentbean.goodsOrderlBean.content.orderbean.payway = "03";
            paycontentbean = Payhelper.payJFParam(paycontentbean);
            if (scFaPiao.isChecked())
            {
                paycontentbean.invoiceState = "2";
            } else
            {
                paycontentbean.invoiceState = "0";
            }
        }
        // view must have been set by onViewClicked; these cases follow the same buttons as
        // afterPayClickProcess.
        switch (view.getId())
        {
            case R.id.wx_pay:
                paycontentbean.goodsOrderlBean.content.orderbean.payway = "07";
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    ToastUtil.showDefault(this, "请选择现金支付");
                } else
                {
                    payToCenter();
                }
                break;

            case R.id.yl_pay:
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    ToastUtil.showDefault(this, "请选择现金支付");
                } else
                {
                    // A JSONException while building the request is only logged, so no payment
                    // starts and nothing is reset.
                    try
                    {
                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "02";
                        org.json.JSONObject jsonObject = YS_PayUtils.consume_card(paycontentbean.goodsOrderlBean.content.settleTotal);
                        AppHelper.callTrans(this, Constants.isUseableQMH, "消费", jsonObject);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.czk_pay:
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    ToastUtil.showDefault(this, "请选择现金支付");
                } else
                {
                    toPayCardSys();
                }
                break;
            case R.id.zfb_pay:
                paycontentbean.goodsOrderlBean.content.orderbean.payway = "06";
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    ToastUtil.showDefault(this, "请选择现金支付");
                } else
                {
                    payToCenter();
                }
                break;
            // Cash has no amount check, so it also completes orders whose balance is already zero.
            case R.id.xj_pay:
                paycontentbean.goodsOrderlBean.content.orderbean.payway = "04";
                toPay_XJ();
                break;

            // cz_pay_E continues with a scan of the member's code in vipScan.
            case R.id.cz_pay_E:
                vipScan();
                break;
            case R.id.scanPay:
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    ToastUtil.showDefault(this, "请选择现金支付");
                } else
                {
                    toPayPosT();
                }
                break;
        }
    }

    /**
     * Finishes a cash sale. In isLG "1" mode, a cash PayDetail for the full settleTotal is
     * recorded and an invoice may be requested. Otherwise the invoice state is forced to "0" and
     * the success page opens at once.
     */
    private void toPay_XJ()
    {
        paycontentbean = Payhelper.payXJParam(paycontentbean);
        // Invoice state codes: "0" means none and "2" means an invoice is wanted. The same pair is
        // used in onVirtualMoneyPayFinish and onRequestInvioceServiceFinish.
        if (!scFaPiao.isChecked())
        {
            paycontentbean.liuShuiBean.is_invoice = "0";
            paycontentbean.invoiceState = "0";
            paycontentbean.isInvoice = false;
        } else
        {
            paycontentbean.liuShuiBean.is_invoice = "2";
            paycontentbean.invoiceState = "2";
            paycontentbean.isInvoice = true;
        }
        if ("1".equals(isLG))
        {
            PayDetail bean = new PayDetail();
            bean.sysNo = paycontentbean.goodsOrderlBean.content.orderId;
            bean.paymentId = "";
            bean.payMethod = "04";
            bean.amount = paycontentbean.goodsOrderlBean.content.settleTotal + "";
            // The account falls back from card number to wxopenid to pc_account_id, taking the
            // first one that is not empty.
            if (!TextUtils.isEmpty(paycontentbean.cardInfo.cardnumber))
            {
                bean.account = paycontentbean.cardInfo.cardnumber;
            } else if (!TextUtils.isEmpty(paycontentbean.cardInfo.wxopenid))
            {
                bean.account = paycontentbean.cardInfo.wxopenid;
            } else
            {
                bean.account = paycontentbean.cardInfo.pc_account_id;
            }
            paycontentbean.liuShuiBean.payDetail.add(bean);
            getInvoice(bean);
        } else
        {
            paycontentbean.invoiceState = "0";
            goToPaySuccess_Activity();
        }
    }

    @Override
    public void onRequestInvioceServiceFinish(String qrUrl)
    {
        DialogUtils.hideWaitingDialog();
        LogUtil.e("sss发票二维码：" + qrUrl);
        // An empty QR link means no invoice was issued, so the state drops back to "0". The
        // success page opens either way.
        if (TextUtils.isEmpty(qrUrl))
        {
            paycontentbean.liuShuiBean.is_invoice = "0";
            paycontentbean.invoiceState = "0";
        } else
        {
            paycontentbean.liuShuiBean.is_invoice = "2";
            paycontentbean.invoiceState = "2";
        }
        paycontentbean.QRUrl = qrUrl;
        goToPaySuccess_Activity();
    }

    /**
     * Starts a scan payment on the terminal app. settleTotal is sent as String.valueOf(double),
     * e.g. 77.5 becomes "77.5". The result arrives in a MyIOnTransEndListener created with an
     * empty payId.
     */
    private void toPayPosT()
    {
        org.json.JSONObject jsonObject = null;
        try
        {
            jsonObject = YS_PayUtils.consume_POS(String.valueOf(paycontentbean.goodsOrderlBean.content.settleTotal), "", "");
            AppHelper.callTrans(this, "POS 通", "扫一扫", jsonObject, new MyIOnTransEndListener(""));

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stored-value card payment through the presenter, whose results reach payListener. Closing
     * the scan undoes the coupon and adds any pay-method discount back to settleTotal.
     */
    private void toPayCardSys()
    {
        presenter.payToCardSys(this, paycontentbean, n900Device, paycontentbean.goodsOrderlBean.content.orderbean.payway, payListener, new Pay.ScanCloseListener()
        {
            @Override
            public void scanCloseReset()
            {
                LogUtil.d("关闭?交易");
                cancleCoupon();
                resetDiscountAndSettleTotal();
            }
        });
    }

    /**
     * Scans the customer's code and sends it to the presenter with the current payway, "07" or
     * "06"; the outcome arrives at payListener. Cancel and timeout both go through cancleCoupon,
     * which closes the screen when no coupon is pending.
     */
    private void payToCenter()
    {
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("scanType", "hy");
        ScanUtils.startScan(this, new ScanResulCallBack(getApplicationContext())
        {
            @Override
            public void getScanresult(String result)
            {
                LogUtil.d("result = " + result);
                presenter.payToCenter(OrderSure_Activity.this, paycontentbean, result, paycontentbean.goodsOrderlBean.content.orderbean.payway, payListener, null);
            }

            @Override
            public void onScanCancle()
            {
                super.onScanCancle();
                LogUtil.d("result = " + "取消支付");
                cancleCoupon();
            }

            @Override
            public void onScantimeOut()
            {
                cancleCoupon();
                Toast.makeText(OrderSure_Activity.this.getApplicationContext(), "扫码超时", Toast.LENGTH_LONG).show();
            }
        }, hs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 999 with data carries the choice from CouponList_Activity under
        // selectCoupon, and a null extra means the user cleared it. usableCouponList is not null
        // here, because the list screen opens only when it has entries.
        if (resultCode == 999 && data != null)
        {
            CouponBean.CouponsBean couponSelected = (CouponBean.CouponsBean) data.getExtras().getSerializable("selectCoupon");
            if (couponSelected == null)
            {
                for (CouponBean.CouponsBean bean : usableCouponList)
                {
                    bean.isSelect = false;
                }
                if (NoLG_Member)
                {
                    ref_ChooseCoupon_No_LG(couponSelected, true);
                } else
                {
                    ref_ChooseCoupon(couponSelected, true);
                }
            } else
            {
                for (CouponBean.CouponsBean bean : usableCouponList)
                {
                    if (TextUtils.equals(bean.getCouCode(), couponSelected.getCouCode()))
                    {
                        bean.isSelect = true;
                    } else
                    {
                        bean.isSelect = false;
                    }
                }
                if (NoLG_Member)
                {
                    ref_ChooseCoupon_No_LG(couponSelected, false);
                } else
                {
                    ref_ChooseCoupon(couponSelected, false);
                }
            }
        }


        // requestCode 1000 with RESULT_OK carries a terminal transaction result, read through
        // AppHelper.filterTransResult.
        if (resultCode == RESULT_OK && requestCode == 1000)
        {
            if (data != null)
            {
                Map<String, String> map = AppHelper.filterTransResult(data);
                String resultCode1 = map.get("resultCode");
                // Both resultCode "0" and resCode "00" must match for success; any other outcome
                // shows a message and cancels the coupon.
                if (resultCode1.equals("0"))
                {
                    JSONObject transData = JSON.parseObject(map.get("transData"));
                    String resCode = transData.getString("resCode");
                    if (resCode.equals("00"))    //交易成功
                    {
                        String transChnName = transData.getString("transChnName");
                        String traceNo = transData.getString("traceNo");
                        String amt = transData.getString("amt");
                        String cardNo = transData.getString("cardNo");
                        // date and time are joined and parsed with the pattern yyyy/MM/dd HH:mm:ss
                        // into a long. If parsing fails, the joined text is kept as it is.
                        String extOrderNo = transData.getString("date") + " " + transData.getString("time");
                        try
                        {
                            extOrderNo = MyTime.stringToLong(extOrderNo, "yyyy/MM/dd HH:mm:ss") + "";
                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                        String payType = "02";
                        // 消费 is recorded as a card payment, "02". For POS通消费 the channel name
                        // picks "07_pos" or "06_pos", and any other channel becomes "02_pos".
                        // Other names, such as the undo, record nothing.
                        switch (transChnName)
                        {
                            case "消费":
                                //实体卡支付
                                setPaymentInfoMagcard(traceNo, amt, cardNo, "", "02", extOrderNo);
                                paycontentbean.goodsOrderlBean.content.orderbean.payway = "02";
                                break;
                            case "POS通消费":
                                //聚合支付
                                payType = "";
                                JSONObject memInfo = JSON.parseObject(transData.getString("memInfo"));
                                String openId = memInfo.getString("openId");
                                String channelName = memInfo.getString("channelName");
                                switch (channelName)
                                {
                                    case "微信钱包":
                                        payType = "07_pos";
                                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "07_pos";
                                        break;
                                    case "支付宝钱包":
                                        payType = "06_pos";
                                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "06_pos";
                                        break;
                                    default:
                                        payType = "02_pos";
                                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "02_pos";
                                        break;
                                }
                                setPaymentInfoMagcard(traceNo, amt, cardNo, openId, payType, extOrderNo);

                                break;
                            case "POS通撤销":

                                break;

                            default:

                                break;
                        }


                    } else
                    {
                        ToastUtil.showDefault(getApplication(), transData.getString("resDesc"));
                        cancleCoupon();
                    }

                } else
                {
                    ToastUtil.showDefault(getApplication(), "支付失败，请重新支付");
                    cancleCoupon();
                }

            } else
            {
                // No data at all is treated as a failure, but the message asks the cashier to
                // check whether the money was taken.
                cancleCoupon();
                ToastUtil.showImageToastFaile(getApplicationContext(), "银联返回数据为空，请核实是否扣款成功", 1);
            }

        }

    }

    /**
     * Shared undo for abandoned payments. With a coupon and an order id, it asks the presenter to
     * release the coupon, which answers in cancleCoupon(String). With no coupon or no order id, it
     * finishes the activity instead, so a cancelled scan without a coupon leaves the screen.
     */
    public void cancleCoupon()
    {
        if (paycontentbean.coupon != null && !TextUtils.isEmpty(paycontentbean.goodsOrderlBean.content.orderId))
        {
            presenter.cancleCoupon(this, paycontentbean.coupon, paycontentbean.goodsOrderlBean.content.orderId, null);
        } else
        {
            finish();
        }

    }

    /**
     * Flipped at the end of each animation; it becomes true after collapsing to the llPayments
     * height.
     */
    boolean isShowMorepayments = false;
    /**
     * Natural heights measured in initPayWay; their sum is the expanded height of llPay.
     */
    private int llPayments_measuredHeight;
    private int llMorePayments_measuredHeight;
    /**
     * Toggles llPay between the two measured heights and rotates the arrow. With llPayments 200
     * and llMorePayments 120, the first tap animates 320 down to 200 and turns the icon from 0 to
     * 180 degrees; the next tap animates 200 to 320 and turns it from 180 to 360. The state
     * changes only in onAnimationEnd, so a tap during the animation repeats the same direction.
     */
    View.OnClickListener showMorePayments = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int startY;
            int endY;
            int finalToDegress;
            int fromDegress;
            if (!isShowMorepayments)  //隐藏
            {
                startY = llPayments_measuredHeight + llMorePayments_measuredHeight;
                endY = llPayments_measuredHeight;
                finalToDegress = 180;
                fromDegress = 0;
            } else
            {
                endY = llPayments_measuredHeight + llMorePayments_measuredHeight;
                startY = llPayments_measuredHeight;
                finalToDegress = 360;
                fromDegress = 180;
            }
            // Copied into final locals because the anonymous listener can only capture final or
            // effectively final values.
            final int finalFromDegress = fromDegress;
            final int finalToDegress1 = finalToDegress;
            final int finalEndY = endY;
            AnimatorUtils.animator(llPay, startY, endY, false, new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    im_morePayments.clearAnimation();
                    AnimatorUtils.rotateAnimation(im_morePayments, finalFromDegress, finalToDegress1);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (finalEndY == llPayments_measuredHeight)
                    {
                        isShowMorepayments = true;
                    } else
                    {
                        isShowMorepayments = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
    };

    /**
     * Redraws the receivable, discount and due amounts from content and resyncs money. A zero
     * discount shows a plain "0".
     */
    private void reSetGoodsMoney()
    {
        tvMoney.setText("￥" + paycontentbean.goodsOrderlBean.content.getReceivableTotal());
        double discountTotal = paycontentbean.goodsOrderlBean.content.discountTotal;
        tvMoneyDiscount.setText(discountTotal == 0 ? "0" : "￥-" + paycontentbean.goodsOrderlBean.content.getDiscountTotalString());
        tvMoneyReality1.setText("￥" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
        tvPayMoneyReality.setText("" + paycontentbean.goodsOrderlBean.content.getSettleTotalString());
        money = paycontentbean.goodsOrderlBean.content.settleTotal;
    }

    /**
     * Sums the goods quantities, adds one for the fuel line and rounds to two places; e.g.
     * quantities 2 and 1.5 with fuel give 4.5.
     */
    private void setGoodsCount()
    {
        double goodsCount = 0;
        for (GoodsBean bean : list_donationBeans)
        {
            goodsCount += bean.quantity;
        }
        if (!paycontentbean.noOilGoods)
        {
            goodsCount += 1; //加油品数量
        }
        paycontentbean.goodsOrderlBean.content.goodsTotal = Double.parseDouble(AppUtils.format2Double(goodsCount));
        tvGoodsCount.setText("×" + paycontentbean.goodsOrderlBean.content.goodsTotal);
    }


    /**
     * Takes the point balance from the last card in cardInfors whose type code is 6001 or 6002,
     * then shows the total and usable points. With no such card, the existing integral is kept.
     */
    private void setJFView()
    {
        List<MemberInforAndLimit.CARDINFOLISTBean> cardInfors = paycontentbean.cardInfo.cardInfors;
        if (cardInfors != null)
        {
            for (MemberInforAndLimit.CARDINFOLISTBean bean : cardInfors)
            {
                String card_TYPE = bean.getCARD_TYPE();
                if (card_TYPE != null && (card_TYPE.equals("6001") || card_TYPE.equals("6002")))
                {
                    paycontentbean.cardInfo.integral = bean.getAMOUNT();
                }
            }
        }
        double total = paycontentbean.cardInfo.integral;
        textView4.setText(checkIntegral(total));
    }


    /**
     * Copy of the etUseJifen text kept by textWatcher. It keeps its last non-empty value, and "0"
     * means no points are used.
     */
    private String useJF = "0";

    /**
     * Entry point for every payment button. It saves the view for onVirtualMoneyPayFinish,
     * requires a stored sign_in value, drops fast repeat taps, and asks for the card password only
     * when the presenter needs one and none is stored yet.
     */
    @OnClick({R.id.cz_pay_E, R.id.zfb_pay, R.id.yl_pay, R.id.czk_pay, R.id.xj_pay, R.id.wx_pay, R.id.scanPay})
    public void onViewClicked(View view)
    {
        this.view = view;
        if (TextUtils.isEmpty(spm.getValue("sign_in", String.class)))
        {
            ToastUtil.showToast(mContext, "请先签到");
            return;
        }
        if (IsDoubleClick.isFastClick())
        {
            return;
        }
        if (presenter.isShowpswDialog(paycontentbean) && TextUtils.isEmpty(paycontentbean.cardInfo.cardPassWord))
        {
            showPswDialog(view);
        } else
        {
            afterPayClickProcess(view);
        }
    }

    /**
     * If the coupon label still shows the load error, a tap retries the fetch. With no coupons it
     * does nothing. Otherwise it opens CouponList_Activity, whose choice is read in
     * onActivityResult.
     */
    @OnClick(2131231485)
    public void onViewClicked()
    {
        if (tvCouponCount.getText().toString().equals(getString(R.string.couponError)))
        {
            getCoupon();
        } else
        {
            if (usableCouponList == null || usableCouponList.size() == 0)
            {
                return;
            }
            CouponBean couponBean = new CouponBean();
            couponBean.setCoupons(usableCouponList);
            Intent intent = new Intent(mContext, CouponList_Activity.class);
            intent.putExtra("couponBean", couponBean);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Builds the stored password from a fixed prefix, the card number and the trimmed input,
     * hashes it with AppUtils.encodeMD5 and keeps characters 8 to 23 of the result. The waiting
     * tap then resumes through afterPayClickProcess.
     */
    public void showPswDialog(final View view)
    {
        AlertUtils.showPwdDialog(this, new IDialogClickConfirmOrCancelListener()
        {
            @Override
            public void onConfirm(EditText editText, String s)
            {
                paycontentbean.cardInfo.cardPassWord = AppUtils.encodeMD5("oct-afw" + paycontentbean.cardInfo.cardnumber + s.trim()).substring(8, 24);
                afterPayClickProcess(view);
            }

            @Override
            public void onCancel()
            {
                ToastUtil.showMiddleMsg(OrderSure_Activity.this, "取消支付");
            }
        });
    }


    /**
     * 密码预处理完毕后进行点击事件处理
     */
    private void afterPayClickProcess(final View view)
    {
        if (view != null)
        {
            switch (view.getId())
            {
                case R.id.wx_pay:
                    paycontentbean.goodsOrderlBean.content.orderbean.payway = "07";
                    // Only the first wallet tap asks for a pay-method discount; later taps pay
                    // directly.
                    if (!isAlreadyRequestFavorable)
                    {
                        presenter.requestFavorableMoneyByPayway(paycontentbean, stationcode, isLG, null); //调用支付方式优惠接口,若优惠则提醒用户
                    } else
                    {
                        presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
                    }
                    break;
                case R.id.zfb_pay:
                    paycontentbean.goodsOrderlBean.content.orderbean.payway = "06";
                    if (!isAlreadyRequestFavorable)
                    {
                        presenter.requestFavorableMoneyByPayway(paycontentbean, stationcode, isLG, null); //调用支付方式优惠接口,若优惠则提醒用户
                    } else
                    {
                        presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
                    }
                    break;
                case R.id.yl_pay:
                    paycontentbean.goodsOrderlBean.content.orderbean.payway = "02";
                    presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
                    break;
                case R.id.czk_pay:
                    // If the IC card has been pulled, payment does not start. The card is read
                    // again, and the user taps pay once more after readerCardlistener accepts it.
                    if (!ReadAndUpdateICCardYsUtils.getICCardSlotState())
                    {
                        ToastUtil.showDefault(getApplicationContext(), "卡被拔出,请插卡");
                        ReadAndUpdateICCardYsUtils.readICCard_Again(OrderSure_Activity.this, readerCardlistener);
                    } else
                    {
                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "01";
                        presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);

                    }

                    break;
                case R.id.xj_pay:
                    paycontentbean.goodsOrderlBean.content.orderbean.payway = "04";
                    presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
                    break;
                case R.id.scanPay:
                    presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
                    break;

                case R.id.cz_pay_E:
                    if (isLG.equals("1"))
                    {
                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "12";
                        orderRequestBean.payType = "04";
                        // Prices the order again as payType 04 and keeps the new price only when
                        // its discount is at least the current one.
                        DiscountRequest.getInstance().requestOrder(this, orderRequestBean, paycontentbean, new KShopRequestCallBack.RequestCallBack()
                        {
                            @Override
                            public void onSuccess(String data)
                            {

                                GoodsOrderlBean goodsOrderlBean = gson.fromJson(data, GoodsOrderlBean.class);

                                if (goodsOrderlBean.content.discountTotal >= paycontentbean.goodsOrderlBean.content.discountTotal)
                                {
                                    // Points and the coupon face value are subtracted from the new
                                    // settleTotal; e.g. new settleTotal 100, settle_jf "10" and a
                                    // coupon of 5 give 85. A result of 0 or less is refused with a
                                    // message.
                                    String jifen = "0";
                                    if (paycontentbean.coupon != null)
                                    {
                                        jifen = XMathUtil.add(paycontentbean.goodsOrderlBean.content.settle_jf, paycontentbean.coupon.getFaceValue() + "");
                                    } else
                                    {
                                        if (!TextUtils.equals("0", paycontentbean.goodsOrderlBean.content.settle_jf))
                                        {
                                            jifen = paycontentbean.goodsOrderlBean.content.settle_jf;
                                        }
                                    }
                                    String subtract = XMathUtil.subtract(goodsOrderlBean.content.settleTotal + "", jifen);
                                    Double valueOf = Double.valueOf(subtract);
                                    if (valueOf > 0)
                                    {
                                        paycontentbean.goodsOrderlBean.content.receivableTotal = goodsOrderlBean.content.receivableTotal;
                                        paycontentbean.goodsOrderlBean.content.discountTotal = goodsOrderlBean.content.discountTotal;
                                        paycontentbean.goodsOrderlBean.content.settleTotal = Double.valueOf(XMathUtil.subtract(goodsOrderlBean.content.settleTotal + "", jifen));
                                        money = paycontentbean.goodsOrderlBean.content.settleTotal;
                                        reSetGoodsMoney();
                                        showOrderDetail2Dialog(paycontentbean);
                                    } else
                                    {
                                        ToastUtil.show("待付金额异常，无法完成支付，请重新调整支付方式");
                                    }
                                } else
                                {
                                    // A smaller discount keeps the current prices and continues to
                                    // virtualMoneyPay, and a failed request does the same.
                                    presenter.virtualMoneyPay(OrderSure_Activity.this, paycontentbean, stationcode, null, null, null);
                                }

                            }

                            @Override
                            public void onFailed(String errorCode, String errorMsg, boolean isofferService)
                            {
                                presenter.virtualMoneyPay(OrderSure_Activity.this, paycontentbean, stationcode, null, null, null);

                            }

                            @Override
                            public void requestAgain()
                            {

                            }
                        });
                    } else
                    {
                        // When isLG is not "1", the order is paid as "04" after a new discount
                        // calculation with the chosen coupon.
                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "04";
                        getDiscount();
                    }
                    break;

            }
        }
    }

    /**
     * Requests an invoice when isInvoice is set and waits for onRequestInvioceServiceFinish;
     * otherwise it opens the success page with state "0". The PayDetail lines are passed on to the
     * invoice request.
     */
    public void getInvoice(PayDetail... payStatusBeen)
    {
        if (paycontentbean.isInvoice)
        {
            DialogUtils.showWaitingDialog("请求发票中", this);
            presenter.requestInvoiceService(null, paycontentbean, payStatusBeen);
        } else
        {
            paycontentbean.invoiceState = "0";
            goToPaySuccess_Activity();
        }
    }

    /**
     * In the NoLG_Member flow, the coupon is stamped with the type of the coupon adjust the server
     * applied, the last one if there are several. Both beans go to PaySuccess_Activity, and this
     * screen finishes so back cannot return to a paid order.
     */
    private void goToPaySuccess_Activity()
    {
        if (NoLG_Member && calculateResultBean != null && calculateResultBean.getData().getAdjusts() != null)
        {
            List<OrderBeanNew.DataBean.AdjustsBean> adjusts = calculateResultBean.getData().getAdjusts();
            for (int i = 0; i < adjusts.size(); i++)
            {
                String adjustType = adjusts.get(i).getAdjustType();
                if (isCoupon(adjustType))
                {
                    if (paycontentbean.coupon != null)
                    {
                        paycontentbean.coupon.setAdjustType(adjustType);
                    }
                }
            }
        }
        Intent intent = new Intent(this, PaySuccess_Activity.class);
        intent.putExtra("paycontentbean", paycontentbean);
        intent.putExtra("calculateResultBean", calculateResultBean);
        startActivity(intent);
        finish();
    }

    /**
     * Points usable now; set by checkIntegral and checked by the deduction dialog.
     */
    private double availableIntegral; //可用积分

    /**
     * Handles the points and invoice switches. Each scJifen.setChecked(false) below fires this
     * method again with isChecked false, which runs the close branch. That branch adds back
     * whatever etUseJifen holds, which is 0 or empty unless a deduction was applied.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

        switch (buttonView.getId())
        {
            case R.id.sc_jifen:
                if (TextUtils.isEmpty(paycontentbean.cardInfo.cardStatus))
                {
                    ToastUtil.showToast(this, "未获取到卡状态");
                    scJifen.setChecked(false);
                    return;
                }

                // A card whose status is not "0" may not turn points on when it is an integral
                // card; the card's error message is shown instead.
                if (!"0".equals(paycontentbean.cardInfo.cardStatus) && isChecked && CardType.IntegralCard.equals(paycontentbean.cardInfo.cardType))
                {
                    ToastUtil.showToast(this, paycontentbean.cardInfo.m_sErrorMessage);
                    scJifen.setChecked(false);
                    return;
                }
                // With nothing left to pay, points cannot be turned on, but turning the switch off
                // still goes ahead.
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    if (scJifen.isChecked())
                    {
                        ToastUtil.showToast(this, "应付金额已为0，无需使用积分");
                        scJifen.setChecked(false);
                        return;
                    }
                }
                llDeductionJiFen.setVisibility(View.VISIBLE);
                if (isChecked)    //open
                {
                    if (paycontentbean.cardInfo.integral <= 0)
                    {
                        ToastUtil.showDefault(getApplication(), "没有可用积分");
                        scJifen.setChecked(false);
                        llDeductionJiFen.setVisibility(View.GONE);
                        return;
                    }
                    AlertUtils.showConsumeJFDialog(this, new IDialogClickConfirmOrCancelListener()
                    {
                        @Override
                        public void onConfirm(EditText editView, String settleJf)
                        {
                            double value = paycontentbean.cardInfo.integral;
                            // All three limits round settleJf half-up to two places: it may not
                            // exceed the balance, it may not exceed settleTotal (itself rounded
                            // first), and it may not exceed availableIntegral.
                            if (value < new BigDecimal(settleJf).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
                            {
                                ToastUtil.showDefault(getApplication(), "抵扣积分大于积分余额");
                                scJifen.setChecked(false);
                                return;
                            }
                            double settleTotal = paycontentbean.goodsOrderlBean.content.settleTotal;
                            paycontentbean.goodsOrderlBean.content.settleTotal = new BigDecimal(settleTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            if (paycontentbean.goodsOrderlBean.content.settleTotal < new BigDecimal(settleJf).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
                            {
                                ToastUtil.showDefault(getApplication(), "抵扣积分大于应付款金额");
                                scJifen.setChecked(false);
                                return;
                            }
                            if (availableIntegral < new BigDecimal(settleJf).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
                            {
                                if (availableIntegral != 0)
                                {
                                    ToastUtil.showDefault(getApplication(), "您的最多可用积分为" + new DecimalFormat("#0.00").format(availableIntegral) + "分");
                                } else
                                {
                                    ToastUtil.showDefault(getApplication(), "您当前无可用积分");
                                }
                                scJifen.setChecked(false);
                                return;
                            }


                            // Setting the field text also updates useJF through textWatcher. For
                            // example, settleTotal 80.4567 rounds to 80.46, and 30 points leave
                            // 50.46 with settle_jf "30".
                            etUseJifen.setText(settleJf);
                            paycontentbean.goodsOrderlBean.content.settleTotal -= new BigDecimal(settleJf).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            paycontentbean.goodsOrderlBean.content.settle_jf = settleJf;
                            AnimatorUtils.animator(llDeductionJiFen, measuredHeight, 0, false, null);

                            tvMoneyReality1.setText("￥" + AppUtils.format2Double(paycontentbean.goodsOrderlBean.content.settleTotal));
                            tvPayMoneyReality.setText("￥" + AppUtils.format2Double(paycontentbean.goodsOrderlBean.content.settleTotal));

                        }

                        @Override
                        public void onCancel()
                        {
                            scJifen.setChecked(false);
                        }
                    });

                } else  //close
                {
                    // Closing restores exactly the amount shown in etUseJifen, e.g. "30" adds
                    // 30.00 back, and then resets the field to "0".
                    String jifenTemp = etUseJifen.getText().toString();
                    paycontentbean.goodsOrderlBean.content.settleTotal += new BigDecimal(TextUtils.isEmpty(jifenTemp) ? "0" : jifenTemp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


                    paycontentbean.goodsOrderlBean.content.settle_jf = "0";
                    AnimatorUtils.animator(llDeductionJiFen, 0, measuredHeight, false, null);
                    etUseJifen.setText("0");

                }

                tvMoneyReality1.setText("￥" + AppUtils.format2Double(paycontentbean.goodsOrderlBean.content.settleTotal));
                tvPayMoneyReality.setText("￥" + AppUtils.format2Double(paycontentbean.goodsOrderlBean.content.settleTotal));
                if (paycontentbean.goodsOrderlBean.content.settleTotal <= 0)
                {
                    ToastUtil.showDefault(this, "请选择现金支付方式即可完成本次交易。");
                }
                break;
            case R.id.sc_faPiao:
                // Only records the choice; toPay_XJ and getInvoice act on isInvoice at payment
                // time.
                if (isChecked)
                {
                    paycontentbean.isInvoice = true;

                } else
                {
                    paycontentbean.isInvoice = false;
                }
                break;
        }


    }

    /**
     * Works out how many points may be used and returns the label text. With rules, they are
     * sorted by max. money below the first rule's min allows 0, money above the last rule's max
     * allows the last rule's value, and otherwise the last rule whose range holds money wins. The
     * result is capped by the balance, then by settleTotal when that is positive. Example: balance
     * 500, rules 0–50 value 10 and 50–200 value 30, money 120 give 30 usable.
     */
    private String checkIntegral(double integralTemp)
    {
        availableIntegral = integralTemp;  //这是积分余额
        if (paycontentbean.cardInfo.rules != null && !paycontentbean.cardInfo.rules.isEmpty())
        {

            getSort();
            List<UserInfoBean.RuleBean> rules = paycontentbean.cardInfo.rules;

            if (money < Double.parseDouble(rules.get(0).getMin()))  //金额在积分规则的第一阶梯之下
            {
                availableIntegral = 0; //无可用积分
            } else if (money > Double.parseDouble(rules.get(rules.size() - 1).getMax()))   //金额在阶梯之上
            {
                availableIntegral = Double.parseDouble(rules.get(rules.size() - 1).getValue());  //取最大的那个阶梯积分
            } else
            {
                for (UserInfoBean.RuleBean ruleBean : rules)
                {
                    if (money <= Double.parseDouble(ruleBean.getMax()) && money >= Double.parseDouble(ruleBean.getMin()))
                    {
                        availableIntegral = Double.parseDouble(ruleBean.getValue());
                    }
                }

            }
        } else     //无积分规则
        {
            availableIntegral = integralTemp;   //所有积分可用
        }
        if (integralTemp < availableIntegral)
            availableIntegral = integralTemp;
        //抵扣后的金额不能为负值
        if (availableIntegral > paycontentbean.goodsOrderlBean.content.settleTotal)
        {
            if (paycontentbean.goodsOrderlBean.content.settleTotal > 0)
            {
                availableIntegral = new BigDecimal(paycontentbean.goodsOrderlBean.content.settleTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }


        return "共" + integralTemp + "积分,可用" + new DecimalFormat("#0.00").format(availableIntegral) + "积分";
    }

    /**
     * Sorts the rules in place by max using BigDecimal, so "100" sorts after "99.5". checkIntegral
     * relies on this order for its first and last tier.
     */
    private void getSort()
    {
        Collections.sort(paycontentbean.cardInfo.rules, new Comparator<UserInfoBean.RuleBean>()
        {
            @Override
            public int compare(UserInfoBean.RuleBean o1, UserInfoBean.RuleBean o2)
            {
                BigDecimal bigDecimal1 = new BigDecimal(o1.getMax());
                BigDecimal bigDecimal2 = new BigDecimal(o2.getMax());
                int i = bigDecimal1.compareTo(bigDecimal2);
                return i;
            }
        });
    }

    /**
     * Keeps tvDeductionMoney and useJF in step with etUseJifen. An empty field shows 0 but leaves
     * useJF as it was.
     */
    TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (TextUtils.isEmpty(s.toString().trim()))
            {
                tvDeductionMoney.setText("0元");
            } else
            {
                useJF = s.toString().trim();
                tvDeductionMoney.setText(useJF + "元");
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };


    /**
     * After a reread, a card number different from Constants.cardNo ends the sale by closing every
     * activity but the main one. The same card sets payway "01" and asks the user to tap pay
     * again. A read failure also closes everything back to the main activity.
     */
    ReadCardUtils.ReaderCardListener readerCardlistener = new ReadCardUtils.ReaderCardListener()
    {
        @Override
        public void readerResult(ReadCardUtils.ActionType event, String cardNo, String cardPssword)
        {
            if (!Constants.cardNo.equals(cardNo))
            {
                ToastUtil.showDefault(getApplication(), "卡被更换，请重新交易");
                ActivityManager.instance().finishActivityButMain();
            } else
            {
                paycontentbean.goodsOrderlBean.content.orderbean.payway = "01";
                ToastUtil.showDefault(getApplication(), "读卡成功，请继续支付");
            }
        }

        @Override
        public void readerFailed(String errorMsg)
        {
            ToastUtil.showDefault(getApplication(), errorMsg);
            ActivityManager.instance().finishActivityButMain();
        }
    };


    /**
     * Single sink for payment outcomes from the presenter, from the terminal results and from
     * setPaymentInfoMagcard.
     */
    PayListener payListener = new PayListener()
    {
        @Override
        public void onPayStart()
        {
            DialogUtils.showWaitingDialog("正在支付...", mContext);
        }

        // Records a finished payment. It copies the ids and time into the order, builds a
        // PayInfoBean and a PayDetail, maps payType to the transaction pay type, account and
        // channel, and then either fetches the card balance for "12" or moves on to the invoice.
        @Override
        public void onPaySuccess(PaymentInfoMagcard magcard, String payType, Integer spmValue, E_wallet_Data e_wallet_data)
        {
            DialogUtils.hideWaitingDialog();
            paycontentbean.goodsOrderlBean.content.tradeNo = magcard.transid;
            paycontentbean.goodsOrderlBean.content.sysNo = magcard.sysNO;
            // An empty consumeTime is replaced by the current time in milliseconds.
            paycontentbean.goodsOrderlBean.content.consumeTime = TextUtils.isEmpty(magcard.consumeTime) ? System.currentTimeMillis() + "" : magcard.consumeTime;
            paycontentbean.goodsOrderlBean.content.e_wallet_data = e_wallet_data;

            if (paycontentbean.cardInfo == null)
            {
                paycontentbean.cardInfo = new PaymentInfoMagcard();
            }
            paycontentbean.cardInfo.wxopenid = magcard.wxopenid;
            paycontentbean.cardInfo.zfbopenid = magcard.zfbopenid;
            paycontentbean.cardInfo.carNo_YL = magcard.carNo_YL;
            // integral arrives in hundredths and is stored in whole units, e.g. 1234 becomes
            // 12.34.
            paycontentbean.cardInfo.integral = magcard.integral / 100.0;
            PayInfoBean bean = Payhelper.getPaysBean(magcard, paycontentbean);
            bean.setTransId(magcard.transid);
            // payDetail is a field so that getEcardBalanceSuccess can pass the same line to
            // getInvoice after the balance query.
            payDetail = new PayDetail();
            payDetail.sysNo = magcard.sysNO;
            payDetail.paymentId = magcard.transid;
            payDetail.payMethod = payType;
            payDetail.amount = magcard.payMoney + "";
            bean.setTransId(magcard.transid);
            String transPayType;
            String transAccount;
            String transChannel;
            // Wallet payments in isLG "0" mode are recorded as "10" and "20" instead of "07" and
            // "06". For the direct wallet codes payway changes too, while the _pos codes keep it.
            // "12" is recorded as "04", and unknown types as "99".
            switch (payType)
            {
                case "02":
                    payDetail.account = magcard.carNo_YL;
                    transPayType = "02";
                    transAccount = magcard.carNo_YL;
                    transChannel = Payhelper.PayTrans.ylTrans.getTrans();
                    break;

                case "02_pos":
                    payDetail.account = magcard.carNo_YL;
                    transPayType = "02";
                    transAccount = magcard.carNo_YL;
                    transChannel = Payhelper.PayTrans.saomaF.getTrans();
                    break;

                case "07":
                    LogUtil.d("后台支付wx");
                    if (isLG.equals("0"))
                    {
                        transPayType = "10";
                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "10";
                    } else
                    {
                        transPayType = "07";
                    }
                    transAccount = magcard.wxopenid;
                    transChannel = Payhelper.PayTrans.zhifuWG.getTrans();
                    payDetail.account = magcard.wxopenid;
                    break;
                case "07_pos":
                    payDetail.account = magcard.wxopenid;
                    transAccount = magcard.wxopenid;
                    transChannel = Payhelper.PayTrans.saomaF.getTrans();
                    if (isLG.equals("0"))
                    {
                        transPayType = "10";
                    } else
                    {
                        transPayType = "07_pos";
                    }
                    break;
                case "06":
                    LogUtil.d("后台支付支付宝");
                    if (isLG.equals("0"))
                    {
                        transPayType = "20";
                        paycontentbean.goodsOrderlBean.content.orderbean.payway = "20";
                    } else
                    {
                        transPayType = "06";
                    }
                    payDetail.account = magcard.zfbopenid;
                    transAccount = magcard.zfbopenid;
                    transChannel = Payhelper.PayTrans.zhifuWG.getTrans();
                    break;

                case "06_pos":
                    payDetail.account = magcard.zfbopenid;
                    transAccount = magcard.zfbopenid;
                    transChannel = Payhelper.PayTrans.saomaF.getTrans();
                    if (isLG.equals("0"))
                    {
                        transPayType = "20";
                    } else
                    {
                        transPayType = "06_pos";
                    }
                    break;
                case "12":
                    payDetail.account = magcard.cardnumber;
                    transPayType = "04";
                    paycontentbean.goodsOrderlBean.content.orderbean.payway = "12";
                    transAccount = magcard.cardnumber;
                    transChannel = Payhelper.PayTrans.cardSYS.getTrans();
                    break;
                case "01":
                    transPayType = "01";
                    transAccount = magcard.cardnumber;
                    transChannel = Payhelper.PayTrans.cardSYS.getTrans();
                    bean.setRemarks(paycontentbean.cardInfo.vcCardPassWord);
                    bean.setOriginalId(magcard.sysNO);
                    break;
                default:
                    payDetail.account = paycontentbean.cardInfo.cardnumber;
                    transPayType = "99";
                    transAccount = magcard.cardnumber;
                    transChannel = Payhelper.PayTrans.saomaF.getTrans();
                    break;

            }
            paycontentbean.liuShuiBean.payDetail.add(payDetail);
            bean.setPayType(transPayType);
            bean.setTransAccount(transAccount);
            bean.setTransChannel(transChannel);
            if (paycontentbean.payInfos == null)
            {
                paycontentbean.payInfos = new ArrayList<>();
            }
            paycontentbean.payInfos.add(bean);
            // Type "12" first refreshes the e-card balance; getEcardBalanceSuccess then continues
            // to getInvoice.
            if (payType.equals("12"))
            {
                presenter.getEcardBalance(OrderSure_Activity.this, paycontentbean.cardInfo.cardnumber, tntCode, null);
            } else
            {
                getInvoice(payDetail);
            }
        }

        // Every failure undoes the coupon and the pay-method discount. When the payment must be
        // reversed, the amount and spmValue are kept in fields so reverseListener can retry with
        // them.
        @Override
        public void onPayFailed(String errorMsg, String payType, boolean isPayFailed_Reverse, Integer spmValue, float money)
        {
            DialogUtils.hideWaitingDialog();
            cancleCoupon();
            if (isPayFailed_Reverse)
            {
                OrderSure_Activity.this.spmValue = spmValue;
                reverseMoney = money;
                ReverseUtil.reverse(payType, money, paycontentbean.cardInfo.cardnumber, spmValue, reverseListener);
            } else
            {
                ToastUtil.showDefault(getApplication(), "支付失败\n" + errorMsg);
            }
            resetDiscountAndSettleTotal();//重置价格
        }
    };

    /**
     * Saved from onPayFailed for reversal retries.
     */
    private Integer spmValue;


    /**
     * Amount of the failed payment, reused by each reversal retry.
     */
    private float reverseMoney;    //冲正金额
    /**
     * True from reverseStart until success or final failure; it blocks the back key and the home
     * arrow.
     */
    private boolean isReverseing;
    private boolean isPaying;

    /**
     * Retries a failed reversal: count is 1 at the first failure and 2 at the second, and both
     * retry. At the third failure it stops and prints a failure report with printXP. Success sets
     * count back to 1 and asks the user to pay again.
     */
    ReverseListener reverseListener = new ReverseListener()
    {
        int count = 1;

        @Override
        public void reverseStart()
        {
            isReverseing = true;
            DialogUtils.showWaitingDialog("正在发送数据，请稍后", mContext);
        }

        @Override
        public void reverseSuccess()
        {
            isReverseing = false;
            DialogUtils.hideWaitingDialog();
            count = 1;
            ToastUtil.showDefault(getApplication(), "支付失败 请重新支付");
        }

        @Override
        public void reverseFailed(String errorMsg, String paysource, String spmValue)
        {
            if (count < 3)
            {
                ReverseUtil.reverse(paysource, reverseMoney, paycontentbean.cardInfo.cardnumber, OrderSure_Activity.this.spmValue, reverseListener);
            } else
            {
                DialogUtils.hideWaitingDialog();
                isReverseing = false;
                // spmValue arrives as text and is parsed to int for the report.
                printXP(paysource, Integer.parseInt(spmValue));
            }
            count++;
        }
    };

    /**
     * Turns a raw transaction result into a PaymentInfoMagcard and reports it as a success.
     * transid fills both transid and sysNO. The openid argument goes to wxopenid or zfbopenid
     * depending on the type. amount must parse as a number and is rounded half-up, e.g. "12.345"
     * becomes 12.35. Types not listed leave cardtype unset.
     */
    public void setPaymentInfoMagcard(String transid, String amount, String carNo, String wxopenid, String payType, String consumeTime)
    {
        PaymentInfoMagcard bean = new PaymentInfoMagcard();
        bean.transid = transid;
        bean.sysNO = transid;
        switch (payType)
        {
            case "07_pos":
                bean.cardtype = "07_pos";
                bean.wxopenid = wxopenid;
                break;
            case "06_pos":
                bean.cardtype = "06_pos";
                bean.zfbopenid = wxopenid;
                break;
            case "02_pos":
                bean.cardtype = "02_pos";
                bean.carNo_YL = carNo;
                break;
            case "12":
                bean.cardtype = "12";
                bean.cardnumber = carNo;
                break;
            case "02":
                bean.cardtype = "02";
                bean.carNo_YL = carNo;
                break;
        }
        bean.consumeTime = consumeTime;
        bean.payMoney = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        payListener.onPaySuccess(bean, payType, 0, null);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.onDestroy();
        // Pairs with the register call in initData.
        EventBusUtils.unregister(this);
    }

    @Override
    public void refreshViewData()
    {

    }

    @Override
    public void setGoodsAdapter()
    {

    }


    private void setGoodsListAdapter()
    {
        rlGoodsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given list_donationBeans itself, which onCreate filled before this runs.
        OrderSure_ActivityAdapter orderSureActivityAdapter = new OrderSure_ActivityAdapter(R.layout.item_ordersure_goodslist, list_donationBeans);
        rlGoodsList.setAdapter(orderSureActivityAdapter);

    }


    /**
     * Handles results from the terminal app for scan payments. payId is the id used when the
     * result has to be queried again.
     */
    class MyIOnTransEndListener extends IOnTransEndListener
    {
        private final String payId;

        public MyIOnTransEndListener(String payId)
        {
            this.payId = payId;
        }


        @Override
        public void onEnd(String resultInfo)
        {
            super.onEnd(resultInfo);
            LogUtil.d("ssss" + "银联支付通道反参：" + resultInfo);
            // An empty result leads to a query rather than a failure, because the payment state is
            // unknown.
            if (!TextUtils.isEmpty(resultInfo))
            {
                JSONObject resultJson = JSON.parseObject(resultInfo);
                String resultCode = resultJson.getString("resultCode");
                String resultMsg = resultJson.getString("resultMsg");

                if (TextUtils.equals(resultCode, "0"))
                {
                    JSONObject transData = resultJson.getJSONObject("transData");
                    String resCode = transData.getString("resCode");
                    String resDesc = transData.getString("resDesc");
                    // resCode "00" is success. FF and FG query again with this same listener, so a
                    // pending payment is polled until another code comes back. The other listed
                    // codes show their message and undo the coupon.
                    switch (resCode)
                    {
                        case "00":
                            String transChnName = transData.getString("transChnName");
                            String traceNo = transData.getString("traceNo");
                            String amt = transData.getString("amt");
                            String cardNo = transData.getString("cardNo");
                            transData.getString("extOrderNo");
                            String date = transData.getString("date");
                            String time = transData.getString("time");

                            String extOrderNo1 = date + " " + time;
                            try
                            {
                                extOrderNo1 = MyTime.stringToLong(extOrderNo1, "yyyy/MM/dd HH:mm:ss") + "";
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                            String payType = "";

                            // Only POS通消费 is recorded; any other name in a success result does
                            // nothing.
                            switch (transChnName)
                            {
                                case "POS通消费":
                                    //聚合支付
                                    JSONObject memInfo = JSON.parseObject(transData.getString("memInfo"));
                                    String openId = memInfo.getString("openId");
                                    String channelName = memInfo.getString("channelName");
                                    switch (channelName)
                                    {
                                        case "微信钱包":
                                            payType = "07_pos";
                                            paycontentbean.goodsOrderlBean.content.orderbean.payway = "07_pos";
                                            break;
                                        case "支付宝钱包":
                                            payType = "06_pos";
                                            paycontentbean.goodsOrderlBean.content.orderbean.payway = "06_pos";
                                            break;
                                        default:
                                            payType = "02_pos";
                                            paycontentbean.goodsOrderlBean.content.orderbean.payway = "02_pos";
                                            break;
                                    }
                                    setPaymentInfoMagcard(traceNo, amt, cardNo, openId, payType, extOrderNo1);
                                    break;

                                default:

                                    break;
                            }

                            break;
                        case "FF":
                        case "FG":
                            try
                            {
                                YS_PayUtils.queryPayResult(OrderSure_Activity.this, payId, this);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        case "FH": //未查询到此交易记录
                            ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "未查询到交易记录，请重新支付", 0);
                            cancleCoupon();
                            break;
                        case "FM":
                            ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "支付失败，请重新支付", 0);
                            cancleCoupon();
                            break;
                        case "FN":
                            ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "支付超时,资金已退回,请重新支付", 0);
                            cancleCoupon();
                            break;
                        case "FK":
                            ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "取消支付", 0);
                            cancleCoupon();
                            break;
                        case "FJ":
                        case "ER":
                            ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "支付超时，用户未支付", 0);
                            cancleCoupon();
                            break;
                        default:
                            cancleCoupon();
                            ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "错  误  码：" + (TextUtils.isEmpty(resCode) ? "未知" : resCode) + "\n错误详情：" + (TextUtils.isEmpty(resDesc) ? "未知" : resDesc), 0);
                            break;
                    }

                } else
                {
                    cancleCoupon();
                    ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "错  误  码：" + (TextUtils.isEmpty(resultCode) ? "未知" : resultCode) + "；错误详情：" + (TextUtils.isEmpty(resultMsg) ? "未知" : resultMsg), 0);
                }


            } else
            {
                ToastUtil.showImageToastFaile_UIThread(getApplicationContext(), "正在查询支付结果", 0);
                try
                {
                    YS_PayUtils.queryPayResult(OrderSure_Activity.this, payId, this);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints a reversal failure report on a worker thread. payType 02, 01, 07, 06, 03 and 04 map
     * to their payment labels, and any other code prints an empty label. A print error offers a
     * retry dialog on the UI thread.
     */
    private void printXP(String payType, Integer spmValue)
    {
        String msg = "";
        switch (payType)
        {
            case "02":
                msg = "银联支付";
                break;
            case "01":
                msg = "储值卡支付";
                break;
            case "07":
                msg = "微信支付";
                break;
            case "06":
                msg = "支付宝支付";
                break;
            case "03":
                msg = "积分抵扣";
                break;
            case "04":
                msg = "现金支付";
                break;
        }
        String finalMsg = msg;
        ThirdUtils.execute_ThreadPool(new Runnable()
        {
            @Override
            public void run()
            {
                PrintYsUtils.pintConsumeResult(OrderSure_Activity.this, "冲正失败报告单", finalMsg, true, spmValue, new PrintYsUtils.PrintListener()
                {
                    @Override
                    public void printError(String errMsg)
                    {
                        // The dialog needs a live activity, so errors that arrive after destroy
                        // are dropped.
                        if (ActivityManager.instance().isActivityDestroy(OrderSure_Activity.this))
                        {
                            return;
                        }
                        ThirdUtils.runUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AlertUtils.showPrintErrorDialog(OrderSure_Activity.this, errMsg, true, new IDialogClickListener()
                                {
                                    @Override
                                    public void onConfirm()
                                    {
                                        printXP(payType, spmValue);
                                    }

                                    @Override
                                    public void onCancel()
                                    {
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void printFinish()
                    {
                    }
                }, paycontentbean);
            }
        });
    }

    /**
     * Scans the member's code for the cz_pay_E payment. Cancel and timeout open
     * showOrderPayStateDialog, which lets the user scan again or give up.
     */
    private void vipScan()
    {
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("scanType", "hy");
        ScanUtils.startScan(this, new ScanResulCallBack(getApplicationContext())
        {
            @Override
            public void getScanresult(String json)
            {
                scnaResult(json);
            }

            @Override
            public void onScanCancle()
            {
                super.onScanCancle();
                showOrderPayStateDialog("取消支付");
            }

            @Override
            public void onScantimeOut()
            {
                showOrderPayStateDialog("支付超时");
            }
        }, hs);
    }

    private void showOrderPayStateDialog(String msg)
    {
        // An empty message falls back to the default failure text. Continue scans again, and
        // cancel undoes the coupon.
        String message = "支付失败";
        if (!TextUtils.isEmpty(msg))
        {
            message = msg;
        }
        AlertUtils.showConfirmDialog(this, message, false, new IDialogClickListener()
        {
            @Override
            public void onConfirm()
            {
                //重新扫码
                vipScan();
            }

            @Override
            public void onCancel()
            {
                LogUtil.d("点击取消 " + MyTime.getTime_());
                cancleCoupon();
            }
        }, "取消支付", "继续支付");
    }

    public void scnaResult(String result)
    {
        // Pays with the scanned code against the order id; the presenter answers through
        // onToPay_ECardSuccess or onToPay_ECardFailed.
        presenter.toPay_ECard(this, paycontentbean, stationcode, result, paycontentbean.goodsOrderlBean.content.orderId, null);
    }

    @Override
    public void onToPay_ECardSuccess(String id, String authCode, String consumeTime)
    {
        // Recorded as type "12" for the full settleTotal against the card number, so onPaySuccess
        // then queries the e-card balance.
        setPaymentInfoMagcard(id, paycontentbean.goodsOrderlBean.content.settleTotal + "", paycontentbean.cardInfo.cardnumber, paycontentbean.cardInfo.pc_account_id, "12", consumeTime);
    }

    private PayDetail payDetail;

    @Override
    public void onToPay_ECardFailed(String errorMsg)
    {
        showOrderPayStateDialog(errorMsg);
    }

    /**
     * Stores ecardBalance from the JSON into integral for the success page. If it cannot be read,
     * the value set in onPaySuccess stays. The invoice step runs either way with the saved
     * payDetail.
     */
    @Override
    public void getEcardBalanceSuccess(String balance)
    {
        try
        {
            JsonParser parser = new JsonParser();
            JsonObject asJsonObject = (JsonObject) parser.parse(balance);
            String ecardBalance = asJsonObject.get("ecardBalance").getAsString();
            LogUtil.d("解析的  ecardBalance = " + ecardBalance);
            paycontentbean.cardInfo.integral = Double.parseDouble(ecardBalance);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        getInvoice(payDetail);
    }

    private void transformNumberFormat(GoodsBean goodsBean)
    {
        goodsBean.price = NumberUtils.double2StringDecimals2(Double.parseDouble(goodsBean.price));
        goodsBean.subtotal = NumberUtils.double2StringDecimals2(Double.parseDouble(goodsBean.subtotal));

    }

    /**
     * Adds the pay-method discount back and sets it to zero, so a second call adds nothing; e.g.
     * 77.5 with "2.50" returns to 80. payDiscount must hold a number.
     */
    private void resetDiscountAndSettleTotal()
    {
        paycontentbean.goodsOrderlBean.content.settleTotal += Double.parseDouble(paycontentbean.payDiscount);
        //重置价格
        paycontentbean.payDiscount = "0.0";
    }

    /**
     * Any discount text other than exactly "0" is shown for confirmation: confirm pays, and cancel
     * restores settleTotal and allows a new discount request. With "0", payment continues without
     * asking.
     */
    private void payWayDiscountSuccessDialog()
    {
        if (!TextUtils.equals(paycontentbean.payDiscount, "0"))
        {
            AlertUtils.showGoPayDialog(this, paycontentbean.goodsOrderlBean.content.orderbean.payway, paycontentbean.payDiscount, new IDialogClickListener()
            {

                @Override
                public void onConfirm()
                {
                    presenter.virtualMoneyPay(OrderSure_Activity.this, paycontentbean, stationcode, null, null, null);
                }

                @Override
                public void onCancel()
                {
                    resetDiscountAndSettleTotal();
                    isAlreadyRequestFavorable = false;  //在关闭支付时重置
                }
            });
        } else
        {
            presenter.virtualMoneyPay(this, paycontentbean, stationcode, null, null, null);
        }
    }

}
