/*
 * Holds one payment entry of an order. Every field is stored as given except the payment type,
 * which the setter translates from a code into a name before storing. Every field starts as null,
 * including the boxed PAYMENT_AMOUNT.
 */
package com.quadevex.gallarel_mobile.module.Bean.OrderCenterBean;

public class PAYMENTS {
	private String PAYMENT_TYPE;
	private Double PAYMENT_AMOUNT;
	private String PAYMENT_FLOW_ID;
	private String TRANSID;
	private String RETURNMSG;
	private String CUSTOMER_NO;
	private String STATUS;

	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}

	/**
	 * Maps the incoming code to a name; for example, "06" is stored as "alipay" and "06_pos" as
	 * "un-alipay", and any code not listed, such as "99", becomes "other". Because the getter
	 * returns the name, passing its result back in turns "alipay" into "other", and a null
	 * argument throws NullPointerException from the switch.
	 */
	public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
		switch (PAYMENT_TYPE) {
			case "07":
				this.PAYMENT_TYPE = "weipay";
				break;
			case "06":
				this.PAYMENT_TYPE = "alipay";
				break;
			case "12":
				this.PAYMENT_TYPE = "ecard";
				break;
			case "01":
				this.PAYMENT_TYPE = "oilcard";
				break;
			case "04":
				this.PAYMENT_TYPE = "cash";
				break;
			case "02":
				this.PAYMENT_TYPE = "magcard";
				break;
			case "03":
				this.PAYMENT_TYPE = "paperin";
				break;
			case "06_pos":
				this.PAYMENT_TYPE = "un-alipay";
				break;
			case "07_pos":
				this.PAYMENT_TYPE = "un-weipay";
				break;
			default:
				this.PAYMENT_TYPE = "other";
		}
	}

	/**
	 * PAYMENT_AMOUNT is a boxed Double, so this may return null, and callers unboxing it must
	 * check first.
	 */
	public Double getPAYMENT_AMOUNT() {
		return PAYMENT_AMOUNT;
	}

	public void setPAYMENT_AMOUNT(Double PAYMENT_AMOUNT) {
		this.PAYMENT_AMOUNT = PAYMENT_AMOUNT;
	}

	public String getPAYMENT_FLOW_ID() {
		return PAYMENT_FLOW_ID;
	}

	public void setPAYMENT_FLOW_ID(String PAYMENT_FLOW_ID) {
		this.PAYMENT_FLOW_ID = PAYMENT_FLOW_ID;
	}

	public String getTRANSID() {
		return TRANSID;
	}

	public void setTRANSID(String TRANSID) {
		this.TRANSID = TRANSID;
	}

	public String getRETURNMSG() {
		return RETURNMSG;
	}

	public void setRETURNMSG(String RETURNMSG) {
		this.RETURNMSG = RETURNMSG;
	}

	public String getCUSTOMER_NO() {
		return CUSTOMER_NO;
	}

	public void setCUSTOMER_NO(String CUSTOMER_NO) {
		this.CUSTOMER_NO = CUSTOMER_NO;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	@Override
	public String toString() {
		return "PAYMENTS{" +
				"PAYMENT_TYPE='" + PAYMENT_TYPE + '\'' +
				", PAYMENT_AMOUNT='" + PAYMENT_AMOUNT + '\'' +
				", PAYMENT_FLOW_ID='" + PAYMENT_FLOW_ID + '\'' +
				", TRANSID='" + TRANSID + '\'' +
				", RETURNMSG='" + RETURNMSG + '\'' +
				", CUSTOMER_NO='" + CUSTOMER_NO + '\'' +
				", STATUS='" + STATUS + '\'' +
				'}';
	}
}
