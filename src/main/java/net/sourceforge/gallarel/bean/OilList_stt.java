/*
 * Serializable oil product with a string id and name and float current and previous prices.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * 附近油站油品信息
 * 
 */
public class OilList_stt implements Serializable {
    public String oilid;
    public String oilname;
    public float price;
    public float preprice;
}
