/*
 * Holds four text values, CARD_NO, PAY_AMOUNT, REBATE_AMOUNT and REBATE_PERIODS, behind plain
 * getters and setters that store and return them unchanged, with no parsing or checks.
 */
package com.quadevex.gallarel_mobile.module.Bean.KShopBean;

/**
 * 查询充值返券活动是否满足
 */
public class QueryRechargeRebateBean {
	/**
	 * Amounts are kept as String, so any arithmetic needs a parse step by the caller.
	 */
	private String CARD_NO;
	private String PAY_AMOUNT;
	private String REBATE_AMOUNT;
	private String REBATE_PERIODS;

	public String getCARD_NO() {
		return CARD_NO;
	}

	public void setCARD_NO(String CARD_NO) {
		this.CARD_NO = CARD_NO;
	}

	public String getPAY_AMOUNT() {
		return PAY_AMOUNT;
	}

	public void setPAY_AMOUNT(String PAY_AMOUNT) {
		this.PAY_AMOUNT = PAY_AMOUNT;
	}

	public String getREBATE_AMOUNT() {
		return REBATE_AMOUNT;
	}

	public void setREBATE_AMOUNT(String REBATE_AMOUNT) {
		this.REBATE_AMOUNT = REBATE_AMOUNT;
	}

	public String getREBATE_PERIODS() {
		return REBATE_PERIODS;
	}

	public void setREBATE_PERIODS(String REBATE_PERIODS) {
		this.REBATE_PERIODS = REBATE_PERIODS;
	}
}
