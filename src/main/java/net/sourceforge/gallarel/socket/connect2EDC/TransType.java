/*
 * Names the card transaction kind stored in PaymentInfoMagcard.transType.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

public enum TransType {
    InsertCard, Consume, Charge
}
