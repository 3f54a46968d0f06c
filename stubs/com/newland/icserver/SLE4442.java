// Stand-in for the Newland icserver SLE4442 memory card (SDK not served here): terminal.Terminal presents no memory
// card, so opening fails and every card operation answers "no card".
package com.newland.icserver;

public class SLE4442 {
    /** 0: opened; here always -1, no memory card in the slot. */
    public int open() {
        return -1;
    }

    public void close() {
    }

    public byte[] readAtrData() {
        return null;
    }

    public boolean verify(byte type, byte[] pin) {
        return false;
    }

    public byte[] read(byte offset, int len) {
        return null;
    }

    public boolean write(byte offset, byte[] data) {
        return false;
    }

    public boolean changePassword(byte[] oldpsw, byte[] newpsw) {
        return false;
    }
}
