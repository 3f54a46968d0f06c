/*
 * Holds one coupon or campaign entry attached to an order as plain mutable fields, each with a
 * getter and a setter, plus a toString for logging; it does no validation or conversion.
 */
package com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean;

public class CAMPAIGNS {
	private String COUPON_ID;
	private String CAMPAIGN_NO;
	private int RCDID;
	/**
	 * PREFERENTIAL_AMOUNT is a primitive double and reads 0.0 until set, while ORI_AMOUNT and
	 * DISCOUNT_AMOUNT are Strings that stay null until set and are never parsed here.
	 */
	private double PREFERENTIAL_AMOUNT;
	private String ORI_AMOUNT;
	private String DISCOUNT_AMOUNT;
	public String getCOUPON_ID() {
		return COUPON_ID;
	}
	public void setCOUPON_ID(String cOUPON_ID) {
		COUPON_ID = cOUPON_ID;
	}
	public String getCAMPAIGN_NO() {
		return CAMPAIGN_NO;
	}
	public void setCAMPAIGN_NO(String cAMPAIGN_NO) {
		CAMPAIGN_NO = cAMPAIGN_NO;
	}
	public int getRCDID() {
		return RCDID;
	}
	public void setRCDID(int rcdid) {
		RCDID = rcdid;
	}
	public double getPREFERENTIAL_AMOUNT() {
		return PREFERENTIAL_AMOUNT;
	}
	public void setPREFERENTIAL_AMOUNT(double pREFERENTIAL_AMOUNT) {
		PREFERENTIAL_AMOUNT = pREFERENTIAL_AMOUNT;
	}
	public String getORI_AMOUNT() {
		return ORI_AMOUNT;
	}
	public void setORI_AMOUNT(String oRI_AMOUNT) {
		ORI_AMOUNT = oRI_AMOUNT;
	}
	public String getDISCOUNT_AMOUNT() {
		return DISCOUNT_AMOUNT;
	}
	public void setDISCOUNT_AMOUNT(String dISCOUNT_AMOUNT) {
		DISCOUNT_AMOUNT = dISCOUNT_AMOUNT;
	}

	/**
	 * toString quotes every value, numbers included, so an RCDID of 5 prints as RCDID='5' and an
	 * unset ORI_AMOUNT prints as 'null'.
	 */
	@Override
	public String toString() {
		return "CAMPAIGNS{" +
				"COUPON_ID='" + COUPON_ID + '\'' +
				", CAMPAIGN_NO='" + CAMPAIGN_NO + '\'' +
				", RCDID='" + RCDID + '\'' +
				", PREFERENTIAL_AMOUNT='" + PREFERENTIAL_AMOUNT + '\'' +
				", ORI_AMOUNT='" + ORI_AMOUNT + '\'' +
				", DISCOUNT_AMOUNT='" + DISCOUNT_AMOUNT + '\'' +
				'}';
	}
}
