/*
 * Stand-in for the app's backend (www.appbackend.example and schedule.example), which cannot be
 * reached from here. Serves, on port 80 as the app's URLs name:
 *   POST /fairapp/serviceRegister.php  records the posted device and answers it back as JSON
 *   GET  /api/viewSchedule.php         the schedule in schedule.json beside this file
 *   GET  /images/<name>                the event images in images/
 * The hosts file beside it points both host names at this machine (-Djdk.net.hosts.file=...).
 * Start it alone from the project's root (port 80 needs root): java stubs/backend/Backend.java
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** Each device posted to serviceRegister.php, in the order they came. */
    public static final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    /** The path of each image asked for. */
    public static final List<String> images = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/backend"), 80);
        System.out.println("Backend stand-in on port 80");
    }

    public static synchronized void start(Path dir, int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/fairapp/serviceRegister.php", exchange -> {
            Map<String, String> device = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    device.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            devices.add(device);
            StringBuilder json = new StringBuilder("{\"status\":\"success\",\"device\":{");
            for (Map.Entry<String, String> e : device.entrySet()) {
                json.append(json.charAt(json.length() - 1) == '{' ? "" : ",")
                        .append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            }
            send(exchange, 200, "application/json", json.append("}}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/viewSchedule.php", exchange ->
                send(exchange, 200, "application/json", Files.readAllBytes(dir.resolve("schedule.json"))));
        server.createContext("/images/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            images.add(path);
            Path file = dir.resolve("images").resolve(Paths.get(path).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
