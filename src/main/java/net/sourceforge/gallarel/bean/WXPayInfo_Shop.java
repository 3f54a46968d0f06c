/*
 * A serializable holder of payment parameters like WXPayInfo, plus two more String fields, appkey
 * and backurl.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class WXPayInfo_Shop implements Serializable {


    public String appid;
    public String noncestr;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String packages;
    public String partnerid;
    public String appkey;
    public String backurl;
}
