// Stand-in for the station's RPOS retail system as the kiosk uses it: HTTP at rpose_host:rpose_port1/<service name>
// (form field "param", JSON replies {status, errorCode, errorMsg, content}) for the pump records, the goods order and the
// pay notice; TCP at rpose_host:rpose_port2 for locking and unlocking a pump record (frames: 4-byte length, 1B42,
// 2-byte length, type 1005/1007/1011, fields, 1B45, check byte; replies 1B42, length, type+1, "00"/"01" ..., 1B45, check
// byte); the card host's port hands such frames here too (Activity_ScanPay sends its code payment there).
// Pump records (state list "pumpOrders": status 0 fuelling, 1 unpaid, 2 paid) and shop goods ("rposGoods") come from
// the seed.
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

    static void listen(int httpPort, int lockPort) throws IOException {
        StandIns.http(httpPort, KioskRpos::serve);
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

    static String serve(StandIns.Request r) throws Exception {
        String path = r.path.substring(Math.max(0, r.path.indexOf('/', 1)));
        JSONObject in = r.form.get("param") == null ? new JSONObject() : JSON.parseObject(r.form.get("param"));
        JSONObject out = new JSONObject(true);
        switch (path) {
            case "/goods/getOilRecords": {
                JSONArray records = new JSONArray();
                for (Object o : StandIns.list("pumpOrders")) {
                    JSONObject p = (JSONObject) o;
                    if (p.getString("gunno").equals(in.getString("gunNum")) && !"2".equals(p.getString("status"))) {
                        records.add(p);
                    }
                }
                out.put("records", records);
                return ok(out);
            }
            case "/goods/creOrUpdOrder": {
                JSONObject order = StandIns.find("rposOrders", "orderId", in.getString("orderId"));
                if (order == null) {
                    order = new JSONObject(true);
                    order.put("orderId", "R" + StandIns.now("yyyyMMdd") + String.format("%06d", StandIns.next("rposOrder")));
                    StandIns.list("rposOrders").add(order);
                }
                JSONArray goods = new JSONArray();
                BigDecimal total = BigDecimal.ZERO;
                String recordId = in.getString("recordId");
                if (recordId != null) {
                    JSONObject p = StandIns.find("pumpOrders", "tradeno", recordId.trim());
                    if (p == null) {
                        return fail("加油记录不存在");
                    }
                    order.put("recordId", p.getString("tradeno"));
                    goods.add(item(p.getString("oiltype"), p.getString("oilname"), p.getString("oiltype"), "0",
                            p.getBigDecimal("price"), 1, p.getBigDecimal("money")));
                    total = total.add(p.getBigDecimal("money"));
                }
                for (Object o : in.getJSONArray("goods") == null ? new JSONArray() : in.getJSONArray("goods")) {
                    JSONObject g = (JSONObject) o;
                    JSONObject shop = StandIns.find("rposGoods", "goodsId", g.getString("goodsId"));
                    if (shop == null) {
                        return fail("商品不存在：" + g.getString("goodsId"));
                    }
                    BigDecimal subtotal = shop.getBigDecimal("price").multiply(g.getBigDecimal("quantity"));
                    goods.add(item(shop.getString("goodsId"), shop.getString("goodsName"), shop.getString("edsCategoryId"), "1",
                            shop.getBigDecimal("price"), g.getFloatValue("quantity"), subtotal));
                    total = total.add(subtotal);
                }
                total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
                out.put("orderId", order.getString("orderId"));
                out.put("goodsTotal", goods.size());
                out.put("discountTotal", 0);
                out.put("settleTotal", total);
                out.put("receivableTotal", total.toPlainString());
                out.put("goods", goods);
                order.put("content", out);
                return ok(out);
            }
            case "/pay/notify": {
                JSONObject order = StandIns.find("rposOrders", "orderId", in.getString("orderId"));
                if (order == null) {
                    // a staff terminal's journal (not a kiosk goods order): kept as a notice
                    return Rpos.serve(r);
                }
                order.put("paid", in);
                JSONObject p = StandIns.find("pumpOrders", "tradeno", order.getString("recordId"));
                if (p != null) {
                    p.put("status", "2");
                    p.put("locked", false);
                }
                out.put("QRCodeUrl", "1".equals(in.getString("isInvoice"))
                        ? "http://" + StandIns.HOST + ":" + StandIns.KSHOP + "/invoice/" + order.getString("orderId") : "");
                return ok(out);
            }
            default:
                return null;
        }
    }

    private static JSONObject item(String id, String name, String category, String type, BigDecimal price, float quantity,
                                   BigDecimal subtotal) {
        JSONObject g = new JSONObject(true);
        g.put("goodsId", id);
        g.put("goodsName", name);
        g.put("edsCategoryId", category);
        g.put("type", type);
        g.put("price", price.toPlainString());
        g.put("quantity", quantity);
        g.put("subtotal", subtotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        g.put("discount", 0);
        g.put("favorableAmt", "0");
        return g;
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

    private static String ok(JSONObject content) {
        JSONObject out = new JSONObject(true);
        out.put("status", "OK");
        out.put("errorCode", "");
        out.put("errorMsg", "");
        out.put("content", content);
        return StandIns.json(out);
    }

    private static String fail(String msg) {
        JSONObject out = new JSONObject(true);
        out.put("status", "ERROR");
        out.put("errorCode", "1");
        out.put("errorMsg", msg);
        return StandIns.json(out);
    }
}
