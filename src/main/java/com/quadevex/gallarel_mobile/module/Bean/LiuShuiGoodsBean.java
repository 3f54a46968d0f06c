/*
 * Holds one goods line of a sales record as a serializable value object, with a private text field
 * per column and a plain getter and setter for each. No method checks, converts or links fields,
 * so whatever a caller stores is returned unchanged, and a fresh instance has every field null.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

/**
 * It is serializable with no declared serialVersionUID, so the default ID is computed from the
 * class shape. Adding, removing or retyping a field makes previously serialized instances fail to
 * read back.
 */
public class LiuShuiGoodsBean implements Serializable{
    private String TICKET_LINE_ID;
    private String PC_CARD_NO;
    private String STATION_NO;
    private String POS_ID;
    private String LIST_NO;
    /**
     * TRADE_TIME and BUSINESS_DATE are kept as text in whatever format the data arrives in;
     * nothing here parses, validates or compares them.
     */
    private String TRADE_TIME;
    private String BUSINESS_DATE;
    private String SHIFT_ID;
    private String GOODS_ID;
    private String GOODS_NAME;
    /**
     * GOODS_FLAG and MANUAL_FLG are free text as well, and no set of allowed values is enforced.
     */
    private String GOODS_FLAG;
    /**
     * PRICE, SALES_QTY, DIS_AMOUNT and SALES_AMOUNT are numbers stored as text. Any arithmetic
     * needs parsing by the caller, which must also handle null or non-numeric values.
     */
    private String PRICE;
    private String SALES_QTY;
    private String DIS_AMOUNT;
    private String MANUAL_FLG;
    private String SALES_AMOUNT;

    public String getTICKET_LINE_ID() {
        return TICKET_LINE_ID;
    }

    public void setTICKET_LINE_ID(String TICKET_LINE_ID) {
        this.TICKET_LINE_ID = TICKET_LINE_ID;
    }

    public String getPC_CARD_NO() {
        return PC_CARD_NO;
    }

    public void setPC_CARD_NO(String PC_CARD_NO) {
        this.PC_CARD_NO = PC_CARD_NO;
    }

    public String getSTATION_NO() {
        return STATION_NO;
    }

    public void setSTATION_NO(String STATION_NO) {
        this.STATION_NO = STATION_NO;
    }

    public String getPOS_ID() {
        return POS_ID;
    }

    public void setPOS_ID(String POS_ID) {
        this.POS_ID = POS_ID;
    }

    public String getLIST_NO() {
        return LIST_NO;
    }

    public void setLIST_NO(String LIST_NO) {
        this.LIST_NO = LIST_NO;
    }

    public String getTRADE_TIME() {
        return TRADE_TIME;
    }

    public void setTRADE_TIME(String TRADE_TIME) {
        this.TRADE_TIME = TRADE_TIME;
    }

    public String getBUSINESS_DATE() {
        return BUSINESS_DATE;
    }

    public void setBUSINESS_DATE(String BUSINESS_DATE) {
        this.BUSINESS_DATE = BUSINESS_DATE;
    }

    public String getSHIFT_ID() {
        return SHIFT_ID;
    }

    public void setSHIFT_ID(String SHIFT_ID) {
        this.SHIFT_ID = SHIFT_ID;
    }

    public String getGOODS_ID() {
        return GOODS_ID;
    }

    public void setGOODS_ID(String GOODS_ID) {
        this.GOODS_ID = GOODS_ID;
    }

    public String getGOODS_NAME() {
        return GOODS_NAME;
    }

    public void setGOODS_NAME(String GOODS_NAME) {
        this.GOODS_NAME = GOODS_NAME;
    }

    public String getGOODS_FLAG() {
        return GOODS_FLAG;
    }

    public void setGOODS_FLAG(String GOODS_FLAG) {
        this.GOODS_FLAG = GOODS_FLAG;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getSALES_QTY() {
        return SALES_QTY;
    }

    public void setSALES_QTY(String SALES_QTY) {
        this.SALES_QTY = SALES_QTY;
    }

    public String getDIS_AMOUNT() {
        return DIS_AMOUNT;
    }

    public void setDIS_AMOUNT(String DIS_AMOUNT) {
        this.DIS_AMOUNT = DIS_AMOUNT;
    }

    public String getMANUAL_FLG() {
        return MANUAL_FLG;
    }

    public void setMANUAL_FLG(String MANUAL_FLG) {
        this.MANUAL_FLG = MANUAL_FLG;
    }

    public String getSALES_AMOUNT() {
        return SALES_AMOUNT;
    }

    public void setSALES_AMOUNT(String SALES_AMOUNT) {
        this.SALES_AMOUNT = SALES_AMOUNT;
    }
}
