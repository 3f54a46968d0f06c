/*
 * Receives payment outcomes: success with two amounts and a transaction date string, or several
 * failure and cancel kinds.
 */
package com.quadevex.gallarel_mobile.module.Interface;

public interface PayCallback {
    void payCancle();
    void payFailed();

    void payIsLimit();

    void paySuccess(double orderMoney,double shouxufei,String transDate);

    void payCancle_NotCard();
}
