// Stand-in for the serial SDK's DevPosix, the binding of its native libDev (no such library off the device): the port
// it opens is the receipt printer. Status queries (DLE EOT n) are answered "online, paper in" (0x12); everything else
// is receipt data, kept as one print job through terminal.Terminal.keepPrint (GBK text, ESC/GS commands dropped, a QR
// code's text kept as a line) once the line has been quiet for 200 ms (RtcFrameThread polls read() every 50 ms).
package com.dev;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.LinkedList;

import net.sourceforge.gallarel.MyApplication;

import terminal.Terminal;

public class DevPosix {
    private static final ByteArrayOutputStream receipt = new ByteArrayOutputStream();
    private static final LinkedList<byte[]> replies = new LinkedList<byte[]>();
    private static long lastWrite;

    public static int openSP(String path, int baudrate, int flags) {
        return new File(path).exists() ? 3 : -1;
    }

    public static int chmod(String path, int mode) {
        return 0;
    }

    public static synchronized byte[] read(int hd) {
        if (receipt.size() > 0 && System.currentTimeMillis() - lastWrite > 200) {
            Terminal.keepPrint(MyApplication.mContext, new String(receipt.toByteArray(), Charset.forName("GBK")));
            receipt.reset();
        }
        return replies.poll();
    }

    public static synchronized int write(int hd, byte[] bytes, int size) {
        if (size == 3 && bytes[0] == 0x10 && bytes[1] == 0x04) {
            replies.add(new byte[]{0x12});
            return size;
        }
        for (int i = 0; i < size; i++) {
            int c = bytes[i] & 0xFF;
            if (c == 0x1D && i + 6 < size && bytes[i + 1] == 0x28 && bytes[i + 2] == 0x6B) {
                // GS ( k pL pH cn fn ...: a QR command; storing (fn 0x50) is followed by the code's text
                i += bytes[i + 6] == 0x50 ? 7 : 4 + (bytes[i + 3] & 0xFF) + ((bytes[i + 4] & 0xFF) << 8);
            } else if (c == 0x1B || c == 0x1D) {
                i += 2;
            } else if (c >= 0x20 || c == '\n') {
                receipt.write(c);
            }
        }
        lastWrite = System.currentTimeMillis();
        return size;
    }
}
