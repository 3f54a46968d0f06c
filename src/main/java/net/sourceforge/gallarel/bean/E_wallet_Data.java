/*
 * Serializable e-wallet payment details held as strings; unUse is the only field given an initial
 * value.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class E_wallet_Data implements Serializable {
    public String ePurchaseID;
    public String datetime;
    public String PayType;
    public String TermID;
    public String PayWay;
    public String FpNum;
    //未使用
    public String unUse = "ffff";

}
