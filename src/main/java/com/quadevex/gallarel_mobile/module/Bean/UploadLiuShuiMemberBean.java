/*
 * Gathers one upload record: fourteen text header fields plus three lists of line items, payments
 * and campaigns. Callers fill the header through the public fields or setters, append to the
 * lists, and can then serialize the object. Every list starts as an empty ArrayList, so appending
 * works on a fresh instance. PAYMENTS has no getter or setter, and the class adds to it only
 * through addPayLiuShuiBean, while SALEDETAILS and CAMPAIGNS can also be replaced wholesale.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declaring Serializable is not enough on its own: Java serialization of an instance also needs
 * every element type held in the three lists to be serializable, or writing fails with
 * NotSerializableException.
 */
public class UploadLiuShuiMemberBean implements Serializable {
	public String ORDER_FROM;//订单来源
	public String TICKET_ID;//小票号
	public String STORE_NO;//店号
	public String BUSINESS_DATE;//班次日期
	public String SHIFT_ID;//班次号
	public String LIST_NO;//收银号
	public String POS_ID;//机号
	public String CARD_NO;//会员卡号
	public String CARD_TYPE;//卡类型
	public String SELE_AMOUNT;//消费净额
	public String DISC_AMOUNT;//消费折扣金额
	public String REF_TICKET_ID;//原小票号
	public String TRADE_TIME;//交易时间
	public String ORDER_TYPE;//订单标志
	/**
	 * The getter hands out this same list object, so changes a caller makes to it show up in the
	 * bean.
	 */
	public List<LiuShuiGoodsBean> SALEDETAILS = new ArrayList<LiuShuiGoodsBean>();
	public List<PayLiuShuiBean> PAYMENTS = new ArrayList<PayLiuShuiBean>();
	public List<CampaignsLiuShuiBean> CAMPAIGNS = new ArrayList<CampaignsLiuShuiBean>();


	public String getORDER_FROM() {
		return ORDER_FROM;
	}

	public void setORDER_FROM(String ORDER_FROM) {
		this.ORDER_FROM = ORDER_FROM;
	}

	public String getTICKET_ID() {
		return TICKET_ID;
	}

	public void setTICKET_ID(String TICKET_ID) {
		this.TICKET_ID = TICKET_ID;
	}

	public String getSTORE_NO() {
		return STORE_NO;
	}

	public void setSTORE_NO(String STORE_NO) {
		this.STORE_NO = STORE_NO;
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

	public String getLIST_NO() {
		return LIST_NO;
	}

	public void setLIST_NO(String LIST_NO) {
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

	public String getSELE_AMOUNT() {
		return SELE_AMOUNT;
	}

	public void setSELE_AMOUNT(String SELE_AMOUNT) {
		this.SELE_AMOUNT = SELE_AMOUNT;
	}

	public String getDISC_AMOUNT() {
		return DISC_AMOUNT;
	}

	public void setDISC_AMOUNT(String DISC_AMOUNT) {
		this.DISC_AMOUNT = DISC_AMOUNT;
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

	public String getORDER_TYPE() {
		return ORDER_TYPE;
	}

	public void setORDER_TYPE(String ORDER_TYPE) {
		this.ORDER_TYPE = ORDER_TYPE;
	}

	public List<LiuShuiGoodsBean> getSALEDETAILS() {
		return SALEDETAILS;
	}

	/**
	 * Replaces the list reference rather than copying elements; passing null leaves SALEDETAILS
	 * null for later readers.
	 */
	public void setSALEDETAILS(List<LiuShuiGoodsBean> SALEDETAILS) {
		this.SALEDETAILS = SALEDETAILS;
	}

	/**
	 * Appends to the list created with the instance; duplicates are kept, and entries are stored
	 * in the order of the calls.
	 */
	public void addPayLiuShuiBean(PayLiuShuiBean pll){
		PAYMENTS.add(pll);
	}

	public List<CampaignsLiuShuiBean> getCAMPAIGNS() {
		return CAMPAIGNS;
	}

	public void setCAMPAIGNS(List<CampaignsLiuShuiBean> CAMPAIGNS) {
		this.CAMPAIGNS = CAMPAIGNS;
	}
}
