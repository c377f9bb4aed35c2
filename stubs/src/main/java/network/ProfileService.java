/*
 * Stand-in for the Mojang profile service: an HTTP server on the loopback address that answers
 * GET /users/profiles/minecraft/<name> with {"name":..,"id":..} for premium names, 404 otherwise.
 * A name becomes premium when the console joins it with "premium" (case-insensitive match).
 */
package network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileService {

    private static final String PATH = "/users/profiles/minecraft/";
    private final Map<String, String> known = new ConcurrentHashMap<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBase() {
        return "http://localhost:" + getPort() + PATH;
    }

    /** The name is premium from now on; the first spelling given stays the known one. */
    public void add(String name) {
        known.putIfAbsent(name.toLowerCase(Locale.ROOT), name);
    }

    /** The known spelling of the name, or null for a name the service does not know. */
    public String lookup(String name) {
        return known.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Ids here are name-based (version 3) from the spelling, so a name always gets the same id;
     * real Mojang account ids are random (version 4).
     */
    public static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("Profile:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring(PATH.length());
            String spelled = "GET".equals(ex.getRequestMethod()) ? lookup(name) : null;
            if (spelled == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = ("{\"name\":\"" + spelled + "\",\"id\":\"" + uuid(spelled).toString().replace("-", "")
                    + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
