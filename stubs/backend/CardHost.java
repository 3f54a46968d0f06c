// Stand-in for the card host the app reaches at consume_sys_host:consume_sys_port (and through kshop's edcserver
// gateway): ISO8583 with a 2-byte length header, laid out as the app's own src/main/assets/iso8583_config.xml says
// (system property backend.iso8583 to read another copy). Logon, balance, sale, load, void, reversals, settlement and
// PIN change, answered from the shared state; a MAC, when given, is checked by the PSAM's rule. A connection that
// starts with 1B42 is the kiosk's 680 card terminal (Edc680), one that starts 0000 an RPOS frame (KioskRpos).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class CardHost {
    static final Charset GBK = Charset.forName("GBK");
    /** Per field number: {length, digits of the BCD length prefix (0: fixed), 1 if BCD}. */
    static final Map<Integer, int[]> specs = new HashMap<Integer, int[]>();

    static void listen(int port) throws IOException {
        try {
            NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(System.getProperty("backend.iso8583", "src/main/assets/iso8583_config.xml")))
                    .getElementsByTagName("field");
            for (int i = 0; i < fields.getLength(); i++) {
                Element f = (Element) fields.item(i);
                String id = f.getAttribute("id");
                if (id.matches("F\\d+")) {
                    String v = f.getAttribute("variable_flag");
                    specs.put(Integer.valueOf(id.substring(1)), new int[]{Integer.parseInt(f.getAttribute("length")),
                            v.isEmpty() ? 0 : Integer.parseInt(v), f.getAttribute("isBCD").isEmpty() ? 0 : 1});
                }
            }
        } catch (Exception e) {
            throw new IOException("iso8583 layout", e);
        }
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(StandIns.HOST));
        daemon(() -> {
            while (true) {
                try {
                    final Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "card-host");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            int length = in.readUnsignedShort();
            if (length == 0x1B42 || length == 0) {
                if (length == 0) {
                    KioskRpos.frame(in, s.getOutputStream());
                } else {
                    Edc680.serve(in, s.getOutputStream());
                }
                s.close();
                return;
            }
            byte[] message = new byte[length + 2];
            message[0] = (byte) (length >> 8);
            message[1] = (byte) length;
            in.readFully(message, 2, length);
            byte[] reply;
            synchronized (StandIns.class) {
                reply = exchange(message, null);
            }
            OutputStream out = s.getOutputStream();
            out.write(reply);
            out.flush();
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** One ISO8583 message (with its 2-byte length) in, the reply (with its length) out; macHex: 4-byte MAC or null. */
    static byte[] exchange(byte[] message, String macHex) {
        Msg q;
        try {
            q = Msg.parse(message);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Msg(message.length >= 9 ? StandIns.hex(Arrays.copyOfRange(message, 2, 9)) : "60000000000800").reply("02");
        }
        Msg r = new Msg(q.tpdu.substring(0, 2) + q.tpdu.substring(6) + q.tpdu.substring(2, 6)
                + String.format("%04d", Integer.parseInt(q.type) + 10));
        for (int i : new int[]{2, 3, 4, 11, 25, 41, 42}) {
            r.copy(q, i);
        }
        r.f.put(12, StandIns.unhex(StandIns.now("HHmmss")));
        r.f.put(13, StandIns.unhex(StandIns.now("MMdd")));
        if (macHex != null && !StandIns.hex(Arrays.copyOf(StandIns.mac(macInput(message)), 4)).equalsIgnoreCase(macHex)) {
            return r.reply("96");
        }
        return r.reply(answer(q, r));
    }

    /** What the app has the PSAM MAC: an 8-byte zero vector, the message (at most 239 bytes of it), zeros to 8n. */
    static byte[] macInput(byte[] message) {
        byte[] data = message.length > 239 ? Arrays.copyOf(message, 239) : message;
        return Arrays.copyOf(concat(new byte[8], data), 8 + (data.length + 7) / 8 * 8);
    }

    private static String answer(Msg q, Msg r) {
        String kind = q.type + "/" + q.hex(3);
        String tid = q.ascii(41);
        JSONObject signIn = null;
        for (Object o : StandIns.list("signIns")) {
            if (tid.equals(((JSONObject) o).getString("terminal"))) {
                signIn = (JSONObject) o;
            }
        }
        if (kind.equals("0800/920011")) {
            return logon(q, r, tid);
        }
        if (kind.startsWith("0400/")) {
            return reverse(q, tid);
        }
        if (signIn == null || !"0".equals(signIn.getString("status"))) {
            return kind.startsWith("0500") && signIn != null ? "51" : "07";
        }
        if (kind.equals("0500/920000")) {
            signIn.put("status", "1");
            signIn.put("settleTime", StandIns.now("yyyy-MM-dd HH:mm:ss"));
            signIn.put("totals", q.ascii(63));
            return "00";
        }
        JSONObject card = StandIns.card(q.cardNo());
        if (card == null) {
            return "1C";
        }
        JSONObject member = StandIns.member(card.getString("cardNo"));
        String status = card.getString("status");
        if (!"0".equals(status) && !kind.equals("0100/700010")) {
            return "1".equals(status) || "2".equals(status) ? "30" : "3".equals(status) ? "31" : "9".equals(status) ? "32" : "5A";
        }
        String pinBlock = q.f.containsKey(52) ? q.hex(52) : "";
        boolean pinGiven = pinBlock.matches(".*[1-9A-Fa-f].*");
        BigDecimal amount = q.f.containsKey(4) ? new BigDecimal(q.hex(4)).movePointLeft(2) : BigDecimal.ZERO;
        JSONObject t = new JSONObject(true);
        t.put("terminal", tid);
        t.put("trace", Integer.parseInt(q.hex(11)));
        t.put("cardNo", card.getString("cardNo"));
        t.put("amount", amount);
        t.put("time", StandIns.now("yyyy-MM-dd HH:mm:ss"));
        t.put("workday", signIn.getString("workday"));
        t.put("shift", signIn.getString("shift"));
        t.put("state", "ok");
        switch (kind) {
            case "0100/310000":
            case "0100/310002":
                if (kind.endsWith("0") && pinGiven && !StandIns.pinOk(card, pinBlock)) {
                    return "20";
                }
                r.f.put(4, StandIns.unhex(String.format("%012d", StandIns.money(card, "balance").movePointRight(2).longValue())));
                r.f.put(48, ("00/" + member.getBigDecimal("points").stripTrailingZeros().toPlainString()).getBytes(GBK));
                boolean valueCard = card.getString("type").startsWith("8");
                r.f.put(63, concat(new byte[]{(byte) (valueCard ? 1 : 2), 0, 0}, "00000000000000".getBytes(GBK),
                        new byte[3], "0000000".getBytes(GBK)));
                return "00";
            case "0200/000000": {
                String payType = q.f.containsKey(63) ? StandIns.hex(Arrays.copyOf(q.f.get(63), 1)) : "04";
                if (("01".equals(payType) || "03".equals(payType)) && pinGiven && !StandIns.pinOk(card, pinBlock)) {
                    return "20";
                }
                if (findTxn(tid, t.getIntValue("trace"), "sale") != null) {
                    return "53";
                }
                if ("01".equals(payType) && !card.getString("type").startsWith("8")) {
                    return "5A";
                }
                if ("01".equals(payType) && StandIns.money(card, "balance").compareTo(amount) < 0) {
                    return "25";
                }
                if ("03".equals(payType) && member.getBigDecimal("points").compareTo(amount) < 0) {
                    return "75";
                }
                t.put("kind", "sale");
                t.put("payType", payType);
                record(t, r, 1);
                r.f.put(54, StandIns.money(card, "balance").movePointRight(2).toPlainString().getBytes(GBK));
                r.copy(q, 63);
                return "00";
            }
            case "0220/020000": {
                JSONObject sale = StandIns.find("transactions", "ref", q.ascii(37));
                if (sale == null || !"sale".equals(sale.getString("kind"))) {
                    return "41";
                }
                if (!"ok".equals(sale.getString("state"))) {
                    return "voided".equals(sale.getString("state")) ? "42" : "44";
                }
                // the app voids with the order's total before discounts, at least what the sale took
                if (sale.getBigDecimal("amount").compareTo(amount) > 0) {
                    return "45";
                }
                if (pinGiven && !StandIns.pinOk(card, pinBlock)) {
                    return "20";
                }
                effect(sale, -1);
                sale.put("state", "voided");
                t.put("kind", "void");
                t.put("origRef", sale.getString("ref"));
                record(t, r, 0);
                return "00";
            }
            case "0100/600000":
                if (!card.getString("type").startsWith("8")) {
                    return "39";
                }
                t.put("kind", "load");
                record(t, r, 1);
                r.f.put(54, StandIns.money(card, "balance").movePointRight(2).toPlainString().getBytes(GBK));
                r.copy(q, 63);
                return "00";
            case "0100/700010":
                if (q.f.containsKey(35) ? !StandIns.pinOk(card, q.ascii(48)) : !q.ascii(48).equals(card.getString("cardNo").substring(3, 11))) {
                    return q.f.containsKey(35) ? "20" : "15";
                }
                t.put("kind", "pin");
                t.put("oldBlocks", StandIns.pinBlocks(card));
                JSONArray blocks = new JSONArray();
                blocks.add(pinBlock);
                card.put("pinBlocks", blocks);
                record(t, r, 0);
                return "00";
            default:
                return "14";
        }
    }

    private static String logon(Msg q, Msg r, String tid) {
        String f60 = q.ascii(60);
        // a business day that hasn't begun yet can't be opened
        if (f60.substring(f60.length() - 8).compareTo(StandIns.now("yyyyMMdd")) > 0) {
            return "86";
        }
        JSONObject station = null;
        for (Object o : StandIns.list("stations")) {
            JSONArray terminals = ((JSONObject) o).getJSONArray("terminals");
            if (station == null || terminals != null && terminals.contains(tid)) {
                station = (JSONObject) o;
            }
        }
        JSONObject signIn = new JSONObject(true);
        signIn.put("terminal", tid);
        signIn.put("stationcode", station.getString("stationcode"));
        signIn.put("shift", f60.substring(2, f60.length() - 8));
        signIn.put("workday", f60.substring(f60.length() - 8));
        signIn.put("time", StandIns.now("yyyy-MM-dd HH:mm:ss"));
        signIn.put("status", "0");
        StandIns.list("signIns").add(signIn);
        byte[] limits = new byte[0];
        for (Object o : station.getJSONArray("limitGoods")) {
            JSONObject g = (JSONObject) o;
            limits = concat(limits, new byte[]{g.getByteValue("skuNo"), g.getByteValue("times")}, g.getString("name").getBytes(GBK), new byte[1]);
        }
        r.f.put(37, String.format("%012d", StandIns.next("ref")).getBytes(GBK));
        r.copy(q, 60);
        r.f.put(63, limits);
        return "00";
    }

    /** Undoes the transaction of this terminal whose trace number F62 names, of the kind the processing code says. */
    private static String reverse(Msg q, String tid) {
        String proc = q.hex(3);
        String kind = proc.equals("000000") ? "sale" : proc.equals("020000") ? "void" : proc.equals("600000") ? "load" : "pin";
        JSONObject t = findTxn(tid, Integer.parseInt(q.ascii(62).trim()), kind);
        if (t == null) {
            return "00";
        }
        if ("reversed".equals(t.getString("state"))) {
            return "4F";
        }
        if (kind.equals("void")) {
            JSONObject sale = StandIns.find("transactions", "ref", t.getString("origRef"));
            effect(sale, 1);
            sale.put("state", "ok");
        } else if (kind.equals("pin")) {
            StandIns.card(t.getString("cardNo")).put("pinBlocks", t.getJSONArray("oldBlocks"));
        } else if ("ok".equals(t.getString("state"))) {
            effect(t, -1);
        }
        t.put("state", "reversed");
        return "00";
    }

    private static JSONObject findTxn(String tid, int trace, String kind) {
        for (Object o : StandIns.list("transactions")) {
            JSONObject t = (JSONObject) o;
            if (tid.equals(t.getString("terminal")) && t.getIntValue("trace") == trace && kind.equals(t.getString("kind"))) {
                return t;
            }
        }
        return null;
    }

    /** Keeps the transaction with a new reference number (F37), applying its effect when direction is 1. */
    private static void record(JSONObject t, Msg r, int direction) {
        t.put("ref", String.format("%012d", StandIns.next("ref")));
        if (direction != 0) {
            effect(t, direction);
        }
        StandIns.list("transactions").add(t);
        r.f.put(37, t.getString("ref").getBytes(GBK));
    }

    /** A sale takes the amount from the card balance (pay type 01) or the points (03), a load adds it to the balance. */
    private static void effect(JSONObject t, int direction) {
        BigDecimal amount = t.getBigDecimal("amount").multiply(new BigDecimal(direction));
        if ("load".equals(t.getString("kind"))) {
            StandIns.add(StandIns.card(t.getString("cardNo")), "balance", amount);
        } else if ("01".equals(t.getString("payType"))) {
            StandIns.add(StandIns.card(t.getString("cardNo")), "balance", amount.negate());
        } else if ("03".equals(t.getString("payType"))) {
            JSONObject m = StandIns.member(t.getString("cardNo"));
            m.put("points", m.getBigDecimal("points").subtract(amount));
        }
    }

    static byte[] concat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] p : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + p.length);
            System.arraycopy(p, 0, all, at, p.length);
        }
        return all;
    }

    /** One message: TPDU and type as hex, fields by number (without length prefix), BCD digit counts of variable fields. */
    static final class Msg {
        String tpdu, type;
        final TreeMap<Integer, byte[]> f = new TreeMap<Integer, byte[]>();
        final Map<Integer, Integer> digits = new HashMap<Integer, Integer>();

        Msg() {
        }

        Msg(String tpduAndType) {
            tpdu = tpduAndType.substring(0, 10);
            type = tpduAndType.substring(10, 14);
        }

        static Msg parse(byte[] m) {
            Msg q = new Msg(StandIns.hex(Arrays.copyOfRange(m, 2, 9)));
            int at = 17;
            // Only the primary bitmap is read, covering fields 2 to 64. Bit 1, which in ISO 8583
            // announces a secondary bitmap for fields 65 to 128, is never looked at.
            for (int i = 2; i <= 64; i++) {
                if ((m[9 + (i - 1) / 8] & (0x80 >> ((i - 1) % 8))) == 0) {
                    continue;
                }
                int[] spec = specs.get(i);
                int length = spec[2] == 1 ? (spec[0] + 1) / 2 : spec[0];
                if (spec[1] > 0) {
                    int prefix = (spec[1] + 1) / 2;
                    int n = Integer.parseInt(StandIns.hex(Arrays.copyOfRange(m, at, at + prefix)));
                    at += prefix;
                    q.digits.put(i, n);
                    length = spec[2] == 1 ? (n + 1) / 2 : n;
                }
                if (at + length > m.length) {
                    throw new IllegalArgumentException("field " + i + " runs past the end");
                }
                q.f.put(i, Arrays.copyOfRange(m, at, at + length));
                at += length;
            }
            return q;
        }

        /** Sets F39 and packs: length, TPDU, type, bitmap, fields with their BCD length prefixes. */
        byte[] reply(String code) {
            f.put(39, code.getBytes(GBK));
            // The reply's bitmap is always 8 bytes with bit 1 clear, so fields above 64 cannot be
            // sent. ISO 8583 would set bit 1 and add a secondary bitmap for them.
            byte[] bitmap = new byte[8];
            byte[] body = new byte[0];
            for (Map.Entry<Integer, byte[]> e : f.entrySet()) {
                int i = e.getKey();
                bitmap[(i - 1) / 8] |= 0x80 >> ((i - 1) % 8);
                int[] spec = specs.get(i);
                if (spec[1] > 0) {
                    Integer n = digits.get(i);
                    String len = String.valueOf(spec[2] == 1 && n != null ? n : e.getValue().length);
                    while (len.length() < (spec[1] + 1) / 2 * 2) {
                        len = "0" + len;
                    }
                    body = concat(body, StandIns.unhex(len));
                }
                body = concat(body, e.getValue());
            }
            body = concat(StandIns.unhex(tpdu + type), bitmap, body);
            return concat(new byte[]{(byte) (body.length >> 8), (byte) body.length}, body);
        }

        void copy(Msg q, int i) {
            if (q.f.containsKey(i)) {
                f.put(i, q.f.get(i));
                if (q.digits.containsKey(i)) {
                    digits.put(i, q.digits.get(i));
                }
            }
        }

        String hex(int i) {
            return f.containsKey(i) ? StandIns.hex(f.get(i)) : "";
        }

        String ascii(int i) {
            return f.containsKey(i) ? new String(f.get(i), GBK) : "";
        }

        /** The card number: F2, else track 2 (F35) up to its separator. */
        String cardNo() {
            int i = f.containsKey(2) ? 2 : 35;
            if (!f.containsKey(i)) {
                return "";
            }
            String s = hex(i).substring(0, digits.get(i));
            return s.split("[D=]")[0];
        }
    }
}
