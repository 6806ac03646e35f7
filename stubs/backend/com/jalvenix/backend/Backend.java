// Stand-in for the app's backend: the server itself, its routing, request reading and answer envelopes.
package com.jalvenix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server for every {@code https://api.*.example:947} path of the app, over TLS on 127.0.0.1:947 (and :443 for
 * the https outside services), and over plain HTTP on 127.0.0.1:18085, which the test JVM uses as its http proxy
 * (requests then carry absolute URIs). The handlers live in Accounts, Lookups, Listings, Vehicles, Orders and
 * Outside; the state in Store.
 */
public final class Backend {
    public static final int TLS_PORT = 947;
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 18085;

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();

    /** The copy of this class that the system class loader holds: Robolectric loads a copy per sandbox. */
    private static final Class<?> HOME = home();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** A file answer (uploads, photos, reports) instead of a JSON one. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer that ends a handler early: a failure or an expired token. */
    static final class Answer extends RuntimeException {
        final Object body;

        Answer(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    private Backend() {
    }

    /**
     * Starts the stand-in once per JVM; later calls, from any Robolectric sandbox, do nothing. Binding port 947 and
     * 443 needs root.
     */
    public static synchronized void start() {
        if (foreign()) {
            delegate(Backend.class, "start");
            return;
        }
        if (!SERVERS.isEmpty()) return;
        try {
            Store.load();
            Accounts.register();
            Lookups.register();
            Listings.register();
            Vehicles.register();
            Orders.register();
            Outside.register();
            SSLContext tls = tls();
            ExecutorService one = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getByName(System.getProperty("backend.address", "127.0.0.1"));
            for (int port : new int[]{TLS_PORT, HTTPS_PORT, HTTP_PORT}) {
                HttpServer server;
                if (port == HTTP_PORT) {
                    server = HttpServer.create(new InetSocketAddress(loopback, port), 50);
                } else {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, port), 50);
                    https.setHttpsConfigurator(new HttpsConfigurator(tls));
                    server = https;
                }
                server.createContext("/", Backend::serve);
                server.setExecutor(one);
                server.start();
                SERVERS.add(server);
            }
            log("listening on " + loopback.getHostAddress() + ":" + TLS_PORT + ", :" + HTTPS_PORT + " (TLS) and :" + HTTP_PORT + " (http proxy)");
        } catch (Exception e) {
            for (HttpServer s : SERVERS) s.stop(0);
            SERVERS.clear();
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    static void route(Handler handler, String... paths) {
        for (String path : paths) ROUTES.put(path, handler);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- answers in the envelope of net/XHttpUtils: code (0 ok, 1001 token expired), msg, success, msgCode, data, count

    static Map<String, Object> envelope(int code, boolean success, int msgCode, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("success", success);
        body.put("msgCode", msgCode);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }

    static Map<String, Object> ok(Object data) {
        return envelope(0, true, 0, "操作成功", data);
    }

    static Map<String, Object> ok(Object data, String msg) {
        return envelope(0, true, 0, msg, data);
    }

    /** The page the app asks for (page from 1, limit or pageSize), with the total in count. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Call call) {
        Map<String, Object> body = ok(slice(rows, call));
        body.put("count", rows.size());
        return body;
    }

    /** The rows of the page the app asks for (page from 1, limit or pageSize, 20 by default). */
    static <T> List<T> slice(List<T> rows, Call call) {
        int limit = Math.max(1, call.intParam("limit", call.intParam("pageSize", 20)));
        int from = Math.max(0, (call.intParam("page", 1) - 1) * limit);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
    }

    /** A failure, which the app shows as a toast. */
    static Answer fail(String msg) {
        return new Answer(envelope(1, false, 1, msg, null));
    }

    static Answer expired() {
        return new Answer(envelope(1001, false, 1001, "登录已失效，请重新登录", null));
    }

    // ---- serving

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Call call = new Call(exchange);
            Handler handler = ROUTES.get(call.path);
            if (handler == null) handler = ROUTES.get(call.path.substring(0, call.path.lastIndexOf('/') + 1));
            if (handler == null) {
                status = 404;
                body = envelope(404, false, 404, "no such path: " + call.path, null);
            } else {
                body = handler.handle(call);
            }
        } catch (Answer answer) {
            body = answer.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = envelope(500, false, 500, String.valueOf(e), null);
        }
        byte[] bytes;
        if (body instanceof Raw) {
            exchange.getResponseHeaders().set("Content-Type", ((Raw) body).type);
            bytes = ((Raw) body).bytes;
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, password);
        // Robolectric puts Conscrypt first among the JVM's security providers; a SunJSSE server side then dies in
        // its first handshake (Conscrypt refuses SunJSSE's curve parameters), so Conscrypt serves TLS when present.
        SSLContext context;
        try {
            Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            context = SSLContext.getInstance("TLS", conscrypt);
        } catch (ReflectiveOperationException | LinkageError e) {
            context = SSLContext.getInstance("TLS", "SunJSSE");
        }
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    // ---- one stand-in per JVM: calls from a Robolectric sandbox go to the system class loader's copy

    private static Class<?> home() {
        try {
            return Class.forName(Backend.class.getName(), false, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return Backend.class;
        }
    }

    static boolean foreign() {
        return HOME != Backend.class;
    }

    static Object delegate(Class<?> type, String method, Object... args) {
        try {
            Class<?> home = Class.forName(type.getName(), true, HOME.getClassLoader());
            for (java.lang.reflect.Method m : home.getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
            }
            throw new NoSuchMethodException(method);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its path and host, its parameters (query, form or JSON body), its upload and its account. */
    static final class Call {
        final HttpExchange exchange;
        final String path;
        final String host;
        final Map<String, String> params = new LinkedHashMap<>();
        Map<String, Object> json = new LinkedHashMap<>();
        byte[] file;
        String fileName;

        @SuppressWarnings("unchecked")
        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            URI uri = exchange.getRequestURI();
            path = uri.getPath();
            String authority = uri.getRawAuthority() != null ? uri.getRawAuthority()
                    : exchange.getRequestHeaders().getFirst("Host");
            host = authority == null ? "api.service.example:" + TLS_PORT : authority;
            form(uri.getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
                Object parsed = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Object.class);
                if (parsed instanceof Map) json = (Map<String, Object>) parsed;
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                        params.put(e.getKey(), text(e.getValue()));
                    }
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** The multipart body of xUtils' uploads: the part named "file" is the upload. */
        private void multipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, mark, 0);
            while (start >= 0) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, mark, start + mark.length);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = between(head, "name=\"", "\"");
                if (head.contains("filename=\"")) {
                    file = content;
                    fileName = between(head, "filename=\"", "\"");
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static String between(String text, String open, String close) {
            int a = text.indexOf(open);
            if (a < 0) return null;
            int b = text.indexOf(close, a + open.length());
            return b < 0 ? null : text.substring(a + open.length(), b);
        }

        /** A parameter, or null when absent. */
        String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not be empty. */
        String need(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) throw fail("缺少参数" + name);
            return value.trim();
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        /** A header, read as UTF-8 (the app sends Chinese region names in headers). */
        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? null : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /** The account of the token header, or null. */
        Map<String, Object> account() {
            return Accounts.byToken(header("token"));
        }

        /** The account of the token header; a missing or unknown token answers code 1001. */
        Map<String, Object> user() {
            Map<String, Object> account = account();
            if (account == null) throw expired();
            return account;
        }

        /** The provider account of the token header; other tokens answer code 1001. */
        Map<String, Object> provider() {
            return user("provider");
        }

        /** The account of the token header if it has this role; other tokens answer code 1001. */
        Map<String, Object> user(String role) {
            Map<String, Object> account = user();
            if (!role.equals(account.get("role"))) throw expired();
            return account;
        }
    }

    /** A value as the app's beans read it: whole numbers without ".0". */
    static String text(Object value) {
        if (value == null) return null;
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
