package com.EldaLio.stub.server;

import com.EldaLio.config.AppConfig;
import com.EldaLio.constant.AppKeys;
import com.EldaLio.tools.Md5Util;
import com.EldaLio.tools.crypto.CipherUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's servers (the SDK backend RetrofitUtil calls and the aggregator backend of
 * LWConstants.URL): not the real services; written from the SDK's calls. Keeps everything in memory.
 * Args: [port=8686] [appKey=testAppKey] [channel=YSDK] [gameSecret=testSecret] [name:password ...];
 * channel "A/B" answers init with A and orders with B.
 */
public class StubServer implements HttpHandler {
    final String appKey, channel, secret, base;
    final Map<String, String> accounts = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Map<String, Object>> orders = new HashMap<>();
    int seq;

    StubServer(int port, String appKey, String channel, String secret) {
        this.appKey = appKey;
        this.channel = channel;
        this.secret = secret;
        base = "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        StubServer s = new StubServer(port, arg(args, 1, "testAppKey"), arg(args, 2, AppConfig.Fusion), arg(args, 3, "testSecret"));
        for (int i = 4; i < args.length; i++) {
            String[] np = args[i].split(":", 2);
            s.accounts.put(np[0], np.length > 1 ? np[1] : "");
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", s);
        http.start();
        System.out.println("stub server on " + s.base + " appKey=" + s.appKey + " channel=" + s.channel + " accounts=" + s.accounts.keySet());
    }

    static String arg(String[] a, int i, String def) {
        return a.length > i ? a[i] : def;
    }

    @Override
    public synchronized void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().substring(1), reply, type = "text/html; charset=utf-8";
        try {
            Map<String, String> form = parse(new String(readAll(ex), StandardCharsets.UTF_8));
            if (ex.getRequestURI().getRawQuery() != null) form.putAll(parse(ex.getRequestURI().getRawQuery()));
            Map<String, Object> o = orders.get(form.get("orderId"));
            if (path.startsWith("sdk/") || path.startsWith("agg/")) {
                type = "application/json; charset=utf-8";
                reply = path.startsWith("sdk/") ? sdk(path.substring(4), form) : agg(path.substring(4), form);
            } else if (path.startsWith("img/")) {
                type = "image/png";
                reply = null;
            } else if (path.equals("pay/page")) { // the cashier's pay page: confirming marks the order paid
                reply = o == null ? "no such order" : "<h3>" + form.get("type") + " pay " + o.get("amount")
                        + "</h3><form method='post' action='/pay/confirm'><input type='hidden' name='orderId' value='"
                        + o.get("orderId") + "'><button>confirm</button></form>";
            } else if (path.equals("pay/confirm")) {
                if (o != null) o.put("paid", true);
                System.out.println("pay page confirm " + form.get("orderId") + " -> " + (o != null));
                reply = o == null ? "no such order" : "paid, close this page";
            } else if (path.startsWith("doc/")) {
                reply = "<h3>" + path.substring(4) + "</h3><p>Stand-in text of the game's " + path.substring(4) + ".</p>";
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            byte[] bytes = reply == null ? png(path) : reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    // ---- SDK backend: {"code":0,"msg":"ok","data":{..}}, or code 1 with the reason ----
    String sdk(String path, Map<String, String> form) {
        Map<String, String> p;
        try {
            p = open(form.get("data"));
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        System.out.println("<- sdk/" + path + " uid=" + form.get("uid") + " " + p);
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> o;
        switch (path) {
            case "init":
                return ok(map("QQ", "800000001", "Phone", "400-000-0000", "QQGroup", "100000001", "Agreement", base + "doc/agreement",
                        "Privacy", base + "doc/privacy", "Login", "true", "onlineTime", 0, "Channel", channel.split("/")[0],
                        "Notice", map("notice", 1, "content", ""), "Update", map("update", 0, "url", "", "content", "", "version", p.get("gameVer")),
                        "Patch", map("version", 0)));
            case "fuseLogin":
                if (empty(p, "uid")) return fail("missing uid");
                return login("ys_" + p.get("uid"), "");
            case "login":
                if (empty(p, "userName")) return fail("missing userName");
                if (!String.valueOf(p.get("password")).equals(accounts.get(p.get("userName")))) return fail("账号或密码错误");
                return login(p.get("userName"), p.get("password"));
            case "verify":
                if (empty(p, "mobile")) return fail("missing mobile");
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(p.get("mobile"), code);
                System.out.println("verify code for " + p.get("mobile") + ": " + code);
                break;
            case "codeLogin":
                String want = codes.get(p.get("mobile"));
                if (want == null || !want.equals(p.get("code"))) return fail("验证码错误");
                codes.remove(p.get("mobile"));
                return login(p.get("mobile"), "");
            case "order":
                if (empty(p, "billNo") || empty(p, "goodsCode")) return fail("missing billNo or goodsCode");
                Matcher m = Pattern.compile("(\\d+)(?!.*\\d)").matcher(p.get("goodsCode"));
                if (!m.find()) return fail("unknown goods " + p.get("goodsCode"));
                d.put("orderId", p.get("billNo") + "-" + (++seq));
                d.put("amount", Integer.parseInt(m.group(1)) + ".00");
                d.put("channel", channel.substring(channel.indexOf('/') + 1));
                d.put("productName", p.get("goodsCode"));
                d.put("fusePay", map("ratio", "10"));
                d.put("payTypes", Arrays.asList(map("id", 1, "value", "支付宝", "select", true), map("id", 2, "value", "微信"),
                        map("id", 3, "value", "银联"), map("id", 4, "value", "备用")));
                for (String k : new String[]{"billNo", "extraInfo", "serverName", "serverId", "roleName", "roleId", "level", "vip", "balance", "currency", "partyName"})
                    d.put(k, p.get(k));
                d.put("productId", p.get("goodsCode"));
                d.put("userCode", form.get("uid"));
                d.put("paid", false);
                orders.put((String) d.get("orderId"), d);
                return ok(d);
            case "ysdkCallback":
            case "checkOrder":
                if ((o = orders.get(p.get("orderId"))) == null) return fail("订单不存在");
                if (path.equals("ysdkCallback")) o.put("paid", true);
                return ok(map("orderId", o.get("orderId"), "paid", o.get("paid")));
            case "pay/ali":
            case "pay/wechat":
            case "pay/union":
            case "pay/spare":
                if ((o = orders.get(p.get("orderId"))) == null) return fail("订单不存在");
                return ok(map("url", base + "pay/page?type=" + path.substring(4) + "&orderId=" + o.get("orderId")));
            case "role":
            case "roleOnline":
                if (empty(p, "roleId")) return fail("missing roleId");
                System.out.println(path + " report: role " + p.get("roleId") + " " + p.get("roleName") + " on server " + p.get("serverId"));
                break;
            case "crashLog":
                if (empty(p, "log")) return fail("missing log");
                System.out.println("crash log:\n" + p.get("log"));
                break;
            case "share":
                return ok(map("shareId", "share-1", "title", "Come and play", "content", "Join me in the game",
                        "url", base + "doc/share", "image", base + "img/share.png"));
            case "shareLog":
                if (empty(p, "shareId")) return fail("missing shareId");
                System.out.println("shared " + p.get("shareId") + " via " + p.get("style") + " by " + p.get("userCode"));
                break;
            case "publicAccount":
                return ok(map("image", base + "img/public.png"));
            default:
                return fail("unknown path sdk/" + path);
        }
        return ok(d);
    }

    String login(String userName, String password) {
        String userCode = "U" + Md5Util.md5(userName).substring(0, 10);
        return ok(map("userName", userName, "userCode", userCode, "token", Md5Util.md5(userCode + System.nanoTime()), "password", password));
    }

    /** Decrypts with either key, parses k=v&..&sign=S and checks the sign. */
    Map<String, String> open(String data) {
        if (data == null) throw new IllegalArgumentException("missing data");
        boolean decrypted = false;
        for (String key : new String[]{AppConfig.SECRETTOKEN + appKey, AppConfig.EncryptToken + appKey}) {
            Map<String, String> p;
            try {
                p = new TreeMap<>(parse(CipherUtil.decrypt(data, key)));
            } catch (Exception e) {
                continue;
            }
            decrypted = true;
            String sign = p.remove("sign");
            StringBuilder values = new StringBuilder();
            for (String v : p.values()) values.append(v);
            if (Md5Util.md5(values + AppKeys.signKey).equals(sign)) return p;
        }
        throw new IllegalArgumentException(decrypted ? "sign error" : "decrypt error");
    }

    // ---- aggregator backend: {"ret":1,"msg":"ok","content":{..}}, ret 0 on a fault ----
    String agg(String path, Map<String, String> f) {
        System.out.println("<- agg/" + path + " " + f);
        if (empty(f, "user_id") || empty(f, "xx_game_id")) return json(map("ret", 0, "msg", "missing user_id or xx_game_id"));
        Map<String, Object> c = new LinkedHashMap<>();
        switch (path) {
            case "user/report":
                StringBuilder sb = new StringBuilder("channel=" + f.get("channel") + "&");
                if (f.containsKey("device_id")) sb.append("device_id=").append(f.get("device_id")).append("&");
                sb.append("user_id=").append(f.get("user_id")).append("&xx_game_id=").append(f.get("xx_game_id"))
                        .append("&xx_game_secret=").append(secret);
                if (!Md5Util.md5(sb.toString()).equalsIgnoreCase(String.valueOf(f.get("sign")))) return json(map("ret", 0, "msg", "sign error"));
                c.put("user_id", f.get("user_id"));
                break;
            case "pay/order":
                if (empty(f, "total_fee")) return json(map("ret", 0, "msg", "missing total_fee"));
                c.put("notify_url", base + "agg/notify?order=" + f.get("app_order_id"));
                break;
            case "role/create":
            case "role/update":
            case "role/enter":
                c.put("role_id", f.get("role_id"));
                break;
            default:
                return json(map("ret", 0, "msg", "unknown path agg/" + path));
        }
        return json(map("ret", 1, "msg", "ok", "content", c));
    }

    /** A small square pattern drawn from the file name, as PNG. */
    static byte[] png(String name) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.BLACK);
        String bits = Md5Util.md5(name);
        for (int i = 0; i < 64; i++)
            if ((Character.digit(bits.charAt(i / 2), 16) >> (i % 2) & 1) == 1) g.fillRect(8 + i % 8 * 10, 8 + i / 8 * 10, 10, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static boolean empty(Map<String, String> p, String k) {
        return p.get(k) == null || p.get(k).isEmpty();
    }

    static String ok(Map<String, Object> data) {
        return json(map("code", 0, "msg", "ok", "data", data));
    }

    static String fail(String msg) {
        System.out.println("-> error: " + msg);
        return json(map("code", 1, "msg", msg));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> parse(String text) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(HttpExchange ex) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) v) sb.append(sb.length() > 1 ? "," : "").append(json(o));
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : v.toString().toCharArray())
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return sb.append('"').toString();
    }
}
