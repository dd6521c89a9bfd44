// Stand-in for the partner API server: users, tokens and purchases in memory, locations from /partnerapi/locations.json.
package partnerapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PartnerApiServer {
    private final Gson gson = new Gson();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> purchases = new HashMap<>();
    private final JsonArray locations;
    private final HttpServer server;
    private int ids;

    private PartnerApiServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(PartnerApiServer.class.getResourceAsStream("/partnerapi/locations.json"), UTF_8)) {
            locations = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("locations");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PartnerApiServer start(int port) {
        try {
            return new PartnerApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                into.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        String path = ex.getRequestURI().getPath();
        String token = p.getOrDefault("access_token", "");
        Integer user = tokens.get(token);
        Object answer = null;
        int code = 200;
        if (path.equals("/user/login") && ex.getRequestMethod().equals("POST")) {
            token = UUID.randomUUID().toString();
            user = ++ids;
            tokens.put(token, user);
            answer = Map.of("access_token", token, "subscriber", Map.of("id", user));
        } else if (user == null) {
            code = 401;
            answer = Map.of("error", "unauthorized");
        } else {
            switch (path.equals("/user/echo") ? "echo" : ex.getRequestMethod() + " " + path) {
                case "echo":
                    answer = p;
                    break;
                case "GET /user/current":
                    answer = Map.of("access_token", token, "subscriber", Map.of("id", user));
                    break;
                case "POST /user/logout":
                    tokens.remove(token);
                    answer = Map.of();
                    break;
                case "GET /user/countries":
                    List<String> names = new ArrayList<>();
                    locations.forEach(l -> names.add(l.getAsJsonObject().get("name").getAsString()));
                    answer = Map.of("countries", names);
                    break;
                case "GET /user/locations":
                    answer = Map.of("locations", locations);
                    break;
                case "GET /user/remainingTraffic":
                    answer = Map.of("traffic_remaining", 1L << 30);
                    break;
                case "GET /user/remoteConfig":
                    answer = Map.of("config", Map.of());
                    break;
                case "GET /user/provide":
                    String country = p.getOrDefault("country", "");
                    for (JsonElement e : locations) {
                        JsonObject l = e.getAsJsonObject();
                        String name = l.get("name").getAsString();
                        if (country.isEmpty() || country.equals(name)) {
                            answer = Map.of("username", "user" + user, "password", token,
                                    "servers", List.of(Map.of("address", l.get("server").getAsString(), "country", name)));
                            break;
                        }
                    }
                    break;
                case "POST /user/purchase":
                    purchases.put(String.valueOf(++ids), user);
                    answer = Map.of("id", ids);
                    break;
                case "DELETE /user/purchase":
                    answer = purchases.remove(p.get("id"), user) ? Map.of() : null;
                    break;
            }
            if (answer == null) {
                code = 404;
                answer = Map.of("error", "not found");
            }
        }
        byte[] body = gson.toJson(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
