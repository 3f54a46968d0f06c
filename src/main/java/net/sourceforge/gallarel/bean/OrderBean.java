package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * A local oil order. Almost every value is a String, except fav_money and locktime.
 */
public class OrderBean implements Serializable {
	public String gunno; // 加油枪号
	public String price; // 油品价格
	public String amount; // 加油数量
	public String tradeno; // 订单号（本地生成的订单编号）
	public String tradetime; // 交易时间
	/**
	 * Both payway fields start as "" rather than null, so they can be appended to text straight
	 * away.
	 */
	public String payway = ""; // 金额支付方式
	public String payway_jf = ""; // 积分支付方式
	/**
	 * Holds the status as text, such as "1" or "2", not as an int.
	 */
	public String status; // 订单状态; 1：未提交,2：已提交,3:取消;
	public String stationname; // 油站名称
	public String oilname; // 油品名称
	public String oiltype; // 油品机器编号
	public String oiltype_ebs; // 油品名称
	public String oiltype_trans; // 是否进行了转义 1：没有；2：已转义
	public String goodsId; // 商品编号
	public String large_class;
	public String middle_class;
	public String sub_class;
	public String money; // 总价
	public float fav_money;// 单位优惠
	/**
	 * Remaining lock time, which is 0 until it is set.
	 */
	public long locktime;// 锁枪票 剩余时间
}
