/*
 * Serializable set of identifiers for an order to cancel: system number, order id, consume time
 * and payment receipt id. All are strings with plain accessors and no validation.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class CancelOrder implements Serializable {
    private String sysNO;
    private String orderId;
    /**
     * The time is kept as a string, and no format is enforced here.
     */
    private String consumeTime;

    private String tradeNo;    //支付的回执ID

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSysNO() {
        return sysNO;
    }

    public void setSysNO(String sysNO) {
        this.sysNO = sysNO;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }
}
