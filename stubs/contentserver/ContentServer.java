package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's content API server, which can't be had here: a small HTTP server on this
 * machine's loopback address that serves the JSON files of a folder at the paths the app's API
 * interfaces ask for. Under {@link #API_PATH}: "languages" is languages.json,
 * "languages/{lang}/structure" is structure.json, and any other "languages/{lang}/{path}" is
 * {path}.json (pages/home.json for /pages/home), or {path}/{query}.json when it has a query
 * (pages/home/page=2.json for /pages/home?page=2), a mode=light parameter aside; a file of the
 * same name under a {lang} folder (ar/structure.json) is served first for that language.
 * "/images/{name}" is the image file images/{name}, and "/media/{name}" the file media/{name}
 * (an HLS playlist), but that any "/media/{name}.mp3" is thirty seconds of silent MP3 frames: a
 * real stream that a player can prepare.
 * In the JSON, "{{server}}" stands for this server's address (as for image and stream URLs).
 * Each answer carries an ETag, and a request whose If-None-Match names it gets 304 with no body.
 * "/api/deeplinking/resolve?url={link}" answers the entry of deeplinks.json for that link (its
 * page and language), or 404 for a link it doesn't hold.
 */
public class ContentServer {

    /** Where the app's API sits on the server: the custom API setting adds it to the host. */
    public static final String API_PATH = "/v2/apps/androidPhoneApp-6.3/";

    private static final byte[] SILENT_MP3 = silentMp3();

    private final Path root;
    private final HttpServer server;
    private volatile long lastServed;

    public ContentServer(Path root) throws IOException {
        this(root, 0);
    }

    /** A server on the given port of the loopback address (0: any free port). */
    public ContentServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/api/deeplinking/resolve", this::resolveDeepLink);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the app's custom API setting: scheme, loopback address and port. */
    public String host() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private Path fileFor(String path, String query) {
        if (path.startsWith("/images/") || path.startsWith("/media/")) {
            return root.resolve(path.substring(1));
        }
        if (!path.startsWith(API_PATH)) {
            return null;
        }
        String[] parts = path.substring(API_PATH.length()).split("/", 3);
        if (parts.length == 1 && parts[0].equals("languages")) {
            return root.resolve("languages.json");
        }
        if (parts.length == 3 && parts[0].equals("languages")) {
            String name = parts[2].equals("structure") ? "structure.json"
                    : query == null ? parts[2] + ".json" : parts[2] + "/" + query + ".json";
            Path own = root.resolve(parts[1]).resolve(name);
            return Files.isRegularFile(own) ? own : root.resolve(name);
        }
        return null;
    }

    /** Data saving adds mode=light to each request: it is answered as the same request without it. */
    private static String withoutLightMode(String query) {
        String rest = query == null ? "" : Arrays.stream(query.split("&"))
                .filter(parameter -> !parameter.equals("mode=light")).collect(Collectors.joining("&"));
        return rest.isEmpty() ? null : rest;
    }

    /** When a request for a file was last taken (System.currentTimeMillis), 0 before any; deep-link answers aside. */
    public long lastServed() {
        return lastServed;
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastServed = System.currentTimeMillis();
        try (HttpExchange ex = exchange) {
            Path file = fileFor(ex.getRequestURI().getPath(), withoutLightMode(ex.getRequestURI().getQuery()));
            boolean silence = file != null && file.startsWith(root.resolve("media")) && file.toString().endsWith(".mp3");
            if (!silence && (file == null || !file.normalize().startsWith(root) || !Files.isRegularFile(file))) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = silence ? SILENT_MP3 : Files.readAllBytes(file);
            boolean json = file.toString().endsWith(".json");
            if (json) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{server}}", host()).getBytes(StandardCharsets.UTF_8);
            }
            String eTag = "\"" + sha1(body) + "\"";
            ex.getResponseHeaders().set("ETag", eTag);
            if (eTag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                ex.sendResponseHeaders(304, -1);
                return;
            }
            send(ex, json ? "application/json; charset=utf-8"
                    : silence ? "audio/mpeg" : file.toString().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "image/png", body);
        }
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * 1150 MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono) of 1152 samples each, all side
     * information and data zero: 30 s of silence.
     */
    private static byte[] silentMp3() {
        byte[] frames = new byte[1150 * 417];
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
            frames[i + 3] = (byte) 0xC0;
        }
        return frames;
    }

    private void resolveDeepLink(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            String query = ex.getRequestURI().getQuery();
            String link = query == null || !query.startsWith("url=") ? null : query.substring(4);
            Moshi moshi = new Moshi.Builder().build();
            Map<?, ?> links = moshi.adapter(Map.class)
                    .fromJson(new String(Files.readAllBytes(root.resolve("deeplinks.json")), StandardCharsets.UTF_8));
            if (!links.containsKey(link)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, "application/json; charset=utf-8",
                    moshi.adapter(Object.class).toJson(links.get(link)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String sha1(byte[] data) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
