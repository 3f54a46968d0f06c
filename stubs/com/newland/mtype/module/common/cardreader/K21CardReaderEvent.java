// Stand-in for the Newland mtype SDK's K21CardReaderEvent (SDK not served here): a card found, the wait cancelled, or failed.
package com.newland.mtype.module.common.cardreader;

public class K21CardReaderEvent {
    private final OpenCardReaderResult result;
    private final boolean userCanceled;
    private final Exception exception;

    public K21CardReaderEvent(OpenCardReaderResult result, boolean userCanceled, Exception exception) {
        this.result = result;
        this.userCanceled = userCanceled;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return result != null;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public boolean isFailed() {
        return exception != null;
    }

    public Exception getException() {
        return exception;
    }

    public OpenCardReaderResult getOpenCardReaderResult() {
        return result;
    }
}
