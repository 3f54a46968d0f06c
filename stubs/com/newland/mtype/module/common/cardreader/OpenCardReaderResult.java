// Stand-in for the Newland mtype SDK's open-card-reader result (SDK not served here): which cards were found.
package com.newland.mtype.module.common.cardreader;

public class OpenCardReaderResult {
    private final CommonCardType[] responseCardTypes;
    private final RFCardType responseRFCardType;
    private final byte sak;

    public OpenCardReaderResult(CommonCardType[] responseCardTypes, RFCardType responseRFCardType, byte sak) {
        this.responseCardTypes = responseCardTypes;
        this.responseRFCardType = responseRFCardType;
        this.sak = sak;
    }

    public CommonCardType[] getResponseCardTypes() {
        return responseCardTypes;
    }

    public RFCardType getResponseRFCardType() {
        return responseRFCardType;
    }

    public byte getSAK() {
        return sak;
    }
}
