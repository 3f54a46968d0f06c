// Stand-in for the dorsaza UPOS SDK's CardSlotManager (device SDK not served here): searches the card slots for the
// card presented through terminal.Terminal (an IC card in ICC1 first, then a magnetic card swiped).
package com.dorsaza.upos.sdk.cardslot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.util.Map;
import java.util.Set;

import terminal.Terminal;

public class CardSlotManager {
	/** Counts searches: a new one replaces the one still waiting. */
	private static int searches;

	/** Slot options (e.g. "lrc_check"); the presented tracks are read as they are. */
	public void setConfig(Map<CardSlotTypeEnum, Bundle> config) {
	}

	/**
	 * Answers with the card presented; with none, keeps looking (every 100 ms on the main looper) until one is
	 * presented, or answers retCode -1 once timeout seconds have passed (0: no time limit).
	 */
	public void readCard(final Set<CardSlotTypeEnum> slotTypes, final Set<CardTypeEnum> cardTypes, int timeout,
			final OnCardInfoListener listener, Bundle param) throws SdkException, CallServiceException {
		if (listener == null || slotTypes == null || cardTypes == null) {
			throw new SdkException();
		}
		final int search = ++searches;
		final long end = timeout > 0 ? SystemClock.uptimeMillis() + timeout * 1000L : Long.MAX_VALUE;
		new Runnable() {
			@Override
			public void run() {
				if (search != searches) {
					return;
				}
				String track2 = Terminal.track2;
				if (Terminal.icCard != null && slotTypes.contains(CardSlotTypeEnum.ICC1) && cardTypes.contains(CardTypeEnum.CPUCARD)) {
					listener.onCardInfo(0, new CardInfoEntity(CardTypeEnum.CPUCARD, CardSlotTypeEnum.ICC1, null));
				} else if (track2 != null && slotTypes.contains(CardSlotTypeEnum.SWIPE) && cardTypes.contains(CardTypeEnum.MAG_CARD)) {
					listener.onCardInfo(0, new CardInfoEntity(CardTypeEnum.MAG_CARD, CardSlotTypeEnum.SWIPE, track2));
				} else if (SystemClock.uptimeMillis() >= end) {
					listener.onCardInfo(-1, null);
				} else {
					new Handler(Looper.getMainLooper()).postDelayed(this, 100);
				}
			}
		}.run();
	}

	public boolean checkIcCardExist() throws SdkException, CallServiceException {
		return Terminal.icCard != null;
	}
}
