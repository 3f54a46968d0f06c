// Stand-in for the Newland framework's AnalogSerialManager service (not served here): a serial port with nothing
// attached: writes are taken, reads find no data.
package android.newland;

public class AnalogSerialManager {
    protected boolean opened;

    public int open() {
        opened = true;
        return 0;
    }

    public int close() {
        opened = false;
        return 0;
    }

    public int setconfig(int flags, int speed, byte[] serialConfig) {
        return 0;
    }

    /** Flushing succeeds and the buffers are always empty (0). */
    public int ioctl(int request, byte[] data) {
        return 0;
    }

    public int read(byte[] buffer, int byteCount, int timeout) {
        return 0;
    }

    public int write(byte[] buffer, int byteCount, int timeout) {
        return byteCount;
    }

    public String getVersion() {
        return null;
    }
}
