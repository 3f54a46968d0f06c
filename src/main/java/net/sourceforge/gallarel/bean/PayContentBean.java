/*
 * Public-field holder that gathers one payment's state: amounts as strings, the order, coupon,
 * upload records, payment results, invoice flags and card info, all filled in by callers.
 */
package net.sourceforge.gallarel.bean;

import com.quadevex.gallarel_mobile.module.Bean.ICCardConsumeTotal;
import com.quadevex.gallarel_mobile.module.Bean.PayInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.UploadLiuShuiMemberBean;

import java.io.Serializable;
import java.util.List;

import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;

public class PayContentBean implements Serializable {
    /**
     * payDiscount and couponAmt start as the text "0.0", so they must be parsed before any
     * arithmetic.
     */
    public String payDiscount = "0.0";
    public String QRUrl;
    public String orderId;
    public String couponAmt = "0.0";
    public String rechargePayMoney;
    public OrderBean orderbean;
    public CouponBean.CouponsBean coupon;
    public String loginType;
    /**
     * The two upload beans are created with the holder and are non-null from the start; the other
     * reference fields, apart from payDiscount and couponAmt, start null.
     */
    public UploadLiuShuiBean liuShuiBean = new UploadLiuShuiBean();
    public UploadLiuShuiMemberBean uploadLiuShuiMemberBean = new UploadLiuShuiMemberBean();
    public List<PayInfoBean> payInfos;
    public PayResBean payResBean;
    public boolean noOilGoods;
    public int payway;
    /**
     * paytype and payway are ints that read 0 until assigned.
     */
    public int paytype;// 1为二维码(扫码支付)  2为非扫码支付（IC卡，实体卡）
    public GoodsOrderlBean goodsOrderlBean;
    public boolean isInvoice;
    public String invoiceState;// y:已开   n:未开   x:尚不开票
    public ICCardConsumeTotal icCardConsumeTotal;
    public OrderRequestBean orderRequestBean;
    public PaymentInfoMagcard cardInfo;// 刷会员卡参数实体类
}
