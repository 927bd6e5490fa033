/*
 * Stand-in for the app's API server (the real backend cannot be had): a small working server on 127.0.0.1 and a free
 * port, built on the JDK's com.sun.net.httpserver, run in the same JVM as the tests and the start command. It keeps its
 * data in memory (Store, seeded from seed.json) and answers every path as the app's clients expect: a JSON object with
 * "error_code" ("success" or a code) and "error_msg". Each area adds its paths in its own *Routes class, named in
 * AREAS. Any path under images/ answers a small solid PNG; files/ serves what was uploaded.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ApiServer {
    /** One routes class per area; each adds its paths with route(path, handler). */
    private static final List<Consumer<ApiServer>> AREAS = List.of(ConfigRoutes::register, BuyRoutes::register, AccountRoutes::register, ReadingRoutes::register, ChapterCommentRoutes::register, CommentRoutes::register, PersonRoutes::register, BookRoutes::register, AdSdkRoutes::register, DiscoverRoutes::register, FeedbackRoutes::register, HomeRoutes::register, BookshelfRoutes::register, SettingRoutes::register, HistoryRoutes::register);

    /** Answers one request with the JSON object sent back (ok() or error(..) with the fields added). */
    public interface Handler {
        JsonObject answer(Request request) throws Exception;
    }

    public final Store store;
    /** Every request served since the last reset, in order, each with its answer. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Function<Request, JsonElement>> valueRoutes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public ApiServer() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::serve);
        http.start();
        store = new Store(url());
        AREAS.forEach(area -> area.accept(this));
    }

    /** The base URL the app is pointed at; paths are relative to it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data; uploads and the request log are dropped. */
    public synchronized void reset() {
        store.reset();
        files.clear();
        requests.clear();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path whose client reads a bare JSON value (an array, say); its answer is logged as ok() with "value". */
    public void routeValue(String path, Function<Request, JsonElement> handler) {
        valueRoutes.put(path, handler);
    }

    /** The requests served for one path since the last reset. */
    public List<Request> calls(String path) {
        return requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Keeps an uploaded file and returns the URL it is served from. */
    public synchronized String saveFile(String name, byte[] data) {
        String path = "files/" + (files.size() + 1) + "/" + name;
        files.put(path, data);
        return url() + path;
    }

    public static JsonObject ok() {
        return error("success", "");
    }

    public static JsonObject error(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", msg);
        return answer;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] in = exchange.getRequestBody().readAllBytes();
        byte[] out;
        String type = "application/json; charset=UTF-8";
        if (path.startsWith("images/")) {
            out = png(path);
            type = "image/png";
        } else if (valueRoutes.containsKey(path)) {
            Request request = new Request(path, exchange.getRequestHeaders().getFirst("Content-Type"), in, store);
            JsonElement value = valueRoutes.get(path).apply(request);
            request.answer = ok();
            request.answer.add("value", value);
            requests.add(request);
            out = value.toString().getBytes(StandardCharsets.UTF_8);
        } else if (files.containsKey(path)) {
            out = files.get(path);
            type = "application/octet-stream";
        } else {
            Request request = new Request(path, exchange.getRequestHeaders().getFirst("Content-Type"), in, store);
            Handler handler = routes.get(path);
            JsonObject answer;
            try {
                answer = handler == null ? error("not_found", "Unknown path: " + path)
                        : request.body == null ? error("param_error", "The request body is not JSON")
                        : handler.answer(request);
            } catch (Exception e) {
                answer = error("server_error", String.valueOf(e));
            }
            request.answer = answer;
            requests.add(request);
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A solid picture whose colour follows the path, so different covers and pages look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
