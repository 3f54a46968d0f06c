package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 油价实体
 * 
 */
public class OilPriceBean implements Serializable {
	/**
	 * OilPrice is an inner class that is not static and implements Serializable.
	 */
	public String imageurl;
	public List<OilPrice> list_price;

	public class OilPrice implements Serializable {
		public String name;
		public String price;
		public String unit;
	}
}
