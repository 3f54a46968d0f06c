/*
 * Same shape as DoSignBean except that Data's reward and points are Strings; Data is again a
 * non-static inner class bound to an enclosing instance.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class DoSignInfoBean implements Serializable {
	public String msg;
	public String total;
	public String rows;
	public Boolean result;
	public Data data;

	public class Data implements Serializable {
		public String userid;
		public String signid;
		public int day;
		public int hasSigned;
		public String reward;
		public String points;

	}
}
