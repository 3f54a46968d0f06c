package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * One past refuelling order. Money fields are doubles, while the litre count is an int, so
 * fractional litres cannot be stored here.
 */
public class AddOilHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	public String orderid; // 订单编号
	public String gasStationname; // 加油站名称
	public String address; // 加油站地址
	public String createtime; // 下单时间
	public String gunid; // 枪号
	public String oilname; // 油品
	public double discountPrice;// 优惠金额
	public double totalprice;// 加油金额
	public int totall;// 加油升数
	public double oilrealprice;// 加油单价
	public String paytype;// /支付方式
	public int invoicestatus;// 票种状态
	public String invoicename;// 合作加油站名称
}
