/*
 * Holds one payment's identifiers, account, method and amount, all as public strings.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class PayDetail implements Serializable {
    public String paymentId;
    public String sysNo;
    public String account;
    public String amount;
    public String payMethod;
}
