/*
 * Serializable coupon-claim entry whose fields are all strings, price and ratio included.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * <b>领取优惠卷</b>
 * 
 */
public class ObtainCouponBean implements Serializable{
	public String coupontype;//优惠卷类型
	public String title;
	public String subtitle;
	public String price;
	public String ratio;
	public String qrurl;//二维码
}
