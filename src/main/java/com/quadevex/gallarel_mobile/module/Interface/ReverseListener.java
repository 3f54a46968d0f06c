/*
 * Reports the start and success of a reversal, or its failure with group order number, transaction
 * date and message.
 */
package com.quadevex.gallarel_mobile.module.Interface;

public interface ReverseListener {

    public void reverseStart();
    public void reverseSuccess();
    public void reverseFailed(String groupOrderNO,String transactionDate,String errorDesc);
}
