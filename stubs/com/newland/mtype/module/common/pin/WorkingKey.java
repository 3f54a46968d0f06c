// Stand-in for the Newland mtype SDK's WorkingKey (SDK not served here): a key index, or a key given from outside.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
    private final int index;
    private final byte[] wk;

    /** wk null: the key held at index is used. */
    public WorkingKey(int index, byte[] wk) {
        this.index = index;
        this.wk = wk;
    }

    public int getIndex() {
        return index;
    }

    public boolean isUsingOutWK() {
        return wk != null;
    }

    public byte[] getWk() {
        return wk;
    }
}
