// Stand-in for android_serialport_api's SerialPort (library not served here): the port's only user is a serial scan
// head, so the port answers as one: it reads terminal.Terminal.scanCode as GBK bytes, framed by the prefix the app
// configured (setting 0300000="...") and a carriage return; what the app writes is taken as configuration.
package android_serialport_api;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import terminal.Terminal;

public class SerialPort {
    private static final Pattern PREFIX = Pattern.compile("0300000=\"([^\"]*)\"");
    private final StringBuffer written = new StringBuffer();
    private volatile boolean closed;

    private final InputStream in = new InputStream() {
        private ByteArrayInputStream pending = new ByteArrayInputStream(new byte[0]);

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            while (pending.available() == 0) {
                if (closed) {
                    throw new IOException("port closed");
                }
                String code;
                synchronized (Terminal.class) {
                    code = Terminal.scanCode;
                    Terminal.scanCode = null;
                }
                if (code != null) {
                    Matcher m = PREFIX.matcher(written);
                    String prefix = "";
                    while (m.find()) {
                        prefix = m.group(1);
                    }
                    pending = new ByteArrayInputStream((prefix + code + "\r").getBytes("GBK"));
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
            return pending.read(b, off, len);
        }
    };

    private final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) {
            written.append((char) (b & 0xFF));
        }
    };

    /**
     * The library's constructor opens the device file and throws IOException when it cannot. This
     * one ignores the device, baud rate, flags and context, and never fails.
     */
    public SerialPort(File device, int baudrate, int flags, Context context) throws SecurityException, IOException {
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * The library's close shuts the device's file descriptor. Here it only sets a flag, after
     * which a read that finds nothing pending throws IOException.
     */
    public void close() {
        closed = true;
    }
}
