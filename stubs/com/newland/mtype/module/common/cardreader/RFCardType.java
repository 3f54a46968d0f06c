// Stand-in for the Newland mtype SDK's contactless card kinds (SDK not served here).
package com.newland.mtype.module.common.cardreader;

public enum RFCardType {
    M1CARD
}
