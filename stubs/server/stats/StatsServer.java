/*
 * Runs a local HTTP server on the loopback address; the constructor reads the tab-separated data
 * file, keeping "keys" lines by their second field and grouping "app" lines by theirs, then starts
 * serving at once. POST bodies under PATH are parsed as form parameters and routed by the path
 * suffix: getappadvkey returns the four keys for application_name, newdevice appends the
 * parameters to devices and returns the new list size as id, and getadsapp lists that
 * application_id's apps with icon URLs built from the Host header. icon() answers those URLs with
 * a 48-pixel filled circle in the colour from the app's fifth field.
 */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import javax.imageio.ImageIO;

/**
 * Stand-in for the stats server behind Constatnts.Url, which can't be had here. It answers the
 * app's three POSTs (getappadvkey, newdevice, getadsapp) from their form parameters and the data
 * file stats-data.txt, and serves each promoted app's icon, a solid circle in the app's colour.
 * Run alone from the project's root: java stubs/server/stats/StatsServer.java [port]
 */
public class StatsServer {
    public static final String PATH = "/statsapp/api/operations/";
    static final Path DATA = Path.of("stubs/server/stats-data.txt");
    public final Map<String, String[]> keys = new HashMap<>();
    final Map<String, List<String[]>> apps = new HashMap<>();
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    final HttpServer server;

    public StatsServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] fields = line.split("\t");
            if (fields[0].equals("keys")) {
                keys.put(fields[1], fields);
            } else if (fields[0].equals("app")) {
                apps.computeIfAbsent(fields[1], id -> new ArrayList<>()).add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::operation);
        server.createContext("/icon/", this::icon);
        server.start();
    }

    public static StatsServer start() throws IOException {
        return new StatsServer(DATA, 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    void operation(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String json;
        switch (exchange.getRequestURI().getPath().substring(PATH.length())) {
            case "getappadvkey":
                String[] k = keys.get(params.get("application_name"));
                json = k == null ? "{\"success\":\"false\"}"
                        : "{\"success\":\"true\",\"data\":[{\"banner_key\":" + quote(k[2]) + ",\"interstitital_key\":" + quote(k[3])
                        + ",\"native_key\":" + quote(k[4]) + ",\"rewardvideo_key\":" + quote(k[5]) + "}]}";
                break;
            case "newdevice":
                devices.add(params);
                json = "{\"success\":\"true\",\"data\":{\"id\":" + devices.size() + "}}";
                break;
            case "getadsapp":
                String id = params.get("application_id");
                List<String[]> list = apps.getOrDefault(id, List.of());
                StringJoiner items = new StringJoiner(",", "[", "]");
                for (int i = 0; i < list.size(); i++) {
                    String icon = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icon/" + id + "/" + i + ".png";
                    items.add("{\"name\":" + quote(list.get(i)[2]) + ",\"store_link\":" + quote(list.get(i)[3]) + ",\"icon\":" + quote(icon) + "}");
                }
                json = "{\"success\":\"true\",\"data\":" + items + "}";
                break;
            default:
                send(exchange, 404, "text/plain", "no such operation".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    void icon(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("[/.]");
        List<String[]> list = apps.getOrDefault(parts[2], List.of());
        int index = parts.length > 3 && parts[3].matches("\\d+") ? Integer.parseInt(parts[3]) : -1;
        if (index < 0 || index >= list.size()) {
            send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(list.get(index)[4]));
        g.fillOval(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        StatsServer stats = new StatsServer(DATA, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stats stand-in at " + stats.url());
    }
}
