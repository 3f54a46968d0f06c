// Stand-in for the Newland mtype SDK's K21CardReader (SDK not served here): waits for the card presented in terminal.Terminal
// (magnetic track2, or an IC card) in the slots asked for.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import terminal.Terminal;

public class K21CardReader {
    private volatile boolean waiting;

    /** Blocks until a card is presented, the timeout runs out or cancelCardRead, then tells the listener. */
    public void openCardReader(String screenMsg, ModuleType[] types, boolean b1, boolean b2, long timeout, TimeUnit unit,
                               DeviceEventListener<K21CardReaderEvent> listener) throws InterruptedException {
        List<ModuleType> asked = Arrays.asList(types);
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        waiting = true;
        K21CardReaderEvent evt = null;
        while (evt == null) {
            if (!waiting) {
                evt = new K21CardReaderEvent(null, true, null);
            } else if (asked.contains(ModuleType.COMMON_SWIPER) && Terminal.track2 != null) {
                evt = new K21CardReaderEvent(new OpenCardReaderResult(new CommonCardType[]{CommonCardType.MSCARD}, null, (byte) 0), false, null);
            } else if (asked.contains(ModuleType.COMMON_ICCARDREADER) && Terminal.icCard != null) {
                evt = new K21CardReaderEvent(new OpenCardReaderResult(new CommonCardType[]{CommonCardType.ICCARD}, null, (byte) 0), false, null);
            } else if (System.currentTimeMillis() > end) {
                evt = new K21CardReaderEvent(null, false, new ProcessTimeoutException("no card in " + timeout + " " + unit));
            } else {
                Thread.sleep(100);
            }
        }
        waiting = false;
        listener.onEvent(evt, listener.getUIHandler());
    }

    public void cancelCardRead() {
        waiting = false;
    }

    public void closeCardReader() {
        waiting = false;
    }
}
