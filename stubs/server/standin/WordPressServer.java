// Stand-in for the news site's WordPress REST API (/wp-json/wp/v2 categories and posts)
// and its push-notification plugin endpoints (/pnfw/register, /pnfw/badge_number_reset).
// Reads its categories and posts from stubs/wordpress-data.json and answers each request
// from that data; serves a small solid-colour PNG for the featured image urls.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads categories and posts from a JSON file, sorts the posts newest first and serves them on a
 * loopback port picked by the system. One handler logs each request line, routes it by method and
 * path and writes a JSON, PNG or error body before closing the exchange. Posts are reshaped into
 * the REST form on each request, with image urls built from url().
 */
public class WordPressServer {
    private static final String API = "/wp-json/wp/v2/";
    private static final String JSON = "application/json; charset=UTF-8";
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<Map<String, String>> badgeResets = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<JsonObject> posts = new ArrayList<>();
    private final JsonArray categories;
    private final byte[] png;
    private final HttpServer server;
    private final ExecutorService executor;

    private WordPressServer() throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get("stubs/wordpress-data.json")), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            categories = data.getAsJsonArray("categories");
            for (JsonElement post : data.getAsJsonArray("posts")) {
                posts.add(post.getAsJsonObject());
            }
        }
        // newest first; "yyyy-MM-dd HH:mm:ss" sorts as text
        posts.sort((a, b) -> b.get("date_gmt").getAsString().compareTo(a.get("date_gmt").getAsString()));
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, 0x3366AA);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "wordpress-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static WordPressServer start() throws IOException {
        WordPressServer s = new WordPressServer();
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> requests() {
        return copy(requests);
    }

    public List<Map<String, String>> registrations() {
        return copy(registrations);
    }

    public List<Map<String, String>> badgeResets() {
        return copy(badgeResets);
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            requests.add(method + " " + path + (rawQuery != null ? "?" + rawQuery : ""));
            Map<String, String> query = decodeForm(rawQuery);
            path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            boolean get = method.equals("GET");
            if (get && path.equals(API + "categories")) {
                send(ex, 200, JSON, page(categories, query));
            } else if (get && path.equals(API + "posts")) {
                send(ex, 200, JSON, page(findPosts(query.get("categories"), query.get("search")), query));
            } else if (get && path.startsWith(API + "posts/")) {
                JsonObject post = findPost(path.substring(API.length() + 6));
                send(ex, post != null ? 200 : 404, JSON, post != null ? post : error("rest_post_invalid_id", "Invalid post ID."));
            } else if (get && path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png);
            } else if (method.equals("POST") && (path.equals("/pnfw/register") || path.equals("/pnfw/badge_number_reset"))) {
                (path.equals("/pnfw/register") ? registrations : badgeResets).add(decodeForm(readBody(ex.getRequestBody())));
                send(ex, 200, JSON, "{\"ok\":true}");
            } else {
                send(ex, 404, JSON, error("rest_no_route", "No route was found matching the URL and request method."));
            }
        } finally {
            ex.close();
        }
    }

    private JsonArray findPosts(String category, String search) {
        JsonArray result = new JsonArray();
        String needle = search == null ? "" : search.toLowerCase(Locale.ROOT);
        for (JsonObject post : posts) {
            boolean inCategory = category == null || category.isEmpty();
            // Unlike WordPress, which takes a comma-separated list of category ids and matches any
            // of them, this compares the whole categories value with each single id, so "3,5"
            // matches no post.
            for (JsonElement id : post.getAsJsonArray("categories")) {
                inCategory |= id.getAsString().equals(category);
            }
            String text = post.get("title").getAsString() + "\n" + post.get("content").getAsString();
            if (inCategory && text.toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(toRest(post));
            }
        }
        return result;
    }

    private JsonObject findPost(String id) {
        for (JsonObject post : posts) {
            if (post.get("id").getAsString().equals(id)) {
                return toRest(post);
            }
        }
        return null;
    }

    private JsonObject toRest(JsonObject post) {
        JsonObject sizes = new JsonObject();
        for (String size : new String[] {"thumbnail", "medium"}) {
            sizes.add(size, obj("source_url", url() + "/images/" + post.get("id").getAsString() + "-" + size + ".png"));
        }
        JsonObject better = obj("author_name", post.get("author_name"));
        better.add("video_url", post.has("video_url") ? post.get("video_url") : new JsonPrimitive(""));
        JsonObject rest = obj("id", post.get("id"));
        rest.add("categories", post.get("categories"));
        rest.add("title", obj("rendered", post.get("title")));
        rest.add("content", obj("rendered", post.get("content")));
        rest.add("date_gmt", post.get("date_gmt"));
        rest.add("link", post.get("link"));
        rest.add("better_featured_image", obj("media_details", obj("sizes", sizes)));
        rest.add("better_data", better);
        return rest;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = obj("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray page(JsonArray all, Map<String, String> query) {
        int perPage = number(query.get("per_page"), 10);
        int page = number(query.get("page"), 1);
        JsonArray result = new JsonArray();
        // A page past the end gives an empty array here, where WordPress answers 400 with
        // rest_post_invalid_page_number. per_page is also not capped at 100 as WordPress does.
        for (int i = (page - 1) * perPage; i < all.size() && i < page * perPage; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static int number(String value, int defValue) {
        try {
            return value == null ? defValue : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static Map<String, String> decodeForm(String raw) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // No X-WP-Total or X-WP-TotalPages headers are sent, unlike WordPress list endpoints, so a
        // client cannot learn the page count from this stub.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
