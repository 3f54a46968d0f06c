/*
 * Bundles the card, account and customer parts used when opening a card into one object. Each part
 * stays null until its setter is called.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 开卡实体类
 */

public class OpenCardBean {

    //开卡上传参数卡信息
    private OpenCardBean_Card card;

    /**
     * The accessor names differ from the field names. Code that maps by getter sees a property
     * openCardBean_card, while code that maps by field sees card.
     */
    public OpenCardBean_Card getOpenCardBean_card() {
        return card;
    }

    public void setOpenCardBean_card(OpenCardBean_Card card) {
        this.card = card;
    }

    //开卡上传参数账户信息
    private OpenCardBean_Account account;

    public OpenCardBean_Account getOpenCardBean_account() {
        return account;
    }

    public void setOpenCardBean_account(OpenCardBean_Account account) {
        this.account = account;
    }

    //开卡上传参数用户信息
    private OpenCardBean_Customer customer;

    public OpenCardBean_Customer getOpenCardBean_customer() {
        return customer;
    }

    public void setOpenCardBean_customer(OpenCardBean_Customer customer) {
        this.customer = customer;
    }

}
