// Stand-in for the dorsaza UPOS SDK's CardInfoEntity (device SDK not served here): the card a search found.
package com.dorsaza.upos.sdk.cardslot;

public class CardInfoEntity {
	private final CardTypeEnum type;
	private final CardSlotTypeEnum slot;
	private final String tk2;

	public CardInfoEntity(CardTypeEnum type, CardSlotTypeEnum slot, String tk2) {
		this.type = type;
		this.slot = slot;
		this.tk2 = tk2;
	}

	public CardTypeEnum getActuralEnterType() {
		return type;
	}

	public CardSlotTypeEnum getmSlotType() {
		return slot;
	}

	/** Track 2 of a magnetic card, null for other cards. */
	public String getTk2() {
		return tk2;
	}
}
