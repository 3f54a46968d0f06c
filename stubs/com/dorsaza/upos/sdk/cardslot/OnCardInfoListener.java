// Stand-in for the dorsaza UPOS SDK's OnCardInfoListener (device SDK not served here): result of a card search.
package com.dorsaza.upos.sdk.cardslot;

public interface OnCardInfoListener {
	/** retCode 0 with the card found; otherwise no card. */
	void onCardInfo(int retCode, CardInfoEntity cardInfo);
}
