/*
 * Serializable sign-in response whose data is a non-static inner Data, so each Data holds a
 * reference to its enclosing bean; reward and points are Double.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class DoSignBean  implements Serializable {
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
		public Double reward;
		public Double points;

	}
}
