/*
 * Holds one line of an order: goods identifiers and names, price, quantity, amount, and a line
 * discount with its breakdown into campaign, card, manual and coupon parts. Values are stored as
 * given. Nothing derives SALES_AMOUNT from PRICE and SALES_QTY, and nothing sums the discount
 * parts into DIS_AMOUNT. Several numeric fields are boxed Doubles whose getters return a primitive
 * double, so reading one that was never set throws.
 */
package com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean;

public class SALEDETAILS {
	private int TICKET_LINE_ID; // 序号
	private String GOODS_ID; // 2商品ID
	private String GOODS_PRODUCT;
	private String GOODS_NAME;
	private String GOODS_EXT;
	private String GOODS_FLAG;
	/**
	 * PRICE, SALES_QTY and SALES_AMOUNT are boxed and start as null, yet their accessors take and
	 * return a primitive double.
	 */
	private Double PRICE;
	private Double SALES_QTY; // 数量
	private Double SALES_AMOUNT;
	/**
	 * DIS_AMOUNT is a String while the breakdown fields below are Doubles, so comparing it with
	 * their sum needs a parse; for example, "5.5" against 2.0 plus 3.5.
	 */
	private String DIS_AMOUNT; //小计优惠
	private String MANUAL_FLG;
	private String PARENTID;
	private String PCAT;
	private String CATEGORYID;
	// 小计优惠明细
	private Double PROM_DISCOUNT; //活动优惠
	private Double CARD_DISCOUNT; //会员优惠
	private Double MANUAL_DISCOUNT; //手工优惠
	private Double COUPON_DISCOUNT; //优惠券抵扣
	private String PROFIT; 			//让利
	private String PROMID; 			//活动优惠订单号

	public int getTICKET_LINE_ID() {
		return TICKET_LINE_ID;
	}

	public void setTICKET_LINE_ID(int TICKET_LINE_ID) {
		this.TICKET_LINE_ID = TICKET_LINE_ID;
	}

	public String getGOODS_ID() {
		return GOODS_ID;
	}

	public void setGOODS_ID(String GOODS_ID) {
		this.GOODS_ID = GOODS_ID;
	}

	public String getGOODS_PRODUCT() {
		return GOODS_PRODUCT;
	}

	public void setGOODS_PRODUCT(String GOODS_PRODUCT) {
		this.GOODS_PRODUCT = GOODS_PRODUCT;
	}

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String GOODS_NAME) {
		this.GOODS_NAME = GOODS_NAME;
	}

	public String getGOODS_EXT() {
		return GOODS_EXT;
	}

	public void setGOODS_EXT(String GOODS_EXT) {
		this.GOODS_EXT = GOODS_EXT;
	}

	public String getGOODS_FLAG() {
		return GOODS_FLAG;
	}

	public void setGOODS_FLAG(String GOODS_FLAG) {
		this.GOODS_FLAG = GOODS_FLAG;
	}

	/**
	 * Unboxes PRICE, so calling this before setPRICE throws NullPointerException; the same holds
	 * for getSALES_QTY and getSALES_AMOUNT.
	 */
	public double getPRICE() {
		return PRICE;
	}

	public void setPRICE(double PRICE) {
		this.PRICE = PRICE;
	}

	public double getSALES_QTY() {
		return SALES_QTY;
	}

	public void setSALES_QTY(double SALES_QTY) {
		this.SALES_QTY = SALES_QTY;
	}

	public double getSALES_AMOUNT() {
		return SALES_AMOUNT;
	}

	public void setSALES_AMOUNT(double SALES_AMOUNT) {
		this.SALES_AMOUNT = SALES_AMOUNT;
	}

	public String getDIS_AMOUNT() {
		return DIS_AMOUNT;
	}

	public void setDIS_AMOUNT(String DIS_AMOUNT) {
		this.DIS_AMOUNT = DIS_AMOUNT;
	}

	public String getMANUAL_FLG() {
		return MANUAL_FLG;
	}

	public void setMANUAL_FLG(String MANUAL_FLG) {
		this.MANUAL_FLG = MANUAL_FLG;
	}

	public String getPARENTID() {
		return PARENTID;
	}

	public void setPARENTID(String PARENTID) {
		this.PARENTID = PARENTID;
	}

	public String getPCAT() {
		return PCAT;
	}

	public void setPCAT(String PCAT) {
		this.PCAT = PCAT;
	}

	public String getCATEGORYID() {
		return CATEGORYID;
	}

	public void setCATEGORYID(String CATEGORYID) {
		this.CATEGORYID = CATEGORYID;
	}

	/**
	 * Returns the boxed value, so an unset PROM_DISCOUNT comes back as null rather than 0.0;
	 * getCARD_DISCOUNT behaves the same.
	 */
	public Double getPROM_DISCOUNT() {
		return PROM_DISCOUNT;
	}

	public void setPROM_DISCOUNT(Double PROM_DISCOUNT) {
		this.PROM_DISCOUNT = PROM_DISCOUNT;
	}

	public Double getCARD_DISCOUNT() {
		return CARD_DISCOUNT;
	}

	public void setCARD_DISCOUNT(Double CARD_DISCOUNT) {
		this.CARD_DISCOUNT = CARD_DISCOUNT;
	}

	/**
	 * Unlike the promotion and card getters, this unboxes, and it throws NullPointerException if
	 * MANUAL_DISCOUNT was never set or was set to null; getCOUPON_DISCOUNT does the same.
	 */
	public double getMANUAL_DISCOUNT() {
		return MANUAL_DISCOUNT;
	}

	public void setMANUAL_DISCOUNT(Double MANUAL_DISCOUNT) {
		this.MANUAL_DISCOUNT = MANUAL_DISCOUNT;
	}

	public double getCOUPON_DISCOUNT() {
		return COUPON_DISCOUNT;
	}

	public void setCOUPON_DISCOUNT(Double COUPON_DISCOUNT) {
		this.COUPON_DISCOUNT = COUPON_DISCOUNT;
	}

	public String getPROFIT() {
		return PROFIT;
	}

	public void setPROFIT(String PROFIT) {
		this.PROFIT = PROFIT;
	}

	public String getPROMID() {
		return PROMID;
	}

	public void setPROMID(String PROMID) {
		this.PROMID = PROMID;
	}

	/**
	 * Prints every field quoted, so a null Double shows as 'null' and a TICKET_LINE_ID of 3 as
	 * '3'; it reads the fields directly, never unboxing, so it does not throw on unset values as
	 * the getters do.
	 */
	@Override
	public String toString() {
		return "SALEDETAILS{" +
				"TICKET_LINE_ID='" + TICKET_LINE_ID + '\'' +
				", GOODS_ID='" + GOODS_ID + '\'' +
				", GOODS_PRODUCT='" + GOODS_PRODUCT + '\'' +
				", GOODS_NAME='" + GOODS_NAME + '\'' +
				", GOODS_EXT='" + GOODS_EXT + '\'' +
				", GOODS_FLAG='" + GOODS_FLAG + '\'' +
				", PRICE='" + PRICE + '\'' +
				", SALES_QTY='" + SALES_QTY + '\'' +
				", SALES_AMOUNT='" + SALES_AMOUNT + '\'' +
				", DIS_AMOUNT='" + DIS_AMOUNT + '\'' +
				", MANUAL_FLG='" + MANUAL_FLG + '\'' +
				", PARENTID='" + PARENTID + '\'' +
				", PCAT='" + PCAT + '\'' +
				", CATEGORYID='" + CATEGORYID + '\'' +
				", PROM_DISCOUNT='" + PROM_DISCOUNT + '\'' +
				", CARD_DISCOUNT='" + CARD_DISCOUNT + '\'' +
				", MANUAL_DISCOUNT='" + MANUAL_DISCOUNT + '\'' +
				", COUPON_DISCOUNT='" + COUPON_DISCOUNT + '\'' +
				", PROFIT='" + PROFIT + '\'' +
				", PROMID='" + PROMID + '\'' +
				'}';
	}
}
