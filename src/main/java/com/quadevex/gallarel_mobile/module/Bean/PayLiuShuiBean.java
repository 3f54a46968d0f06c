/*
 * Holds one payment-flow line of four String fields. The payment type is translated from its
 * numeric code into a text label as it is stored, so getPAYMENT_TYPE returns the label, not the
 * code.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class PayLiuShuiBean implements Serializable {
    private String TICKET_ID;//交易号
    private String PAYMENT_FLOW_ID;
    private String PAYMENT_TYPE;//支付类型：00=>挂账，01=>油卡，02=>磁卡，03=>纸卡，04=>现金,05=>储值卡,06=>支付宝,07=>微信)10扫码
    private String PAYMENT_AMOUNT;//支付金额

    public String getTICKET_ID() {
        return TICKET_ID;
    }

    public void setTICKET_ID(String TICKET_ID) {
        this.TICKET_ID = TICKET_ID;
    }

    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    /**
     * Maps the incoming code to a label before storing it, e.g. "07" becomes "weipay" and "06_pos"
     * becomes "un-alipay". Codes 00, 05 and 08 to 11 become an empty string, and any code not
     * listed is stored unchanged. A null argument throws NullPointerException at the switch.
     * Because the raw code is replaced, calling the setter again with an already stored label
     * keeps that label as it is.
     */
    public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
        switch (PAYMENT_TYPE) {
            case "00":
                PAYMENT_TYPE = "";
                break;
            case "01":
                PAYMENT_TYPE = "oilcard";
                break;
            case "02":
                PAYMENT_TYPE = "magcard";
                break;
            case "03":
                PAYMENT_TYPE = "paperin";
                break;
            case "04":
                PAYMENT_TYPE = "cash";
                break;
            case "05":
                PAYMENT_TYPE = "";
                break;
            case "06":
                PAYMENT_TYPE = "alipay";
                break;
            case "07":
                PAYMENT_TYPE = "weipay";
                break;
            case "08":
                PAYMENT_TYPE = "";
                break;
            case "09":
                PAYMENT_TYPE = "";
                break;
            case "10":
                PAYMENT_TYPE = "";
                break;
            case "11":
                PAYMENT_TYPE = "";
                break;
            case "06_pos":
                PAYMENT_TYPE = "un-alipay";
                break;
            case "07_pos":
                PAYMENT_TYPE = "un-weipay";
                break;
        }
        this.PAYMENT_TYPE = PAYMENT_TYPE;
    }

    public String getPAYMENT_AMOUNT() {
        return PAYMENT_AMOUNT;
    }

    public void setPAYMENT_AMOUNT(String PAYMENT_AMOUNT) {
        this.PAYMENT_AMOUNT = PAYMENT_AMOUNT;
    }

    public String getPAYMENT_FLOW_ID() {
        return PAYMENT_FLOW_ID;
    }

    public void setPAYMENT_FLOW_ID(String PAYMENT_FLOW_ID) {
        this.PAYMENT_FLOW_ID = PAYMENT_FLOW_ID;
    }
}
