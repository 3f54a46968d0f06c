/*
 * A serializable holder of seven public String fields of payment parameters, with no logic.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class WXPayInfo implements Serializable {

    public String appid;
    public String noncestr;
    public String prepayid;
    public String partnerid;
    public String packages;
    public String sign;
    public String timestamp;
}
