/*
 * Stand-in for the analytics collector (http://log.dana.example/log): checks the request's
 * Authorization MD5, undoes the SDK's AES payload cipher (and gzip for encryption/x-gzip), then
 * records each event of the JSON array: one stdout line per event. A "Dry-Run: true" request is
 * only checked; nothing of it is recorded.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Collector {
    /** Secret per topic, as the app's LogConfig has them. */
    static final Map<String, String> SECRETS = Map.of("dana_log", "dana_secret_2");

    public static void register(HttpServer http80, HttpServer http83, HttpsServer https443) {
        http80.createContext("/log", Collector::handle);
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String topic = exchange.getRequestHeaders().getFirst("Topic");
        String secret = SECRETS.get(topic);
        String sign = secret == null ? null
                : md5(secret + topic + exchange.getRequestHeaders().getFirst("Version") + secret + body);
        if (sign == null || !sign.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            StubServer.reply(exchange, 401, "bad signature");
            return;
        }
        boolean gzip = "encryption/x-gzip".equals(exchange.getRequestHeaders().getFirst("Content-Type"));
        String json;
        try {
            byte[] plain = decrypt(Base64.getDecoder().decode(body), secret);
            if (gzip) {
                plain = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(plain))).readAllBytes();
            }
            json = new String(plain, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            StubServer.reply(exchange, 400, "cannot decode: " + e);
            return;
        }
        boolean dryRun = "true".equals(exchange.getRequestHeaders().getFirst("Dry-Run"));
        // Split the array into its top-level objects.
        int depth = 0, start = 0, count = 0;
        boolean quoted = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (quoted) {
                if (c == '\\') i++;
                else if (c == '"') quoted = false;
            } else if (c == '"') quoted = true;
            else if (c == '{' && depth++ == 0) start = i;
            else if (c == '}' && --depth == 0) {
                String event = json.substring(start, i + 1);
                count++;
                if (!dryRun) System.out.println("collector " + topic + (gzip ? " gzip " : " json ") + event);
            }
        }
        StubServer.reply(exchange, 200, (dryRun ? "checked " : "recorded ") + count);
    }

    static byte[] decrypt(byte[] data, String secret) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
