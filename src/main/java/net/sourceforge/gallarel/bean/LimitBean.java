/*
 * Holds a limited-goods name, type and number; the empty constructor leaves them null, and the
 * other sets all three.
 */
package net.sourceforge.gallarel.bean;

public class LimitBean {
	public String limitGoodsName;
	public String limitGoodstype;
	public String limitGoodsNo;

	public LimitBean() {
	}

	public LimitBean(String limitGoodsName, String limitGoodstype, String limitGoodsNo) {
		super();
		this.limitGoodsName = limitGoodsName;
		this.limitGoodstype = limitGoodstype;
		this.limitGoodsNo = limitGoodsNo;
	}
}
