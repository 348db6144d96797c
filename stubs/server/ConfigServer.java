/*
 * Stand-in for the games' config/CDN servers (config.game.example on port 80 for HJ,
 * config2.game.example on port 83 for WZ). Serves the files under stubs/cdn by request path; a
 * path ending in .zip whose folder (the path without .zip) exists gets that folder zipped on the
 * fly. Anything else answers 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ConfigServer {
    static final Path ROOT = Paths.get("stubs/cdn").toAbsolutePath().normalize();

    public static void register(HttpServer http80, HttpServer http83, HttpsServer https443) {
        http80.createContext("/config2019/", ConfigServer::handle);
        http83.createContext("/config_hjwz_android2019/", ConfigServer::handle);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        String name = file.toString();
        Path folder = Paths.get(name.replaceFirst("\\.zip$", ""));
        byte[] body = null;
        if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else if (file.startsWith(ROOT) && name.endsWith(".zip") && Files.isDirectory(folder)) {
            body = zip(folder);
        }
        System.out.println("config server: " + exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            StubServer.reply(exchange, 404, "not found: " + exchange.getRequestURI().getPath());
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The folder's files as a zip, stored uncompressed (sizes in each entry header). */
    static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Path> files;
        try (var walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path each : files) {
                byte[] data = Files.readAllBytes(each);
                ZipEntry entry = new ZipEntry(folder.relativize(each).toString().replace('\\', '/'));
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
