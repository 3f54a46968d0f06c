/*
 * Reports the start of a payment and its result: success with card, order and e-wallet details, or
 * failure with a code, a message and whether to offer a continue button.
 */
package com.quadevex.gallarel_mobile.module.Interface;

import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;

public interface PayListener {
    void onPayStart();

    void onPaySuccess(PaymentInfoMagcard paymentInfoMagcard, String groupOrderNum,Integer paymentSelect,  E_wallet_Data e_wallet_data1);

    void onPayFailed(String code, String errorDesc,boolean isShowContinueButton,Integer from,float orderMoney);

}
