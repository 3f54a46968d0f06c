/*
 * Holds one shift sign-in record as two int identifiers and four String fields, filled and read
 * through plain accessors with no checks or conversions.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class SignInfoBean implements Serializable {

    /**
     * The int fields default to 0, so a record whose source omits them reports 0 rather than null.
     */
    private int SHIFTID;//'班次ID'
    private int POS_SHIFTID;//'班号'
    private String DEPT_NAME;//'网点名称'
    private String REFER_DEPT_CODE;//'网点号'
    /**
     * WORKDATE is kept as text with no date parsing or format check here, so ordering or comparing
     * work dates is left to the caller.
     */
    private String WORKDATE;//'上班日期'
    private String SHIFT_STATUS;//'班次状态'


    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public int getPOS_SHIFTID() {
        return POS_SHIFTID;
    }

    public void setPOS_SHIFTID(int POS_SHIFTID) {
        this.POS_SHIFTID = POS_SHIFTID;
    }

    public String getREFER_DEPT_CODE() {
        return REFER_DEPT_CODE;
    }

    public void setREFER_DEPT_CODE(String REFER_DEPT_CODE) {
        this.REFER_DEPT_CODE = REFER_DEPT_CODE;
    }

    public int getSHIFTID() {
        return SHIFTID;
    }

    public void setSHIFTID(int SHIFTID) {
        this.SHIFTID = SHIFTID;
    }

    public String getSHIFT_STATUS() {
        return SHIFT_STATUS;
    }

    public void setSHIFT_STATUS(String SHIFT_STATUS) {
        this.SHIFT_STATUS = SHIFT_STATUS;
    }

    public String getWORKDATE() {
        return WORKDATE;
    }

    public void setWORKDATE(String WORKDATE) {
        this.WORKDATE = WORKDATE;
    }
}
