/*
 * Holds a payment's result fields as public strings plus the boolean isAll, which stays false
 * until set.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class PayResBean implements Serializable {
    public String youhuimoney;
    public String yingshoumoney;
    public String shishowmoney;
    public String payway;
    public String tradecode;
    public String orderId;
    public String couponAmt;
    public String integralAmt;
    public String payaccount;
    public String payDiscount;
    public String termialid;
    public boolean isAll;
}
