/*
 * Runs a loopback HTTP server whose one handler routes each request by its path, lower-cased and
 * trimmed of slashes. GETs on images/ get a generated PNG, and the two profile paths under
 * api/user take only GET. The other api/, connect/token and passwordreset requests go to
 * AccountApi, graphql/<name> goes to GraphApi, and the POST-only routes answer GET with 405.
 * Unknown paths get 404, and any RuntimeException thrown while a request is handled becomes a 400
 * JSON reply. Both APIs share one Store, and the read-only test views copy its data while holding
 * the store's lock.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands for the app's server (the one base URL behind com.quavivio.v2.almerex.data.UserApi): connect/token,
 * api/account/..., api/user/..., passwordreset and graphql/&lt;name&gt;, plus images/&lt;name&gt;.png for the
 * pictures that its data names. Plain HTTP on 127.0.0.1 through the JDK's server. Its catalogue comes from
 * stubs/backend/seed.json; what the app sends is kept in memory while it runs. Tests start it with
 * {@link #start(int)} and may look at what it stored through the read-only methods below; see
 * stubs/backend/README-for-tests.md.
 */
public final class StubBackend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final AccountApi accounts;
    private final GraphApi graph;
    private boolean logRequests;

    private StubBackend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.accounts = new AccountApi(store);
        this.graph = new GraphApi(store);
        this.graph.setBaseUrl(baseUrl());
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 at the given port (0: a free one) with the seed loaded anew. */
    public static StubBackend start(int port) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");   // the pictures are drawn without a display
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubBackend backend = new StubBackend(server, Store.load());
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the base URL to give the app (system property almerex.api.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the stub on the port given (default 8080), printing its URL and each request, until killed. */
    public static void main(String[] args) {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.logRequests = true;
        System.out.println("stub backend at " + backend.baseUrl());
    }

    // ---- read-only views for tests --------------------------------------------------------------------------

    /** The feedback sent through graphql/feedback, each with the fields the app sent plus id and receivedAt. */
    public List<Map<String, Object>> feedback() {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            store.feedback.forEach(f -> out.add(new LinkedHashMap<>(f)));
            return out;
        }
    }

    /** The account with this e-mail (id, email, firstName, lastName, phone, country, nationality, birthDate,
     *  profileImageId, source, verified, marketing, confirmationMails), or null if there is none. */
    public Map<String, Object> user(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            if (u == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("email", u.email);
            m.put("firstName", u.firstName);
            m.put("lastName", u.lastName);
            m.put("phone", u.phone);
            m.put("country", u.country);
            m.put("nationality", u.nationality);
            m.put("birthDate", u.birthDate);
            m.put("profileImageId", u.profileImageId);
            m.put("source", u.source);
            m.put("verified", u.verified);
            m.put("marketing", u.marketing);
            m.put("confirmationMails", u.confirmationMails);
            return m;
        }
    }

    /** Whether this is the account's password now (after a change or a reset). */
    public boolean passwordMatches(String email, String password) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u != null && store.passwordMatches(u, password);
        }
    }

    /** The push registrations: registrationId, provider, appName, appVersion, deviceType, language,
     *  disableNotifications, lat, lng, userEmail (null for a guest), registeredAt. */
    public List<Map<String, Object>> pushRegistrations() {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            store.pushRegistrations.values().forEach(r -> out.add(new LinkedHashMap<>(r)));
            return out;
        }
    }

    /** The event ids this account has as favourites, in the order added. */
    public List<String> favourites(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u == null ? List.of() : new ArrayList<>(u.favourites.keySet());
        }
    }

    /** The tag ids this account chose as interests. */
    public List<String> interests(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u == null ? List.of() : new ArrayList<>(u.interests.keySet());
        }
    }

    /** Test only: every access token of this account expires now (its refresh tokens stay valid). */
    public void expireAccessToken(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            if (u != null) {
                store.expireAccessTokens(u);
            }
        }
    }

    // ---- HTTP -----------------------------------------------------------------------------------------------

    static final class Request {
        final String method;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.body = exchange.getRequestBody().readAllBytes();
            String raw = exchange.getRequestURI().getRawQuery();
            query.putAll(decode(raw == null ? "" : raw));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Map<String, String> form() {
            return decode(text());
        }

        private static Map<String, String> decode(String encoded) {
            Map<String, String> out = new LinkedHashMap<>();
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return out;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            return json(404, Map.of("error", "not found"));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        try {
            Request request = new Request(exchange);
            boolean get = request.method.equals("GET");
            if (path.startsWith("images/") && get) {
                reply = picture(path.substring(7));
            } else if (path.equals("api/user/getuserprofile") || path.equals("api/user/getimage")) {
                reply = get ? accounts.rest(request, path) : methodNotAllowed();
            } else if (get) {
                reply = path.startsWith("api/") || path.startsWith("graphql/") || path.equals("connect/token")
                        || path.equals("passwordreset") ? methodNotAllowed() : Reply.notFound();
            } else if (path.equals("connect/token")) {
                reply = accounts.token(request);
            } else if (path.equals("passwordreset")) {
                reply = accounts.resetPassword(request);
            } else if (path.startsWith("api/")) {
                reply = accounts.rest(request, path);
            } else if (path.startsWith("graphql/")) {
                reply = graph.execute(path.substring(8), request);
            } else {
                reply = Reply.notFound();
            }
        } catch (RuntimeException e) {
            reply = Reply.json(400, Map.of("error", "bad request", "error_description", String.valueOf(e.getMessage())));
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        if (logRequests) {
            System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + reply.status);
        }
    }

    private static Reply methodNotAllowed() {
        return Reply.json(405, Map.of("error", "method not allowed"));
    }

    /** images/&lt;name&gt;.png: a plain picture whose colour comes from the name, for the URLs in the seed. */
    private static Reply picture(String name) throws IOException {
        if (!name.matches("[a-z0-9-]+\\.png")) {
            return Reply.notFound();
        }
        Color colour = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f);
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, y < 48 ? colour.getRGB() : colour.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The first part of a multipart body: {its Content-Type, its bytes}, or null. */
    static byte[][] firstPart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = headersEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1), headersEnd);
        if (end < 0) {
            return null;
        }
        String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
        String type = "";
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        return new byte[][] {type.getBytes(StandardCharsets.ISO_8859_1), Arrays.copyOfRange(body, headersEnd + 4, end)};
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Gson tree to plain Java values (Map, List, String, Boolean, Double) for graphql-java and the seed. */
    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        } else if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                m.put(entry.getKey(), toJava(entry.getValue()));
            }
            return m;
        } else if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) {
                l.add(toJava(item));
            }
            return l;
        } else if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        } else if (e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble();
        }
        return e.getAsString();
    }
}
