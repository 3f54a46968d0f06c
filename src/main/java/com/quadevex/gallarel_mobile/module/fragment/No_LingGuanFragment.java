/*
 * Lets the user enter a fuel amount in money for the selected pump gun, shows the product, unit
 * price and litres, and on pay builds an order and opens the confirmation screen. The host
 * activity calls onSelectGunNum, which looks up the gun's product and price through
 * callBackListener. Its reply fills oilname, oilprice and oilcode, which the money field's watcher
 * and setAmountData use to turn money into litres. bindSchool reads those fields and
 * formatCapacity into an OrderBean, attaches it as a goods order to the PayContentBean from the
 * arguments, and passes that bean on by Intent. Failed lookups go through clearOilData.
 */
package com.quadevex.gallarel_mobile.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Activity.OilGunNumList_Activity;
import com.quadevex.gallarel_mobile.module.Activity.OrderSure_Activity;
import com.quadevex.gallarel_mobile.module.Bean.GoodsCode;
import com.quadevex.gallarel_mobile.module.Bean.GoodsCodeTrans;
import com.quadevex.gallarel_mobile.module.Bean.OilGanMsgBean;
import com.quadevex.gallarel_mobile.module.Bean.OilPriceInfo;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.presenter.OrderSureActivityPresenter;
import com.quadevex.gallarel_mobile.module.util.IsAllowICConsumeUtils;
import com.quadevex.gallarel_mobile.module.util.LimitDecimal_TextWatcher;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.fragment.BaseFragment;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class No_LingGuanFragment extends BaseFragment implements OilGunNumList_Activity.SelectGunNumListener {

    /**
     * Set in onCreateView from getActivity(); the request callbacks use it as the context for
     * ProgressHUD and KShopRequestCallBack.
     */
    private OilGunNumList_Activity activity;
    @InjectView(R.id.tv_oilName)
    TextView tvOilName;
    @InjectView(R.id.tv_oilPrice)
    TextView tvOilPrice;
    @InjectView(R.id.et_oilMoney)
    EditText etOilMoney;
    @InjectView(R.id.tv_oilAmount)
    TextView tvOilAmount;
    private int measuredHeight;
    /**
     * Set only by onSelectGunNum; bindSchool reads it without a null check, so a gun must be
     * picked before pay is pressed.
     */
    private String gunNumCurrent;
    private String oilname, oilcode, oucode;
    /**
     * An oilprice of 0 means no valid price: the watcher and both reply handlers compute litres
     * only when it is above 0, and clearOilData sets it back to 0. money is the last value parsed
     * from the field.
     */
    private double oilprice, money, capacity;
    /**
     * Litres text from setAmountData, rounded down to two decimals; it becomes the order's amount.
     */
    private String formatCapacity;
    private OilGanMsgBean oilGanMsgBean;
    private GoodsCodeTrans goodsCodeTran;
    /**
     * Comes from the fragment arguments; bindSchool attaches the goods order to it before it is
     * sent to OrderSure_Activity.
     */
    private PayContentBean payContentBean;
    private OrderSureActivityPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_lingguan_fragment, null);
        ButterKnife.inject(this, view);
        initView();
        initData();
        // Done after initView and initData, so the field is only set once the view exists;
        // callBackListener is built again once it is set, since the one built when the fragment
        // is constructed holds null.
        activity = (OilGunNumList_Activity) getActivity();
        callBackListener = createCallBackListener();
        return view;
    }

    private void initView() {
        // Each edit recomputes litres. The litres text is cleared when the field is blank or no
        // price has arrived yet.
        etOilMoney.addTextChangedListener(new LimitDecimal_TextWatcher(etOilMoney).setAfterTextChange(new LimitDecimal_TextWatcher.AfterTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etOilMoney.getText().toString().trim())) {
                    // Checking oilprice below keeps a division by zero out of setAmountData.
                    money = Double.parseDouble(etOilMoney.getText().toString().trim());
                    if (oilprice > 0) {
                        setAmountData();
                    } else {
                        tvOilAmount.setText("");
                    }
                } else {
                    tvOilAmount.setText("");
                }

            }
        }));
    }

    private void initData() {
        // The fragment must be created with arguments holding a PayContentBean under this key,
        // since bindSchool writes into it.
        payContentBean = (PayContentBean) getArguments().getSerializable("paycontentbean");

    }

    @Override
    public void onSelectGunNum(String gunNum) {
        // Kept for bindSchool, which pads it into the order's gun number.
        gunNumCurrent = gunNum;
        // The reply does not come back here; it is handled by the callbacks built in
        // createCallBackListener.
        String stationcode = spm.getValue("stationcode", String.class);
        requestNewOilKindAndPrice(stationcode, gunNumCurrent);

    }

    @OnClick({R.id.wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_pay:
                bindSchool();
                break;
        }
    }


    /**
     * Checks the form and builds the OrderBean and its goods order on payContentBean. For login
     * type "1" it also checks card limits, then opens the confirmation screen.
     */
    private void bindSchool() {


        String money_Str = etOilMoney.getText().toString();
        // A blank money field or an empty litres text stops here with a toast. The litres text is
        // empty whenever no valid price is loaded.
        if (TextUtils.isEmpty(money_Str)) {
            ToastUtil.showToast(getActivity(), "请输入金额");
            return;
        }

        String amount_str = tvOilAmount.getText().toString();
        if (TextUtils.isEmpty(amount_str)) {
            ToastUtil.showToast(getActivity(), "油品油价获取失败");
            return;
        }

        OrderBean orderBean = new OrderBean();
        orderBean.oilname = oilname;
        // Single-digit gun numbers get a leading zero: "5" becomes "05", while "12" stays "12".
        if (gunNumCurrent.length() == 1) {
            orderBean.gunno = "0" + gunNumCurrent;
        } else {
            orderBean.gunno = gunNumCurrent;

        }
        orderBean.money = etOilMoney.getText().toString().trim();
        // Price and money are raw strings at this point; transformNumberFormat reformats both
        // below.
        orderBean.price = oilprice + "";
        orderBean.amount = formatCapacity + "";
        // The trade number is a millisecond timestamp followed by NumberUtils.getRandom(); it is
        // also used as the goods order's orderId.
        orderBean.tradeno = "" + MyTime.getTime_yyyyMMddHHmmssSSS() + NumberUtils.getRandom();
        orderBean.tradetime = "" + MyTime.getTime_FileName();
        // Category and goods id come only from the gun lookup reply; without one they stay unset.
        if (oilGanMsgBean != null) {
            orderBean.sub_class = oilGanMsgBean.getSub_class();
            orderBean.middle_class = oilGanMsgBean.getMiddle_class();
            orderBean.large_class = oilGanMsgBean.getLarge_class();
            orderBean.goodsId = oilGanMsgBean.getPbh_goods_id();
        }
        // Must run before the goods order is built, because receivableTotal and settleTotal are
        // taken from the reformatted money.
        transformNumberFormat(orderBean);
        orderBean.oiltype = oilcode;
        Gson gson = new Gson();
        // Expects a StationAdressBean stored as JSON under "stationinfo".
        StationAdressBean stationAdressBean = gson.fromJson(spm.getValue("stationinfo", String.class), StationAdressBean.class);
        orderBean.stationname = stationAdressBean.stationname;

        //商品详单
        GoodsOrderlBean goodsOrderlBean = new GoodsOrderlBean();
        GoodsOrderlBean.Order order = new GoodsOrderlBean.Order();
        order.orderId = orderBean.tradeno;
        order.receivableTotal = orderBean.money;
        order.discountTotal = 0.0;
        // settleTotal is the money string rounded half-up to two places; for example, "100.005"
        // gives 100.01.
        order.settleTotal = new BigDecimal(orderBean.money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The fuel sale counts as one item and travels on the OrderBean, so the goods list stays
        // empty.
        order.goodsTotal = 1.0;
        order.setGoods(new ArrayList<>());
        order.setOrderbean(orderBean);
        order.creatTime = MyTime.getTime_FileName();
        goodsOrderlBean.setContent(order);
        payContentBean.goodsOrderlBean = goodsOrderlBean;

        // For login type "1", the card's type limits are checked against the oil type, litres and
        // money. A null result lets the order through; a refusal shows its message and stops.
        if (payContentBean.loginType != null && payContentBean.loginType.equals("1")) {
            IsAllowICConsumeUtils.Allow allowConsume2 = IsAllowICConsumeUtils.isAllowConsume2(payContentBean.cardInfo.getTypelimie_Request_RPOS(), orderBean.oiltype, orderBean.amount, orderBean.money);
            if (allowConsume2 != null && !allowConsume2.isAllow) {
                ToastUtil.showDefault(getContext(), allowConsume2.msg);
                return;
            }
        }

        if (payContentBean.paytype != 2) {
            gotoNextActivity();

        } else {
            gotoNextActivity();
        }
    }


    /**
     * The confirmation screen receives the whole PayContentBean, including the goods order set by
     * bindSchool.
     */
    private void gotoNextActivity() {
        Intent intent = new Intent(getActivity(), OrderSure_Activity.class);
        intent.putExtra("paycontentbean", payContentBean);
        startActivity(intent);
    }

    private void getDiscountSuccess() {
        gotoNextActivity();
    }


    /**
     * Looks up a product and price by station and gun behind a progress dialog. On success it
     * fills the oil fields and asks for a goods-code translation through callBack.
     */
    private void requestOilKindAndPrice(final String stationCode, String gunNum) {
        final ProgressHUD progressHUD = ProgressHUD.show(getActivity(), null, null);
        HttpRequestHelper.getOilKindAndPriceData(stationCode, gunNum, new RequestCallBack<HttpResponseBean>() {

            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                AppUtils.dismissDialog(progressHUD);
                Log.e("ym", "=====onSuccess====" + responseInfo.result.responseInfo.result);
                JSONObject jsonObject = JSON.parseObject(responseInfo.result.responseInfo.result);
                String resultcode = jsonObject.getString("resultcode");
                String data = jsonObject.getString("data");
                jsonObject.getString("msg");
                // "1001" with data fills the fields, "1002" reports a wrong gun number, and any
                // other code shows a generic error. A missing resultcode makes the string switch
                // throw.
                switch (resultcode) {
                    case "1001":
                        if (data != null) {
                            OilPriceInfo oilPriceInfo = new Gson().fromJson(data, OilPriceInfo.class);
                            oilname = oilPriceInfo.getOilname();
                            oilprice = oilPriceInfo.getOilprice();
                            oilcode = oilPriceInfo.getOilcode();
                            oucode = oilPriceInfo.getOucode();

                            // The views are null after onDestroyView, so a late reply updates only
                            // the fields.
                            if (tvOilName != null && tvOilPrice != null) {
                                tvOilName.setText(oilname);
                                tvOilPrice.setText(oilprice + "元/升");
                            }

                            // Litres are recomputed only when the user has already typed an
                            // amount.
                            if (money > 0 && oilprice > 0 && tvOilAmount != null) {
                                setAmountData();
                            }

                            ArrayList<GoodsCode> listtrans = new ArrayList<>();
                            GoodsCode goodscodet = new GoodsCode();
                            goodscodet.CODE = oilcode;
                            listtrans.add(goodscodet);
                            try {
                                // Sends the one oil code for translation; the reply goes to
                                // callBack.
                                HttpRequestHelper.postTrasGoodsCode(stationCode, listtrans, callBack);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            clearOilData("获取数据失败");
                        }
                        break;
                    case "1002":
                        clearOilData("油枪号不正确");
                        break;
                    default:
                        clearOilData("获取数据错误");
                        break;
                }
            }

            // Failure clears the oil data, so bindSchool refuses to pay until a later lookup
            // succeeds.
            public void onFailure(HttpException error, String msg) {
                clearOilData("获取数据失败");
                AppUtils.dismissDialog(progressHUD);
                ToastUtil.showToast(getActivity(), msg);

            }
        });
    }


    /**
     * 请求新的油价油品
     */
    private void requestNewOilKindAndPrice(final String stationCode, String gunNum) {
        // Passes the listener rebuilt in onCreateView, whose handlers fill or clear the oil
        // fields.
        HttpRequestHelper.getOilGanMsg(stationCode, gunNum, callBackListener);
    }

    /**
     * 请求货号转换
     */
    RequestCallBack<HttpResponseBean> callBack = new RequestCallBack<HttpResponseBean>() {
        // Shown in onStart and dismissed in both outcomes. The field belongs to this one callBack
        // instance, so overlapping requests share it.
        private ProgressHUD progressHUD;

        public void onStart() {
            super.onStart();
            progressHUD = ProgressHUD.show(activity, null, null);
        }

        @Override
        public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            HttpResponseBean bean = responseInfo.result;
            if (bean != null) {
                try {
                    // parseBase_2 turns the raw response into a map read by RESULT_CODE and DATA.
                    // Any exception from parsing or reading is printed and ignored.
                    HashMap<String, String> result = HttpParseData.parseBase_2(bean.responseInfo);

                    JSONArray jsonArray = null;
                    // Only "0" is acted on; "-9999" and every other code do nothing.
                    switch (result.get("RESULT_CODE")) {
                        case "0":
                            jsonArray = JSON.parseArray(result.get("DATA"));
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each entry replaces the previous GoodsCodeTrans, so after
                                    // the loop the field holds the last array entry.
                                    goodsCodeTran = new GoodsCodeTrans();
                                    JSONObject object = (JSONObject) (jsonArray.get(i));
                                    goodsCodeTran.setCATEGORG_CLASS(object.getInteger("CATEGORG_CLASS"));
                                    goodsCodeTran.setCATEGORG_CODE(object.getString("CATEGORG_CODE"));
                                    goodsCodeTran.setCATEGORG_NAME(object.getString("CATEGORG_NAME"));
                                    goodsCodeTran.setCATEGORG_NO(object.getString("CATEGORG_NO"));
                                    goodsCodeTran.setGOOD_TYPE(object.getString("GOOD_TYPE"));
                                    goodsCodeTran.setGOOD_UNIT(object.getString("GOOD_UNIT"));
                                    goodsCodeTran.setUPPER_CATEGORG_NO(object.getString("UPPER_CATEGORG_NO"));

                                }
                            }

                            LogUtils.i("获取成功" + result.get("DATA"));
                            break;
                        case "-9999":
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }

    };


    private RequestCallBack<HttpResponseBean> callBackListener = createCallBackListener();

    /**
     * Wraps the three handlers in KShopRequestCallBack with the activity and the strings "select"
     * and "". onSuccess receives the reply body as a JSON string.
     */
    private RequestCallBack<HttpResponseBean> createCallBackListener() {
        return new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
        @Override
        public void onSuccess(String msg) {
            Log.i("sss", "onSuccess: 油枪信息：" + msg);
            // Gson returns null for an empty body, which sends the reply to clearOilData.
            oilGanMsgBean = gson.fromJson(msg, OilGanMsgBean.class);
            if (oilGanMsgBean != null) {

                oilname = oilGanMsgBean.getGoods_name();
                oilprice = oilGanMsgBean.getGoods_price();
                // The CRM goods id becomes oilcode, which bindSchool copies into the order's
                // oiltype.
                oilcode = oilGanMsgBean.getCrm_goods_id();

                if (tvOilName != null && tvOilPrice != null) {
                    tvOilName.setText(oilname);
                    tvOilPrice.setText(oilprice + "元/升");
                }

                if (money > 0 && oilprice > 0 && tvOilAmount != null) {
                    setAmountData();
                }
            } else {
                clearOilData("获取数据失败");
            }
        }

        @Override
        public void onFailed(String msg, String returncode, boolean isuser) {
            // Return code "1400" shows that no product is configured; every other failure shows a
            // generic message.
            if (returncode.equals("1400")) {
                clearOilData("暂未配置油品");
            } else {
                clearOilData("获取数据失败");
            }

        }

        @Override
        public void requestAgain() {
        }
    }, activity, "select", "");
    }


    private void setAmountData() {
        // Callers ensure oilprice is above 0. Litres are money divided by price, rounded down to
        // two decimals: 100 / 7.35 = 13.6054… gives "13.6", which NumberUtils then reformats.
        // Grouping size 0 keeps separators out of the text, so Double.valueOf can parse it.
        capacity = money / oilprice;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        formatCapacity = df.format(capacity);
        formatCapacity = NumberUtils.double2StringDecimals2(Double.valueOf(formatCapacity));
        tvOilAmount.setText(formatCapacity + "升");

    }


    private void clearOilData(String message) {
        // The views are checked because this can run after onDestroyView nulls them. oilprice is
        // zeroed in any case, so the litres text stays empty on later edits and bindSchool refuses
        // to pay.
        if (tvOilAmount != null && tvOilName != null && tvOilPrice != null) {
            tvOilName.setText(message);
            tvOilPrice.setText(message);
            tvOilAmount.setText("");
        }
        oilprice = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; late network replies then skip view updates through their null
        // checks.
        ButterKnife.reset(this);
    }

    private void transformNumberFormat(OrderBean orderBean) {
        // Both strings must parse as doubles. Price was built from a double, and money from the
        // field's text.
        orderBean.price = NumberUtils.double2StringDecimals2(Double.parseDouble(orderBean.price));
        orderBean.money = NumberUtils.double2StringDecimals2(Double.parseDouble(orderBean.money));
    }


}
