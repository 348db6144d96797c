/*
 * Stand-in for the ad-attribution server (https://www.sdk-host.example): /shgame/garagekit/* and
 * /api/andsdk/loginSend. Checks the "sign" that the app's sdk.util.RequestParams adds (same empty key),
 * keeps accounts and their uids in memory, answers {"code":..,"msg":..,"result":{..}} (code 0 = ok).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class XyServer {
    /** The newest package version; getApkUrl asks for an update below it. */
    static final int LATEST_VERSION = 420;
    static final Map<String, String> UIDS = new ConcurrentHashMap<>();
    static final Map<String, Boolean> DEVICES = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT_UID = new AtomicInteger(10001);

    public static void register(HttpServer http80, HttpServer http83, HttpsServer https443) {
        for (String name : new String[] {"sdkConfig", "active", "login", "register", "createRole",
                "upgradelevel", "pay", "createOrderLog", "getApkUrl"}) {
            https443.createContext("/shgame/garagekit/" + name, exchange -> handle(exchange, name));
        }
        https443.createContext("/api/andsdk/loginSend", exchange -> handle(exchange, "loginSend"));
    }

    static void handle(HttpExchange exchange, String name) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        TreeMap<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String account = query.getOrDefault("account", "");
        String body;
        if (name.equals("loginSend")) {
            // The report names its uid; only uids this server gave out are taken.
            String uid = query.getOrDefault("uid", "");
            body = UIDS.containsValue(uid) ? answer(0, "ok", "\"uid\":" + quote(uid)) : answer(3, "unknown uid", "");
        } else if (!signOf(query).equals(query.get("sign"))) {
            body = answer(1, "bad sign", "");
        } else if (name.equals("sdkConfig")) {
            body = answer(0, "ok", "\"appid\":" + quote(query.get("appid")) + ",\"time\":" + query.get("time"));
        } else if (name.equals("active")) {
            String device = query.getOrDefault("imei", "") + query.getOrDefault("oaid", "");
            body = device.isEmpty() ? answer(2, "no device id", "")
                    : answer(0, "ok", "\"new_device\":" + (DEVICES.put(device, true) == null));
        } else if (name.equals("getApkUrl")) {
            int version = Integer.parseInt(query.getOrDefault("package_version", "0"));
            body = answer(0, "ok", "\"need_update\":" + (version < LATEST_VERSION ? 1 : 0) + ",\"version\":" + LATEST_VERSION);
        } else if (account.isEmpty()) {
            body = answer(2, "missing account", "");
        } else if (name.equals("login") || name.equals("register")) {
            String uid = UIDS.computeIfAbsent(account, key -> String.valueOf(NEXT_UID.getAndIncrement()));
            body = answer(0, "ok", "\"uid\":" + quote(uid));
        } else {
            body = answer(0, "ok", "\"account\":" + quote(account) + ",\"uid\":" + quote(UIDS.getOrDefault(account, "")));
        }
        System.out.println("  -> " + body);
        StubServer.reply(exchange, 200, body);
    }

    /** The app's signature: MD5 hex of the sorted "k=v&" pairs (all but sign) + the empty key + time. */
    static String signOf(TreeMap<String, String> query) {
        StringBuilder content = new StringBuilder();
        query.forEach((key, value) -> {
            if (!key.equals("sign")) content.append(key).append('=').append(value).append('&');
        });
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (content + query.get("time")).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String answer(int code, String msg, String result) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"result\":{" + result + "}}";
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
