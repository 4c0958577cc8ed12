/*
 * Stand-in for the five servers the app calls, which cannot be reached here:
 *   1. the lanlanlife product API      http://www.lanlanlife.com/product/{itemInfo,itemList,column,search}
 *   2. the app config service          https://api.config-service.example/config?platform=android&appId=...
 *   3. the BosonNLP entity service     https://api.bosonnlp.com/ner/analysis  (POST, JSON list of texts)
 *   4. Taobao short links              https://m.tb.cn/<code> (and any other https host): a page holding
 *                                      var url = 'https://item.taobao.com/item.htm?id=<itemId>';
 *                                      or, for a code mapped to another code, a 302 redirect to that one
 *   5. the image hosts                 http://img.lanlanlife.com/<path> and the app's own
 *                                      http://img.coupon-portal.example/<path>: the file img/<path> of the data directory
 * The app's URLs stay as they are. This server is an HTTP proxy on 127.0.0.1 (free port) and startForThisJvm()
 * points this JVM's http/https proxy settings at it. Plain http arrives in absolute form and is routed by host;
 * https arrives as CONNECT and is answered by a TLS server on the same socket, with a self-signed key made by
 * keytool at start and trusted through a temporary PKCS12 trust store set as the JVM default.
 * Every answer is computed from the request and the JSON and image files in the data directory (system property
 * standin.data, else stubs/server/data). Only for tests and local runs; plain Java 17, no libraries.
 */
package standin;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    private static final String ALIAS = "standin";
    private static final List<String> CLIENT_SETTINGS = List.of("http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "http.nonProxyHosts", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
            "javax.net.ssl.trustStoreType");
    private static StandInServer current;            // the server started by this class (per class loader)

    private final int port;
    private final ServerSocket server;               // null: a handle to a server started by another class loader
    private final SSLSocketFactory tls;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> products;
    private final Map<String, Object> configs;       // appId -> Config JSON
    private final Map<String, Object> shortLinks;    // short code -> itemId, or another short code to redirect to
    private final Path images;                       // the image host's files

    private record Resp(int code, String type, byte[] body, String location) {
        Resp(int code, String type, byte[] body) { this(code, type, body, null); }
    }

    private StandInServer(int port) { this(port, null, null, List.of(), Map.of(), Map.of(), null); }

    private StandInServer(int port, ServerSocket server, SSLSocketFactory tls, List<Map<String, Object>> products,
                          Map<String, Object> configs, Map<String, Object> shortLinks, Path images) {
        this.port = port;
        this.server = server;
        this.tls = tls;
        this.products = products;
        this.configs = configs;
        this.shortLinks = shortLinks;
        this.images = images;
    }

    /** Starts the stand-in once per JVM and points this JVM's proxy and trust-store settings at it. */
    @SuppressWarnings("unchecked")
    public static synchronized StandInServer startForThisJvm() {
        String running = System.getProperty("standin.port");
        if (running != null) {
            int p = Integer.parseInt(running);
            return current != null && current.port == p ? current : new StandInServer(p);
        }
        try {
            Path data = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
            List<Map<String, Object>> products = (List<Map<String, Object>>) readJson(data.resolve("products.json"));
            Map<String, Object> configs = (Map<String, Object>) readJson(data.resolve("config.json"));
            Map<String, Object> links = (Map<String, Object>) readJson(data.resolve("shortlinks.json"));

            // TLS key made fresh for this run; the temp files go away when the JVM exits.
            Path dir = Files.createTempDirectory("standin-tls");
            Path keyFile = dir.resolve("standin-key.p12"), trustFile = dir.resolve("standin-trust.p12");
            for (Path p : List.of(dir, keyFile, trustFile)) p.toFile().deleteOnExit();
            String pass = "standin-" + Long.toHexString(new Random().nextLong());
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=standin", "-ext", "SAN=dns:api.config-service.example,dns:m.tb.cn,dns:api.bosonnlp.com,dns:localhost",
                    "-keystore", keyFile.toString(), "-storetype", "PKCS12", "-storepass", pass, "-keypass", pass);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyFile)) { keys.load(in, pass.toCharArray()); }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry(ALIAS, keys.getCertificate(ALIAS));
            try (OutputStream out = Files.newOutputStream(trustFile)) { trust.store(out, pass.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), new TrustManager[0], null);

            ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            StandInServer s = new StandInServer(ss.getLocalPort(), ss, ctx.getSocketFactory(), products, configs, links,
                    data.resolve("img").normalize());
            String port = Integer.toString(s.port);
            String[] settings = {"127.0.0.1", port, "127.0.0.1", port,
                    "",                                        // nonProxyHosts empty: nothing bypasses the proxy
                    trustFile.toString(), pass, "PKCS12"};
            for (int i = 0; i < settings.length; i++) System.setProperty(CLIENT_SETTINGS.get(i), settings[i]);
            System.setProperty("standin.port", port);          // marks it running for every class loader
            daemon(s::acceptLoop, "standin-accept");
            current = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public int port() { return port; }

    /** Stops a server started here (a handle to another class loader's server does nothing). */
    public void stop() {
        if (server == null) return;
        synchronized (StandInServer.class) {
            try { server.close(); } catch (IOException ignored) { }
            for (Socket s : open) try { s.close(); } catch (IOException ignored) { }
            if (Integer.toString(port).equals(System.getProperty("standin.port"))) System.clearProperty("standin.port");
            if (current == this) current = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = startForThisJvm();
        System.out.println(s.port());
        StringBuilder opts = new StringBuilder("# client JVM options:");
        for (String k : CLIENT_SETTINGS) opts.append(" -D").append(k).append('=').append(System.getProperty(k));
        System.out.println(opts);
        System.out.flush();
        Thread.currentThread().join();    // serve until killed
    }

    // ---- connections ------------------------------------------------------------------------------------------

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                open.add(c);
                daemon(() -> serve(c), "standin-conn-" + c.getPort());
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private static void daemon(Runnable task, String name) {
        Thread t = new Thread(task, name);
        t.setDaemon(true);
        t.start();
    }

    /** One connection: keep-alive request loop; a CONNECT switches the same socket to TLS for its host. */
    private void serve(Socket raw) {
        Socket sock = raw;
        try {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            String tunnelHost = null;
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] req = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                if (req.length != 3) {
                    write(out, text(400, "bad request line"), true);
                    return;
                }
                if (req[0].equals("CONNECT") && tunnelHost == null) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                    out.flush();
                    int colon = req[1].lastIndexOf(':');
                    String host = colon < 0 ? req[1] : req[1].substring(0, colon);
                    int hostPort = colon < 0 ? 443 : Integer.parseInt(req[1].substring(colon + 1));
                    SSLSocket ssl = (SSLSocket) (in.available() > 0   // bytes the client sent ahead of our 200
                            ? tls.createSocket(sock, new ByteArrayInputStream(in.readNBytes(in.available())), true)
                            : tls.createSocket(sock, host, hostPort, true));
                    ssl.setUseClientMode(false);
                    open.add(ssl);
                    sock = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = new BufferedOutputStream(ssl.getOutputStream());
                    tunnelHost = host.toLowerCase(Locale.ROOT);
                    continue;
                }
                // Only a Content-Length body is read here; an HTTP/1.1 server also accepts a
                // chunked request body.
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                byte[] body = in.readNBytes(length);
                if (body.length < length) return;

                String target = req[1], host = tunnelHost;
                int scheme = target.indexOf("://");
                if (scheme > 0 && !target.startsWith("/")) {      // absolute form (proxy request)
                    String rest = target.substring(scheme + 3);
                    int slash = rest.indexOf('/');
                    host = slash < 0 ? rest : rest.substring(0, slash);
                    target = slash < 0 ? "/" : rest.substring(slash);
                } else if (host == null) {
                    host = headers.getOrDefault("host", "");
                }
                host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                Resp r;
                try {
                    r = route(tunnelHost != null, host, req[0], path, query(q < 0 ? null : target.substring(q + 1)), body);
                } catch (IllegalArgumentException e) {
                    r = text(400, "bad request: " + e.getMessage());
                } catch (RuntimeException e) {
                    r = text(500, "stand-in error: " + e);
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection"))
                        || (req[2].equals("HTTP/1.0") && !"keep-alive".equalsIgnoreCase(headers.get("connection")));
                write(out, r, close);
                if (close) return;
            }
        } catch (IOException | RuntimeException e) {
            // client went away or broke the protocol: drop the connection
        } finally {
            for (Socket s : new Socket[] {sock, raw}) {
                open.remove(s);
                try { s.close(); } catch (IOException ignored) { }
            }
        }
    }

    private static void write(OutputStream out, Resp r, boolean close) throws IOException {
        String reason = switch (r.code) {
            case 200 -> "OK"; case 302 -> "Found"; case 400 -> "Bad Request"; case 404 -> "Not Found"; default -> "Internal Server Error";
        };
        String head = "HTTP/1.1 " + r.code + " " + reason + "\r\nContent-Type: " + r.type
                + (r.location == null ? "" : "\r\nLocation: " + r.location)
                + "\r\nContent-Length: " + r.body.length + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
        out.write(head.getBytes(ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    /** Reads one CRLF (or LF) terminated line as UTF-8; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\n') return new String(b.toByteArray(), UTF_8).replaceFirst("\r$", "");
            b.write(c);
            if (b.size() > 65536) throw new IOException("line too long");
        }
        return b.size() == 0 ? null : new String(b.toByteArray(), UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            m.putIfAbsent(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
        return m;
    }

    // ---- services ---------------------------------------------------------------------------------------------

    private Resp route(boolean overTls, String host, String method, String path, Map<String, String> q, byte[] body) {
        switch (host) {
            case "www.lanlanlife.com":
                if (path.startsWith("/product/")) return productApi(path, q);
                break;
            case "api.config-service.example":
                if (path.equals("/config")) {
                    Object config = configs.get(q.get("appId"));
                    return config == null ? text(404, "no config for appId " + q.get("appId")) : json(config);
                }
                break;
            case "img.lanlanlife.com":
            case "img.coupon-portal.example":
                Path file = images.resolve(path.substring(1)).normalize();
                if (method.equals("GET") && file.startsWith(images) && Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    try {
                        return new Resp(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                break;
            case "api.bosonnlp.com":
                // No API token header is checked; the BosonNLP service requires an X-Token header
                // on each request.
                if (path.equals("/ner/analysis") && method.equals("POST")) return json(ner(new String(body, UTF_8)));
                break;
            default:                                          // short links, on any other https host
                Object itemId = overTls && method.equals("GET") ? shortLinks.get(path.substring(1)) : null;
                if (itemId instanceof String code && code.startsWith("h.")) {  // a short link redirecting to another
                    return new Resp(302, "text/plain; charset=utf-8", new byte[0], "/" + code);
                }
                if (itemId != null) {
                    String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>淘宝</title>\n<script>\n"
                            + "var url = 'https://item.taobao.com/item.htm?id=" + itemId + "';\n"
                            + "window.location.replace(url);\n</script></head>\n<body>正在打开…</body></html>\n";
                    return new Resp(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
                }
        }
        return text(404, "not found: " + method + " " + host + path);
    }

    private Resp productApi(String path, Map<String, String> q) {
        Object result;
        switch (path) {
            case "/product/itemInfo" -> result = products.stream().filter(p -> String.valueOf(p.get("itemId")).equals(q.get("itemId")))
                    .findFirst().map(StandInServer::publicView).orElse(null);
            case "/product/itemList" -> {
                String cid = Integer.toString(intParam(q, "cid", 0));
                result = page(products.stream().filter(p -> cid.equals("0")
                        || cid.equals(String.valueOf(p.get("cid"))) || cid.equals(String.valueOf(p.get("parentCid")))), q);
            }
            case "/product/column" -> {
                String type = Integer.toString(intParam(q, "type", -1));
                result = page(products.stream().filter(p -> ((List<?>) p.get("columns")).stream()
                        .anyMatch(c -> c.toString().equals(type))), q);
            }
            case "/product/search" -> {
                String k = q.getOrDefault("keyWords", "").trim().toLowerCase(Locale.ROOT);
                List<String> words = k.isEmpty() ? List.of() : List.of(k.split("\\s+"));
                result = products.stream().filter(p -> !words.isEmpty() && words.stream()
                                .allMatch(w -> String.valueOf(p.get("title")).toLowerCase(Locale.ROOT).contains(w)))
                        .map(StandInServer::publicView).collect(Collectors.toList());
            }
            default -> {
                return text(404, "no such product API: " + path);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", new LinkedHashMap<>());
        answer.put("result", result);
        return json(answer);
    }

    /** 1-based page of pageSize (default 20) products; a page past the end is empty. Order: the data file's. */
    private static List<Object> page(Stream<Map<String, Object>> matches, Map<String, String> q) {
        int page = Math.max(1, intParam(q, "page", 1)), size = Math.max(1, intParam(q, "pageSize", 20));
        return matches.skip((long) (page - 1) * size).limit(size).map(StandInServer::publicView).collect(Collectors.toList());
    }

    /** The product as the API shows it: without the stand-in's own cid/parentCid/columns keys. */
    private static Object publicView(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.keySet().removeAll(List.of("cid", "parentCid", "columns"));
        return m;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String v = q.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
    }

    /** For each text: words split on whitespace/punctuation, tag "m" for digits else "n", no entities. */
    private static List<Object> ner(String body) {
        Object texts = new Json(body).parse();
        if (!(texts instanceof List<?> list)) throw new IllegalArgumentException("expected a JSON array of texts");
        List<Object> out = new ArrayList<>();
        for (Object text : list) {
            List<Object> words = new ArrayList<>(), tags = new ArrayList<>();
            for (String w : String.valueOf(text).split("[\\s\\p{Z}\\p{P}\\p{S}]+")) {
                if (w.isEmpty()) continue;
                words.add(w);
                tags.add(w.matches("\\p{Nd}+") ? "m" : "n");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("word", words);
            m.put("tag", tags);
            m.put("entity", List.of());     // no entities: the app then joins the first three "n" words
            out.add(m);
        }
        return out;
    }

    private static Resp json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return new Resp(200, "application/json; charset=utf-8", sb.toString().getBytes(UTF_8));
    }

    private static Resp text(int code, String message) { return new Resp(code, "text/plain; charset=utf-8", (message + "\n").getBytes(UTF_8)); }

    // ---- small JSON reader / writer, TLS key ------------------------------------------------------------------

    private static Object readJson(Path file) throws IOException { return new Json(Files.readString(file, UTF_8)).parse(); }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                writeJson(sb.append(sep), String.valueOf(e.getKey()));
                writeJson(sb.append(':'), e.getValue());
                sep = ",";
            }
            sb.append(m.isEmpty() ? "{}" : "}");
        } else if (v instanceof Collection<?> c) {
            String sep = "[";
            for (Object o : c) {
                writeJson(sb.append(sep), o);
                sep = ",";
            }
            sb.append(c.isEmpty() ? "[]" : "]");
        } else if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v instanceof BigDecimal n ? n.toPlainString() : String.valueOf(v));
        } else {
            sb.append('"');
            for (char ch : v.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        }
    }

    /** Recursive-descent JSON parser: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> BigDecimal. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object parse() {
            Object v = value();
            ws();
            if (i != s.length()) throw error("trailing text");
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    String key = string();
                    expect(':');
                    m.put(key, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (!s.startsWith(word, i)) continue;
                i += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error("unexpected character '" + c + "'");
            return new BigDecimal(s.substring(start, i));
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                int simple = "nrtbf".indexOf(e);
                if (simple >= 0) sb.append("\n\r\t\b\f".charAt(simple));
                else if (e != 'u') sb.append(e);
                else {
                    sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                }
            }
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private boolean eat(char c) {
            ws();
            boolean found = i < s.length() && s.charAt(i) == c;
            if (found) i++;
            return found;
        }

        private void expect(char c) { if (!eat(c)) throw error("expected '" + c + "'"); }

        private IllegalArgumentException error(String what) { return new IllegalArgumentException("JSON: " + what + " at " + i); }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
    }
}
