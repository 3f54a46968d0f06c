/*
 * Declares the operations behind an order-confirmation screen: applying or dropping coupons and JF
 * points, checking a card password, paying through the card system, the center, e-card and virtual
 * money, reversing payments, and sending LiuShui records to EBS and an order center. Only
 * isShowpswDialog and getBestCoupon return a value. Every other method returns void, and most of
 * them report their outcome through a NetworkRequestCallBack or listener argument.
 */
package com.quadevex.gallarel_mobile.module.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;
import com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean.ConsumeOrder_LiuShuiBean;
import com.quadevex.gallarel_mobile.module.Bean.liushui.Order;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.NetworkRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.util.Pay;
import com.quadevex.gallarel_mobile.module.util.VirtualMoneyPay;

import java.util.List;

import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;

/**
 * IOrderSureActivityPresenter implements this interface abstractly, so a concrete presenter
 * subclass must supply every method declared here.
 */
public interface IOrderSure_ActivityModel {

    /**
     * 使用优惠券
     */
    void useCoupon();

    /**
     * 不使用积分
     */
    void cancleUsedJF();


    /**
     * 不使用优惠券
     */
    void cancleCoupon(Activity activity, CouponBean.CouponsBean coupon, String shopOrderNumber, NetworkRequestCallBack<String> responseCallBack);

    /**
     * 使用积分
     */


    void useJF();

    void query_UsedJFResult();

    void pay();

    void reversePay();

    /**
     * 校验密码
     *
     * @param cardNoCardNo
     * @param password
     * @param shopOrderNumber
     * @param kshopPayButton
     * @param checkPasswordCallBack
     */

    void requestCheckPwd(String cardNoCardNo, String password, String shopOrderNumber, View kshopPayButton
            , NetworkRequestCallBack<String> checkPasswordCallBack);

    /**
     * 保存本地留水
     *
     * @param orderType
     * @param orderId
     * @param shopOrderNumber
     */

    void saveOrderLiuShui(String orderType, String orderId, String shopOrderNumber);

    void getEcardBalance(Activity activity, String dbName, String cardNo, NetworkRequestCallBack<String>
            responseCallBack);

    /**
     * Takes coupon data in the OrderBeanNew form and answers with a CouponBean, the same type that
     * getCoupons and getNewCoupons deliver.
     */
    void changeModelCoupon(Activity activity, List<OrderBeanNew.DataBean.CouponInfoDtosBean> couponInfoDtos, NetworkRequestCallBack<CouponBean> requestCallBack);

    void getWXOpenId(String ip, String appId, NetworkRequestCallBack<String> responseCallBack);

    void openScaner(Context context);

    boolean isShowpswDialog(PayContentBean payContent);

    /**
     * 根据不同的支付方式发起支付
     */
    void payToCardSys(Activity activity, PayContentBean payContent, N900Device n900Device, String
            companionOrderNo, PayListener payListener, Pay.ScanCloseListener scanCloseListener);

    void payToCenter(Activity activity, PayContentBean payContent, String cardNoCardNo, String
            cardNoCardNo1, PayListener payListener, KShopRequestCallBack.RequestCallBack timeOutCallBack);

    /**
     * cardNoCardNo, name and password are adjacent String parameters, so the compiler cannot catch
     * them being passed in the wrong order.
     */
    void toPay_ECard(Activity activity, PayContentBean payContent, String cardNoCardNo, String name, String
            password, NetworkRequestCallBack<String> responseCallBack);

    void backVirtualMoney(Activity activity, PayContentBean payContent, String
            shopOrderNumber, NetworkRequestCallBack<String> responseCallBack);

    void upDataLiuShuiToEBS(PayContentBean contentBean, NetworkRequestCallBack<String> responseCallBack);

    /**
     * Overloaded with the next method; the variant is chosen at compile time from the static type
     * of the first argument, Order or ConsumeOrder_LiuShuiBean.
     */
    void upDataLiuShuiToOrderCenter(Order order, NetworkRequestCallBack<String> upDateLiushuiCallBack);

    void upDataLiuShuiToOrderCenter(ConsumeOrder_LiuShuiBean order_liuShuiBean, NetworkRequestCallBack<String> upDateLiushuiCallBack);

    void getCoupons(PayContentBean payContentBean, String orderNo, String
            tradeNumber, NetworkRequestCallBack<CouponBean> requestCallBack);

    void getNewCoupons(Activity activity, PayContentBean payContentBean, String orderNo, String
            tradeNumber, NetworkRequestCallBack<CouponBean> responseCallBack);

    /**
     * final on the parameters of an abstract method is not part of its signature, so
     * implementations may declare them with or without it.
     */
    void getDiscount(Activity activity, final int payway, final String shopOrderNumber, final PayContentBean payContent, NetworkRequestCallBack<String> responseCallBack);

    /**
     * Returns its choice directly rather than through a callback, and takes the order total as a
     * float.
     */
    CouponBean.CouponsBean getBestCoupon(List<CouponBean.CouponsBean> coupons, float totalTransactionAmount);


    /**
     * Unlike most callbacks here, this one is typed with fastjson's JSONObject rather than String.
     */
    void requestFavorableMoneyByPayway(PayContentBean payContent, String orderNo, String shopOrderNumber,
            NetworkRequestCallBack<JSONObject> responseCallBack);

    /**
     * responseCallBack and payfinishCallBack share one type, NetworkRequestCallBack<String>, so
     * passing them in swapped order still compiles.
     */
    void virtualMoneyPay(Activity activity, PayContentBean payContent, String shopOrderNumber, NetworkRequestCallBack<String> responseCallBack, NetworkRequestCallBack<String> payfinishCallBack, VirtualMoneyPay.OnAllVirtualMoneyPayFinish onAllVirtualMoneyPayFinish);

    /**
     * 获取发票信息
     *
     * @param callBack
     * @param payContent
     * @param payDetails
     */

    void requestInvoiceService(NetworkRequestCallBack<String> callBack, PayContentBean payContent, PayDetail... payDetails);

}
