/*
 * A serializable holder of five public String fields, with no behavior or checks.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class ScanShopBean implements Serializable{
    public String proname;
    public String picurl;
    public String price;
    public String showprice;
    public String qrurl;
}
