// Stand-in for RPOS's pump-record lock at rpose_host:rpose_port2 (the HTTP side is Rpos): frames of 4-byte length,
// 1B42, 2-byte length, type 1005 lock / 1007 unlock / 1011 code payment, fields, 1B45, check byte; replies 1B42,
// length, type+1, "00"/"01" ..., 1B45, check byte; the card host's port hands such frames here too (Activity_ScanPay
// sends its code payment there). Pump records are the state's "pumpOrders" (status 0 fuelling, 1 unpaid, 2 paid).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

final class KioskRpos {
    private KioskRpos() {
    }

    static void listenLock(int lockPort) throws IOException {
        final ServerSocket server = new ServerSocket(lockPort, 50, InetAddress.getByName(StandIns.HOST));
        CardHost.daemon(() -> {
            while (true) {
                try {
                    final Socket s = server.accept();
                    CardHost.daemon(() -> lock(s));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void lock(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            in.readFully(new byte[2]);
            frame(in, s.getOutputStream());
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One frame after the first 2 bytes of its 4-byte length: lock (1005) or unlock (1007) of a pump record named by
     * its trade number (the last 20 field bytes), or a code payment (1011: pay way, amount, payer's code (40), device
     * id, gun, oil (10), trade number (20), time (14), litres, price (8 each)) that settles the pump record.
     */
    static void frame(DataInputStream in, OutputStream out) throws IOException {
        in.readFully(new byte[6]);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            frame.write(b);
            byte[] f = frame.toByteArray();
            if (f.length > 3 && f[f.length - 3] == 0x1B && f[f.length - 2] == 0x45) {
                break;
            }
        }
        byte[] f = frame.toByteArray();
        String type = StandIns.hex(Arrays.copyOf(f, 2));
        String reply;
        synchronized (StandIns.class) {
            if ("1011".equals(type)) {
                reply = pay(f);
            } else {
                JSONObject p = StandIns.find("pumpOrders", "tradeno", new String(f, f.length - 23, 20, CardHost.GBK).trim());
                boolean lock = "1005".equals(type);
                boolean done = p != null && "1".equals(p.getString("status")) && p.getBooleanValue("locked") != lock;
                if (done) {
                    p.put("locked", lock);
                }
                reply = String.format("%04d", Integer.parseInt(type) + 1) + (done ? "3030" : "3031");
            }
        }
        byte[] body = StandIns.unhex(reply + "1B454C");
        out.write(new byte[]{0x1B, 0x42, (byte) (body.length >> 8), (byte) body.length});
        out.write(body);
        out.flush();
    }

    /** Reply hex: 1012, status, message (40), receivable, paid, discount (8 digits of cents each), trade code, payer (40). */
    private static String pay(byte[] f) {
        String code = new String(f, 12, 40, CardHost.GBK).trim();
        JSONObject p = StandIns.find("pumpOrders", "tradeno", new String(f, f.length - 53, 20, CardHost.GBK).trim());
        if (code.isEmpty() || p == null || "2".equals(p.getString("status"))) {
            return "1012" + "3031" + text(p == null ? "订单不存在" : "支付失败", 40);
        }
        String cents = new String(f, 4, 8, CardHost.GBK);
        String tradecode = "P" + StandIns.now("yyyyMMddHHmmss") + String.format("%05d", StandIns.next("rposPay"));
        JSONObject payment = new JSONObject(true);
        payment.put("tradecode", tradecode);
        payment.put("tradeno", p.getString("tradeno"));
        payment.put("payway", new String(f, 2, 2, CardHost.GBK));
        payment.put("payer", code);
        payment.put("amount", new BigDecimal(cents).movePointLeft(2));
        StandIns.list("rposPayments").add(payment);
        p.put("status", "2");
        p.put("locked", false);
        return "1012" + "3030" + text("支付成功", 40) + text(cents, 8) + text(cents, 8) + text("00000000", 8)
                + text(tradecode, 40) + text(code, 40);
    }

    private static String text(String s, int len) {
        byte[] b = Arrays.copyOf(s.getBytes(CardHost.GBK), len);
        for (int i = s.getBytes(CardHost.GBK).length; i < len; i++) {
            b[i] = ' ';
        }
        return StandIns.hex(b);
    }
}
