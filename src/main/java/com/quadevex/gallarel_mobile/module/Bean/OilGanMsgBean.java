/*
 * Pairs a station_code and gan_num with goods data (two goods codes, a name, a unit price and
 * three class levels) in a plain mutable holder with no checks.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * Unlike several sibling beans, this class does not implement Serializable. It cannot be passed
 * where Java serialization is required unless that interface is added.
 */
public class OilGanMsgBean {
    private String station_code;
    /**
     * gan_num is a primitive int, so an unset value reads as 0 rather than null, and a missing
     * number cannot be told apart from zero.
     */
    private int gan_num;
    private String pbh_goods_id;//商品编码
    private String goods_name;//商品名称
    private String crm_goods_id;//CRM商品编码
    /**
     * goods_price is a double that defaults to 0.0 and carries binary floating-point rounding. For
     * example, 0.1 + 0.2 yields 0.30000000000000004, so round before display or comparison.
     */
    private double goods_price;//商品单价
    private String sub_class;//小类
    private String middle_class;//中类
    private String large_class;//大类

    public String getStation_code() {
        return station_code;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    public int getGan_num() {
        return gan_num;
    }

    public void setGan_num(int gan_num) {
        this.gan_num = gan_num;
    }

    public String getPbh_goods_id() {
        return pbh_goods_id;
    }

    public void setPbh_goods_id(String pbh_goods_id) {
        this.pbh_goods_id = pbh_goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCrm_goods_id() {
        return crm_goods_id;
    }

    public void setCrm_goods_id(String crm_goods_id) {
        this.crm_goods_id = crm_goods_id;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }
    public String getSub_class() {
        return sub_class;
    }

    public void setSub_class(String sub_class) {
        this.sub_class = sub_class;
    }

    public String getMiddle_class() {
        return middle_class;
    }

    public void setMiddle_class(String middle_class) {
        this.middle_class = middle_class;
    }

    public String getLarge_class() {
        return large_class;
    }

    public void setLarge_class(String large_class) {
        this.large_class = large_class;
    }
}
