// Stand-in for the station-side clients of the app's own TCP servers (the pump controller asking for a one-key
// fuelling receipt on :8188, the inner-room cash desk on :8888): one frame 1B42 + length + type + content + 1B45 + XOR,
// then the app's reply frame. Start: main(port, type, content) sends the ASCII content and prints the reply in hex.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

public final class StationClient {
    static final Charset GBK = Charset.forName("GBK");

    public static void main(String[] args) throws Exception {
        byte[] reply = exchange(Integer.parseInt(args[0]), frame(args[1], args.length > 2 ? args[2].getBytes(GBK) : new byte[0]), 60000);
        System.out.println(StandIns.hex(reply));
    }

    /** 1B42, the length of type..XOR (2 bytes), type, content, 1B45, the XOR over type..1B45. */
    public static byte[] frame(String type, byte[] content) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(Integer.parseInt(type.substring(0, 2), 16));
        body.write(Integer.parseInt(type.substring(2, 4), 16));
        body.write(content, 0, content.length);
        body.write(0x1B);
        body.write(0x45);
        byte[] b = body.toByteArray();
        byte xor = 0;
        for (byte x : b) {
            xor ^= x;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x42);
        out.write((b.length + 1) >> 8);
        out.write(b.length + 1);
        out.write(b, 0, b.length);
        out.write(xor);
        return out.toByteArray();
    }

    /** The 0901 content: gun (2), category (2), oil name (10, GBK, space-padded), time yyyyMMddHHmmss, litres x1000,
     * price, amount and paid in cents (8 digits each). */
    public static byte[] receipt(String gun, String cat, String name, String time, double litres, double price, double amount, double paid) {
        StringBuilder n = new StringBuilder(name);
        while (n.toString().getBytes(GBK).length < 10) {
            n.append(' ');
        }
        return String.format("%2s%2s%s%s%08d%08d%08d%08d", gun, cat, n, time, Math.round(litres * 1000), Math.round(price * 100),
                Math.round(amount * 100), Math.round(paid * 100)).getBytes(GBK);
    }

    /** Sends the frame to 127.0.0.1:port and returns what comes back until the peer is quiet for timeoutMs. */
    public static byte[] exchange(int port, byte[] frame, int timeoutMs) throws Exception {
        Socket s = new Socket(StandIns.HOST, port);
        try {
            s.getOutputStream().write(frame);
            s.setSoTimeout(timeoutMs);
            InputStream in = s.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            try {
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    s.setSoTimeout(300);
                }
            } catch (SocketTimeoutException e) {
                // the reply is complete
            }
            return out.toByteArray();
        } finally {
            s.close();
        }
    }
}
