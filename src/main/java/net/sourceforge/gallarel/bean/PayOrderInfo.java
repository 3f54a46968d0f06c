/*
 * Groups order fields such as gunid, price, totalprice and createtime as public strings, none
 * parsed or checked.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class PayOrderInfo implements Serializable {

    public String gunid;
    public String oilname;
    public String orderid;
    public String price;
    public String totall;
    public String totalprice;
    public String createtime;

}
