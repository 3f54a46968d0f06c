// Stand-in for the dorsaza UPOS SDK's CardSlotManager (device SDK not served here): searches the card slots for the
// card presented through terminal.Terminal (an IC card in ICC1 first, then a magnetic card swiped).
package com.dorsaza.upos.sdk.cardslot;

import android.os.Bundle;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.util.Map;
import java.util.Set;

import terminal.Terminal;

public class CardSlotManager {

	/** Slot options (e.g. "lrc_check"); the presented tracks are read as they are. */
	public void setConfig(Map<CardSlotTypeEnum, Bundle> config) {
	}

	/** Answers at once with the card presented now; with none, retCode -1 as when the search times out. */
	public void readCard(Set<CardSlotTypeEnum> slotTypes, Set<CardTypeEnum> cardTypes, int timeout,
			OnCardInfoListener listener, Bundle param) throws SdkException, CallServiceException {
		if (listener == null || slotTypes == null || cardTypes == null) {
			throw new SdkException();
		}
		String track2 = Terminal.track2;
		if (Terminal.icCard != null && slotTypes.contains(CardSlotTypeEnum.ICC1) && cardTypes.contains(CardTypeEnum.CPUCARD)) {
			listener.onCardInfo(0, new CardInfoEntity(CardTypeEnum.CPUCARD, CardSlotTypeEnum.ICC1, null));
		} else if (track2 != null && slotTypes.contains(CardSlotTypeEnum.SWIPE) && cardTypes.contains(CardTypeEnum.MAG_CARD)) {
			listener.onCardInfo(0, new CardInfoEntity(CardTypeEnum.MAG_CARD, CardSlotTypeEnum.SWIPE, track2));
		} else {
			listener.onCardInfo(-1, null);
		}
	}

	public boolean checkIcCardExist() throws SdkException, CallServiceException {
		return Terminal.icCard != null;
	}
}
