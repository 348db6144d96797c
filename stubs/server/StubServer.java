/*
 * Stand-in for the outside servers the app names (a game's config/CDN server, the ad-attribution
 * server and the analytics collector). Plain JDK HTTP servers on this machine: port 80 and 83 for
 * the config hosts and the collector, 443 (TLS, key from stubs/server/start) for www.sdk-host.example.
 * The JVM reaches them through stubs/hosts (-Djdk.net.hosts.file).
 * Arguments: bind address, key store (PKCS12), its password.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args.length > 1 ? args[1] : "target/stub-server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http80 = HttpServer.create(new InetSocketAddress(host, 80), 0);
        HttpServer http83 = HttpServer.create(new InetSocketAddress(host, 83), 0);
        HttpsServer https443 = HttpsServer.create(new InetSocketAddress(host, 443), 0);
        https443.setHttpsConfigurator(new HttpsConfigurator(ssl));

        ConfigServer.register(http80, http83, https443);
        Collector.register(http80, http83, https443);
        XyServer.register(http80, http83, https443);

        http80.start();
        http83.start();
        https443.start();
        System.out.println("stub server on " + host + ":80,83,443");
    }

    /** Sends a text answer with its status code. */
    public static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
