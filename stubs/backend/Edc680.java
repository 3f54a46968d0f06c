// Stand-in for the kiosk's "680" card terminal (card reader with PIN pad), which the kiosk reaches at
// consume_sys_host:consume_sys_port with 1B42 frames (CardHost hands such connections here): a frame is 1B42, a 2-byte
// length, the body (2 command bytes ... 1B45) and an XOR byte; the reply is a 4-byte length and a body read at the
// fixed offsets of the app's connect2EDC parsers. The card on the reader is the one a run presents:
//   backend.Edc680.card = "6228480000000000001"; backend.Edc680.pin = "123456";  (no card: status 01)
// Cards of type 6xxx are points cards (type 3), the others value cards (type 1); balances are the shared state's.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Arrays;

public final class Edc680 {
    public static volatile String card;
    public static volatile String pin;

    private Edc680() {
    }

    /** One frame after its 1B42 start flag; the reply written to out. */
    static void serve(DataInputStream in, OutputStream out) throws IOException {
        byte[] body = new byte[in.readUnsignedShort()];
        in.readFully(body);
        byte[] reply;
        synchronized (StandIns.class) {
            reply = answer(Arrays.copyOf(body, body.length - 1));
        }
        out.write(new byte[]{0, 0, (byte) (reply.length >> 8), (byte) reply.length});
        out.write(reply);
        out.flush();
    }

    private static byte[] answer(byte[] q) throws IOException {
        int command = (q[0] & 0xFF) << 8 | (q[1] & 0xFF);
        JSONObject c = card == null ? null : StandIns.card(card);
        JSONObject m = card == null ? null : StandIns.member(card);
        if (c == null) {
            return reply(command, "01", new byte[0]);
        }
        boolean points = c.getString("type").startsWith("6");
        String no = c.getString("cardNo");
        if (command == 0x0101) {
            byte[] r = new byte[190];
            r[9] = '1';
            put(r, 10, m.getString("name"), 32);
            r[42] = (byte) (points ? 3 : 1);
            r[43] = '0';
            System.arraycopy(StandIns.unhex(no.substring(no.length() - 16)), 0, r, 44, 8);
            put(r, 52, no, 19);
            System.arraycopy(verification(no), 0, r, 71, 32);
            put(r, 103, points ? String.format("%08d", m.getIntValue("points")) : cents(StandIns.money(c, "balance")), 8);
            put(r, 119, String.format("%010d", m.getIntValue("points")), 10);
            put(r, 137, m.getString("carNumber"), 12);
            return reply(command, "00", Arrays.copyOfRange(r, 8, r.length));
        }
        if (!"0".equals(c.getString("status")) || !c.getString("pin").equals(pin)) {
            return reply(command, "0".equals(c.getString("status")) ? "55" : "62", new byte[0]);
        }
        String transid = String.format("%012d", StandIns.next("edc680"));
        if (command == 0x0301) {
            BigDecimal amount = new BigDecimal(text(q, 2, 8)).movePointLeft(2);
            StandIns.add(c, "balance", amount);
            byte[] r = new byte[98];
            put(r, 8, "680", 32);
            put(r, 50, no, 19);
            r[69] = '0';
            put(r, 70, cents(amount), 8);
            put(r, 78, cents(StandIns.money(c, "balance")), 8);
            put(r, 86, transid, 12);
            return record(command, no, amount, transid, Arrays.copyOfRange(r, 8, r.length));
        }
        // consume: 01 03 / 01 07, company id, card serial (8), card number (19), verification (32), amount (8) ...
        if (!Arrays.equals(Arrays.copyOfRange(q, 30, 62), verification(no))) {
            return reply(command, "14", new byte[0]);
        }
        BigDecimal amount = new BigDecimal(text(q, 62, 8)).movePointLeft(2);
        BigDecimal used = points ? amount.movePointRight(2) : amount;   // 100 points pay 1 yuan
        if ((points ? m.getBigDecimal("points") : StandIns.money(c, "balance")).compareTo(used) < 0) {
            return reply(command, "51", new byte[0]);
        }
        if (points) {
            m.put("points", m.getBigDecimal("points").subtract(used));
        } else {
            StandIns.add(c, "balance", amount.negate());
        }
        byte[] r = new byte[points ? 73 : 55];
        put(r, 8, no, 19);
        put(r, 27, cents(amount), 8);
        if (points) {
            put(r, 43, String.format("%08d", m.getBigDecimal("points").intValue()), 8);
            put(r, 51, String.format("%010d", m.getBigDecimal("points").intValue()), 10);
            put(r, 61, transid, 12);
        } else {
            put(r, 35, cents(StandIns.money(c, "balance")), 8);
            put(r, 43, transid, 12);
        }
        return record(command, no, used.negate(), transid, Arrays.copyOfRange(r, 8, r.length));
    }

    private static byte[] record(int command, String no, BigDecimal amount, String transid, byte[] fields) {
        JSONObject t = new JSONObject(true);
        t.put("transid", transid);
        t.put("command", String.format("%04X", command));
        t.put("cardNo", no);
        t.put("amount", amount);
        t.put("time", StandIns.now("yyyyMMddHHmmss"));
        StandIns.list("edc680Transactions").add(t);
        return reply(command, "00", fields);
    }

    /** Body: 1B42, length, command, status (2 ASCII digits), the fields from offset 8, 1B45. */
    private static byte[] reply(int command, String status, byte[] fields) {
        byte[] r = new byte[8 + fields.length + 2];
        r[0] = 0x1B;
        r[1] = 0x42;
        r[2] = (byte) ((r.length - 4) >> 8);
        r[3] = (byte) (r.length - 4);
        r[4] = (byte) (command >> 8);
        r[5] = (byte) command;
        r[6] = (byte) status.charAt(0);
        r[7] = (byte) status.charAt(1);
        System.arraycopy(fields, 0, r, 8, fields.length);
        r[r.length - 2] = 0x1B;
        r[r.length - 1] = 0x45;
        return r;
    }

    /** What the reader keeps to recognise its own card at consume: SHA-256 of the card number. */
    private static byte[] verification(String no) {
        return StandIns.digest("SHA-256", no.getBytes(CardHost.GBK));
    }

    private static String cents(BigDecimal amount) {
        return String.format("%08d", amount.movePointRight(2).longValue());
    }

    private static String text(byte[] b, int off, int len) {
        return new String(b, off, len, CardHost.GBK).trim();
    }

    private static void put(byte[] r, int off, String s, int len) {
        byte[] b = (s == null ? "" : s).getBytes(CardHost.GBK);
        Arrays.fill(r, off, off + len, (byte) ' ');
        System.arraycopy(b, 0, r, off, Math.min(len, b.length));
    }
}
