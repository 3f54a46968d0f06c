/*
 * Serializable wrapper around a list of OrderBean records, null until assigned.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

public class OilOrderBean implements Serializable {
	public List<OrderBean> records;

}
