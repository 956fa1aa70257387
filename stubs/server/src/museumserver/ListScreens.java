// Part of the museum backend replacement (stubs/server): the lists the dashboard opens (news, events, artists, exhibits) and the lookup of one exhibit by its id or its QR code.
package museumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers get_news, get_events, get_artists, get_exhibits and get_exhibit_online from the seed's
 * "news", "events", "artists" and "exhibits". Image fields hold file names in the seed and go out
 * as the addresses this server serves them at; an exhibit shows its thumbnail and the links of
 * its first audio track and first video.
 */
final class ListScreens {

    private ListScreens() {
    }

    static void register(final MuseumServer server) {
        server.handle("get_news", request -> list(server, "news", "image", "news_success"));
        server.handle("get_events", request -> list(server, "events", "image", "events_success"));
        server.handle("get_artists", request -> list(server, "artists", "image", "artists_success"));
        server.handle("get_exhibits", request -> exhibits(server));
        server.handle("get_exhibit_online", request -> exhibitOnline(server, request));
    }

    /** Every item of the seed's list KEY, its image as an address. */
    private static JsonObject list(MuseumServer server, String key, String imageKey, String status) {
        JsonArray data = new JsonArray();
        for (JsonElement e : items(server, key)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty(imageKey, server.imageUrl(MuseumServer.str(item, imageKey)));
            data.add(item);
        }
        return withData(MuseumServer.status(status), data);
    }

    private static JsonObject exhibits(MuseumServer server) {
        JsonArray data = new JsonArray();
        for (JsonElement e : items(server, "exhibits")) {
            data.add(exhibit(server, e.getAsJsonObject()));
        }
        return withData(MuseumServer.status("exhibits_success"), data);
    }

    /** By exhibit_id when the request has one, else by qr_code; "fail" when no exhibit matches. */
    private static JsonObject exhibitOnline(MuseumServer server, JsonObject request) {
        String id = MuseumServer.str(request, "exhibit_id").trim();
        String field = id.isEmpty() ? "qr_code" : "exhibit_id";
        String wanted = id.isEmpty() ? MuseumServer.str(request, "qr_code").trim() : id;
        for (JsonElement e : items(server, "exhibits")) {
            JsonObject exhibit = e.getAsJsonObject();
            if (!wanted.isEmpty() && MuseumServer.str(exhibit, field).equals(wanted)) {
                JsonObject item = exhibit(server, exhibit);
                item.addProperty("audio_link", firstLink(exhibit, "music_link", "music_link"));
                item.addProperty("video_link", firstLink(exhibit, "video", "video_link"));
                JsonObject reply = MuseumServer.status("exhibit_success");
                reply.add("data", item);
                return reply;
            }
        }
        return MuseumServer.status("fail");
    }

    /** What the list shows of an exhibit: id, name, description and image address. */
    private static JsonObject exhibit(MuseumServer server, JsonObject exhibit) {
        JsonObject item = new JsonObject();
        item.addProperty("exhibit_id", MuseumServer.str(exhibit, "exhibit_id"));
        item.addProperty("asset_name", MuseumServer.str(exhibit, "asset_name"));
        item.addProperty("description", MuseumServer.str(exhibit, "description"));
        item.addProperty("asset_image", server.imageUrl(MuseumServer.str(exhibit, "thumbnail_image")));
        return item;
    }

    private static JsonArray items(MuseumServer server, String key) {
        return server.data.has(key) ? server.data.getAsJsonArray(key) : new JsonArray();
    }

    /** The link of the exhibit's first audio track or video, or "" when it has none. */
    private static String firstLink(JsonObject exhibit, String list, String field) {
        JsonArray links = exhibit.has(list) ? exhibit.getAsJsonArray(list) : new JsonArray();
        return links.size() == 0 ? "" : MuseumServer.str(links.get(0).getAsJsonObject(), field);
    }

    private static JsonObject withData(JsonObject reply, JsonArray data) {
        reply.add("data", data);
        return reply;
    }
}
