/*
 * Serializable holder of three totals for one refuelling history list.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class AddOilHistory_Total implements Serializable  {
	public double totalDiscountPrice;// 总优惠金额
	public double totalPayPrice;// 总支付金额
	public int totalsize;// 列表记录总数
}
