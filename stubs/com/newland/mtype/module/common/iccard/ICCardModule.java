// Stand-in for the Newland mtype SDK's ICCardModule (SDK not served here): APDUs to the IC card presented in
// terminal.Terminal (slot IC1) or to its PSAM (slot SAM1).
package com.newland.mtype.module.common.iccard;

import com.newland.mtype.DeviceRTException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import terminal.Terminal;

public class ICCardModule {
    /** The user card slot only: the PSAM stays in its own slot. */
    public Map<ICCardSlot, ICCardSlotState> checkSlotsState() {
        Map<ICCardSlot, ICCardSlotState> m = new HashMap<ICCardSlot, ICCardSlotState>();
        m.put(ICCardSlot.IC1, Terminal.icCard != null ? ICCardSlotState.CARD_INSERTED : ICCardSlotState.NO_CARD);
        return m;
    }

    /** The answer to reset: direct convention, no interface or historical bytes. */
    public byte[] powerOn(ICCardSlot slot, ICCardType type) {
        if (slot == ICCardSlot.IC1 && Terminal.icCard == null) {
            throw new DeviceRTException(-1, "no card in " + slot);
        }
        return new byte[]{0x3B, 0x00};
    }

    public void powerOff(ICCardSlot slot, ICCardType type) {
    }

    public byte[] call(ICCardSlot slot, ICCardType type, byte[] apdu, long timeout, TimeUnit unit) {
        byte[] r = slot == ICCardSlot.SAM1 ? Terminal.psamApdu(apdu) : Terminal.cardApdu(apdu);
        if (r == null) {
            throw new DeviceRTException(-1, "no card in " + slot);
        }
        return r;
    }
}
