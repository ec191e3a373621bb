// Stand-in for the app's server: an HTTP server on loopback (JDK com.sun.net.httpserver only).
package com.meltavan.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in for the app's server. Serves the paths the app calls with the
 * {rtCode, rtMsg, rtData} envelope; every reply is computed from the state (loaded from the seed,
 * stubs/server/seed.json or the system property stubserver.seed) and the request, and writes
 * change the state.
 *
 * <p>Seed users (login name / password): 13800138000 / 123456 (enterprise user with invoices,
 * statements and notices), 13900139000 / 654321 (enterprise user), 13700137000 / 111111 (no
 * enterprise). The app sends the password as its MD5 hex.
 *
 * <p>Adding a path: one line in the area's {@code register} method plus a handler method
 * {@code Reply name(Req r)}. Handlers run one at a time (the server lock), read parameters with
 * {@link Req#param}, the logged-in user with {@link Req#user} (answers "23" when the token is
 * unknown) and refuse with {@code throw Reply.fail(code, msg)}.
 *
 * <p>Standalone: {@code java -cp <classes> com.meltavan.stubserver.StubServer [port]} from the
 * project directory (default port 18080).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** A handler for one path. */
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Path seed;
    private final boolean log = Boolean.getBoolean("stubserver.log");
    private State state;
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(Path seed) throws IOException {
        this.seed = seed;
        this.state = State.load(seed);
        new UserApi().register(this);
        new ContactApi().register(this);
        new InvoiceApi().register(this);
        new CollectApi().register(this);
        new NoticeApi().register(this);
        new AppApi().register(this);
        new IncomeApi().register(this);
        new PendingApi().register(this);
        new CardApi().register(this);
    }

    /** Starts on 127.0.0.1:port, or returns the one this JVM already runs there (port 0: a free port). */
    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s != null) {
            return s;
        }
        try {
            s = new StubServer(seedPath());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            StubServer self = s;
            s.http.createContext("/", self::exchange);
            s.http.start();
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: cannot start on port " + port, e);
        }
        RUNNING.put(s.port(), s);
        return s;
    }

    private static Path seedPath() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        Path p = Paths.get("stubs", "server", "seed.json");
        return Files.exists(p) ? p : Paths.get("seed.json");
    }

    public synchronized void stop() {
        synchronized (StubServer.class) {
            RUNNING.values().remove(this);
        }
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Reloads the state from the seed: sessions, auth codes and every write are gone. */
    public synchronized void reset() {
        try {
            state = State.load(seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Adds or replaces the handler of a path (without ";jsessionid=..."); returns the one it replaces. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    // ---- state access for tests ----

    /** The server's latest app version: getversion answers "1" (rtData = url, rtMsg = name) when code > cv. */
    public synchronized void setLatestVersion(int code, String name, String url) {
        state.version.put("code", (long) code);
        state.version.put("name", name);
        state.version.put("url", url);
    }

    /** The last auth code issued to this phone (by /identifier/getidentifier.html), or null. */
    public synchronized String lastAuthCode(String phone) {
        List<Map<String, Object>> codes = state.all("authcodes", "phone", phone);
        return codes.isEmpty() ? null : State.str(codes.get(codes.size() - 1).get("code"));
    }

    /**
     * A live table of the state, e.g. "users", "sessions", "invoices", "shares", "feedback",
     * "notices" (each with its "goods"), "contacts", "sms". Changes apply at once; make them
     * while no request runs.
     */
    public synchronized List<Map<String, Object>> table(String name) {
        return state.table(name);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String jsessionid = "";
        int semi = path.indexOf(';');
        if (semi >= 0) {
            String matrix = path.substring(semi + 1);
            if (matrix.startsWith("jsessionid=")) {
                jsessionid = matrix.substring("jsessionid=".length());
            }
            path = path.substring(0, semi);
        }
        Map<String, String> params = new LinkedHashMap<>();
        Req.parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] in;
        try {
            in = ex.getRequestBody().readAllBytes();
        } catch (IOException e) {
            in = new byte[0];
        }
        Req.parseForm(new String(in, StandardCharsets.UTF_8), params);

        Reply reply;
        synchronized (this) {
            reply = dispatch(new Req(path, jsessionid, params, state));
        }
        if (log) {
            System.err.println("[stubserver] " + path + " " + params.keySet() + " -> " + reply.body.get("rtCode"));
        }
        byte[] out = (reply.html != null ? reply.html : Json.write(reply.raw != null ? reply.raw : reply.body))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply.html != null ? "text/html" : "application/json") + ";charset=UTF-8");
        Object jsid = reply.body.get("jsessionid");
        if (jsid != null) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + jsid + "; Path=/");
        }
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(Req r) {
        Handler h = routes.get(r.path);
        if (h == null) {
            // the app's base address may carry a context path in front of the routes
            String best = "";
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (r.path.endsWith(e.getKey()) && e.getKey().length() > best.length()) {
                    best = e.getKey();
                    h = e.getValue();
                }
            }
        }
        if (h == null) {
            return Reply.of("404", "没有这个接口: " + r.path, "").status(404);
        }
        try {
            if (!r.param("token").isEmpty()) {
                r.session(); // a request that carries a token must carry a live one
            }
            return h.handle(r);
        } catch (Reply.Fail f) {
            return f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.of("500", "服务器内部错误: " + e, "").status(500);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        if (System.getProperty("stubserver.log") == null) {
            System.setProperty("stubserver.log", "true");
        }
        StubServer s = start(port);
        System.out.println("stub server on " + s.baseUrl() + " (seed " + s.seed.toAbsolutePath() + ")");
    }
}
