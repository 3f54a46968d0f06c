/*
 * Shows one recharge order passed in the launching Intent under "bean" and lets the operator close
 * or reverse it and print receipts. onCreate inflates the layout, binds views through ButterKnife
 * and sets the title bar; initview then fills the labels and toggles buttons by recharge status.
 * Clicks go through onViewClicked: cancelling goes through RechargeRefund, which calls either
 * RechargeClose or RechargeRefund on RechargeOrderUtil. A successful reversal replaces bean with
 * the server's reply and prints a reversal receipt. Printing is queued on ThirdUtils' pool, and
 * isRefundPrint records which receipt was started so that the error dialog's retry repeats it.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.RechargeOrderResultBean;
import com.quadevex.gallarel_mobile.module.Bean.RechargeRequestBean;
import com.quadevex.gallarel_mobile.module.Interface.KCenterRequestCallBack;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.View.DialogUtils;
import com.quadevex.gallarel_mobile.module.View.NoScrollRecyclerView;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.RechargeOrderUtil;
import com.quadevex.gallarel_mobile.module.util.XMathUtil;

import net.sourceforge.gallarel.N900_Device.util.PrintYsUtils;
import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 充值订单详情
 */

public class OrderListDetailsActivity extends BaseActivity {
    @InjectView(R.id.rl_titleLeft)
    RelativeLayout rlTitleLeft;
    @InjectView(R.id.tv_titleName)
    TextView tvTitleName;
    @InjectView(R.id.tv_titleRight)
    TextView tvTitleRight;
    @InjectView(R.id.tv_order_trans)
    TextView tvOrderTrans;
    @InjectView(R.id.tv_payTime)
    TextView tvPayTime;
    @InjectView(R.id.tv_card_no)
    TextView tvCardNo;
    @InjectView(R.id.tv_pay_type)
    TextView tvPayType;
    @InjectView(R.id.tv_order_state)
    TextView tvOrderState;
    @InjectView(R.id.tv_oilName)
    TextView tvOilName;
    @InjectView(R.id.tv_oilPrice)
    TextView tvOilPrice;
    @InjectView(R.id.tv_oilCount)
    TextView tvOilCount;
    @InjectView(R.id.tv_oilMoney)
    TextView tvOilMoney;
    @InjectView(R.id.ll_oil)
    LinearLayout llOil;
    @InjectView(R.id.rl_goodsList)
    NoScrollRecyclerView rlGoodsList;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_money_coupon)
    TextView tvMoneyCoupon;
    @InjectView(R.id.rl_couponLayout)
    RelativeLayout rlCouponLayout;
    @InjectView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @InjectView(R.id.tv_again_print)
    TextView tvAgainPrint;
    @InjectView(R.id.tv_dzfp)
    TextView tvDzfp;
    @InjectView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    @InjectView(R.id.ll_Payments)
    LinearLayout llPayments;
    @InjectView(R.id.ll_pay)
    LinearLayout llPay;
    @InjectView(R.id.tv_titleLeft)
    TextView tvTitleLeft;
    @InjectView(R.id.iv_titleLeft)
    ImageView ivTitleLeft;
    @InjectView(R.id.iv_titleRight)
    ImageView ivTitleRight;
    @InjectView(R.id.rl_titleRight)
    RelativeLayout rlTitleRight;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.tv_again_pay)
    TextView tvAgainPay;
    @InjectView(R.id.ll_unpaid)
    LinearLayout llUnpaid;
    @InjectView(R.id.pay_type_name)
    TextView payTypeName;
    @InjectView(R.id.tv_vip_discount)
    TextView tvVipDiscount;
    @InjectView(R.id.rl_vip_discount)
    RelativeLayout rlVipDiscount;
    @InjectView(R.id.tv_goods_discount)
    TextView tvGoodsDiscount;
    @InjectView(R.id.rl_goods_discount)
    RelativeLayout rlGoodsDiscount;
    @InjectView(R.id.tv_card_discount)
    TextView tvCardDiscount;
    @InjectView(R.id.rl_card_discount)
    RelativeLayout rlCardDiscount;
    @InjectView(R.id.tv_pay_name)
    TextView tvPayName;
    @InjectView(R.id.tv_pay_name2)
    TextView tvPayName2;
    @InjectView(R.id.tv_pay_money2)
    TextView tvPayMoney2;
    @InjectView(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    @InjectView(R.id.rl_pay_type1)
    RelativeLayout rlPayType1;
    @InjectView(R.id.tv_money_reality)
    TextView tvMoneyReality;
    @InjectView(R.id.ll_card_no)
    LinearLayout llCardNo;
    @InjectView(R.id.tv_paytype)
    TextView tvPaytype;
    /**
     * Set in initview from the Intent extra and replaced by the parsed reply after a reversal.
     * Every later read, including the printing runnables, sees whatever it holds at that moment.
     */
    private RechargeOrderResultBean bean;
    /**
     * True when the last print started was the reversal receipt. Each print method writes it
     * before queuing work, so an error callback always sees the matching value.
     */
    private boolean isRefundPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_order_list_details_activity);
        // Must follow setContentView, because the injector finds views in the content just set.
        // initTool and initview write to the bound fields, so they run after it.
        ButterKnife.inject(this);
        initTool();
        initview();

    }

    private void initview() {
        // Precondition: the Intent carries a RechargeOrderResultBean under "bean". The code below
        // reads it and its status without a null check.
        bean = (RechargeOrderResultBean) getIntent().getSerializableExtra("bean");
        // A status not listed falls to default and leaves state as an empty string, so the state
        // label shows blank.
        String state = "";
        switch (bean.getRechargeStatus()) {
            case "0":
                state = "充值成功";
                break;
            // Status "1" relabels the cancel button to the close-order text. Its click then closes
            // the order directly unless the channel matches Payhelper.PayTrans.saomaF's trans
            // value.
            case "1":
                state = "待充值";
                tvOrderCancel.setText("关闭订单");
                tvAgainPrint.setVisibility(View.GONE);
                break;
            case "2":
                state = "充值失败";
                break;
            // Statuses "3" and "7" hide both the cancel and reprint buttons. Other statuses leave
            // them as the layout defines, except status "1", which hides only reprint.
            case "3":
                state = "撤销成功";
                tvOrderCancel.setVisibility(View.GONE);
                tvAgainPrint.setVisibility(View.GONE);
                break;
            case "4":
                state = "撤销申请";
                break;
            case "5":
                state = "审核通过";
                break;
            case "6":
                state = "审核驳回";
                break;
            case "7":
                state = "已关闭";
                tvOrderCancel.setVisibility(View.GONE);
                tvAgainPrint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        tvOrderState.setText(state);
        tvPayType.setText("充值");
        // TextUtils.isEmpty treats null and "" alike, so the card row appears only for a real card
        // number.
        if (!TextUtils.isEmpty(bean.getCardNo())) {
            llCardNo.setVisibility(View.VISIBLE);
            tvCardNo.setText(bean.getCardNo());
        }
        tvPayTime.setText(bean.getPayTime());
        tvOrderTrans.setText(bean.getOrderId());
        tvOilName.setText("充值");
        tvMoney.setText(bean.getPayAmount());
        // Example with pay amount "100": a rebate of null or "0" shows "100"; "5" shows "100 + 5";
        // "-5" shows "100  -5", where the sign acts as the operator. Zero is handled first, so the
        // <= 0 branch sees only negatives. A non-numeric rebate makes parseDouble throw
        // NumberFormatException.
        if (bean.getRebateAmount() == null || Double.parseDouble(bean.getRebateAmount()) == 0) {
            tvOilPrice.setText(bean.getPayAmount());
        } else {
            if (Double.parseDouble(bean.getRebateAmount()) <= 0) {
                tvOilPrice.setText(bean.getPayAmount() + "  " + bean.getRebateAmount());
            } else {
                tvOilPrice.setText(bean.getPayAmount() + " + " + bean.getRebateAmount());
            }
        }
        tvOilCount.setText("1");
        // The count is fixed at 1. The line total is pay plus rebate via XMathUtil.add, while
        // tvMoney and tvMoneyReality show the pay amount alone.
        tvOilMoney.setText(XMathUtil.add(bean.getPayAmount(),bean.getRebateAmount()));
        tvMoneyReality.setText(bean.getPayAmount());
        String AmountType = PrintYsUtils.transformPrintPayType(bean.getPayType());
        tvPaytype.setText(AmountType);
    }

    private void initTool() {
        tvTitleName.setText("订单详情");
        // INVISIBLE rather than GONE keeps the right-hand slot's width in the title bar.
        rlTitleRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Dispatch is by view ID. rl_titleLeft, tv_cancel, tv_order_cancel and tv_again_print have
     * cases below.
     */
    @OnClick({R.id.rl_titleLeft, R.id.tv_order_cancel, R.id.tv_cancel, R.id.tv_again_print, R.id.tv_again_pay, R.id.tv_dzfp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_titleLeft:
                finish();
                break;
            case R.id.tv_cancel://取消订单
                orderCancel();
                break;
            case R.id.tv_order_cancel:
                // Checks bean's current status, which is the Intent value unless a reversal reply
                // has replaced it.
                if (bean.getRechargeStatus().equals("3")) {
                    ToastUtil.show("订单已撤销");
                } else {
                    RechargeRefund();
                }
                break;
            case R.id.tv_again_print:// 重打确定
                printDetailed(true);
                break;
        }
    }
    /**
     * 充值取消
     *
     */
    public void RechargeRefund() {
        //待充值且不是扫码付渠道的订单直接关闭，其余走撤销
        if (bean.getRechargeStatus().equals("1") && !Payhelper.PayTrans.saomaF.getTrans().equals(bean.getTransChannel())) {
            // Close path: the request carries only the modifier and order ID from bean. Nothing
            // changes unless the operator confirms.
            AlertUtils.showConfirmDialog(OrderListDetailsActivity.this, "确认对该笔充值进行关闭？", false, new IDialogClickListener() {
                @Override
                public void onConfirm() {
                    RechargeRequestBean rechargeRequestBean = new RechargeRequestBean();
                    rechargeRequestBean.setModifier(bean.getModifier());
                    rechargeRequestBean.setOrderId(bean.getOrderId());
                    RechargeOrderUtil.getInstance().RechargeClose(OrderListDetailsActivity.this, rechargeRequestBean, new KCenterRequestCallBack.RequestCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.show("关闭成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailed(String errorType, String errorMsg, boolean isNetError) {
                            ToastUtil.show("关闭失败:" + errorType);
                            finish();
                        }

                        @Override
                        public void requestAgain() {

                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            }, "取消", "确定");
        } else {
            AlertUtils.showConfirmDialog(OrderListDetailsActivity.this, "确认对该笔充值进行撤销？", false, new IDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Reversal path: the whole bean is sent, not a separate request object.
                    RechargeOrderUtil.getInstance().RechargeRefund(OrderListDetailsActivity.this, bean, new KCenterRequestCallBack.RequestCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.d(result);
                            // bean is overwritten before the check, so later reads use the reply
                            // even when the reversal is rejected. Both rechargeStatus and status
                            // must be "3" to print; otherwise a failure toast shows and the screen
                            // stays open.
                            bean = GsonUtils.gsonToBean(result, RechargeOrderResultBean.class);
                            if (bean.getRechargeStatus().equals("3") && bean.getStatus().equals("3")) {
                                ToastUtil.show("撤销成功");
                              printRefund();
                            } else {
                                ToastUtil.show("撤销失败");
                            }
                        }

                        @Override
                        public void onFailed(String errorType, String errorMsg, boolean isNetError) {
                            // Finishes with no message and no result set.
                            finish();
                        }

                        @Override public void requestAgain() {

                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            }, "取消", "确定");
        }

    }
    /**
     * 打印充值订单
     * @param is_reprint 是否是补打
     */
    private void printDetailed(boolean is_reprint) {
        // Cleared first so that a retry from the error dialog reprints this order receipt rather
        // than the reversal one.
        isRefundPrint = false;
        // Shown before queuing; each PrintListener path and the catch below hide it.
        DialogUtils.showWaitingDialog("打印中", this);
        try {
            ThirdUtils.execute_ThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Values are read from bean when the runnable runs. stationcode is inherited
                    // from BaseActivity. The only argument that differs from printRefund is the
                    // constant, 4 here and 5 there.
                    PrintYsUtils.printRechargeOrder(OrderListDetailsActivity.this,bean.getPayType(),bean.getOrderId(),stationcode,bean.getCardNo(),bean.getPayAmount()
                            ,XMathUtil.add(bean.getPayAmount(),bean.getRebateAmount()), 4, false,bean.getBalanceAmount(),bean.getPayTime(),"",new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(String msg) {
                                    DialogUtils.hideWaitingDialog();
                                    if (!ActivityManager.instance().isActivityDestroy(OrderListDetailsActivity.this)) {
                                        showRechargePrintErrorDialog(msg, !"打印机缺纸".equals(msg));
                                    }
                                }

                                @Override
                                public void printFinish() {
                                    // Only the wait dialog is dismissed; the detail screen stays
                                    // open.
                                    DialogUtils.hideWaitingDialog();
                                }
                            }
                    );
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown out of execute_ThreadPool, so the wait dialog does not stay
            // up.
            DialogUtils.hideWaitingDialog();
            e.printStackTrace();
        }

    }
    /**
     * 打印撤销小票
     */
    private void printRefund() {
        // Set so that a print error's retry calls this method again instead of printDetailed.
        isRefundPrint = true;
        DialogUtils.showWaitingDialog("打印中", this);
        try {
            ThirdUtils.execute_ThreadPool(new Runnable() {
                @Override
                public void run() {
                    PrintYsUtils.printRechargeOrder(OrderListDetailsActivity.this,bean.getPayType(),bean.getOrderId(),stationcode,bean.getCardNo(),bean.getPayAmount()
                            , XMathUtil.add(bean.getPayAmount(),bean.getRebateAmount()), 5, false,bean.getBalanceAmount(),bean.getPayTime(),"",new PrintYsUtils.PrintListener() {
                                @Override
                                public void printError(String msg) {
                                    DialogUtils.hideWaitingDialog();
                                    if (!ActivityManager.instance().isActivityDestroy(OrderListDetailsActivity.this)) {
                                        showRechargePrintErrorDialog(msg, !"打印机缺纸".equals(msg));
                                    }
                                }

                                @Override
                                public void printFinish() {
                                    // Once the reversal receipt prints, the activity returns
                                    // RESULT_OK and closes.
                                    DialogUtils.hideWaitingDialog();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                    );
                }
            });
        } catch (Exception e) {
            // Reached only after the reply confirmed the reversal, so RESULT_OK is still returned
            // even though printing did not start.
            setResult(RESULT_OK);
            finish();
            DialogUtils.hideWaitingDialog();
            e.printStackTrace();
        }
    }
    /**
     * 显示充值打印机错误
     */
    private void showRechargePrintErrorDialog(String info, boolean showRetry) {
        // Retry repeats the receipt that failed: the refund receipt after printRefund, otherwise
        // printDetailed(true).
        AlertUtils.showPrintErrorDialog(OrderListDetailsActivity.this, info, showRetry, new IDialogClickListener() {

            @Override
            public void onConfirm() {
                if (isRefundPrint) {
                    printRefund();
                } else {
                    printDetailed(true);
                }
            }

            // Cancel does nothing further: after a failed reversal receipt the activity stays open
            // with no result set.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reached from tv_cancel clicks; its only step returns early when Header8583.TID is null.
     */
    private void orderCancel() {
        if (Header8583.TID == null) {
            return;
        }


    }

    private void orderSelect() {

    }


}
