package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service, which can't be reached here: answers
 * GET /data/2.5/weather?q=City,cc on 127.0.0.1 with a weather reply built from cities.csv beside
 * this file; an unknown city gets 404. Run: java weatherstub.WeatherServer PORT
 */
public final class WeatherServer implements HttpHandler {

    private final Map<String, String[]> mCities = new HashMap<String, String[]>();

    private WeatherServer() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("cities.csv"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] city = line.split(",");
                mCities.put(key(city[0], city[1]), city);
            }
        }
        reader.close();
    }

    private static String key(String city, String country) {
        return city.trim().toLowerCase(Locale.ROOT) + "," + country.trim().toLowerCase(Locale.ROOT);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/2.5/weather", new WeatherServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String q = null;
        // Only q is read; appid and units are ignored, whereas the real service rejects a request
        // without a key.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("q=")) {
                q = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        // A q with no comma gets 404 here, though the real service also accepts a bare city name.
        String[] city = q == null || !q.contains(",") ? null : mCities.get(key(q.substring(0, q.lastIndexOf(',')), q.substring(q.lastIndexOf(',') + 1)));
        int status = city == null ? 404 : 200;
        String body = city == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}" : reply(city);

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String reply(String[] c) {
        // Pressure, wind direction and sunrise/sunset six hours around now are fixed values, and
        // temp_min/temp_max are simply temp minus and plus 2.
        long now = System.currentTimeMillis() / 1000;
        double temp = Double.parseDouble(c[8]);
        return String.format(Locale.ROOT,
                "{\"coord\":{\"lon\":%s,\"lat\":%s},"
                + "\"sys\":{\"message\":0.01,\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},"
                + "\"weather\":[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s\"}],"
                + "\"base\":\"stations\","
                + "\"main\":{\"temp\":%.1f,\"temp_min\":%.1f,\"temp_max\":%.1f,\"pressure\":1013,\"humidity\":%s},"
                + "\"wind\":{\"speed\":%s,\"deg\":200},\"clouds\":{\"all\":%s},"
                + "\"dt\":%d,\"id\":%d,\"name\":\"%s\",\"cod\":200}",
                c[3], c[2], c[1].toUpperCase(Locale.ROOT), now - 6 * 3600, now + 6 * 3600,
                c[4], c[5], c[6], c[7], temp, temp - 2, temp + 2, c[9], c[10], c[11],
                now, Math.abs(key(c[0], c[1]).hashCode()), c[0]);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Weather stand-in listening on 127.0.0.1:" + args[0]);
    }
}
