/*
 * Holds one recharge entry; amount is a double, the other fields strings, with serialVersionUID
 * fixed.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class RechargeRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    public String oilcardno;
    public String operatetime;
    public String xuhao;
    public double amount;
}
