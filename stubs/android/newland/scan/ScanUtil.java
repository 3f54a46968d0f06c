// Stand-in for the Newland framework's ScanUtil scan head (not served here): doScan hands on terminal.Terminal.scanCode,
// marked with the leading "S" of a successful decode.
package android.newland.scan;

import android.content.Context;
import android.view.SurfaceView;

import terminal.Terminal;

public class ScanUtil {
    public ScanUtil(Context context) {
    }

    public ScanUtil(Context context, SurfaceView surfaceView, int cameraId, boolean b, int timeout, int mode) {
    }

    /** Non-zero: ready. */
    public int init(int mode, int timeout, int times, boolean b) {
        return 1;
    }

    /** One decode attempt: "S" + the presented code, or null after 100 ms without one. */
    public Object doScan() throws InterruptedException {
        String code;
        synchronized (Terminal.class) {
            code = Terminal.scanCode;
            Terminal.scanCode = null;
        }
        if (code == null) {
            Thread.sleep(100);
            return null;
        }
        return "S" + code;
    }

    public void relese() {
    }
}
