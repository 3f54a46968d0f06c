/*
 * Connects the order confirmation screen to its model and keeps the screen's progress dialog in
 * step with each request. Most replies come through MyNetworkRequestCallBack. Its onStart opens a
 * dialog, and its end states close that dialog before the override passes the result on.
 * virtualMoneyPay runs a coupon step and a JF step, each with its own callback, and then a finish
 * callback. The upDataLiuShuiToOrderCenter overload that takes an OrderBeanNew first builds, in
 * newInitParams, an Order from the discount reply and the payment content, then hands it to the
 * model for upload.
 */
package com.quadevex.gallarel_mobile.module.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Activity.OrderSure_Activity;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;
import com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean.CAMPAIGNS;
import com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean.ConsumeOrder_LiuShuiBean;
import com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean.PAYMENTS;
import com.quadevex.gallarel_mobile.module.Bean.PayCenterBean;
import com.quadevex.gallarel_mobile.module.Bean.PayInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.UploadEBS_CouponsBean;
import com.quadevex.gallarel_mobile.module.Bean.liushui.Order;
import com.quadevex.gallarel_mobile.module.Bean.liushui.OrderAdjust;
import com.quadevex.gallarel_mobile.module.Bean.liushui.OrderDetail;
import com.quadevex.gallarel_mobile.module.Bean.liushui.OrderInfo;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.NetworkRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.Payhelper;
import com.quadevex.gallarel_mobile.module.View.IOrderSure_ActivityView;
import com.quadevex.gallarel_mobile.module.model.OrderSure_ActivityModelImpl;
import com.quadevex.gallarel_mobile.module.util.GsonUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.Pay;
import com.quadevex.gallarel_mobile.module.util.VirtualMoneyPay;
import com.quadevex.gallarel_mobile.module.util.XMathUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SPManager;

/**
 * Presenter for the order confirmation screen. Each call passes its work to the model and sends
 * the result to the view. onDestroy sets the view to null, so any callback that finishes later
 * sees a null view; the callbacks check for that before they touch it.
 */
public class OrderSureActivityPresenter extends IOrderSureActivityPresenter {
    /**
     * Not final because onDestroy clears it. Each asynchronous callback reads it when the reply
     * arrives, not when the request was sent.
     */
    private  IOrderSure_ActivityView activityView ;
    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private  final OrderSure_ActivityModelImpl model ;
    private List<UploadEBS_CouponsBean.CampDiscountBean> camp_discount;


    public OrderSureActivityPresenter(IOrderSure_ActivityView activityView) {
        this.activityView = activityView;
        model = new OrderSure_ActivityModelImpl();
    }


    @Override
    public void openScaner(Context context) {

    }

    @Override
    public void pay() {

    }

    @Override
    public void reversePay() {

    }




    @Override
    public void useCoupon() {

    }

    @Override
    public void useJF() {

    }

    @Override
    public void query_UsedJFResult() {

    }

    @Override
    public void cancleUsedJF() {

    }

    @Override
    public void saveOrderLiuShui(String cardType, String cardNo, String oilcard) {

    }

    @Override
    public void getWXOpenId(String code, String appId, NetworkRequestCallBack<String> requestCallBack) {
        // On failure, setWXOpenId receives null instead of the error text, so a null id is how the
        // screen learns that the lookup failed.
        model.getWXOpenId(code,appId,new MyNetworkRequestCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (activityView == null) return;
                activityView.setWXOpenId(s);
            }

            @Override
            public void onFailed(String requestFlag, String errorMsg) {
                super.onFailed(requestFlag, errorMsg);
                if (activityView == null) return;
                activityView.setWXOpenId(null);
            }
        });
    }

    @Override
    public void getCoupons(PayContentBean mContentBean, String memberid,String userId,final NetworkRequestCallBack<CouponBean> callBack) {
        model.getCoupons(mContentBean, memberid,userId, new MyNetworkRequestCallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                super.onSuccess(couponBean);
                if (activityView == null) return;
                // A null bean counts as having no coupons. The screen is told to show no chosen
                // coupon instead of receiving an empty list.
                if(couponBean != null){
                    activityView.onGetCouponsList(couponBean.getCoupons());
                }else{
                    activityView.ref_ChooseCoupon(null,false);
                }
            }

            @Override
            public void onFailed(CouponBean couponBean, String msg) {
                super.onFailed(couponBean, msg);
                if (activityView == null) return;
                activityView.ref_getCouponsFailed("获取优惠券失败");
            }
        });
    }

    @Override
    public void getNewCoupons(final Activity activity, PayContentBean orderInfo, String url_create_coupon, String conponsPassword,final NetworkRequestCallBack<CouponBean> callBack) {
        model.getNewCoupons(activity, orderInfo, url_create_coupon, conponsPassword, new MyNetworkRequestCallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                super.onSuccess(couponBean);
                // Outcomes are handled the same way as in getCoupons. Only the model request
                // differs: it also takes the activity, a coupon URL and a password.
                if(couponBean != null){
                    if (activityView != null) {
                        activityView.onGetCouponsList(couponBean.getCoupons());
                    }
                }else{
                    if (activityView != null) {
                        activityView.ref_ChooseCoupon(null, false);
                    }
                }
            }

            @Override
            public void onFailed(CouponBean couponBean, String msg) {
                super.onFailed(couponBean, msg);
                if (activityView != null) {
                    activityView.ref_getCouponsFailed("获取优惠券失败");
                }
            }
        });
    }

    @Override
    public CouponBean.CouponsBean getBestCoupon(List<CouponBean.CouponsBean> mCouponList, float receivableTotal) {
        // The model picks the coupon from the list and the receivable total. The pick goes to the
        // screen with false as the second argument, and this method returns null, so the choice
        // can only be read through the view.
        activityView.ref_ChooseCoupon(model.getBestCoupon(mCouponList, receivableTotal), false);
        return null;
    }






    @Override
    public void cancleCoupon(Activity activity, CouponBean.CouponsBean couponsBean, String memberId, final NetworkRequestCallBack<String> callBack) {
        model.cancleCoupon(activity, couponsBean, memberId, new MyNetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.d("取消优惠券= " + s);
                if (activityView == null) return;
                // Success passes the server reply and failure passes the error code to the same
                // view method, so the screen has to tell the two apart by the string's content.
                activityView.cancleCoupon(s);
            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                if (activityView == null) return;
                activityView.cancleCoupon(code);
            }
        });
    }

    @Override
    public boolean isShowpswDialog(PayContentBean contentBean) {
       // Returns exactly the model's decision.
       if(model.isShowpswDialog(contentBean)){
           return true;
       }
        return false;
    }

    @Override
    public void requestCheckPwd(String memberId, String memberPws, String userType, View view,NetworkRequestCallBack<String> callBack) {
        // The View argument is captured by the callback and handed back on success, so the screen
        // knows which control started the password check.
        model.requestCheckPwd(memberId,memberPws,userType,view,new MyNetworkRequestCallBack<String>(){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (activityView == null) return;
                activityView.onCheckPswSuccess(view);
            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                if (activityView == null) return;
                activityView.onCheckPswError(code);
            }
        });
    }

    @Override
    public void virtualMoneyPay(final Activity activity, PayContentBean content, final String url_coupon_pay, final NetworkRequestCallBack<String> callBack1,
                                NetworkRequestCallBack<String> callBack2, VirtualMoneyPay.OnAllVirtualMoneyPayFinish callBack) {
        // The model runs two deductions, each with its own callback: the first reports the coupon
        // step and the second the JF step. The third callback fires once both are done. Each step
        // overrides onStart without calling super, so it shows a dialog tagged with its own name
        // instead of "select".
        model.virtualMoneyPay(activity,content,url_coupon_pay,new MyNetworkRequestCallBack<String>(){
            @Override
            public void onStart() {
                if (activityView == null) return;
                activityView.showDialog("coupon");
            }

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                if (activityView == null) return;
                activityView.onVirtualMoneyPaySuccess_coupon(msg);
            }

            @Override
            public void onFailed(String result, String errorMsg) {
                // The failure text sent to the screen is a fixed prefix followed by the result
                // argument, not by errorMsg.
                super.onFailed(result, errorMsg);
                if (activityView == null) return;
                activityView.onVirtualMoneyPayError_coupon("优惠券抵扣失败：" + result);
            }
        },new MyNetworkRequestCallBack<String>(){
            @Override
            public void onStart() {
                if (activityView == null) return;
                activityView.showDialog("JF");
            }

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                if (activityView == null) return;
                activityView.onVirtualMoneyPaySuccess_JF();
            }

            @Override
            public void onFailed(String errorMsg, String code) {
                // The parameters are named in the reverse order of the base class, so code here
                // holds what the base class calls errorMsg.
                super.onFailed(errorMsg, code);
                // these codes ask the user to enter the password again
                switch (code) {
                    case "1520":
                    case "1521":
                        // The password dialog is opened on the activity itself, before the
                        // activityView check. The activity passed in must be an
                        // OrderSure_Activity, or this cast throws ClassCastException.
                        final OrderSure_Activity orderSureActivity = (OrderSure_Activity) activity;
                        orderSureActivity.showPswDialog(orderSureActivity.view);
                        break;
                }
                // Every failure is still reported to the screen, including the two codes that
                // reopen the password dialog.
                if (activityView == null) return;
                activityView.onVirtualMoneyPayError_JF(errorMsg);
            }
        },new VirtualMoneyPay.OnAllVirtualMoneyPayFinish() {
            @Override
            public void onFinishAll() {
                if (activityView == null) return;
                activityView.onVirtualMoneyPayFinish();
            }
        });
    }

    @Override
    public void requestFavorableMoneyByPayway(PayContentBean paycontentbean, String payway,String type,NetworkRequestCallBack<com.alibaba.fastjson.JSONObject> callBack) {
        // The reply is a fastjson JSONObject handed to the screen unchanged. On failure the screen
        // gets only a signal, with neither the result nor the message.
        model.requestFavorableMoneyByPayway(paycontentbean,payway,type,new MyNetworkRequestCallBack<JSONObject>(){

            @Override
            public void onSuccess(JSONObject msg) {
                super.onSuccess(msg);
                if (activityView == null) return;
                activityView.onGetFavorableMoneySuccessByPayway(msg);
            }

            @Override
            public void onFailed(JSONObject result, String errorMsg) {
                super.onFailed(result, errorMsg);
                if (activityView == null) return;
                activityView.onGetFavorableMoneyErrorByPayway();
            }
        });
    }

    @Override
    public void payToCardSys(Activity activity, PayContentBean bean, N900Device pc_n900Device, String authNo, PayListener payListener, Pay.ScanCloseListener scanCloseListener) {
        // Passed straight through with the caller's listeners, so this presenter adds no dialog
        // handling and no view checks.
        model.payToCardSys(activity,bean,pc_n900Device,authNo,payListener,scanCloseListener);
    }

    @Override
    public void payToCenter(Activity activity, PayContentBean paycontentbean, String authNo, String paytype,PayListener payListener,KShopRequestCallBack.RequestCallBack callBack) {
        // Uses a KShopRequestCallBack instead of MyNetworkRequestCallBack, so this presenter
        // neither shows nor hides a dialog for this request.
        model.payToCenter(activity,paycontentbean,authNo,paytype,payListener, new KShopRequestCallBack.RequestCallBack() {

            @Override
            public void onSuccess(String response) {
                // Parsing and the amount conversion run before the activityView check, so they
                // happen even after the screen is gone.
                PayCenterBean data = GsonUtils.gsonToBean(response, PayCenterBean.class);
                String memberIdLow = "";
                // With no card number, the member id sent to the screen is the empty string.
                if (!TextUtils.isEmpty(paycontentbean.cardInfo.cardnumber)) {
                    memberIdLow = paycontentbean.cardInfo.cardnumber;
                }
                // The fee becomes text so that XMathUtil.divide can take it. For example, a cash
                // fee of 2550 becomes "2550", and dividing it by "100" gives 25.5 for the screen.
                String currentPrice_ = data.getCashFee() + "";
                // cash fee is in cents
                currentPrice_ = XMathUtil.divide( currentPrice_,"100");
                if (activityView == null) return;
                // paytype is echoed back unchanged, and the end time is formatted by
                // MyTime.getTime_.
                activityView.setPaymentInfo(data.getActionNo(), currentPrice_, memberIdLow, data.getUserid(), paytype, MyTime.getTime_(data.getTimeEnd()));
            }

            @Override
            public void onFailed(String code, String message, boolean b) {
                // Only the failure code is forwarded. The message and the boolean flag are
                // dropped.
                if (activityView == null) return;
                activityView.onToPay_ECardFailed(code);
            }

            @Override
            public void requestAgain() {
            }
        });
    }

    @Override
    public void requestInvoiceService(NetworkRequestCallBack<String> netWork_Exception, PayContentBean contentBean, PayDetail... details) {
        // Only the first one or two PayDetail entries reach the model. details[0] is required, so
        // a call with no details throws ArrayIndexOutOfBoundsException. The second entry becomes
        // null when absent, and any further entries are dropped.
        model.requestInvoiceService(new MyNetworkRequestCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (activityView == null) return;
                // Success and failure both call this finish method with the result string, so the
                // screen has a single completion path.
                activityView.onRequestInvioceServiceFinish(result);
            }

            @Override
            public void onFailed(String result, String errorMsg) {
                super.onFailed(result, errorMsg);
                if (activityView == null) return;
                activityView.onRequestInvioceServiceFinish(result);
            }
        },contentBean,details[0],details.length > 1 ? details[1] : null);
    }

    @Override
    public void upDataLiuShuiToEBS(PayContentBean paycontentbean, NetworkRequestCallBack<String> callBack) {
        // The caller's callback goes to the model directly, so none of this presenter's dialog
        // handling applies.
        model.upDataLiuShuiToEBS(paycontentbean,callBack);
    }

    @Override
    public void getEcardBalance(Activity activity, String cardNo, String memberId, NetworkRequestCallBack<String> callBack) {
        // This is a plain NetworkRequestCallBack, so the request neither shows nor hides the
        // dialog.
        model.getEcardBalance(activity, cardNo, memberId, new NetworkRequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (activityView == null) return;
                activityView.getEcardBalanceSuccess(s);
            }

            @Override
            public void onFailed(String result, String errorMsg) {
                if (activityView == null) return;
                // Failure reuses the success method with the result argument, so the screen must
                // read the outcome from the string itself.
                activityView.getEcardBalanceSuccess(result);
            }

            @Override
            public void onCancle() {
            }
        });
    }

    @Override
    public void upDataLiuShuiToOrderCenter(ConsumeOrder_LiuShuiBean liuShuiBean, NetworkRequestCallBack<String> callBack) {

    }

    @Override
    public void upDataLiuShuiToOrderCenter(Order order, NetworkRequestCallBack<String> callBack) {

    }
    public void upDataLiuShuiToOrderCenter(final OrderBeanNew orderBeanNew, final PayContentBean contentBean, NetworkRequestCallBack<String> callBack) {
        // The Order is fully built before the upload request starts. Any exception while building
        // it is thrown to the caller, and no request is sent.
        Order order = newInitParams(orderBeanNew,contentBean) ;
        model.upDataLiuShuiToOrderCenter(order,callBack);
    }

    /**
     * Builds the upload Order in four parts. Adjustments come from the discount reply, plus one
     * for a used coupon. A single detail line covers the fuel item. The order info is filled in,
     * and the payment list is copied from contentBean.payInfos. Every create, update and finish
     * time is the order's trade time, not the clock.
     */
    private Order newInitParams(OrderBeanNew orderBeanNew,PayContentBean contentBean) {
        LogUtil.d("支付信息: = " + GsonUtils.gsonString(contentBean));
        //需要上传的参数
        List<OrderAdjust> onAdjust_list = new ArrayList<>();//调整项
        List<OrderDetail> details_list = new ArrayList<>();  //支付详情
        List<PayInfoBean> pays =  new ArrayList<>();//支付信息

        OrderDetail details = null;
        OrderBean orderbean = contentBean.goodsOrderlBean.getContent().getOrderbean();
        SPManager spm = MyApplication.spm;
        // Long.parseLong throws NumberFormatException if the converted trade time is not a plain
        // integer, which stops the whole build.
        long time = Long.parseLong(MyTime.date2TimeStampYMDHMS( orderbean.tradetime));
          // Must run before any setCreateBy or setUpdateBy call below. An empty account id is
          // replaced by the terminal id, and the change is written into contentBean itself, so it
          // stays after this method returns.
          if(TextUtils.isEmpty(contentBean.cardInfo.pc_account_id)){
              contentBean.cardInfo.pc_account_id = Header8583.TID;
          }
        if (orderBeanNew != null) {
            if (orderBeanNew.getData() != null) {
                List<OrderBeanNew.DataBean.AdjustsBean> adjustsBeen = orderBeanNew.getData().getAdjusts();
                if (adjustsBeen != null && adjustsBeen.size() >= 0) {
                    for (int i = 0; i < adjustsBeen.size(); i++) {
                        OrderAdjust adjust = new OrderAdjust();
                        OrderBeanNew.DataBean.AdjustsBean adjustsBean = adjustsBeen.get(i);
                        // Adjustments whose type isCoupon accepts are left out here. The used
                        // coupon is added instead from contentBean.coupon further down.
                        if(!isCoupon(adjustsBean.getAdjustType())){
                            adjust.setAdjustType(adjustsBean.getAdjustType());
                            String money =adjustsBean.getAdjustAmount();
                            // new BigDecimal(String) throws NumberFormatException for an empty or
                            // non-numeric amount.
                            adjust.setAdjustAmount(new BigDecimal(money));
                            adjust.setAdjustId(String.valueOf(adjustsBean.getAdjustId()));
                            adjust.setRemarks(adjustsBean.getRemarks());
                            // An empty or null promo id is stored as "0".
                            if(TextUtils.isEmpty(adjustsBean.getPromoId())){
                                adjust.setPromoId("0");
                            }else{
                                adjust.setPromoId(adjustsBean.getPromoId());
                            }
                            adjust.setDetailId(adjustsBean.getDetailId());
                            adjust.setCreateBy(contentBean.cardInfo.pc_account_id);
                            adjust.setUpdateBy(contentBean.cardInfo.pc_account_id);
                            adjust.setCreateTime(time);
                            adjust.setUpdateTime(time);
                            adjust.setCurrency("CNY");
                            onAdjust_list.add(adjust);
                        }
                    }
                }
            }
        }

        // Only a coupon marked as used adds an adjustment. Its trace number serves as both the
        // adjust id and the trans id. Its coupon code serves as both the detail id and the
        // original id.
        if (contentBean.coupon != null && contentBean.coupon.isUsed) {
            OrderAdjust adjust = new OrderAdjust();
            adjust.setAdjustType(contentBean.coupon.getAdjustType());
            double money = contentBean.coupon.getFaceValue();
            adjust.setAdjustAmount(new BigDecimal(money));
            adjust.setAdjustId(contentBean.coupon.getCouponUsedTraceNo());
            adjust.setRemarks("优惠券抵扣");
            if (!TextUtils.isEmpty(contentBean.coupon.getActionId())){
                adjust.setPromoId(contentBean.coupon.getActionId());
            }else{
                adjust.setPromoId("0");
            }
            adjust.setDetailId(contentBean.coupon.getCouCode());
            adjust.setCreateBy(contentBean.cardInfo.pc_account_id);
            adjust.setUpdateBy(contentBean.cardInfo.pc_account_id);
            adjust.setCreateTime(time);
            adjust.setUpdateTime(time);
            adjust.setCurrency("CNY");
            adjust.setOriginalId(contentBean.coupon.getCouCode());
            adjust.setTransId(contentBean.coupon.getCouponUsedTraceNo());
            onAdjust_list.add(adjust);
        }

       //详单信息
        details = new OrderDetail();
        details.setCreateBy(contentBean.cardInfo.pc_account_id);
        details.setCurrency("CNY");
        details.setItemId(orderbean.goodsId);
        // Joins the three class fields with underscores. For example, large 1, middle 2 and sub 3
        // give "1_2_3".
        String itemcode = orderbean.large_class +"_"+orderbean.middle_class+"_"+orderbean.sub_class ;
        details.setItemCode(itemcode);
        details.setItemType("oil");
        String price = orderbean.price;
        details.setItemPrice(new BigDecimal(price));
        String amount = orderbean.amount;
        details.setItemQuantity(new BigDecimal(amount));
        details.setItemName(orderbean.oilname);
        //是否保价 0:未保价 1:保价
        details.setSaleMode("0");
        //0-自营 1-联营 9-外部
        details.setSupplyCode("0");
        details.setSupplyType("00");
        // 单品销售总金额=数量*售价
        String money = orderbean.money;
        details.setSaleAmount(new BigDecimal(money));
        // couponMoney stays 0 unless a coupon exists and is marked used, the same condition that
        // adds the coupon adjustment above.
        float couponMoney = 0.0f;
        if(contentBean.coupon != null){
            if(contentBean.coupon.isUsed){
            couponMoney = contentBean.coupon.getFaceValue();
            }
        }
        // The discount sum is turned into text by string concatenation. For example, discountTotal
        // 10 and a coupon of 5 give "15.0", which BigDecimal then parses.
        String preferential_money = "" + (contentBean.goodsOrderlBean.content.discountTotal +couponMoney);
        details.setSaleDiscount(new BigDecimal(preferential_money));

        String money1 =   orderbean.money;
        preferential_money = "" + (contentBean.goodsOrderlBean.content.discountTotal +couponMoney);
        // The discounted unit price is money minus the discounts, divided by amount. For example,
        // money "300", discounts "15.0" and amount "40" give 285 divided by 40.
        String nowMoney1 = XMathUtil.subtract(money1, preferential_money);
        String nowPrice ="";
        // If the division or the BigDecimal parse throws any exception, the sale price falls back
        // to 0 instead of stopping the build.
        try{
            nowPrice =  XMathUtil.divide(nowMoney1, orderbean.amount);
            LogUtil.d("优惠后价格 = " + nowPrice);
            details.setSalePrice(new BigDecimal(nowPrice));
        } catch (Exception e) {
            details.setSalePrice(new BigDecimal(0));
        }

        LogUtil.d("油枪号 = "+contentBean.goodsOrderlBean.content.orderbean.gunno);
        details.setOilGun(contentBean.goodsOrderlBean.content.orderbean.gunno);
        details.setCreateTime(time);
        details.setUpdateTime(time);
        details.setUpdateBy(contentBean.cardInfo.pc_account_id);
        details_list.add(details);

        //订单信息
        OrderInfo info = new OrderInfo();
        info.setOrderId(contentBean.orderId);
        // The business date and shift come from the stored sign-in values in MyApplication.spm,
        // not from the order. parseLong throws if the stored sign-in date does not convert to an
        // integer.
        long signInDate = Long.parseLong(MyTime.date2TimeStampYMDH(MyApplication.spm.getValue("signInDate",String.class)));
        info.setShiftNo(MyApplication.spm.getValue("signInBan",String.class));
        info.setBusinessDate(signInDate);
        info.setStationName(orderbean.stationname);
        info.setTenantId(MyApplication.spm.getValue("tnt_code",String.class));
        info.setTotalAmount(String.valueOf(contentBean.goodsOrderlBean.content.receivableTotal));
        // This second setOrderId replaces the first, so the order id kept is the one from
        // goodsOrderlBean.content.
        info.setOrderId(contentBean.goodsOrderlBean.content.orderId);
        info.setOrderType("0");
        info.setOrderStatus("7");
        info.setDeviceId(Header8583.TID);
        info.setDeviceType("11");
        info.setUpdateBy(contentBean.cardInfo.pc_account_id);
        // Integer.parseInt throws NumberFormatException if the card type value is not numeric. A
        // null cardType leaves the field unset.
        if(contentBean.cardInfo.cardType != null){
            info.setCardType(Integer.parseInt(contentBean.cardInfo.cardType.getValue()));
        }
        info.setOpenId(contentBean.cardInfo.wxopenid);
        info.setCreateBy(contentBean.cardInfo.pc_account_id);
        info.setCreateTime(time);
        info.setUpdateTime(time);
        info.setCurrency("CNY");
        String discountAmount = "" +(contentBean.goodsOrderlBean.content.discountTotal + couponMoney);
        info.setDiscountAmount(discountAmount);
        info.setEmpId("0");
        info.setEmpName("无");
        info.setFinishTime(time);
        // paytype 1, 2 and 3 choose the user type, and only 2 sends an empty user id. Any other
        // value leaves the user type, user id and member card unset.
        switch (contentBean.paytype){
            case 1:
                info.setUserType(Payhelper.UerType.VIPUser.getUserType());
                info.setUserId(contentBean.cardInfo.pc_account_id);
                info.setMemberCard(contentBean.cardInfo.cardnumber);
                break;
            case 2:
                info.setUserType(Payhelper.UerType.OrdinaryUser.getUserType());
                info.setUserId("");
                info.setMemberCard(contentBean.cardInfo.cardnumber);
                break;
            case 3:
                info.setUserType(Payhelper.UerType.CardUser.getUserType());
                info.setUserId(contentBean.cardInfo.pc_account_id);
                info.setMemberCard(contentBean.cardInfo.cardnumber);
                break;
        }
        info.setInvoiceStatus(contentBean.invoiceState);
        info.setRealAmount(String.valueOf(contentBean.goodsOrderlBean.content.settleTotal));
        info.setManualFlag(1);
        info.setSrcCode("00");
        info.setSrcOrderId(contentBean.goodsOrderlBean.content.orderId);
        info.setSrcType("14");
        String cNo = spm.getStationcode();
        info.setStationCode(cNo);
        // Replaces the station name set earlier in this method.
        info.setStationName(contentBean.goodsOrderlBean.content.orderbean.stationname);

        //支付信息
        pays.addAll(contentBean.payInfos);

        Order order = new Order();
        order.setAdjusts(onAdjust_list);
        order.setDetails(details_list);
        order.setInfo(info);
        order.setPays(pays);
        return order;
    }

    private boolean  isCoupon(String key){
        // Tests membership in a fixed set of adjust type strings. key must not be null, because
        // equals is called on it.
        return  key.equals("30") || key.equals("31") || key.equals("32") ||
                key.equals("37") || key.equals("33") || key.equals("34") || key.equals("35") || key.equals("36");

    }

    /**
     * Appends one PAYMENTS entry for each PayDetail to the list that liuShuiBean.getPAYMENTS
     * returns, so that list must be non-null and modifiable. Each entry gets a fresh random UUID
     * as its flow id and status "1". Double.parseDouble throws if an amount is not numeric.
     */
    private void addPaymentDetails(PayContentBean contentBean,ConsumeOrder_LiuShuiBean liuShuiBean) {
        GoodsOrderlBean.Order order_liushui = contentBean.goodsOrderlBean.content;

        List<PAYMENTS> payments_list =  liuShuiBean.getPAYMENTS();
        List<PayDetail> payDetail_list = contentBean.liuShuiBean.payDetail;
        for (PayDetail detail : payDetail_list) {
            PAYMENTS payments = new PAYMENTS();
            payments.setPAYMENT_TYPE(detail.payMethod);
            payments.setPAYMENT_AMOUNT(Double.parseDouble(detail.amount));
            payments.setPAYMENT_FLOW_ID(UUID.randomUUID().toString());
            payments.setTRANSID(detail.paymentId);
            payments.setCUSTOMER_NO(detail.account);
            payments.setSTATUS("1");
            payments_list.add(payments);
        }
    }

    /**
     * Adds at most one CAMPAIGNS entry, built from the first item of the campaign list. Nothing is
     * added when the campaigns or the list is null or empty. The campaign number is read from
     * contentBean.coupon, so a coupon must be present whenever the list has items.
     */
    private void addCampalgns(PayContentBean contentBean,ConsumeOrder_LiuShuiBean liuShuiBean) {
        UploadEBS_CouponsBean  campaigns = contentBean.liuShuiBean.campaigns;
        if(campaigns != null){
            List<UploadEBS_CouponsBean.CampListBean> camp_list =campaigns.getCamp_List();
            if(camp_list != null && camp_list.size() > 0){
                List<CAMPAIGNS> campaigns_list = liuShuiBean.getCAMPAIGNS();
                UploadEBS_CouponsBean.CampListBean campListBean = camp_list.get(0);
                CAMPAIGNS campaign = new CAMPAIGNS();
                campaign.setCOUPON_ID(campListBean.getCoupon_number());
                campaign.setCAMPAIGN_NO(contentBean.coupon.getActionId());
                try {
                    // A revocation id that is not an integer only prints a stack trace and leaves
                    // RCDID unset. The entry is still added below.
                    campaign.setRCDID(Integer.parseInt(campListBean.getRevocation_id()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                campaign.setPREFERENTIAL_AMOUNT(campListBean.getPreferential_amount());
                campaigns_list.add(campaign);
            }
        }
    }

    @Override
    public void backVirtualMoney(Activity activity, PayContentBean bean, String url_coupon_pay1, NetworkRequestCallBack<String> callBack) {
        // Forwards the bean, the URL and the caller's callback. No dialog or view handling is
        // added here.
        model.backVirtualMoney(null,bean,url_coupon_pay1,callBack);
    }

    @Override
    public void onDestroy() {
        // After this, every callback still pending skips its view calls.
        activityView = null;
    }

    @Override
    public void toPay_ECard(Activity activity, PayContentBean paycontentbean, String serverIp_RmProtocol, String ActionNames, final String bizid,
                            NetworkRequestCallBack<String> callBack) {
        model.toPay_ECard(activity, paycontentbean, serverIp_RmProtocol, ActionNames, bizid, new MyNetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (activityView == null) return;
                // The third argument is the current time in milliseconds as text. It is taken when
                // the reply arrives, not when the request was sent.
                activityView.onToPay_ECardSuccess(response,bizid,""+System.currentTimeMillis());
            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                if (activityView == null) return;
                activityView.onToPay_ECardFailed(code);
            }
        });
    }
    @Override
    public void getDiscount(final Activity activity, final int position,String payWay,final PayContentBean payContentBean, final  NetworkRequestCallBack<String> callBack) {
        model.getDiscount(activity, position,payWay, payContentBean, new MyNetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (activityView == null) return;
                // Both branches parse the reply into an OrderBeanNew. A payway of "12" or "04" on
                // the order routes it to reGetDiscountSuccess. Any other payway, or an empty one,
                // routes it to onRequestDisountSuccess.
                if (!TextUtils.isEmpty(payContentBean.goodsOrderlBean.content.orderbean.payway) && (TextUtils.equals(payContentBean.goodsOrderlBean.content.orderbean.payway, "12") || TextUtils.equals(payContentBean.goodsOrderlBean.content.orderbean.payway, "04")))
                {
                    OrderBeanNew data = GsonUtils.gsonToBean(s, OrderBeanNew.class);
                    activityView.reGetDiscountSuccess(data);
                }else{
                    OrderBeanNew data = GsonUtils.gsonToBean(s, OrderBeanNew.class);
                activityView.onRequestDisountSuccess(data);}
            }

            @Override
            public void onFailed(String result, String errorMsg) {
                super.onFailed(result, errorMsg);
                if (activityView == null) return;
                activityView.onRequestDisountFailed(result);
            }
        });
    }

    @Override
    public void changeModelCoupon(Activity activity, List<OrderBeanNew.DataBean.CouponInfoDtosBean> couponInfo_list,  NetworkRequestCallBack<CouponBean> callBack) {
        // A null coupon bean calls ref_ChooseCoupon_No_LG, where the other coupon requests call
        // ref_ChooseCoupon. Failure only closes the dialog and tells the screen nothing.
        model.changeModelCoupon(activity,couponInfo_list,new MyNetworkRequestCallBack<CouponBean>(){
            @Override
            public void onSuccess(CouponBean couponBean) {
                super.onSuccess(couponBean);
                if(couponBean != null){
                    if (activityView != null) {
                        activityView.onGetCouponsList(couponBean.getCoupons());
                    }
                }else{
                    if (activityView != null) {
                        activityView.ref_ChooseCoupon_No_LG(null, false);
                    }
                }
            }

            @Override
            public void onFailed(CouponBean couponBean, String msg) {
                super.onFailed(couponBean, msg);
            }
        });
    }

    /**
     * Base callback for most requests. onStart shows the dialog tagged "select", and each end
     * state hides it, all behind the activityView null check. Because it is an inner class, it
     * reads the presenter's current activityView, so replies still in flight see a later
     * onDestroy. Subclasses call super first so the dialog closes before the result is shown.
     */
    public class MyNetworkRequestCallBack<T> implements NetworkRequestCallBack<T> {
        @Override
        public void onStart() {
            if (activityView == null) return;
            activityView.showDialog("select");
        }

        @Override
        public void onSuccess(T t) {
            if (activityView != null) {
                activityView.hideDialog();
            }
        }

        @Override
        public void onFailed(T t, String errorMsg) {
            if (activityView != null) {
                activityView.hideDialog();
            }
        }

        @Override
        public void onCancle() {
            if (activityView != null) {
                activityView.hideDialog();
            }
        }
    }

}
