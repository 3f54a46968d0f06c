// Stand-in for the dorsaza UPOS SDK's CardTypeEnum (device SDK not served here): the kinds of card.
package com.dorsaza.upos.sdk.cardslot;

public enum CardTypeEnum {
	MAG_CARD, M1CARD, CPUCARD, AT24CXX, AT88SC102, AT88SC1604, AT88SC1608, SLE44X2, SLE44X8
}
