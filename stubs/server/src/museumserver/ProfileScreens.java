// Part of the museum backend replacement (stubs/server): the user profile and the selfies (get_user_profile, update_user_profile, get_selfies and POST /upload_image).
package museumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stored users' profiles and their uploaded selfies. A selfie is kept as an image the server
 * serves under /images/ and its name in the user's JSON object ("selfies", oldest first).
 */
class ProfileScreens {

    static void register(final MuseumServer server) {
        server.handle("get_user_profile", req -> {
            JsonObject user = server.findUserById(MuseumServer.str(req, "user_id"));
            if (user == null) {
                return MuseumServer.status("fail");
            }
            JsonObject reply = MuseumServer.status("success");
            for (String key : new String[]{"user_id", "first_name", "last_name", "email"}) {
                reply.addProperty(key, MuseumServer.str(user, key));
            }
            return reply;
        });
        server.handle("update_user_profile", req -> {
            JsonObject user = server.findUserById(MuseumServer.str(req, "user_id"));
            String firstName = MuseumServer.str(req, "first_name").trim();
            String email = MuseumServer.str(req, "email").trim();
            if (user == null || firstName.isEmpty() || email.isEmpty() || emailOfAnother(server, user, email)) {
                return MuseumServer.status("fail");
            }
            user.addProperty("first_name", firstName);
            user.addProperty("last_name", MuseumServer.str(req, "last_name").trim());
            user.addProperty("email", email);
            return MuseumServer.status("success");
        });
        server.handle("get_selfies", req -> {
            JsonObject user = server.findUserById(MuseumServer.str(req, "user_id"));
            if (user == null) {
                return MuseumServer.status("fail");
            }
            JsonArray list = new JsonArray();
            for (JsonElement name : selfies(user)) {
                JsonObject selfie = new JsonObject();
                selfie.addProperty("image", server.imageUrl(name.getAsString()));
                list.add(selfie);
            }
            JsonObject reply = MuseumServer.status("success");
            reply.add("selfies", list);
            return reply;
        });
        server.context("/upload_image", exchange -> upload(server, exchange));
    }

    private static boolean emailOfAnother(MuseumServer server, JsonObject user, String email) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            if (e != user && MuseumServer.str(e.getAsJsonObject(), "email").trim().equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray selfies(JsonObject user) {
        if (!user.has("selfies")) {
            user.add("selfies", new JsonArray());
        }
        return user.getAsJsonArray("selfies");
    }

    /** POST /upload_image: multipart form with user_id, company_id and file. */
    private static void upload(MuseumServer server, HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject reply = MuseumServer.status("fail");
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (boundary.find()) {
                Map<String, String> fileNames = new HashMap<String, String>();
                Map<String, byte[]> parts = parse(bytes(exchange.getRequestBody()), boundary.group(1), fileNames);
                String userId = parts.containsKey("user_id") ? new String(parts.get("user_id"), StandardCharsets.UTF_8) : "";
                byte[] file = parts.get("file");
                synchronized (server) {
                    JsonObject user = server.findUserById(userId);
                    if (user != null && file != null && file.length > 0 && fileNames.containsKey("file")) {
                        JsonArray selfies = selfies(user);
                        String name = fileNames.get("file");
                        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
                        name = "selfie_" + MuseumServer.str(user, "user_id") + "_" + (selfies.size() + 1) + ext;
                        selfies.add(name);
                        reply = MuseumServer.status("success");
                        reply.addProperty("image", server.putImage(name, file));
                    }
                }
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

    /** The form's parts by name; fileNames gets the filename of each part that has one. */
    private static Map<String, byte[]> parse(byte[] body, String boundary, Map<String, String> fileNames) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, blank, start);
            int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + blank.length);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + blank.length, end));
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (fileName.find()) {
                    fileNames.put(name.group(1), fileName.group(1));
                }
            }
            pos = end + 2;
        }
        return parts;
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

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
