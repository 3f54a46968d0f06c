/*
 * City name and code pair; unlike OpenCityBean it is not Serializable.
 */
package net.sourceforge.gallarel.bean;

/**
 * <b>获取开通城市信息</b>
 * 
 */
public class OpenCityBean_2 {
	public String cityname;
	public String citycode;
}
