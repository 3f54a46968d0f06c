// Stand-in for the Newland mtype SDK's ICCardSlot (SDK not served here): the user card slot and the PSAM slot.
package com.newland.mtype.module.common.iccard;

public enum ICCardSlot {
    IC1, SAM1
}
