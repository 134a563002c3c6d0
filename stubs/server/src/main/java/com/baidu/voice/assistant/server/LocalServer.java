package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's own HTTP server (settings, assistant commands, mall, tasks, sign-in, decoration, travel,
 * messages, reminders, hi-board, H5 pages) and of the account server's profile routes (/userx, UserxApi). It keeps each account's state in memory and answers in the formats the
 * app's parsers read. It listens on 127.0.0.1 only. Tests: {@code LocalServer s = LocalServer.start(0);
 * s.baseUrl(); s.stop();}. Run: {@code LocalServer [port]}.
 */
public final class LocalServer {
    /** An HTML page. */
    record Page(String html) {
    }

    /** Raw bytes with a content type. */
    record Raw(byte[] bytes, String type) {
    }

    /** One request: method, path, merged query/form/JSON parameters, and the account it belongs to. */
    static final class Req {
        final LocalServer srv;
        final String method;
        final String path;
        final Map<String, String> params;
        final JsonElement json;
        final Account acc;

        Req(LocalServer srv, String method, String path, Map<String, String> params, JsonElement json, Account acc) {
            this.srv = srv;
            this.method = method;
            this.path = path;
            this.params = params;
            this.json = json;
            this.acc = acc;
        }

        String p(String k) {
            String v = params.get(k);
            if (v == null && json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(k);
                if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long now() {
            return srv.clock.millis();
        }

        LocalDate today() {
            return LocalDate.now(srv.clock);
        }

        String base() {
            return srv.baseUrl();
        }
    }

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Gifts sent and not yet received, by shareId (LifeApi). */
    final Map<String, Map<String, Object>> gifts = new ConcurrentHashMap<>();
    volatile Clock clock = Clock.systemDefaultZone();
    private volatile String lastAccount = "guest";
    private HttpServer http;

    private LocalServer() {
        ProfileApi.routes(this);
        UserxApi.routes(this);
        TaskApi.routes(this);
        StoreApi.routes(this);
        LifeApi.routes(this);
        TravelApi.routes(this);
        BoardApi.routes(this);
        Assistant.routes(this);
        Pages.routes(this);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Replaces the clock that days, sign-in, travel and the piggy bank are counted by. */
    public LocalServer clock(Clock c) {
        clock = c;
        return this;
    }

    void route(String path, Function<Req, Object> f) {
        routes.put(path, f);
    }

    Account account(String key) {
        return accounts.computeIfAbsent(key, k -> new Account(k, clock.millis()));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement json = null;
            if (body.startsWith("{") || body.startsWith("[")) json = J.parse(body);
            else form(body, params);
            Account acc = account(accountKey(ex));
            Req req = new Req(this, ex.getRequestMethod(), path, params, json, acc);
            Function<Req, Object> f = routes.get(path);
            if (f == null) f = Pages::fallback;
            synchronized (acc) {
                out = f.apply(req);
            }
            if (out == null) {
                code = 404;
                out = J.fail(-1, "not found");
            }
        } catch (RuntimeException e) {
            code = 500;
            out = J.fail(-1, String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw raw) {
            bytes = raw.bytes();
            type = raw.type();
        } else if (out instanceof Page page) {
            bytes = page.html().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = J.str(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The account is the person the BDUSS cookie the app sends names (the sign-in stand-in's BDUSS is uid_session, so each
     * login of one uid reaches one account; a BDUSS logged out through UserxApi keeps the expired account made for it), else
     * the uid of its bd-device-data header, else the last one seen.
     */
    private String accountKey(HttpExchange ex) {
        String key = null;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                for (String part : c.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("BDUSS") && !kv[1].isEmpty()) key = accounts.containsKey(kv[1]) ? kv[1] : kv[1].split("_")[0];
                }
            }
        }
        String device = ex.getRequestHeaders().getFirst("bd-device-data");
        if (key == null && device != null) {
            JsonElement e = J.parse(device);
            if (e != null && e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("uid")) key = "uid:" + o.get("uid").getAsString();
            }
        }
        if (key == null) return lastAccount;
        lastAccount = key;
        return key;
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            String[] kv = part.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Local server at " + s.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
