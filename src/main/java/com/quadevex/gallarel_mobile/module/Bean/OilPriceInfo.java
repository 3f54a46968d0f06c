/*
 * One serializable oil entry holding code, oucode, name and price, accessed through plain getters
 * and setters.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class OilPriceInfo implements Serializable {
    private String oilcode;
    private String oucode;
    private String oilname;
    /**
     * oilprice is a double that defaults to 0.0 when never set, so a zero price cannot be told
     * apart from a missing one.
     */
    private double oilprice;

    public String getOilcode() {
        return oilcode;
    }

    public void setOilcode(String oilcode) {
        this.oilcode = oilcode;
    }

    public String getOucode() {
        return oucode;
    }

    public void setOucode(String oucode) {
        this.oucode = oucode;
    }

    public String getOilname() {
        return oilname;
    }

    public void setOilname(String oilname) {
        this.oilname = oilname;
    }

    public double getOilprice() {
        return oilprice;
    }

    public void setOilprice(double oilprice) {
        this.oilprice = oilprice;
    }
}
