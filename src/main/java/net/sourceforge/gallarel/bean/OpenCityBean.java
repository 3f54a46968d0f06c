/*
 * Serializable city entry whose only constructor takes the name, city code and province code in
 * that order; there is no no-argument constructor.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * <b>获取开通城市信息</b>
 * 
 */
public class OpenCityBean implements Serializable {
	public String cityname;
	public String citycode;
	public String provincecode;

	public OpenCityBean(String cityname, String citycode, String provincecode) {
		super();
		this.cityname = cityname;
		this.citycode = citycode;
		this.provincecode = provincecode;
	}
}
