/*
 * Serializable pair of a time string and a trade number.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class LocalOrderNumBean implements Serializable {
	public String time;
	public String tradeNo;
}
