package com.quadevex.gallarel_mobile.module.View;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Bean.OrderBeanNew;

import java.util.List;

import net.sourceforge.gallarel.bean.CouponBean;

/**
 * Callbacks from the order-confirm presenter to its screen, covering coupons, card payment, points
 * and invoice results.
 */
public interface IOrderSure_ActivityView {
    /**
     * 获取会员信息接口-----------------获取到的信息用于会员信息的展示
     */
    void setViewData();

    /**
     * 获取优惠金额利用商品列表
     */
    void ref_ChooseCoupon(CouponBean.CouponsBean coupon, boolean isClear);

    /**
     * 刷新获取选定优惠券的优惠后价格------不利用商品列表进行计算
     *
     * @param couponBean
     * @param isClear
     */
    void ref_ChooseCoupon_No_LG(CouponBean.CouponsBean couponBean, boolean isClear);

    /**
     * 获取充值卡消费之后的余额
     *
     * @param balance
     */
    void getEcardBalanceSuccess(String balance);

    /**
     * 获取优惠金额失败
     */
    void ref_getCouponsFailed(String msg);


    /**
     * ECard消费失败的回调
     *
     * @param failedMsg
     */
    void onToPay_ECardFailed(String failedMsg);

    /**
     * ECard消费成功的回调
     *
     * @param cardNumber
     * @param cardPsw
     * @param balance
     */
    void onToPay_ECardSuccess(String cardNumber, String cardPsw, String balance);

    /**
     * 获取优惠券列表
     *
     * @param couponBean
     */
    void onGetCouponsList(List<CouponBean.CouponsBean> couponBean);

    /**
     * 生成token接口
     *
     * @param haulOilCardNo
     * @param merNo
     * @param token
     * @param clientIp
     * @param tokenFailure
     * @param isNeedLPG
     */
    void setPaymentInfo(String haulOilCardNo, String merNo, String token, String clientIp, String tokenFailure, String isNeedLPG);

    /**
     * 全民惠支付-------获取抵扣信息
     *
     * @param jsonObject
     */
    void onGetFavorableMoneySuccessByPayway(JSONObject jsonObject);

    /**
     * 全民惠支付----获取抵扣金额失败
     */
    void onGetFavorableMoneyErrorByPayway();


    /**
     * 显示正在加载的dialog
     */
    void showDialog(String message);

    /**
     * 隐藏正在加载的dialog
     */
    void hideDialog();

    /**
     * 权益转换接口
     *
     * @param message
     */
    void cancleCoupon(String message);

    /**
     * 济银获取校验密码时的接口
     */
    void onCheckPswSuccess(View view);

    /**
     * 济银校验密码失败的回调
     */
    void onCheckPswError(String msg);

    /**
     * Called when the points (JF) payment succeeds.
     */
    void onVirtualMoneyPaySuccess_JF();


    /**
     * Called when the coupon payment succeeds, with the coupon code.
     */
    void onVirtualMoneyPaySuccess_coupon(String code);
    /**
     * 济银支付结束回调接口
     */
    void onVirtualMoneyPayFinish();


    /**
     * 积分接口失败
     */
    void onVirtualMoneyPayError_JF(String errorMsg);
    /**
     * 优惠券接口失败
     */
    void onVirtualMoneyPayError_coupon(String errorMsg);

    /**
     * 检查接口失败
     */
    void onRequestDisountFailed(String errorMsg);

    /**
     * 检查接口成功
     */
    void onRequestDisountSuccess(OrderBeanNew itemBean);

    /**
     * 完成
     *
     * @param errorMsg
     */
    void onRequestInvioceServiceFinish(String errorMsg);


    /**
     * Passes the WeChat open id to the view.
     */
    void setWXOpenId(String openId);

    /**
     * Asks the view to redraw its current data.
     */
    void refreshViewData();

    /**
     * 获取Goods列表后在回调中进行adapter的初始化
     */
    void setGoodsAdapter();

    /**
     * 重新通过优惠券，积分计算后的价格
     * @param itemBean
     */
    void reGetDiscountSuccess(OrderBeanNew itemBean);
}
