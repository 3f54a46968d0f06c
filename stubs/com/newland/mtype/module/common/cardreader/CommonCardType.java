// Stand-in for the Newland mtype SDK's card kinds (SDK not served here): magnetic, contact IC, contactless.
package com.newland.mtype.module.common.cardreader;

public enum CommonCardType {
    MSCARD, ICCARD, RFCARD
}
