// Stand-in for the dorsaza UPOS SDK's PsamCardManager (device SDK not served here): powers the PSAM of
// terminal.Terminal and passes APDUs to it.
package com.dorsaza.upos.sdk.card.psam;

import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import terminal.Terminal;

public class PsamCardManager {
	private boolean powered;

	/** Powers the PSAM; fails when none is inserted (Terminal.psamTid null). */
	public boolean init(b slot, byte[] param) throws SdkException, CallServiceException {
		powered = slot == b.PSAM1 && Terminal.psamTid != null;
		return powered;
	}

	public void quit() throws SdkException, CallServiceException {
		powered = false;
	}

	/**
	 * 0 with the response in the Apdu; -1 when not powered. The service reports the PSAM's T=0 "61xx" (response
	 * waiting) as 9000: the caller fetches the response with GET RESPONSE itself.
	 */
	public int exchange(Apdu apdu) throws SdkException, CallServiceException {
		if (!powered) {
			return -1;
		}
		byte[] r = Terminal.psamApdu(apdu.getCommand());
		if (r.length == 2 && r[0] == 0x61) {
			r = new byte[]{(byte) 0x90, 0};
		}
		return apdu.setResponse(r);
	}
}
