/*
 * Callback for a card-slot type lookup: a CPU card reports its slot manager and slot type, a
 * magnetic card reports a state string, and a failure reports a message.
 */
package com.quadevex.gallarel_mobile.module.N900Util.listener;

import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;

public interface GetCardSlotTypeCallBack {

    void onGetCPUCardTyep(CardSlotManager cardSlotManager, CardSlotTypeEnum cardSlotTypeEnum);

    void onGetMAGCardType(String state);

    void onFailed(String msg);
}
