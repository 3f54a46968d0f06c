/*
 * Carries a recharge e-invoice request: order number, shift date and id, trade time, a message and
 * a list of items, each holding an amount and a quantity as doubles.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.util.List;

/**
 * 充值电子发票请求
 */
public class Recharge_RequestInvoiceBean {
    /**
     * Every field is write-only from Java, because the class has setters but no getters.
     */
    private String orderNo;
    private String shiftDate;
    private String shiftId;
    private String tradeTime;
    private String message;
    private List<ItemBean> item;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShiftDate(String shiftDate) {
        this.shiftDate = shiftDate;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * One invoice line; both values stay 0.0 unless set, and nothing here rounds them or checks
     * their range.
     */
    public static class ItemBean {
        private double amount;
        private double num;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setNum(double num) {
            this.num = num;
        }
    }
}
