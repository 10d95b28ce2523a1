/*
 * Stand-in for the tourism board's OData API, which can't be had here: a small HTTP server on this
 * machine. A GET of a collection answers {"value": [rows]} with the rows of stubs/data/<name>.json
 * and the records posted to it since the server started; a POST stores its record and answers 201
 * with it. Paths are read as the app writes them: /tourism/odata/<name>, any case of "tourism",
 * with or without a trailing slash.
 * Start it on its own with: java -cp target/classes tourism.TourismApi [port]
 */
package tourism;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TourismApi {
    private final HttpServer server;
    private final File data;
    private final Map<String, List<String>> posted = new HashMap<>();

    /** Serves the data files in the folder given on the loopback address; port 0 takes a free one. */
    public TourismApi(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The base address that the app's URL settings take. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("/+$", "").split("/");
        int status = 404;
        String body = "{\"error\": \"no such collection\"}";
        if (path.length == 4 && path[1].equalsIgnoreCase("tourism") && path[2].equals("odata")) {
            String name = path[3];
            if (exchange.getRequestMethod().equals("POST")) {
                body = read(exchange.getRequestBody());
                store(name, body);
                status = 201;
            } else if (exchange.getRequestMethod().equals("GET")) {
                body = "{\"value\": [" + String.join(",", rows(name)) + "]}";
                status = 200;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized void store(String name, String record) {
        if (!posted.containsKey(name)) {
            posted.put(name, new ArrayList<String>());
        }
        posted.get(name).add(record);
    }

    // The data file holds a JSON array; its rows are followed by the posted records
    private synchronized List<String> rows(String name) throws IOException {
        List<String> rows = new ArrayList<>();
        File file = new File(data, name + ".json");
        if (file.isFile()) {
            String array = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            String inner = array.substring(1, array.length() - 1).trim();
            if (!inner.isEmpty()) {
                rows.add(inner);
            }
        }
        if (posted.containsKey(name)) {
            rows.addAll(posted.get(name));
        }
        return rows;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        TourismApi api = new TourismApi(new File("stubs/data"), port);
        System.out.println("Tourism API stand-in at " + api.url());
    }
}
