package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

/**
 * Stand-in for the app's content API server, which can't be had here: a small HTTP server on this
 * machine's loopback address that serves the JSON files of a folder at the paths the app's API
 * interfaces ask for. Under {@link #API_PATH}: "languages" is languages.json,
 * "languages/{lang}/structure" is structure.json, and any other "languages/{lang}/{path}" is
 * {path}.json (pages/home.json for /pages/home; the query is not read). In the JSON, the token
 * {@link #SERVER} stands for this server's own address, so stream links can point back here. Each
 * answer carries an ETag, and a request whose If-None-Match names it gets 304 with no body.
 * Under {@link #MEDIA_PATH}, the files of media/ (HLS playlists) and, for any name ending in .mp3,
 * two seconds of silent MP3 frames: a real stream that a player can prepare.
 */
public class ContentServer {

    /** Where the app's API sits on the server: the custom API setting adds it to the host. */
    public static final String API_PATH = "/v2/apps/androidPhoneApp-6.3/";
    public static final String MEDIA_PATH = "/media/";
    public static final String SERVER = "{server}";

    private final Path root;
    private final HttpServer server;

    public ContentServer(Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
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

    private Path fileFor(String path) {
        if (path.startsWith(MEDIA_PATH)) {
            return root.resolve("media").resolve(path.substring(MEDIA_PATH.length()));
        }
        if (!path.startsWith(API_PATH)) {
            return null;
        }
        String[] parts = path.substring(API_PATH.length()).split("/", 3);
        if (parts.length == 1 && parts[0].equals("languages")) {
            return root.resolve("languages.json");
        }
        if (parts.length == 3 && parts[0].equals("languages")) {
            return root.resolve(parts[2].equals("structure") ? "structure.json" : parts[2] + ".json");
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Path file = fileFor(ex.getRequestURI().getPath());
            if (file != null && file.toString().endsWith(".mp3")) {
                send(ex, silentMp3(), "audio/mpeg");
                return;
            }
            if (file == null || !file.normalize().startsWith(root) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (file.toString().endsWith(".m3u8")) {
                send(ex, body, "application/vnd.apple.mpegurl");
                return;
            }
            body = new String(body, StandardCharsets.UTF_8).replace(SERVER, host()).getBytes(StandardCharsets.UTF_8);
            String eTag = "\"" + sha1(body) + "\"";
            ex.getResponseHeaders().set("ETag", eTag);
            if (eTag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                ex.sendResponseHeaders(304, -1);
                return;
            }
            send(ex, body, "application/json; charset=utf-8");
        }
    }

    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * 77 MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono) of 1152 samples each, all side
     * information and data zero: 2 s of silence.
     */
    private static byte[] silentMp3() {
        byte[] frames = new byte[77 * 417];
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
            frames[i + 3] = (byte) 0xC0;
        }
        return frames;
    }

    private static String sha1(byte[] data) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
