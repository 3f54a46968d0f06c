/*
 * Serializable upload data for an order, as public fields. Only three fields start with values:
 * the terminal string, isInvoice and an empty payDetail list. Every other field starts null or
 * false.
 */
package net.sourceforge.gallarel.bean;

import com.quadevex.gallarel_mobile.module.Bean.UploadEBS_CouponsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadLiuShuiBean implements Serializable {

    public String orderId;
    /**
     * Starts as "N900" unless the caller overwrites it.
     */
    public String termialid = "N900";
    public String ORDER_FROM;
    public String account;
    public String settleAmt;
    public boolean isAll;
    public UploadEBS_CouponsBean campaigns;
    public String integralAmt;
    public String couponAmt;
    public String is_invoice;
    /**
     * Starts as "0" while the similar is_invoice field starts null, so the two can differ unless
     * both are set.
     */
    public String isInvoice = "0";
    public String transid;
    public  String paymentId;
    public String promotionAmt;
    public String payMethod;
    public String payDiscount;
    /**
     * Starts as an empty list, so entries can be added without a null check.
     */
    public List<PayDetail> payDetail=new ArrayList<>();

}
