/*
 * Serializable gas card summary with four double amounts, card type and number strings, an owner
 * id and an int loyalty balance.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class GasCardListBean implements Serializable {
	public double balance;// 余额
	public double eablebalance;// 优惠卷余额
	public double account;// 账户余额
	public double point;// 积分余额
	public String cardtype;// 卡类型
	public String gascardnumber;// 卡号
	public String ownerid;
	public int loyaltybalance;
}
