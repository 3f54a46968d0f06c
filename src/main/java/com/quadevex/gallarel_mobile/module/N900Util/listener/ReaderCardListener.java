/*
 * Callback for a card read: onStart when reading begins, then either readerResult with action
 * type, message and state, or readerFailed.
 */
package com.quadevex.gallarel_mobile.module.N900Util.listener;

import com.quadevex.gallarel_mobile.module.N900Util.CardUtils;

public interface ReaderCardListener {

    /**
     * 开始读卡
     */
    void onStart(String msg);

    void readerResult(CardUtils.ActionType actionType, String msg, String state);

    void readerFailed(String msg);
}
