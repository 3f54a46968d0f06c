/*
 * Serializable record of one refuelling payment; payAmout and oilPrice are doubles, while
 * oilAmount is a String and sort an int.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class AddOilRecordBean implements Serializable{
	public String id;
	public String gasStationName;
	public String payMode;
	public String orderno;
	public String payTime;
	public String payAccount;
	public String gunNo;
	public String oilName;
	public double payAmout;
	public double oilPrice;
	public String oilAmount;
	public String stationCode;
	public int sort;
	
	
}
