/*
 * Receipt content for a one-step fuel print: gun number, oil name, time, volume, price, amount and
 * actual amount, all kept as text so they print exactly as given.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 一键加油小票打印内容
 */
public class PosBackPrintBean {
    private String gunNum;
    /**
     * type has a setter but no getter, so only reflection-based code reads it.
     */
    private String type;
    private String oilName;
    private String time;
    private String capacity;
    private String price;
    private String money;
    /**
     * money and realityMoney are separate strings. Nothing here derives one from the other or
     * checks either against capacity times price.
     */
    private String realityMoney;

    public String getGunNum() {
        return gunNum;
    }

    public void setGunNum(String gunNum) {
        this.gunNum = gunNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOilName() {
        return oilName;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRealityMoney() {
        return realityMoney;
    }

    public void setRealityMoney(String realityMoney) {
        this.realityMoney = realityMoney;
    }
}
