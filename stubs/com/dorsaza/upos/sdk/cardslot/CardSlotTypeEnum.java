// Stand-in for the dorsaza UPOS SDK's CardSlotTypeEnum (device SDK not served here): the card slots.
package com.dorsaza.upos.sdk.cardslot;

public enum CardSlotTypeEnum {
	SWIPE, RF, ICC1
}
