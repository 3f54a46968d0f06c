/*
 * Holds the fields of a request that returns points, as private strings plus one boolean, each
 * with a getter and a setter. The class has no logic or validation and only stores what callers
 * set. Every String field starts as null and used_JF starts as false until a setter is called.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 退还积分请求
 */
public class BackJFBean {
    private String orderId;
    private String pCardNo;
    /**
     * The password is kept as a plain String field and returned as-is by getPassword.
     */
    private String password;
    private String tradeDay;
    private String shiftNo;
    private String stationCode;
    private String number;
    private String fromId;
    private String fromName;
    private String type;
    private String repealid;
    /**
     * used_JF is a primitive boolean, so it is false unless setUsed_JF(true) is called. Its getter
     * follows the "is" form.
     */
    private boolean used_JF;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The getter and setter keep the field's lowercase "p", as getpCardNo and setpCardNo.
     */
    public String getpCardNo() {
        return pCardNo;
    }

    public void setpCardNo(String pCardNo) {
        this.pCardNo = pCardNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public String getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(String shiftNo) {
        this.shiftNo = shiftNo;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRepealid() {
        return repealid;
    }

    public void setRepealid(String repealid) {
        this.repealid = repealid;
    }

    public boolean isUsed_JF() {
        return used_JF;
    }

    public void setUsed_JF(boolean used_JF) {
        this.used_JF = used_JF;
    }
}
