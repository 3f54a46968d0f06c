/*
 * Pairs a gun number string with a selection flag that each new instance starts as false.
 */
package net.sourceforge.gallarel.bean;

public class GunNumBean {
	public String num;
	public boolean isSelect;

	public GunNumBean(String num) {
		this.num = num;
		isSelect = false;
	}
}
