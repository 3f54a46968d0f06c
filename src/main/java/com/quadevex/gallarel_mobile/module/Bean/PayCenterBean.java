/*
 * Holds a payment result: a trade state, an action number, a user id, two int fees and a long end
 * time, all with plain accessors and no checks.
 */
package com.quadevex.gallarel_mobile.module.Bean;

public class PayCenterBean {
	
	private String tradeState;
	private String actionNo;
	/**
	 * Primitive fields default to 0 when never set, so a zero fee or timeEnd cannot be told apart
	 * from an unset value.
	 */
	private int cashFee;
	private int totalFee;
	private String userid;
	private long timeEnd;
	public int getCashFee() {
		return cashFee;
	}
	public void setCashFee(int cashFee) {
		this.cashFee = cashFee;
	}
	public long getTimeEnd() {
		return timeEnd;
	}
	public void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}
	public int getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTradeState() {
		return tradeState;
	}
	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}
	public String getActionNo() {
		return actionNo;
	}
	public void setActionNo(String actionNo) {
		this.actionNo = actionNo;
	}
	
	
}
