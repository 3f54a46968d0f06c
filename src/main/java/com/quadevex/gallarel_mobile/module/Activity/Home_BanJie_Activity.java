/*
 * Shows a shift-settlement summary built from local order tables and, on confirmation, sends an
 * ISO 8583 settlement message over TCP and reports the outcome to a static listener. initDatas
 * fills one list of per-type totals from several DAO queries. It uses ysPayStatistics to pull card
 * and scan-pay rows into separate lists and add one summary row per group, then binds the list to
 * the RecyclerView and shows the count and amounts. click_End_Work checks sign-in, showDialog asks
 * for confirmation, and end_Work fills the message fields and hands the framed bytes to
 * ClearingAsyncTask. The totals from initDatas feed field 63 of that message, so initDatas must
 * have run first.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean_Total;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.adapter.BanJieAdapter;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;
import com.quadevex.gallarel_mobile.module.util.UploadLiuShuiUtil;
import com.quadevex.gallarel_mobile.module.util.YS_PayUtils;
import com.dorsaza.AppHelper;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONObject;

/**
 * The layout must contain all seven injected ids. The listener is static, so one set before launch
 * is kept across instances; it hears success or failure from the server reply, and failure from
 * back or home navigation.
 */
public class Home_BanJie_Activity extends BaseActivity {
    @InjectView(R.id.tv_consume_money_banjie)
    TextView tvConsumeMoneyBanjie;
    @InjectView(R.id.tv_account_money_banjie)
    TextView tvAccountMoneyBanjie;
    @InjectView(R.id.tv_count_banjie)
    TextView tvCountBanjie;
    @InjectView(R.id.rv_banjie)
    RecyclerView rvBanjie;
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Rows shown in the list: the consumption query results plus appended cancellation, discount,
     * recharge and group summary rows. ysPayStatistics removes card and scan-pay rows from it as
     * it walks the list.
     */
    private List<BanJieBean2> mDatas;
    private BanJieAdapter mAdapter;
    /**
     * Total order count as text from statistic_All, or "0" when not signed in or no total exists;
     * end_Work parses it as an int for field 63.
     */
    private String count;
    private String accountMoneyString;
    private String consumeMoneyString;
    /**
     * For each of these query results only element 0 is read; its amount, and for cancellations
     * its count, is copied into the matching numeric field below.
     */
    private List<BanJieBean2> totalConsumeBack;
    private List<BanJieBean2> totalCoupon;
    private List<BanJieBean2> totalDiscount;
    private List<BanJieBean2> totalPayDiscount;
    private List<BanJieBean2> totalJiFen;
    private int moneyConsumeBackCount;
    @InjectView(R.id.tv_ys_account_banJie)
    TextView tvYsAccountBanJie;
    private int moneyRechargeCount;
    private List<BanJieBean2> mDatas_recharge;
    /**
     * Card and scan-pay rows moved out of mDatas by ysPayStatistics, one list per group, so the
     * detail screen can show them when that group's summary row is tapped.
     */
    private List<BanJieBean2> ysConsumeList = new ArrayList<>();
    private List<BanJieBean2> ysRechargeList = new ArrayList<>();
    /**
     * Replaced by a fresh cancellation query each time the cancellation row is clicked.
     */
    private List<BanJieBean2> consumeBackList = new ArrayList<>();
    private List<BanJieBean2> RechargeBackList = new ArrayList<>();
    /**
     * Net consumption: accountMoney less the coupon, payment-discount, points and custom
     * discounts.
     */
    private double consumeMoney = 0;
    private double accountMoney = 0;
    /**
     * Per-group card and scan-pay totals set by ysPayStatistics; their sum fills the provider
     * amount label at the end of initDatas.
     */
    private double ysConsumeAccountMoney = 0;
    private double ysRechargeAccountMoney = 0;
    private double ysRechargerefundAccountMoney = 0;//充值撤销 银行卡支付 扫码付金额
    private double moneyCoupon = 0;
    private double moneyDiscount = 0;
    private double moneyPayDiscount = 0;
    private double moneyJiFen = 0;
    private Dialog dialog;
    private double moneyConsumeBack = 0;
    private double moneyRecharge = 0;
    private List<BanJieBean2> mDatas_recharge_refund;
    private ProgressHUD progressHUD;
    private static BanJieListener mBanJieListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_banjie_activity);
        // Must run after setContentView and before initView, since initToobar and initDatas both
        // use the injected views.
        ButterKnife.inject(this);
        //初始化视图
        initView();
        //数据库查询数据 适配器适配数据
        initDatas();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initToobar();
    }

    /**
     * 数据库查询数据 适配器适配数据
     */
    private void initDatas() {
        // Stays null when not signed in, which later makes count "0" and leaves both displayed
        // amounts at 0.
        BanJieBean_Total accountTotal = null;
        // An empty sign_in value means no working key is stored, so no statistics are queried and
        // the list starts empty.
        if (TextUtils.isEmpty(spm.getValue("sign_in", String.class))) {
            mDatas = new ArrayList<>();
        } else {
            //总金额+总笔数
            accountTotal = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().statistic_All();
            //获取消费
            mDatas = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().statistics();

            //银商刷卡 (总汇总)
            ysPayStatistics("consume");

            //消费撤销
            totalConsumeBack = DB_Manager.getInstance(this).getDaoSession().getCancelOrderDao().getTotal();
            // The size and null checks leave the cancellation amount and count at 0 when the query
            // returns nothing usable.
            if (totalConsumeBack.size() > 0) {
                if (totalConsumeBack.get(0) != null) {
                    moneyConsumeBack = totalConsumeBack.get(0).getXiaofei_Money();
                    moneyConsumeBackCount = totalConsumeBack.get(0).getXiaofei_Count();
                }
            }
            // Appended only after ysPayStatistics("consume") has run, so these cancellation rows
            // are not scanned by that call.
            mDatas.addAll(totalConsumeBack);

            //优惠券
            totalCoupon = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().getFavorableCount();
            // The coupon amount is subtracted from the gross total later; the coupon rows
            // themselves are only displayed.
            if (totalCoupon.size() > 0) {
                if (totalCoupon.get(0) != null) {
                    moneyCoupon = totalCoupon.get(0).getXiaofei_Money();
                }
            }
            mDatas.addAll(totalCoupon);

            //支付宝优惠
            totalPayDiscount = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().getPayDisCount();
            if (totalPayDiscount.size() > 0) {
                if (totalPayDiscount.get(0) != null) {
                    moneyPayDiscount = totalPayDiscount.get(0).getXiaofei_Money();
                }
            }
            mDatas.addAll(totalPayDiscount);

            //自定义优惠
            totalDiscount = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().getDisCount();
            if (totalDiscount.size() > 0) {
                if (totalDiscount.get(0) != null) {
                    moneyDiscount = totalDiscount.get(0).getXiaofei_Money();
                }
            }
            mDatas.addAll(totalDiscount);

            //积分优惠
            totalJiFen = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().getDisCount_JF();
            // All four discount amounts read this way are subtracted from money_All to give
            // consumeMoney.
            if (totalJiFen.size() > 0) {
                if (totalJiFen.get(0) != null) {
                    moneyJiFen = totalJiFen.get(0).getXiaofei_Money();
                }
            }
            mDatas.addAll(totalJiFen);


            //充值
            mDatas_recharge = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().statistics_recharge();
            //充值撤销
            mDatas_recharge_refund = DB_Manager.getInstance(this).getDaoSession().getOrdersDao().statistics_recharge_refund();

            // Recharge rows go into mDatas before ysPayStatistics("recharge"), which scans the
            // whole list again; the first call already took out the consumption card rows.
            // moneyRecharge and moneyRechargeCount come from mDatas_recharge itself, which that
            // call does not change, so they include card recharges.
            if (mDatas_recharge != null) {
                mDatas.addAll(mDatas_recharge);
                moneyRecharge = banjie_count(mDatas_recharge);
                for (BanJieBean2 val : mDatas_recharge) {
                    moneyRechargeCount += val.getXiaofei_Count();
                }

                //银商充值刷卡 (总汇总)
                ysPayStatistics("recharge");
            }

            // Same pattern for recharge refunds: card and scan-pay rows still in mDatas at this
            // point move to RechargeBackList.
            if (mDatas_recharge_refund != null) {
                mDatas.addAll(mDatas_recharge_refund);

                //银商充值撤销刷卡 (总汇总)
                ysPayStatistics("rechargerefund");

            }

            //总金额减去各项优惠
            if (accountTotal != null) {
                // Example: money_All 200.00 with a 10.00 coupon and the other discounts at 0 gives
                // consumeMoney 190.00.
                accountMoney = accountTotal.money_All;
                consumeMoney = accountMoney - moneyCoupon - moneyPayDiscount - moneyJiFen - moneyDiscount;
            }
        }
        // Created even when not signed in, bound to the empty list.
        mAdapter = new BanJieAdapter(R.layout.layout_item_banjie, mDatas);
        rvBanjie.setLayoutManager(new LinearLayoutManager(this));
        rvBanjie.setAdapter(mAdapter);


        if (accountTotal == null) {
            count = "0";
        } else {
            count = accountTotal.count;
        }

        tvCountBanjie.setText(count);
        // The formatted strings are kept in fields because onActivityResult forwards them to the
        // next screen.
        consumeMoneyString = NumberUtils.double2StringDecimals2(consumeMoney);
        tvConsumeMoneyBanjie.setText(consumeMoneyString);
        accountMoneyString = NumberUtils.double2StringDecimals2(accountMoney);
        tvAccountMoneyBanjie.setText(accountMoneyString);

        // Only provider-labelled summary rows and cancellation rows open the detail screen; clicks
        // on other rows do nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BanJieBean2 item = (BanJieBean2) adapter.getItem(position);
                //银商
                if (item.getXiaofei_Type().equals("银联商务")) {
                    Intent intent = new Intent(mContext, BanJiePayDetail_Activity.class);
                    //消费
                    if ("消费".equals(item.getConsumeType())) {
                        intent.putExtra("banJieList", (Serializable) ysConsumeList);
                    }//充值
                    else if ("充值".equals(item.getConsumeType())) {
                        intent.putExtra("banJieList", (Serializable) ysRechargeList);
                    }//充值撤销
                    else if ("充值撤销".equals(item.getConsumeType())) {
                        intent.putExtra("banJieList", (Serializable) RechargeBackList);
                    }
                    // The detail screen receives the row's type and consume type joined with no
                    // separator.
                    intent.putExtra("type", item.getXiaofei_Type() + item.getConsumeType());
                    startActivity(intent);
                }//消费撤销
                else if (item.getXiaofei_Type().equals("消费撤销")) {
                    // Cancellation details are queried fresh here rather than taken from the
                    // grouped total row.
                    consumeBackList = DB_Manager.getInstance(Home_BanJie_Activity.this).getDaoSession().getCancelOrderDao().statistics();
                    Intent intent = new Intent(mContext, BanJiePayDetail_Activity.class);
                    intent.putExtra("banJieList", (Serializable) consumeBackList);
                    intent.putExtra("type", item.getXiaofei_Type() + item.getConsumeType());
                    startActivity(intent);
                }

            }
        });

        //银商支付金额 (消费+充值+充值撤销)
        tvYsAccountBanJie.setText(NumberUtils.double2StringDecimals2(ysConsumeAccountMoney + ysRechargeAccountMoney + ysRechargerefundAccountMoney));


    }

    /**
     * 将微信 支付宝 POS 同一个类型数据合并
     *
     * @param type 消费 or 充值
     */
    protected void mergeWxZfbPosDate(String type) {
        //微信支付
        BanJieBean2 weixinBean = new BanJieBean2(type, "07", 0, 0.0);
        //支付宝支付
        BanJieBean2 alipayBean = new BanJieBean2(type, "06", 0, 0.0);

        // Folds every row of the two wallet types with the chosen consume type into one
        // accumulator each. It removes the originals through the iterator so the list can change
        // while it is walked.
        Iterator<BanJieBean2> iterator = mDatas.iterator();
        String consumeType = "";
        // Any type other than consume or recharge leaves consumeType empty, so only rows whose
        // consume type is also empty can match.
        switch (type) {
            case "consume":
                consumeType = "消费";
                break;
            case "recharge":
                consumeType = "充值";
                break;
        }
        BanJieBean2 next = null;

        while (iterator.hasNext()) {
            next = iterator.next();
            if ("微信支付".equals(next.getXiaofei_Type()) && consumeType.equals(next.getConsumeType())) {
                weixinBean.setXiaofei_Count(weixinBean.getXiaofei_Count() + next.getXiaofei_Count());
                weixinBean.setXiaofei_Money(weixinBean.getXiaofei_Money() + next.getXiaofei_Money());
                iterator.remove();
            } else if ("支付宝支付".equals(next.getXiaofei_Type()) && consumeType.equals(next.getConsumeType())) {
                alipayBean.setXiaofei_Count(alipayBean.getXiaofei_Count() + next.getXiaofei_Count());
                alipayBean.setXiaofei_Money(alipayBean.getXiaofei_Money() + next.getXiaofei_Money());
                iterator.remove();
            }
        }

        // Each accumulator is added only if at least one row was merged, so the list gains at most
        // two rows. Example: wallet rows with counts 2 and 3 and amounts 10.00 and 5.50 become one
        // row with count 5 and 15.50.
        if (weixinBean.getXiaofei_Count() > 0)
            mDatas.add(weixinBean);
        if (alipayBean.getXiaofei_Count() > 0)
            mDatas.add(alipayBean);

    }

    /**
     * 计算消费总金额
     */
    private double banjie_count(List<BanJieBean2> mDatas) {
        // Plain sum of the row amounts; an empty list gives 0.
        double account = 0;
        for (BanJieBean2 val : mDatas) {
            account += val.getXiaofei_Money();
        }
        return account;
    }

    /**
     * 初始化Toobar
     */
    private void initToobar() {
        // Must come before getSupportActionBar, which returns the toolbar's action bar only once
        // it is set.
        setSupportActionBar(toolbar);
        //设置返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);

        // Blank default title, so only the custom toolbarTitle text shows.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("班结");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 与 toolbar.setNavigationIcon 设置的内容对应
            case android.R.id.home:
                // The home button counts as abandoning settlement, so the listener hears
                // banJieFailed before the screen closes.
                if (mBanJieListener != null) {
                    mBanJieListener.banJieFailed();
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void showDialog() {
        // The negative button has no listener, so cancelling only dismisses; only the positive
        // button runs end_Work, on the UI thread.
        dialog = new AlertDialog.Builder(mContext)
                .setMessage("确定结算吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        end_Work();
                    }
                })
                .create();
        dialog.show();

    }

    /**
     * 班结 ->注销
     */
    private void end_Work() {
        //上传流水
        UploadLiuShuiUtil.uploadLiuShui();

        // Old-order cleanup runs on a separate thread that is not awaited, so it never delays
        // building or sending the settlement.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除七天之前的流水数据
                DB_Manager.getInstance(getApplicationContext()).getDaoSession().getOrdersDao().deleteOrderByConsumeSevenDaysTime();
            }
        }).start();

        Bean8583ISO bean8583ISO = Bean8583ISO.getInstance();
        byte[] mType = StringUtils.hex2byte(Header8583.SETTLEMENT);
        bean8583ISO.header = mType;
        // The header and F3 take their settlement values from the Header8583 constants.
        bean8583ISO.F3 = StringUtils.hex2byte(Header8583.SETTLEMENT3);

        String str = StringUtils.byte2hex(bean8583ISO.getConcatAllParm());

        //流水号
        Integer sysNo = spm.getIntValue("sysNo");
        // System trace number: it is read, written into F11 as BCD, then incremented and stored
        // before the send, so a later early return or failed send still uses up the number.
        byte[] bytes = StringUtils.int2BCD(sysNo, 6);
        bean8583ISO.F11 = bytes;
        sysNo++;
        spm.setIntValue("sysNo", sysNo);

        //发送交易的时间
        byte[] shhmmss = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
        // F12 and F13 carry the current time and date packed as BCD.
        bean8583ISO.F12 = shhmmss;

        //当前日期
        byte[] MMDD = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
        bean8583ISO.F13 = MMDD;


        byte[] f24 = StringUtils.hex2byte(Header8583.field24);
        bean8583ISO.F24 = f24;

        byte[] f25 = StringUtils.hex2byte(Header8583.field25);
        bean8583ISO.F25 = f25;
        //f41 终端号
        byte[] f41 = StringUtils.hex2byte(Header8583.field41_ASC);
        bean8583ISO.F41 = f41;

        //f42 商户号
        byte[] f42 = StringUtils.hex2byte(Header8583.field42_ASC);
        bean8583ISO.F42 = f42;
        //签到获得工作密钥
        String working_key = spm.getValue("sign_in", String.class);
        // This check comes after sysNo was advanced, so returning here still leaves the counter
        // incremented.
        if (TextUtils.isEmpty(working_key)) {
            ToastUtil.showUIThreadDefault(getApplication(), "签到信息为空");
            return;
        }

        // F60 carries the stored sign_in value converted from hex text to bytes.
        byte[] f60 = StringUtils.hex2byte(working_key);
        bean8583ISO.F60 = f60;

        // Field 63 is built from numeric strings made by the StringUtils helpers, then converted
        // to hex. Reversal, card-scheme and return totals are sent as zero. The order is: total
        // count and net amount, cancellation count and amount, returns, then recharge count and
        // amount.
        String string2Hex = StringUtils.string2Hex(

                StringUtils.double2String_All4(0)
                        //总冲正金额
                        + StringUtils.double2String_All_12(0.0)
                        //总银联消费金额
                        + StringUtils.double2String_All_12(0.0)
                        //总笔数
                        + StringUtils.double2String_All3(Integer.parseInt(count))
                        //总金额
                        + StringUtils.double2String_All_12(consumeMoney)

                        //消费撤销总笔数
                        + StringUtils.double2String_All3(moneyConsumeBackCount)
                        //总金额
                        + StringUtils.double2String_All_12(moneyConsumeBack)
                        //总退货笔数
                        + StringUtils.double2String_All3(0)
                        //总退货金额
                        + StringUtils.double2String_All_12(0.0)
                        //充值总笔数
                        + StringUtils.double2String_All3(moneyRechargeCount)
                        //充值总金额
                        + StringUtils.double2String_All_12(moneyRecharge)

        );

        // The prefix is the payload's byte length as BCD; (length + 1) / 2 rounds an odd hex
        // length up, e.g. 90 hex characters give 45.
        byte[] concat2 = StringUtils.concatAll(StringUtils.int2BCD((string2Hex.length() + 1) / 2, 4), StringUtils.hex2byte(string2Hex));
        bean8583ISO.F63 = concat2;
        String byte2hex = StringUtils.byte2hex(bean8583ISO.F63);


        // Built again now that F11 through F63 are filled in.
        byte[] concatAllParmBytesAll = bean8583ISO.getConcatAllParm();

        // The length of the whole message, converted by intToByte2, is put in front as the frame
        // header for the TCP send.
        concatAllParmBytesAll = StringUtils.concatAll(StringUtils.intToByte2(concatAllParmBytesAll.length), concatAllParmBytesAll);
        String str4 = StringUtils.byte2hex(concatAllParmBytesAll);

        // The network check comes after the message is built, so an offline attempt still advances
        // sysNo.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            ToastUtil.showMiddleMsg(this, "当前无网络，请检查网络连接");
            return;
        }
        // The HUD stays up until onPostExecute dismisses it.
        progressHUD = ProgressHUD.show(this, "", false, null);
        new ClearingAsyncTask().execute(concatAllParmBytesAll);
    }

    /**
     * 班结
     */
    public void click_End_Work(View view) {
        // The same sign_in check as initDatas; when not signed in, the confirmation dialog is
        // never shown.
        if (TextUtils.isEmpty(spm.getValue("sign_in", String.class))) {
            ToastUtil.showDefault(getApplicationContext(), "未签到");
            return;
        } else {
            showDialog();
        }

    }

    /**
     * Sends the framed message off the UI thread and handles the reply on it; the reply is a hex
     * string, or null when the request yields none.
     */
    private class ClearingAsyncTask extends AsyncTask<byte[], Void, String> {

        @Override
        protected String doInBackground(byte[]... params) {
            byte[] concatAllParmBytesAll = params[0];

            // Blocking TCP request on a new Socket to the host and port from NetHelp, with 60
            // passed as the timeout argument.
            String connect2EDC = SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp.Port_1(), concatAllParmBytesAll, 60);
            return connect2EDC;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtils.i("返回结果：" + s);
            AppUtils.dismissDialog(progressHUD);

            // A null reply only closes the HUD, with no toast and no listener call.
            if (s == null) return;
            try {
                Map<String, String> map = null;
                map = Parse8583.parse8583(StringUtils.hex2byte(s));

                // F39 is the response code held as hex text; success is tested by comparing it to
                // "3030".
                if (map.get("F39").equals("3030")) {
                    LogUtils.i("响应编码：" + StringUtils.hex2String(map.get("F39")));

                    ToastUtil.showUIThreadInMiddle(getApplicationContext(), "结算成功");

                    // Deleting sign_in marks the terminal as signed out, so click_End_Work and
                    // initDatas treat it as not signed in until the next sign-in.
                    spm.deleteKey("sign_in");

                    //成功
                    if (mBanJieListener != null) {
                        mBanJieListener.banJieSuccess();
                    }
                    //调用银商换班
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Any failure in this hand-off is caught and only printed; the listener
                        // has already been told of success.
                        AppHelper.callTrans(Home_BanJie_Activity.this, "公共资源", "换班", YS_PayUtils.banJie());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // For any other code, the hex is turned back into text and mapped to a message
                    // by ErrorMsg8583 for the toast.
                    String responseCode = ErrorMsg8583.getErrorMsg(StringUtils.hex2String(map.get("F39")));

                    ToastUtil.showToast(getApplicationContext(), responseCode);
                    LogUtils.i("响应编码：" + StringUtils.hex2String(map.get("F39")));
                    //失败
                    if (mBanJieListener != null) {
                        mBanJieListener.banJieFailed();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Only UnsupportedEncodingException is caught here, and it is reported to the
                // listener as a failure.
                e.printStackTrace();
                //失败
                if (mBanJieListener != null) {
                    mBanJieListener.banJieFailed();
                }
            }
        }


    }

    /**
     * 从银商获取返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1000 with RESULT_OK, non-null data and a resultCode of "0". It
        // then forwards the list and the formatted totals to Home_BanJie2_Activity and closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                Map<String, String> resultMap = AppHelper.filterTransResult(data);
                String resultCode1 = resultMap.get("resultCode");
                if (resultCode1.equals("0")) {// 交易成功
                    String transData = resultMap.get("transData");//交易数据

                    Intent intent = new Intent(mContext, Home_BanJie2_Activity.class);
                    //总条数
                    intent.putExtra("banJieList", (Serializable) mDatas);
                    intent.putExtra("consumeMoney", consumeMoneyString);
                    intent.putExtra("accountMoney", accountMoneyString);
                    intent.putExtra("count", count);
                    startActivity(intent);
                    Home_BanJie_Activity.this.finish();
                }
            }
        }
    }

    /**
     * The listener is stored in a static field, so it stays set across instances until it is
     * replaced.
     */
    public static void setBanJieListener(BanJieListener mBanJieListener) {
        Home_BanJie_Activity.mBanJieListener = mBanJieListener;
    }

    /**
     * 银商刷卡及扫码付 (总汇总)
     */
    private void ysPayStatistics(String type) {
        //获取消费的集合
        Iterator<BanJieBean2> iterator = mDatas.iterator();
        // Walks all of mDatas, not only recently added rows. Each card or scan-pay row moves into
        // the list for type and is removed through the iterator, so later calls never see it.
        while (iterator.hasNext()) {
            BanJieBean2 banJieBean2 = iterator.next();
            if (TextUtils.equals(banJieBean2.getXiaofei_Type(), "银行卡支付") ||
                    TextUtils.equals(banJieBean2.getXiaofei_Type(), "扫码付-银联") ||
                    TextUtils.equals(banJieBean2.getXiaofei_Type(), "扫码付-微信") ||
                    TextUtils.equals(banJieBean2.getXiaofei_Type(), "扫码付-支付宝")) {
                // An unknown type still removes the matching rows but files them in no list.
                if ("consume".equals(type)) {
                    ysConsumeList.add(banJieBean2);
                } else if ("recharge".equals(type)) {
                    ysRechargeList.add(banJieBean2);

                } else if ("rechargerefund".equals(type)) {
                    RechargeBackList.add(banJieBean2);
                }
                iterator.remove();
            }
        }
        //记录笔数
        int count = 0;
        //记录总金额
        double amount = 0.00;
        if ("consume".equals(type)) {
            for (BanJieBean2 banJieBan : ysConsumeList) {
                count += banJieBan.getXiaofei_Count();
                amount += banJieBan.getXiaofei_Money();
            }
            // Example: two card rows of 30.00 and 20.00 with counts 1 each give amount 50.00 and
            // count 2.
            ysConsumeAccountMoney = amount;
        } else if ("recharge".equals(type)) {
            for (BanJieBean2 banJieBan : ysRechargeList) {
                count += banJieBan.getXiaofei_Count();
                amount += banJieBan.getXiaofei_Money();
            }
            ysRechargeAccountMoney = amount;
        } else if ("rechargerefund".equals(type)) {
            for (BanJieBean2 banJieBan : RechargeBackList) {
                count += banJieBan.getXiaofei_Count();
                amount += banJieBan.getXiaofei_Money();
            }
            ysRechargerefundAccountMoney = amount;
        }
        // A summary row is added only when the group has transactions; its first argument is the
        // type key itself, such as "consume", not a display label.
        if (count > 0) {
            BanJieBean2 newBean = new BanJieBean2(type, "ys", count, amount);
            mDatas.add(newBean);
        }


    }

    /**
     * Settlement callbacks; banJieFailed also fires when the user leaves by back or home.
     */
    public interface BanJieListener {
        //成功
        void banJieSuccess();

        //失败
        void banJieFailed();
    }

    @Override
    public void onBackPressed() {
        // A back press is reported as a failure before the activity finishes.
        if (mBanJieListener != null) {
            mBanJieListener.banJieFailed();
        }
        super.onBackPressed();
    }
}
