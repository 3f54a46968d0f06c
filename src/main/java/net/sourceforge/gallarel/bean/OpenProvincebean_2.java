/*
 * Province name and code pair; it does not implement Serializable.
 */
package net.sourceforge.gallarel.bean;

/**
 * <b>获取开通省市信息</b>
 * 
 */
public class OpenProvincebean_2 {
	public String provincename;
	public String provincecode;
}
