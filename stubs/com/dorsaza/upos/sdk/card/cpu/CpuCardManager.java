// Stand-in for the dorsaza UPOS SDK's CpuCardManager (device SDK not served here): powers the CPU card presented
// through terminal.Terminal and passes APDUs to it.
package com.dorsaza.upos.sdk.card.cpu;

import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import terminal.Terminal;

public class CpuCardManager {
	private boolean powered;

	/** Powers the card up; false when no card is in the slot. */
	public boolean init(byte[] param, CardSlotTypeEnum slot) throws SdkException, CallServiceException {
		powered = slot == CardSlotTypeEnum.ICC1 && Terminal.icCard != null;
		return powered;
	}

	public void quit() throws SdkException, CallServiceException {
		powered = false;
	}

	/** 0 with the response in the Apdu; -1 when the card is not powered or was pulled out. */
	public int exchange(Apdu apdu) throws SdkException, CallServiceException {
		if (!powered || apdu.setResponse(Terminal.cardApdu(apdu.getCommand())) != 0) {
			powered = false;
			return -1;
		}
		return 0;
	}
}
