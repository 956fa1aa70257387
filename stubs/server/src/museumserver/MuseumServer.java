// Stand-in for the Bosque museum backend (stubs/server): a small working replacement that answers the app's POST /rest_api calls from in-memory state seeded from stubs/server/museum-data.json.
package museumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory museum backend. Each instance holds its own copy of the seed data. The screens' own
 * groups of methods live beside it (e.g. InfoScreens) and register their handlers with handle().
 * GET /images/NAME serves the placeholder images in stubs/server/images and the uploaded ones.
 */
public class MuseumServer {

    /** One handler per API "method"; receives the request body, returns the reply object. */
    interface Handler {
        JsonObject handle(JsonObject request);
    }

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    /** Users as stored JSON objects: user_id, first_name, last_name, email, password?, pending, social{}. */
    private final JsonArray users;
    /** The whole seed, for the screens' groups of methods. */
    final JsonObject data;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<String, HttpHandler> contexts = new HashMap<String, HttpHandler>();
    private HttpServer server;
    private String baseUrl;

    public MuseumServer() {
        String path = System.getProperty("museum.data", "stubs/server/museum-data.json");
        JsonObject seed;
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            seed = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read museum seed data from " + path, e);
        }
        data = seed;
        users = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        File[] files = new File(new File(path).getParentFile(), "images").listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                images.put(file.getName(), Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read image " + file, e);
            }
        }

        handlers.put("normal_login", this::normalLogin);
        handlers.put("user_registration", this::userRegistration);
        handlers.put("forgot_password", this::forgotPassword);
        handlers.put("social_login", this::socialLogin);
        handlers.put("update_user_account", this::updateUserAccount);
        InfoScreens.register(this);
        ExhibitScreens.register(this);
        ProfileScreens.register(this);
        ListScreens.register(this);
    }

    /** Starts on 127.0.0.1 on a free port; returns the base URL ending with "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest_api", this::serve);
        server.createContext("/images/", this::serveImage);
        for (Map.Entry<String, HttpHandler> context : contexts.entrySet()) {
            server.createContext(context.getKey(), context.getValue());
        }
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    /** Registers the handler of one API method. */
    void handle(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Registers another path, such as the upload; created when the server starts. */
    void context(String path, HttpHandler handler) {
        contexts.put(path, handler);
    }

    /** Keeps an image that GET /images/NAME then serves; returns its address. */
    synchronized String putImage(String name, byte[] bytes) {
        images.put(name, bytes);
        return imageUrl(name);
    }

    /** The address at which this server serves the image NAME. */
    String imageUrl(String name) {
        return baseUrl + "images/" + name;
    }

    private synchronized void serveImage(HttpExchange exchange) throws IOException {
        byte[] bytes = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject reply;
            try {
                JsonElement body = new JsonParser().parse(readAll(exchange.getRequestBody()));
                reply = dispatch(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            } catch (RuntimeException e) {
                reply = status("fail");
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject dispatch(JsonObject request) {
        Handler handler = handlers.get(str(request, "method"));
        return handler == null ? status("fail") : handler.handle(request);
    }

    // ---------------------------------------------------------------- methods

    private JsonObject normalLogin(JsonObject req) {
        JsonObject user = findUserByEmail(str(req, "username"));
        if (user != null && user.has("password") && str(user, "password").equals(str(req, "password"))) {
            return withUserId(status("success"), user);
        }
        return status("fail");
    }

    private JsonObject userRegistration(JsonObject req) {
        String regType = str(req, "reg_type");
        String email = str(req, "email").trim();
        if ("normal".equals(regType)) {
            if (str(req, "first_name").isEmpty() || email.isEmpty() || str(req, "password").isEmpty()) {
                return status("fail");
            }
        } else if ("social".equals(regType)) {
            if (email.isEmpty()) {
                return status("fail");
            }
        } else {
            return status("fail");
        }
        if (findUserByEmail(email) != null) {
            return status("user exist");
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", nextUserId());
        user.addProperty("first_name", str(req, "first_name"));
        user.addProperty("last_name", str(req, "last_name"));
        user.addProperty("email", email);
        user.addProperty("pending", false);
        JsonObject social = new JsonObject();
        if ("normal".equals(regType)) {
            user.addProperty("password", str(req, "password"));
        } else {
            link(social, req);
        }
        user.add("social", social);
        users.add(user);
        return withUserId(status("success"), user);
    }

    private JsonObject forgotPassword(JsonObject req) {
        JsonObject user = findUserByEmail(str(req, "email"));
        if (user == null) {
            return status("fail");
        }
        if (user.has("pending") && user.get("pending").getAsBoolean()) {
            return status("pending");
        }
        if (user.has("password")) {
            return status("success");
        }
        JsonObject social = social(user);
        boolean facebook = social.has("facebook");
        boolean google = social.has("google");
        if (facebook && google) {
            return status("both");
        }
        if (facebook) {
            return status("facebook");
        }
        if (google) {
            return status("gmail");
        }
        return status("fail");
    }

    private JsonObject socialLogin(JsonObject req) {
        JsonObject user = findUserByEmail(str(req, "email"));
        if (user == null) {
            return status("socialfail");
        }
        if (social(user).has(str(req, "social_type"))) {
            return withUserId(status("success"), user);
        }
        return withUserId(status("user exist"), user);
    }

    private JsonObject updateUserAccount(JsonObject req) {
        JsonObject user = findUserById(str(req, "user_id"));
        if (user == null) {
            return status("fail");
        }
        link(social(user), req);
        return withUserId(status("update success"), user);
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject findUserByEmail(String email) {
        String wanted = email.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return null;
        }
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "email").trim().toLowerCase(Locale.ROOT).equals(wanted)) {
                return user;
            }
        }
        return null;
    }

    JsonObject findUserById(String id) {
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "user_id").equals(id.trim())) {
                return user;
            }
        }
        return null;
    }

    private String nextUserId() {
        long max = 0;
        for (JsonElement e : users) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "user_id").trim()));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        return String.valueOf(max + 1);
    }

    /** Records social_type -> social_id from the request; a blank social_type is ignored. */
    private static void link(JsonObject social, JsonObject req) {
        String type = str(req, "social_type").trim();
        if (!type.isEmpty()) {
            social.addProperty(type, str(req, "social_id"));
        }
    }

    private static JsonObject social(JsonObject user) {
        if (!user.has("social") || !user.get("social").isJsonObject()) {
            user.add("social", new JsonObject());
        }
        return user.getAsJsonObject("social");
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Reads a field as a string; missing or null means "". */
    static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject withUserId(JsonObject reply, JsonObject user) {
        reply.addProperty("user_id", str(user, "user_id"));
        return reply;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
