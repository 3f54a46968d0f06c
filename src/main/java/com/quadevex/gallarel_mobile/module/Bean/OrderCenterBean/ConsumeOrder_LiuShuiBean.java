/*
 * Collects one order as a flat bean: header values such as store, ticket, shift, card and amounts,
 * plus three lists holding SALEDETAILS lines, PAYMENTS entries and CAMPAIGNS coupons. Callers fill
 * it through the setters in any order. No setter checks or converts its input, and no amount is
 * computed from another, so SELE_AMOUNT, DISC_AMOUNT and REALAMT are only as consistent as the
 * caller makes them. The lists are stored and returned by reference, so changes made through a
 * getter's list show up in this object. toString nests each list element's own toString for
 * logging.
 */
package com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean;

import java.util.List;

public class ConsumeOrder_LiuShuiBean {
	/**
	 * 会员类型's数据
	 */
	public static final String MEMBER_TYPE_PERSONAL = "0";
	/**
	 * Member, user-code and login types are kept as strings, so callers must compare them with
	 * equals; "12" and "1" are distinct codes, and an int 12 would never match.
	 */
	public static final String MEMBER_TYPE_SPECIAL_TRAIN = "2";

	public static final String USER_CODE_TYPE_CARDNO = "3";

	public static final String LOGIN_TYPE_OILCARD = "1";
	public static final String LOGIN_TYPE_INTEGRALCARD = "3";
	public static final String LOGIN_TYPE_AILIPAY = "7";
	public static final String LOGIN_TYPE_WECHAT = "8";
	public static final String LOGIN_TYPE_BANKCARD = "12";
	public static final String LOGIN_TYPE_OTHER = "99";

	/**
	 * 订单头部's数据
	 */
	private String STORE_NO;
	private String TICKET_ID; // 销售单号
	private String STORE_NAME;
	private String BUSINESS_DATE; // 营业日期
	private String SHIFT_ID;  // 班次号
	/**
	 * LIST_NO and ORDER_TYPE are primitive ints and read 0 until set, which lies outside the 1 to
	 * 4 range given for ORDER_TYPE, so an unset ORDER_TYPE cannot be told apart from an explicit
	 * 0.
	 */
	private int LIST_NO; // 序号
	private String POS_ID; //4  收款台id
	private String CARD_NO; //会员卡号
	private String CARD_TYPE; // 10
	// 卡类型(01-挂失卡00-正常 20-加锁卡 33-退卡卡34-注销卡35-余额卡
	// 36-补卡卡37-金卡38-铂金卡39-VIP卡40-VVIP卡41 -兑换卡 42-工本费卡 43-无线旺卡 44-中石油卡)
	private double DISC_AMOUNT; //订单优惠金额
	private String INVOICE_STATUS; //发票打印，0其它，1是

	/**
	 * The three amounts are independent doubles that default to 0.0; nothing here ties REALAMT to
	 * SELE_AMOUNT minus DISC_AMOUNT, so values such as 100.0, 20.0 and 90.0 can all be stored
	 * together.
	 */
	private double SELE_AMOUNT; //订单总金额
	private double REALAMT; 	//实收金额

	private String REF_TICKET_ID;
	private String TRADE_TIME;
	private int ORDER_TYPE; //1堂食，2存单，3外送，4外带
	private String ORDER_FROM;  //1-柜台、2-移动端、3-安卓点餐端、4-门神  、11 网银 、 12 个人网银 12 企业网银

	/**
	 * 订单详情's数据
	 */
	private List<SALEDETAILS> SALEDETAILS;
	/**
	 * 支付方式's数据
	 */
	private List<PAYMENTS> PAYMENTS;
	/**
	 * 订单中优惠券's数据
	 */
	private List<CAMPAIGNS> CAMPAIGNS;

	public String getINVOICE_STATUS() {
		return INVOICE_STATUS;
	}

	public void setINVOICE_STATUS(String INVOICE_STATUS) {
		this.INVOICE_STATUS = INVOICE_STATUS;
	}

	public String getSTORE_NO() {
		return STORE_NO;
	}

	public void setSTORE_NO(String STORE_NO) {
		this.STORE_NO = STORE_NO;
	}

	public String getTICKET_ID() {
		return TICKET_ID;
	}

	public void setTICKET_ID(String TICKET_ID) {
		this.TICKET_ID = TICKET_ID;
	}

	public String getSTORE_NAME() {
		return STORE_NAME;
	}

	public void setSTORE_NAME(String STORE_NAME) {
		this.STORE_NAME = STORE_NAME;
	}

	public String getBUSINESS_DATE() {
		return BUSINESS_DATE;
	}

	public void setBUSINESS_DATE(String BUSINESS_DATE) {
		this.BUSINESS_DATE = BUSINESS_DATE;
	}

	public String getSHIFT_ID() {
		return SHIFT_ID;
	}

	public void setSHIFT_ID(String SHIFT_ID) {
		this.SHIFT_ID = SHIFT_ID;
	}

	public int getLIST_NO() {
		return LIST_NO;
	}

	public void setLIST_NO(int LIST_NO) {
		this.LIST_NO = LIST_NO;
	}

	public String getPOS_ID() {
		return POS_ID;
	}

	public void setPOS_ID(String POS_ID) {
		this.POS_ID = POS_ID;
	}

	public String getCARD_NO() {
		return CARD_NO;
	}

	public void setCARD_NO(String CARD_NO) {
		this.CARD_NO = CARD_NO;
	}

	public String getCARD_TYPE() {
		return CARD_TYPE;
	}

	public void setCARD_TYPE(String CARD_TYPE) {
		this.CARD_TYPE = CARD_TYPE;
	}

	public double getSELE_AMOUNT() {
		return SELE_AMOUNT;
	}

	public void setSELE_AMOUNT(double SELE_AMOUNT) {
		this.SELE_AMOUNT = SELE_AMOUNT;
	}

	public double getDISC_AMOUNT() {
		return DISC_AMOUNT;
	}

	public void setDISC_AMOUNT(double DISC_AMOUNT) {
		this.DISC_AMOUNT = DISC_AMOUNT;
	}

	public double getREALAMT() {
		return REALAMT;
	}

	public void setREALAMT(double REALAMT) {
		this.REALAMT = REALAMT;
	}

	public String getREF_TICKET_ID() {
		return REF_TICKET_ID;
	}

	public void setREF_TICKET_ID(String REF_TICKET_ID) {
		this.REF_TICKET_ID = REF_TICKET_ID;
	}

	public String getTRADE_TIME() {
		return TRADE_TIME;
	}

	public void setTRADE_TIME(String TRADE_TIME) {
		this.TRADE_TIME = TRADE_TIME;
	}

	public int getORDER_TYPE() {
		return ORDER_TYPE;
	}

	public void setORDER_TYPE(int ORDER_TYPE) {
		this.ORDER_TYPE = ORDER_TYPE;
	}

	public String getORDER_FROM() {
		return ORDER_FROM;
	}

	public void setORDER_FROM(String ORDER_FROM) {
		this.ORDER_FROM = ORDER_FROM;
	}

	/**
	 * Returns the stored list itself, or null if setSALEDETAILS was never called, so callers
	 * iterating it must handle null; getPAYMENTS and getCAMPAIGNS behave the same.
	 */
	public List<SALEDETAILS> getSALEDETAILS() {
		return SALEDETAILS;
	}

	public void setSALEDETAILS(List<SALEDETAILS> SALEDETAILS) {
		this.SALEDETAILS = SALEDETAILS;
	}

	public List<PAYMENTS> getPAYMENTS() {
		return PAYMENTS;
	}

	public void setPAYMENTS(List<PAYMENTS> PAYMENTS) {
		this.PAYMENTS = PAYMENTS;
	}

	public List<CAMPAIGNS> getCAMPAIGNS() {
		return CAMPAIGNS;
	}

	public void setCAMPAIGNS(List<CAMPAIGNS> CAMPAIGNS) {
		this.CAMPAIGNS = CAMPAIGNS;
	}

	/**
	 * The label reads DataUpload, and STORE_NO and INVOICE_STATUS are not printed, so log lines
	 * from this method show neither; a null list prints as null, and ints appear quoted.
	 */
	@Override
	public String toString() {
		return "DataUpload{" +
				"TICKET_ID='" + TICKET_ID + '\'' +
				", STORE_NAME='" + STORE_NAME + '\'' +
				", BUSINESS_DATE='" + BUSINESS_DATE + '\'' +
				", SHIFT_ID='" + SHIFT_ID + '\'' +
				", LIST_NO='" + LIST_NO + '\'' +
				", POS_ID='" + POS_ID + '\'' +
				", CARD_NO='" + CARD_NO + '\'' +
				", CARD_TYPE='" + CARD_TYPE + '\'' +
				", SELE_AMOUNT='" + SELE_AMOUNT + '\'' +
				", DISC_AMOUNT='" + DISC_AMOUNT + '\'' +
				", REALAMT='" + REALAMT + '\'' +
				", REF_TICKET_ID='" + REF_TICKET_ID + '\'' +
				", TRADE_TIME='" + TRADE_TIME + '\'' +
				", ORDER_TYPE='" + ORDER_TYPE + '\'' +
				", ORDER_FROM='" + ORDER_FROM + '\'' +
				", SALEDETAILS=" + SALEDETAILS +
				", PAYMENTS=" + PAYMENTS +
				", CAMPAIGNS=" + CAMPAIGNS +
				'}';
	}
}
