/*
 * Serializable holder of public string fields for one payment request, amount included as a
 * String.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class ALiPayInfo implements Serializable{
	public String seller;
	public String productname;
	public String productdescription;
	public String tradeno;
	public String notifyurl;
	public String amount;
	public String partner;
	public String partnerPrivKey;

}
