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
 * {path}.json (pages/home.json for /pages/home), or {path}/{query}.json when it has a query
 * (pages/home/page=2.json for /pages/home?page=2); a file of the same name under a {lang} folder
 * (ar/structure.json) is served first for that language. "/images/{name}" is the image file
 * images/{name}. In the JSON, "{{server}}" stands for this server's address (as for image URLs).
 * Each answer carries an ETag, and a request whose If-None-Match names it gets 304 with no body.
 */
public class ContentServer {

    /** Where the app's API sits on the server: the custom API setting adds it to the host. */
    public static final String API_PATH = "/v2/apps/androidPhoneApp-6.3/";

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

    private Path fileFor(String path, String query) {
        if (path.startsWith("/images/")) {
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

    private void handle(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Path file = fileFor(ex.getRequestURI().getPath(), ex.getRequestURI().getQuery());
            if (file == null || !file.normalize().startsWith(root) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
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
            ex.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8" : "image/png");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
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
