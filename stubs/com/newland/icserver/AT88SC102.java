// Stand-in for the Newland icserver AT88SC102 memory card (SDK not served here): terminal.Terminal presents no memory
// card, so opening fails and every card operation answers "no card".
package com.newland.icserver;

public class AT88SC102 {
    /** 0: opened; here always -1, no memory card in the slot. */
    public int open() {
        return -1;
    }

    public void close() {
    }

    public boolean verifyPassword(byte[] pin) {
        return false;
    }

    public byte[] read(short offset, short len) {
        return null;
    }

    public boolean eraseData(short offset, short len) {
        return false;
    }

    public boolean write(short offset, byte[] data) {
        return false;
    }

    public boolean changePassword(byte[] oldpsw, byte[] newpsw) {
        return false;
    }
}
