/*
 * Runs the goods-selection step of a payment flow. It reads a PayContentBean from the launching
 * intent and fills an OrderRequestBean with card and fuel-order details. The user adds goods by
 * typing a barcode, scanning one, or tapping a horizontally scrolling list of recommended goods.
 * Each add, increment, decrement or removal first edits orderRequestBean.goods locally and then
 * calls requestOrder, which posts the whole request. On an OK reply, the server's goods replace
 * the local list, split into gifts, discounted items and ordinary items, and the totals are
 * redrawn. The scan listener is registered in onResume and cleared in onStop, so scans reach this
 * screen only while it is in the foreground.
 */
package net.sourceforge.gallarel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.interfaces.ScanResule;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scanlibrary.BaseScanResult;
import com.solviza.smartpay.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import net.sourceforge.gallarel.activity.adapter.Activity_SelectMerchant_GoodsAdapter;
import net.sourceforge.gallarel.activity.adapter.Activiy_SelectMerchant_Recycler_Adapter;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderRequestBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.RecomendGoodsBean;
import net.sourceforge.gallarel.bean.RecommendGoods;
import net.sourceforge.gallarel.bean.RequestRecommendGoods;
import net.sourceforge.gallarel.bean.SaleItemParamsBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.RecyclerViewMoveToPosition;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * Receives scan results through ScanResule and keeps the local goods list, the request bean and
 * the on-screen totals in step with the latest order reply.
 */
public class Activity_SelectMerchant extends BaseActivity implements ScanResule {
    // 改版中的控件
    private ImageView iv_stepMark;
    private EditText et_goodsNO;
    private Button bt_addGoods;
    private TextView tv_merchantName, tv_unitPrice, tv_amount, tv_money, tv_favorable;
    private ListView lv_presentMerchant;
    private RecyclerView lv_selectRecommendMerchant;
    private LinearLayoutManager linearLayoutManager_goods;
    private TextView tv_allmoney;
    private TextView tv_privilegemoney;
    private TextView tv_paymoney;

    private LinearLayout ll_goodsContainer;

    // 以前的控件
    private TextView tv_cardName;
    private TextView tv_cardMoneyType;
    private TextView tv_cardMoney;
    private RecyclerView lv_recommendMerchant;
    private LinearLayout ll_title2;

    private LinearLayout ll_recommendMerchant, ll_goodsContainerAll;
    private PayContentBean payContentBean;
    private ProgressHUD progressHUD;
    private Activity_SelectMerchant_GoodsAdapter commonAdapter;
    private RecomendGoodsBean recomendGoodsBean;
    /**
     * Backs the horizontal recommended-goods adapter; it is refilled only after the recommended
     * rows have been priced.
     */
    private List<RecomendGoodsBean.RecommendGoodsBean> list_recGoodsBean = new ArrayList<RecomendGoodsBean.RecommendGoodsBean>();
    /**
     * Goods shown in the main list. After each OK reply it holds only the server's ordinary goods,
     * and orderRequestBean.goods is reset from it, so the next request starts from what is
     * displayed.
     */
    private List<GoodsBean> list_goodsBean = new ArrayList<GoodsBean>();
    /**
     * Gifts (type "2") from the latest OK reply; cleared at the start of each OK reply before
     * being refilled.
     */
    private List<GoodsBean> list_donationBeans = new ArrayList<GoodsBean>();
    private CommonAdapter<GoodsBean> donationAdapter;
    private Activiy_SelectMerchant_Recycler_Adapter goodsCommonAdapter;
    private Dialog dialog_payResult;
    private PullToRefreshScrollView sv_data;
    /**
     * One request bean built per screen and reused by every requestOrder call; initData fills the
     * card and fuel fields, and orderId is copied in after the first OK reply.
     */
    private OrderRequestBean orderRequestBean = new OrderRequestBean("N900");
    /**
     * Maps a goods id to the counter value it had when last added; goodsPaiXu sorts on it so the
     * most recent add comes first. Example: add A (1), then B (2), then A again (3); A now holds 3
     * and shows above B.
     */
    HashMap<String, Integer> map = new HashMap<>();
    /**
     * Pre-incremented on each add, so the first add gets 1 and later adds get larger values.
     */
    int number = 0;
    /**
     * Fuel money as a decimal string derived in initData; it stays null without a fuel order or a
     * money value, and setMoneyMsg then shows "0".
     */
    private String oilMoney;
    private LinearLayout ll_noGoods;
    private RelativeLayout rl_oilGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes to those views; initData also creates
        // the recommended adapter that getRecomendGoods's price callback later feeds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectmerchant);
        initView();
        initData();
        getRecomendGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so returning to this screen takes scan input back from
        // whichever screen held it.
        BaseScanResult.getInstance().setScanUser(this);   // 设置接口要实现的功能
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop so scans are not delivered to a screen that is no longer visible.
        BaseScanResult.getInstance().clearScanUser();// 清除继承了接口的对象
    }

    private void initView() {
        initTitle();
        ll_title2 = findById(R.id.ll_title2);
        tv_cardName = findById(R.id.tv_cardname);
        tv_cardMoneyType = findById(R.id.tv_cardmoneytype);
        tv_cardMoney = findById(R.id.tv_cardmoney);
        iv_stepMark = findById(R.id.iv_stepmark);
        et_goodsNO = findById(R.id.et_goodsNO);
        bt_addGoods = findById(R.id.bt_addGoods, true);
        tv_merchantName = findById(R.id.tv_merchantname);
        tv_unitPrice = findById(R.id.tv_unitprice);
        tv_amount = findById(R.id.tv_amount);
        tv_money = findById(R.id.tv_money);
        tv_favorable = findById(R.id.tv_favorable);

        tv_allmoney = findById(R.id.tv_allmoney);
        tv_privilegemoney = findById(R.id.tv_privilegemoney);
        tv_paymoney = findById(R.id.tv_paymoney);

        lv_presentMerchant = findById(R.id.lv_presentmerchant);
        lv_selectRecommendMerchant = findById(R.id.lv_selectrecommendmerchant);
        ll_recommendMerchant = findById(R.id.ll_recommendmerchant);
        lv_recommendMerchant = findById(R.id.lv_recommendmerchant);
        ll_goodsContainer = findById(R.id.ll_goodsContainer);

        ll_goodsContainerAll = findById(R.id.ll_goodsContainerAll);
        ll_noGoods = findById(R.id.ll_noGoods);
        rl_oilGoods = findById(R.id.rl_oilGoods);
    }

    private void initData() {
        iv_title.setImageResource(R.drawable.iv_title_selectmerchant);
        iv_stepMark.setImageResource(R.drawable.liucheng_2);
        // 通用部分
        payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");

        if (payContentBean != null) {
            // With no fuel order, the goods container stays hidden and the empty placeholder shows
            // until the first OK reply turns the container back on.
            noOilGoods = payContentBean.noOilGoods;
            if (noOilGoods) {
                ll_goodsContainerAll.setVisibility(View.GONE);
                ll_noGoods.setVisibility(View.VISIBLE);
            } else {
                ll_goodsContainerAll.setVisibility(View.VISIBLE);
                ll_noGoods.setVisibility(View.GONE);
            }
            // 表示余额
            switch (payContentBean.paytype) {
                case 1:
                    orderRequestBean.isCard = "0";
                    tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
                    tv_cardMoneyType.setText(getString(R.string.jifen));
                    tv_cardMoney.setText(AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans));
                    break;
                case 2:
                    tv_cardName.setText("尊敬的 " + "顾客,您好!");
                    orderRequestBean.isCard = "0";
                    tv_cardMoneyType.setVisibility(View.GONE);
                    tv_cardMoney.setVisibility(View.GONE);
                    break;
                case 3:
                    orderRequestBean.isCard = "1";
                    tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
                    tv_cardMoneyType.setText("储值卡余额:");
                    tv_cardMoney.setText("￥" + payContentBean.cardInfo.account_balance);
                    break;
            }

            // 发送加油品牌的各参数，
            orderRequestBean.userCodeType = "3";// 用户标示码类型
            orderRequestBean.userCode = payContentBean.cardInfo.cardnumber;//卡号以及非卡号的编号
            orderRequestBean.goodsLimit = payContentBean.cardInfo.getTypelimie_Request_RPOS();
            orderRequestBean.memberType = payContentBean.cardInfo.memberType;//卡中定义的会员类型
            orderRequestBean.loginType = payContentBean.loginType;
            if (!noOilGoods) {
                orderRequestBean.recordId = payContentBean.orderbean.tradeno.trim(); //加油记录ID
                orderRequestBean.gunNum = payContentBean.orderbean.gunno; //枪号
            }
            orderRequestBean.favorable = payContentBean.cardInfo.favorable; //惠币金额
            orderRequestBean.favorables = payContentBean.cardInfo.favorables; //惠币优惠方案
            // Marks the first request so that its failure offers the retry dialog; the flag is
            // cleared after the first OK reply.
            orderRequestBean.isFirstRequest = true;
            if (!noOilGoods) {
                // Only a fuel order triggers an immediate request; without one, the first request
                // goes out when the user adds goods.
                requestOrder(); // 获取orderId
            }

            // 根据不同的参数初始化页面
            // 加油部分
            if (!noOilGoods) {
                tv_merchantName.setText("[" + payContentBean.orderbean.gunno + "号枪]" + payContentBean.orderbean.oilname + "车用汽油");
                // The fields are fixed-point digit strings: amount has five integer digits, price
                // and money six. Example: money "00012345" becomes "000123" + "." + "45" =
                // "000123.45" before AppUtils.doubleValue. A string too short for substring
                // throws; the catch prints it and the later labels in this block stay unset.
                try {
                    if (!TextUtils.isEmpty(payContentBean.orderbean.amount.trim())) {
                        tv_amount.setText(AppUtils.doubleValue(payContentBean.orderbean.amount.trim().substring(0, 5) + "." + payContentBean.orderbean.amount.trim().substring(5)) + " L");
                    }
                    if (!TextUtils.isEmpty(payContentBean.orderbean.price.trim())) {
                        tv_unitPrice.setText(AppUtils.doubleValue(payContentBean.orderbean.price.trim().substring(0, 6) + "." + payContentBean.orderbean.price.trim().substring(6)) + "元/L");
                    }
                    if (!TextUtils.isEmpty(payContentBean.orderbean.money.trim())) {
                        oilMoney = AppUtils.doubleValue(payContentBean.orderbean.money.trim().substring(0, 6) + "." + payContentBean.orderbean.money.trim().substring(6));
                        tv_money.setText("金额：" + oilMoney + "元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no fuel order oilMoney is null, so all three totals show "0" until a reply
            // arrives.
            setMoneyMsg(oilMoney, "0", oilMoney);

        } else {
            AlertUtils.showConfirmDialog(this, getResources().getString(R.string.payerror), false, new IDialogClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // 推荐商品
        initRecommendGoods();
        // 赠品
        donationAdapter = new CommonAdapter<GoodsBean>(list_donationBeans, mContext, R.layout.activity_selectmerchant_donation_item) {
            @Override
            public void convert(CommonViewHolder holder, int position, GoodsBean goodsBean) {
                TextView tv_goodsName = (TextView) holder.getView(R.id.tv_merchantname_);
                TextView tv_goodsPrice = (TextView) holder.getView(R.id.tv_price_goods);
                TextView tv_goodsCount = (TextView) holder.getView(R.id.tv_goods_count);

                tv_goodsPrice.setText(Double.parseDouble(goodsBean.price) + " 元");
                tv_goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                tv_goodsName.setText("[赠品]" + goodsBean.goodsName);
                tv_goodsCount.setText(goodsBean.quantity + "");
            }
        };
        lv_presentMerchant.setAdapter(donationAdapter);
        // 商品列表
        linearLayoutManager_goods = new LinearLayoutManager(this);
        lv_selectRecommendMerchant.setLayoutManager(linearLayoutManager_goods);
        // These adapter callbacks only edit orderRequestBean.goods and then ask the server to
        // recompute. list_goodsBean itself changes only on a reply or when the last row is removed
        // in no-fuel mode.
        commonAdapter = new Activity_SelectMerchant_GoodsAdapter(R.layout.lv_selectrecommendmerchant, list_goodsBean) {
            @Override
            public void addGoods(GoodsBean goodsBean) {
                // Rows with quantity 0 are ignored.
                if (goodsBean.quantity != 0) {
                    for (int i = 0; i < orderRequestBean.goods.size(); i++) {
                        GoodsBean goodsBean2 = orderRequestBean.goods.get(i);
                        if (goodsBean2.goodsId.equals(goodsBean.goodsId)) {
                            // orderRequestBean.goods is refilled with the same instances held in
                            // list_goodsBean, so the Gson round-trip copy keeps the displayed row
                            // unchanged until the server replies.
                            GoodsBean goodsCopy = gson.fromJson(gson.toJson(goodsBean2), GoodsBean.class);
                            goodsCopy.quantity += 1;
                            orderRequestBean.goods.set(i, goodsCopy);
                            break;
                        }
                    }
                    requestOrder();
                }
            }

            @Override
            public void deleteGoods_One(GoodsBean goodsBean) {
                // Works like addGoods but decrements a copy. When the count reaches zero the entry
                // leaves the request; in no-fuel mode the row also leaves the list, and removing
                // the last row shows the empty state with zero totals and sends no request.
                if (goodsBean.quantity != 0) {
                    for (int i = 0; i < orderRequestBean.goods.size(); i++) {
                        GoodsBean goodsBean2 = orderRequestBean.goods.get(i);
                        if (goodsBean2.goodsId.equals(goodsBean.goodsId)) {
                            goodsBean2 = gson.fromJson(gson.toJson(goodsBean2), GoodsBean.class);
                            orderRequestBean.goods.set(i, goodsBean2);
                            goodsBean2.quantity -= 1;
                            if (goodsBean2.quantity == 0) {
                                orderRequestBean.goods.remove(goodsBean2);
                                if (noOilGoods) {
                                    list_goodsBean.remove(goodsBean);
                                    if (list_goodsBean.size() == 0) {
                                        notifyDataSetChanged();
                                        ll_goodsContainerAll.setVisibility(View.GONE);
                                        ll_noGoods.setVisibility(View.VISIBLE);
                                        setMoneyMsg("0", "0", "0");
                                        return;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    requestOrder();
                }
            }

            @Override
            public void deleteGoods(GoodsBean goodsBean) {
                orderRequestBean.goods.remove(goodsBean);
                if (list_goodsBean.size() == 1 && noOilGoods) {
                    list_goodsBean.remove(goodsBean);
                    notifyDataSetChanged();
                    ll_goodsContainerAll.setVisibility(View.GONE);
                    ll_noGoods.setVisibility(View.VISIBLE);
                    setMoneyMsg("0", "0", "0");
                    return;
                }
                requestOrder();
            }
        };

        lv_selectRecommendMerchant.setAdapter(commonAdapter);
    }

    private void initRecommendGoods() {
        ViewGroup.LayoutParams layoutParams = lv_recommendMerchant.getLayoutParams();
        // The recommended strip is fixed at one fifth of the display height.
        layoutParams.height = AppUtils.getHeightDisplay(this) / 5;
        lv_recommendMerchant.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_recommendMerchant.setLayoutManager(layoutManager);
        // 商品列表
        goodsCommonAdapter = new Activiy_SelectMerchant_Recycler_Adapter(R.layout.activity_selectmerchant_goods_item, list_recGoodsBean);
        // 设置适配器
        lv_recommendMerchant.setAdapter(goodsCommonAdapter);
        goodsCommonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a recommendation adds its goods id exactly as a typed or scanned barcode
                // would.
                RecomendGoodsBean.RecommendGoodsBean recommendGoodsBean = list_recGoodsBean.get(position);
                String goodsNO = recommendGoodsBean.getGoodsid();
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.goodsId = goodsNO;
                selectOrScanGoods(goodsNO, goodsBean);
                requestOrder();
            }
        });
    }


    /**
     * Zero means not yet computed; it is set once, after the first OK reply, and refreshGoodsList
     * skips its first check while it is zero.
     */
    private int usableHeight;

    private void getUsableHeight() {
        // Display height minus the title, header, recommendation and goods-container heights: the
        // space left for the goods list to grow into.
        usableHeight = AppUtils.getHeightDisplay(this) - getViewHeight(ll_title2) - getViewHeight(iv_title) - getViewHeight(ll_recommendMerchant) - getViewHeight(ll_goodsContainer);
    }

    public int getViewHeight(View view) {
        // measure(0, 0) passes UNSPECIFIED specs for both axes, so the result is the view's
        // natural height, not limited by its parent.
        view.measure(0, 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight();
    }

    private void setMoneyMsg(String totleMoney, String donationMoney, String payMoney) {
        // Null or empty values show "0"; others are trimmed.
        tv_allmoney.setText("合计: " + (TextUtils.isEmpty(totleMoney) ? "0" : totleMoney.trim()));
        tv_privilegemoney.setText("优惠: " + (TextUtils.isEmpty(donationMoney) ? "0" : donationMoney.trim()));
        tv_paymoney.setText("应收: " + (TextUtils.isEmpty(payMoney) ? "0" : payMoney.trim()));
    }

    @Override
    public void getScanResult(String scanResult) {
        GoodsBean goodsBean = new GoodsBean();
        // Trimmed once and used both as the bean id and as the ordering key, so scanned ids match
        // typed ones.
        goodsBean.goodsId = scanResult.trim();
        selectOrScanGoods(scanResult.trim(), goodsBean);
        requestOrder();
    }

    @Override
    public void ScanStatus_UNusable() {

    }

    @Override
    public void ScanStatus_Usable() {

    }

    private boolean isRequestSuccess;
    private boolean noOilGoods;// 表示不加油

    /**
     * 添加商品
     */
    private void selectOrScanGoods(String goodsNO, GoodsBean goodsBean) {
        // Stamped before the existence check, so adding an existing item also moves it to the top
        // of the sorted list.
        map.put(goodsNO, ++number);
        // 需要判断是否有该商品
        if (list_goodsBean.size() != 0) {
            boolean isOldGoods = false;
            for (int i = 0; i < orderRequestBean.goods.size(); i++) {
                GoodsBean goods = orderRequestBean.goods.get(i);
                if (goods.goodsId.equals(goodsNO)) {
                    // Copies before incrementing for the same reason as addGoods: the found entry
                    // may be the instance shown in list_goodsBean.
                    GoodsBean goodsCopy = gson.fromJson(gson.toJson(goods), GoodsBean.class);
                    goodsCopy.quantity += 1;
                    orderRequestBean.goods.set(i, goodsCopy);
                    isOldGoods = true;
                    break;
                }
            }
            if (!isOldGoods) {
                goodsBean.quantity = 1;
                orderRequestBean.goods.add(goodsBean);
            }
        } else {
            goodsBean.quantity = 1;
            orderRequestBean.goods.add(goodsBean);
        }
    }

    /**
     * Held only while the request is issued; the callbacks run after it has been released.
     */
    ReentrantLock lock = new ReentrantLock();
    int count_requestOrder = 0;
    int count_requestOrder2 = 0;

    private void requestOrder() {
        ++count_requestOrder2;
        lock.lock();
        try {
            count_requestOrder++;
            // Any previous spinner is dismissed before a new one is shown, because the progressHUD
            // field holds only one.
            AppUtils.dismissDialog(progressHUD);
            progressHUD = ProgressHUD.show(this, "", false, null);
            HttpRequestHelper.postGoodsOrder(orderRequestBean, new RequestCallBack<HttpResponseBean>() {

                private Long start;

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {

                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    // Set on any reply that reaches onSuccess. After a non-OK reply it becomes
                    // false only when this was the first request.
                    isRequestSuccess = true;
                    HashMap<String, SaleItemParamsBean> saleBean_map = new HashMap<>();
                    HttpResponseBean result = responseInfo.result;
                    if (result != null) {
                        String json = result.responseInfo.result;
                        Gson gson = new Gson();
                        GoodsOrderlBean goodsOrderlBean = gson.fromJson(json, GoodsOrderlBean.class);
                        // Only status "OK" changes the lists; any other status goes to the else
                        // branch below.
                        if (goodsOrderlBean.status.equals("OK")) {
                            if (noOilGoods) {
                                ll_goodsContainerAll.setVisibility(View.VISIBLE);
                                ll_noGoods.setVisibility(View.GONE);
                            }
                            orderRequestBean.isFirstRequest = false;
                            // The orderId is cached in payContentBean and echoed back in
                            // orderRequestBean, so later requests refer to the same order.
                            payContentBean.orderId = goodsOrderlBean.content.orderId;// 把需要的数据缓存起来
                            orderRequestBean.orderId = payContentBean.orderId;
                            payContentBean.goodsOrderlBean = goodsOrderlBean;
                            // 判断是普通商品、优惠商品、赠品
                            List<GoodsBean> list = goodsOrderlBean.content.goods;
                            Iterator<GoodsBean> iterator = list.iterator();
                            list_donationBeans.clear();
                            donationAdapter.notifyDataSetChanged();
                            while (iterator.hasNext()) {
                                GoodsBean goodsBean = iterator.next();
                                String goodsCategory = goodsBean.edsCategoryId;
                                if (goodsBean.type.equals("2")) {//赠品
                                    goodsLeiBie(saleBean_map, goodsBean, goodsCategory);
                                    list_donationBeans.add(goodsBean);
                                    iterator.remove();
                                    donationAdapter.notifyDataSetChanged();
                                } else if (goodsBean.type.equals("0")) {// 优惠商品

                                    // 以下是根据不同的商品种类来添加对应的参数
                                    saleBean_map.put(goodsCategory, new SaleItemParamsBean(true, goodsCategory, "0",
                                            Double.parseDouble(goodsBean.subtotal), Double.parseDouble(goodsBean.favorableAmt), goodsBean.quantity));
                                    // 优惠的加油
                                    if (goodsBean.discount != 0) {
                                        tv_favorable.setText("优惠:" + goodsBean.discount);
                                        payContentBean.orderbean.fav_money = goodsBean.discount;
                                    }
                                    iterator.remove();

                                } else {// 普通商品
                                    goodsLeiBie(saleBean_map, goodsBean, goodsCategory);
                                }
                            }
                            // The map values become the card's sale items. For paytypes other than
                            // 3, goodsLeiBie adds nothing, so only type "0" entries appear.
                            payContentBean.cardInfo.items = new ArrayList<>(saleBean_map.values());
                            list_goodsBean.clear();
                            list_goodsBean.addAll(list);
                            // Sorting puts the newest add first, and scrolling to position 0
                            // brings that row into view.
                            goodsPaiXu();
                            commonAdapter.notifyDataSetChanged();
                            RecyclerViewMoveToPosition.moveToPosition(linearLayoutManager_goods, lv_selectRecommendMerchant, 0);
                            if (list_goodsBean.size() > 0) {
                                ll_goodsContainerAll.setVisibility(View.VISIBLE);
                                ll_noGoods.setVisibility(View.GONE);
                                if (noOilGoods) {
                                    rl_oilGoods.setVisibility(View.GONE);
                                }
                            }
                            // Resyncs the request with the displayed goods, so later local edits
                            // start from the server's quantities.
                            orderRequestBean.goods.clear();
                            orderRequestBean.goods.addAll(list_goodsBean);
                            setMoneyMsg(goodsOrderlBean.content.receivableTotal, goodsOrderlBean.content.discountTotal + "", goodsOrderlBean.content.settleTotal + "");
                            if (usableHeight == 0)
                                getUsableHeight();
                            refreshGoodsList();
                        } else {
                            // Local edits that were not accepted are dropped by copying the
                            // displayed list back into the request.
                            ToastUtil.showMiddleMsg(getApplication(), goodsOrderlBean.errorMsg);
                            orderRequestBean.goods.clear();
                            orderRequestBean.goods.addAll(list_goodsBean);
                            if (progressHUD != null) {
                                progressHUD.dismiss();
                            }
                            if (orderRequestBean.isFirstRequest) {
                                dialog();
                                isRequestSuccess = false;
                            }
                        }

                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {

                    // The spinner is dismissed on the UI thread; the list restore and the retry
                    // dialog follow the same rules as a non-OK reply.
                    ThirdUtils.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressHUD != null) {
                                progressHUD.dismiss();
                            }
                        }
                    });
                    orderRequestBean.goods.clear();
                    orderRequestBean.goods.addAll(list_goodsBean);
                    ToastUtil.showMiddleMsg(getApplication(), "添加商品失败，请重新添加");
                    if (orderRequestBean.isFirstRequest) {
                        dialog();
                        isRequestSuccess = false;
                    }
                }

                @Override
                public void onCancelled() {
                    // A cancelled request only removes the spinner; the pending local edits stay
                    // in the request.
                    super.onCancelled();
                    ThirdUtils.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressHUD != null) {
                                progressHUD.dismiss();
                            }
                        }
                    });
                }

            });

        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    // 根据添加的方式来进行给商品排序显示
    private void goodsPaiXu() {
        // Numbers each row from map and sorts by descending number. An id missing from map makes
        // the unboxing throw, so the exception is printed and the list keeps its existing order.
        try {
            for (GoodsBean goods : list_goodsBean) {
                goods.number = map.get(goods.goodsId);
            }
            Collections.sort(list_goodsBean, new Comparator<GoodsBean>() {
                @Override
                public int compare(GoodsBean o1, GoodsBean o2) {
                    return o1.number > o2.number ? -1 : 1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把商品分类
     *
     * @param saleBean_map 把分类的商品放在这个集合中带回
     * @param goodsBean    每个商品
     * @param goodsCategory 商品分类的id
     */
    private void goodsLeiBie(HashMap<String, SaleItemParamsBean> saleBean_map, GoodsBean goodsBean, String goodsCategory) {
        // Only paytype 3 collects category parameters. The first item of a category creates an
        // entry flagged false with quantity 1; later items of that category pass their amounts to
        // setParams. A null category is skipped.
        if (payContentBean.paytype == 3) {// 只有储值卡才添加参数
            if (goodsCategory != null && saleBean_map.containsKey(goodsCategory)) {
                saleBean_map.get(goodsCategory).setParams(Double.parseDouble(goodsBean.subtotal),
                        Double.parseDouble(goodsBean.favorableAmt), 1);
            } else if (goodsCategory != null) {
                saleBean_map.put(goodsCategory, new SaleItemParamsBean(false, goodsCategory, "0", Double.parseDouble(goodsBean.subtotal),
                        Double.parseDouble(goodsBean.favorableAmt), 1));
            }
        }
    }

    private void refreshGoodsList() {
        // Fixes the list at its current height once less than one row of space remains, so it
        // stops growing and scrolls. Example: usable 800, list 720, row 100; 800 - 720 = 80 < 100,
        // so the height is fixed at 720. The second check returns the list to wrap_content when it
        // is taller than its rows need.
        int listViewHeight = lv_selectRecommendMerchant.getMeasuredHeight();
        int itemHeight = commonAdapter.getItmeViewHeight();
        if (usableHeight != 0 && usableHeight - listViewHeight < itemHeight) {
            lv_selectRecommendMerchant.getLayoutParams().height = listViewHeight;
            lv_selectRecommendMerchant.requestLayout();
        }
        if (listViewHeight > list_goodsBean.size() * itemHeight) {
            lv_selectRecommendMerchant.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lv_selectRecommendMerchant.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_addGoods:
                // The field is cleared before validation, so each typed code is submitted only
                // once.
                String goodsNO = et_goodsNO.getText().toString().trim();
                et_goodsNO.setText("");
                if (TextUtils.isEmpty(goodsNO)) {
                    ToastUtil.showMiddleMsg(this, "条形码不能为空");
                    return;
                } else {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.goodsId = goodsNO;
                    selectOrScanGoods(goodsNO, goodsBean);
                    requestOrder();
                }
                break;
            case R.id.tv_laststep:
                finish();
                break;
            case R.id.tv_nextstep:
                // In no-fuel mode at least one goods row is required; otherwise the order still
                // holds the fuel line.
                if (noOilGoods && list_goodsBean.size() == 0) {
                    ToastUtil.showMiddleMsg(this, "请选择商品");
                    return;
                }

                // Does nothing until a reply has succeeded, because payContentBean lacks an
                // orderId before then.
                if (!isRequestSuccess) {
                    return;
                }
                Intent intent = new Intent(this, Activity_OrderSure.class);
                intent.putExtra("paycontentbean", payContentBean);
                // Both lists are ArrayLists, which are Serializable, so the casts hold.
                intent.putExtra("list_donationGoods", (Serializable) list_donationBeans);
                intent.putExtra("list_goodsBean", (Serializable) list_goodsBean);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * 获取系统推荐给商品的列表
     */
    public void getRecomendGoods() {
        // Each success resets the retry counter, collects the ids of all recommended rows, and
        // posts them for prices. Each failure retries while count is below 2. Trace: first failure
        // at 0 retries and sets count to 1; second retries and sets 2; third stops, giving three
        // attempts in all.
        HttpRequestHelper.getRecommendGoods(stationcode, "11", new RequestCallBack<HttpResponseBean>() {
            private ProgressHUD progressHUD;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                count = 0;
                ResponseInfo<String> resultInfo = responseInfo.result.responseInfo;

                if (resultInfo != null) {
                    String jsonTxt = resultInfo.result;
                    Gson gson = new Gson();
                    recomendGoodsBean = gson.fromJson(jsonTxt, RecomendGoodsBean.class);
                    RequestRecommendGoods goods = new RequestRecommendGoods();
                    for (RecomendGoodsBean.RecommendGoodsBean goodsBean : recomendGoodsBean.getRows()) {
                        goods.goodsIds.add(goodsBean.getGoodsid());
                    }
                    HttpRequestHelper.postRecommendGoodsPrice(goods, requestPriceCallBack);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (count < 2) {
                    getRecomendGoods();
                }
                count++;
            }

        });

    }

    /**
     * Retry counter shared by getRecomendGoods' failure callback and reset on its success.
     */
    int count = 0;
    /**
     * Receives prices for the recommended ids and merges them into recomendGoodsBean's rows before
     * showing them.
     */
    RequestCallBack<HttpResponseBean> requestPriceCallBack = new RequestCallBack<HttpResponseBean>() {

        @Override
        public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
            HttpResponseBean responseBean = responseInfo.result;
            if (responseBean != null) {
                String json = responseBean.responseInfo.result;
                RecommendGoods goods = new Gson().fromJson(json, RecommendGoods.class);
                List<RecomendGoodsBean.RecommendGoodsBean> rows = recomendGoodsBean.getRows();
                // The outer loop runs over the rows; a row whose goods id is not among the priced
                // goods keeps its existing price.
                for (int i = 0; i < rows.size(); i++) {
                    RecomendGoodsBean.RecommendGoodsBean bean = rows.get(i);
                    String goodsid = bean.getGoodsid();
                    for (int j = 0; j < goods.getContent().getGoods().size(); j++) {
                        RecommendGoods.ContentBean.GoodsBean goodsBean = goods.getContent().getGoods().get(j);
                        if (goodsid.equals(goodsBean.getGoodsId())) {
                            bean.price = goodsBean.getPrice();
                            break;
                        }
                    }
                }

                // The rows are copied into the adapter's list and passed to setNewData so the
                // strip redraws with the merged prices.
                list_recGoodsBean.clear();
                list_recGoodsBean.addAll(rows);
                goodsCommonAdapter.setNewData(list_recGoodsBean);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failed price request leaves the strip empty and sends no retry.
            ToastUtil.showMiddleMsg(getApplication(), "推荐商品获取失败");
        }

    };

    public void dialog() {
        // Any previous retry dialog is dismissed first, so only one is shown at a time.
        AppUtils.dismissDialog(dialog_payResult);
        dialog_payResult = AlertUtils.showConfirmDialog(this, "加油订单获取失败，是否重新获取？", true, new IDialogClickListener() {

            @Override
            public void onConfirm() {
                // isFirstRequest is still true here, so another failure shows this dialog again;
                // cancelling closes the screen.
                requestOrder();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
