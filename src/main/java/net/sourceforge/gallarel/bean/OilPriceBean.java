package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 油价实体
 * 
 */
public class OilPriceBean implements Serializable {
	/**
	 * OilPrice is an inner class that is not static and does not implement Serializable.
	 */
	public String imageurl;
	public List<OilPrice> list_price;

	public class OilPrice {
		public String name;
		public String price;
		public String unit;
	}
}
