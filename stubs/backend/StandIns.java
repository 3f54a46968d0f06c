// Stand-in for the app's back-end servers (kshop platform, card system, member journal, RPOS, order centre and the
// ISO8583 card host), all on 127.0.0.1, sharing one state seeded from seed.json (path: system property backend.seed,
// default stubs/backend/seed.json from the working directory). Start: main() (blocks) or start() (returns once all listen).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandIns {
    public static final String HOST = "127.0.0.1";
    public static final int KSHOP = 18080, CARD_SYS = 18081, JOURNAL = 18082, RPOS = 18083, RPOS_LOCK = 18084,
            CARD_HOST = 18085, ORDER_CENTER = 18086, PRINT_PUSH = 18087;
    /** The whole state: the seed plus everything the requests add (sign-ins, transactions, orders ...). */
    public static JSONObject db;
    /** Keys shared with the app (its YOUR_* placeholders, from the seed); a run may set a real pair on both sides. */
    public static String safetySignKey, fcsPublicKey, fcsPrivateKey, aesKey, appKey;
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-ins listening on " + HOST + " ports " + KSHOP + "-" + ORDER_CENTER);
        Thread.currentThread().join();
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        reset();
        JSONObject keys = db.getJSONObject("keys");
        safetySignKey = keys.getString("safetySignKey");
        fcsPublicKey = keys.getString("fcsPublicKey");
        fcsPrivateKey = keys.getString("fcsPrivateKey");
        aesKey = keys.getString("aesKey");
        appKey = keys.getString("appKey");
        http(KSHOP, Kshop::serve);
        http(CARD_SYS, CardSystem::serve);
        http(JOURNAL, CardSystem::serveJournal);
        http(ORDER_CENTER, OrderCenter::serve);
        CardHost.listen(CARD_HOST);
        PrintPush.listen(PRINT_PUSH);
        // RPOS: HTTP (Rpos); the pump-record lock and code-payment frames (KioskRpos)
        http(RPOS, Rpos::serve);
        KioskRpos.listenLock(RPOS_LOCK);
        started = true;
    }

    /** Back to the seed's state (a test that needs the seeded pump orders, coupons ... calls it first). */
    public static synchronized void reset() throws IOException {
        String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    // ---------------- HTTP ----------------

    interface Route {
        /** The reply body, or null for an unknown path (404). */
        String serve(Request r) throws Exception;
    }

    static final class Request {
        String path, body;
        final Map<String, String> form = new HashMap<String, String>();
        final Map<String, String> headers = new HashMap<String, String>();

        Request(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseForm(ex.getRequestURI().getRawQuery());
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                form.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
    }

    static void http(int port, final Route route) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", ex -> {
            int code = 200;
            String reply;
            try {
                Request r = new Request(ex);
                synchronized (StandIns.class) {
                    reply = route.serve(r);
                }
                if (reply == null) {
                    code = 404;
                    reply = "no such path: " + r.path;
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                reply = String.valueOf(e);
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------- state ----------------

    /** A list of the state, made empty on first use. */
    static JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            db.put(name, a = new JSONArray());
        }
        return a;
    }

    static JSONObject find(String listName, String key, Object value) {
        for (Object o : list(listName)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    static JSONObject station(String code) {
        return find("stations", "stationcode", code);
    }

    static JSONObject card(String cardNo) {
        for (Object m : list("members")) {
            for (Object c : ((JSONObject) m).getJSONArray("cards")) {
                if (((JSONObject) c).getString("cardNo").equals(cardNo)) {
                    return (JSONObject) c;
                }
            }
        }
        return null;
    }

    /** The member a number names: one of its cards, its e-card, its phone or its user id. */
    static JSONObject member(String no) {
        if (no == null || no.isEmpty()) {
            return null;
        }
        for (Object o : list("members")) {
            JSONObject m = (JSONObject) o;
            if (no.equals(m.getString("ecardNo")) || no.equals(m.getString("phone")) || no.equals(m.getString("userId"))
                    || no.equals(m.getString("wxOpenId"))) {
                return m;
            }
            for (Object c : m.getJSONArray("cards")) {
                if (((JSONObject) c).getString("cardNo").equals(no)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Next number of a named counter, kept in the state. */
    static long next(String counter) {
        JSONObject counters = db.getJSONObject("counters");
        if (counters == null) {
            db.put("counters", counters = new JSONObject());
        }
        long n = counters.getLongValue(counter) + 1;
        counters.put(counter, n);
        return n;
    }

    static BigDecimal money(JSONObject o, String key) {
        BigDecimal v = o.getBigDecimal(key);
        return v == null ? BigDecimal.ZERO : v.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    static void add(JSONObject o, String key, BigDecimal delta) {
        o.put(key, money(o, key).add(delta));
    }

    /** The PIN blocks a card accepts: md5(salt + card number + PIN), middle 16 hex digits, for each salt the app uses. */
    static JSONArray pinBlocks(JSONObject card) {
        JSONArray blocks = card.getJSONArray("pinBlocks");
        if (blocks == null) {
            blocks = new JSONArray();
            for (Object salt : db.getJSONObject("keys").getJSONArray("pinSalts")) {
                blocks.add(md5(salt + card.getString("cardNo") + card.getString("pin")).substring(8, 24));
            }
            card.put("pinBlocks", blocks);
        }
        return blocks;
    }

    static boolean pinOk(JSONObject card, String block) {
        for (Object b : pinBlocks(card)) {
            if (((String) b).equalsIgnoreCase(block)) {
                return true;
            }
        }
        return false;
    }

    // ---------------- codecs ----------------

    /** JSON text of a reply: nulls kept, a shared object written out again (no $ref). */
    static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8))).toLowerCase();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The PSAM's MAC rule (Terminal.mac): first 8 bytes of SHA-256 over the data. */
    static byte[] mac(byte[] data) {
        return Arrays.copyOf(digest("SHA-256", data), 8);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
