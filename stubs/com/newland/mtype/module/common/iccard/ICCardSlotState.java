// Stand-in for the Newland mtype SDK's ICCardSlotState (SDK not served here).
package com.newland.mtype.module.common.iccard;

public enum ICCardSlotState {
    NO_CARD, CARD_INSERTED
}
