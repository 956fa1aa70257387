// Part of the museum backend replacement (stubs/server): the methods of the information screens
// (donation link, expo information, dashboard map) and the donation page it serves itself.
package museumserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * get_donation_link, get_all_about and get_dashboard_map, answered from the seed's
 * donation_page, expo_info and dashboard_map. GET /donation serves the donation page.
 */
class InfoScreens {

    static void register(final MuseumServer server) {
        server.handle("get_donation_link", request -> {
            String userId = MuseumServer.str(request, "user_id");
            if (!server.data.has("donation_page")
                    || (!userId.trim().isEmpty() && server.findUserById(userId) == null)) {
                return MuseumServer.status("fail");
            }
            JsonObject reply = MuseumServer.status("success");
            String images = server.imageUrl("");
            reply.addProperty("donation_link", images.substring(0, images.length() - "images/".length()) + "donation");
            return reply;
        });
        server.handle("get_all_about", request -> {
            if (!server.data.has("expo_info") || server.data.getAsJsonArray("expo_info").size() == 0) {
                return MuseumServer.status("fail");
            }
            JsonObject reply = MuseumServer.status("success");
            reply.add("data", server.data.getAsJsonArray("expo_info"));
            return reply;
        });
        server.handle("get_dashboard_map", request -> {
            String map = MuseumServer.str(server.data, "dashboard_map");
            if (map.isEmpty()) {
                return MuseumServer.status("fail");
            }
            JsonObject reply = MuseumServer.status("success");
            reply.addProperty("map_image", server.imageUrl(map));
            return reply;
        });
        server.context("/donation", exchange -> {
            String page = MuseumServer.str(server.data, "donation_page");
            if (page.isEmpty()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] out = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            }
            exchange.close();
        });
    }
}
