// Part of the museum backend replacement (stubs/server): the methods of the dashboard, exhibit, grid, favourites, quiz and campaign screens, with real rules on in-memory state seeded from museum-data.json (beacons, exhibits, campaigns, quiz, social_media_links, ads).
package museumserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The screens' methods. Likes and comments live on the exhibit objects of the seed (this server's
 * own copy); favourites, campaign views and quiz results are kept here in the order they happen.
 * Image names in the seed are answered as addresses of this server (GET /images/NAME).
 */
final class ExhibitScreens {

    private final MuseumServer server;
    private final JsonArray beacons;
    private final JsonArray exhibits;
    private final JsonArray campaigns;
    private final JsonArray questions;
    /** {user_id, name, score} in the order the answers arrived; the seed's first. */
    private final JsonArray results = new JsonArray();
    /** {user_id, exhibit_id} in the order the exhibits were saved; the seed's first. */
    private final List<String[]> favourites = new ArrayList<String[]>();
    /** campaign_id of each view, with "u:USER" or "d:DEVICE" for who saw it. */
    private final List<String[]> views = new ArrayList<String[]>();

    private ExhibitScreens(MuseumServer server) {
        this.server = server;
        this.beacons = array(server.data, "beacons");
        this.exhibits = array(server.data, "exhibits");
        this.campaigns = array(server.data, "campaigns");
        JsonObject quiz = object(server.data, "quiz");
        this.questions = array(quiz, "questions");
        for (JsonElement e : array(quiz, "results")) {
            results.add(e.deepCopy());
        }
        for (JsonElement e : exhibits) {
            for (JsonElement user : array(e.getAsJsonObject(), "favorites")) {
                favourites.add(new String[]{user.getAsString(), MuseumServer.str(e.getAsJsonObject(), "exhibit_id")});
            }
        }
    }

    static void register(final MuseumServer server) {
        final ExhibitScreens s = new ExhibitScreens(server);
        server.handle("get_unique_beacons", s::uniqueBeacons);
        server.handle("get_sensors_assets_data", s::sensorsAssetsData);
        server.handle("sensor_assigned", s::sensorAssigned);
        server.handle("exhibit_like", s::exhibitLike);
        server.handle("exhibit_favorites", s::exhibitFavorites);
        server.handle("exhibit_comment", s::exhibitComment);
        server.handle("update_exhibit_comment", s::updateExhibitComment);
        server.handle("get_exhibit_favorites", s::exhibitFavoritesList);
        server.handle("get_viewed_campaigns", s::viewedCampaigns);
        server.handle("set_view_campaign", s::setViewCampaign);
        server.handle("get_sensor_campaigns", s::sensorCampaigns);
        server.handle("get_social_media_links", s::socialMediaLinks);
        server.handle("get_quiz", s::quiz);
        server.handle("quiz_result", s::quizResult);
    }

    // ---------------------------------------------------------------- beacons and sensors

    /** The beacon table and the ads. */
    private JsonObject uniqueBeacons(JsonObject req) {
        JsonObject reply = MuseumServer.status("beacon_success");
        JsonArray data = new JsonArray();
        for (JsonElement e : beacons) {
            JsonObject b = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"uuid", "major", "minor", "sensor_id", "assigned_type"}) {
                row.addProperty(key, MuseumServer.str(b, key));
            }
            row.addProperty("business_name", MuseumServer.str(b, "name"));
            for (String key : new String[]{"latitude", "longitude", "gps_range"}) {
                row.addProperty(key, MuseumServer.str(b, key));
            }
            data.add(row);
        }
        reply.add("data", data);
        JsonObject ads = object(server.data, "ads");
        reply.addProperty("dashboard_ads", image(MuseumServer.str(ads, "dashboard_ads")));
        reply.addProperty("dashboard_ads_link", MuseumServer.str(ads, "dashboard_ads_link"));
        reply.addProperty("menu_ads", image(MuseumServer.str(ads, "menu_ads")));
        reply.addProperty("menu_ads_link", MuseumServer.str(ads, "menu_ads_link"));
        return reply;
    }

    /** The exhibits (as grid tiles) and the campaigns of the sensors in sensor_ids ("12, 34"). */
    private JsonObject sensorsAssetsData(JsonObject req) {
        List<String> ids = ids(MuseumServer.str(req, "sensor_ids"));
        if (ids.isEmpty()) {
            return MuseumServer.status("fail");
        }
        JsonArray tiles = new JsonArray();
        for (String id : ids) {
            for (JsonObject exhibit : exhibitsOfSensor(id)) {
                JsonObject tile = new JsonObject();
                tile.addProperty("exhibit_id", MuseumServer.str(exhibit, "exhibit_id"));
                tile.addProperty("sensor_id", id);
                tile.addProperty("title", MuseumServer.str(exhibit, "asset_name"));
                JsonArray images = array(exhibit, "images");
                tile.addProperty("image", image(images.size() > 0 ? images.get(0).getAsString() : ""));
                tile.addProperty("thumbnail_image", image(MuseumServer.str(exhibit, "thumbnail_image")));
                tiles.add(tile);
            }
        }
        JsonArray campaignTiles = new JsonArray();
        for (JsonObject campaign : campaignsOfSensors(ids)) {
            JsonObject tile = new JsonObject();
            tile.addProperty("campaign_id", MuseumServer.str(campaign, "campaign_id"));
            tile.addProperty("sensor_id", MuseumServer.str(campaign, "sensor_id"));
            tile.addProperty("title", MuseumServer.str(campaign, "title"));
            campaignTiles.add(tile);
        }
        JsonObject reply = MuseumServer.status("assets_data_success");
        reply.add("exhibits_data", tiles);
        reply.add("campaigns_data", campaignTiles);
        return reply;
    }

    /**
     * The exhibit of a sensor: the one named by exhibit_id, otherwise the first exhibit of the
     * first sensor in sensor_id (one id or a list) that has one. Known sensors without an exhibit
     * give exhibit_assigned "no"; unknown ones "fail". campaigns are those of the sensors asked.
     */
    private JsonObject sensorAssigned(JsonObject req) {
        List<String> ids = ids(MuseumServer.str(req, "sensor_id"));
        JsonObject exhibit = find(exhibits, "exhibit_id", MuseumServer.str(req, "exhibit_id").trim());
        if (exhibit == null) {
            for (String id : ids) {
                List<JsonObject> found = exhibitsOfSensor(id);
                if (!found.isEmpty()) {
                    exhibit = found.get(0);
                    break;
                }
            }
        }
        String sensorId = exhibit != null ? MuseumServer.str(exhibit, "sensor_id") : firstKnownSensor(ids);
        if (sensorId == null) {
            JsonObject fail = MuseumServer.status("fail");
            fail.addProperty("sensor_id", MuseumServer.str(req, "sensor_id"));
            return fail;
        }
        if (!ids.contains(sensorId)) {
            ids.add(0, sensorId);
        }
        JsonObject reply = MuseumServer.status("assigned_success");
        reply.addProperty("sensor_id", sensorId);
        reply.addProperty("exhibit_assigned", exhibit != null ? "yes" : "no");
        if (exhibit != null) {
            reply.add("exhibit_data", exhibitData(exhibit, MuseumServer.str(req, "user_id").trim()));
        }
        reply.add("campaigns", campaignItems(campaignsOfSensors(ids)));
        return reply;
    }

    private JsonObject exhibitData(JsonObject exhibit, String userId) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"exhibit_id", "asset_name", "description", "booth_no", "auto_play", "exhibit_ads_link"}) {
            d.addProperty(key, MuseumServer.str(exhibit, key));
        }
        d.addProperty("promo_image", image(MuseumServer.str(exhibit, "promo_image")));
        d.addProperty("exhibit_ads", image(MuseumServer.str(exhibit, "exhibit_ads")));
        JsonArray likes = array(exhibit, "likes");
        JsonArray comments = array(exhibit, "comments");
        d.addProperty("like", contains(likes, userId) ? "yes" : "no");
        d.addProperty("comment", commentOf(exhibit, userId) != null ? "yes" : "no");
        d.addProperty("save", isFavourite(userId, MuseumServer.str(exhibit, "exhibit_id")) ? "yes" : "no");
        d.addProperty("likes", String.valueOf(likes.size()));
        d.addProperty("comments", String.valueOf(comments.size()));
        JsonArray images = new JsonArray();
        for (JsonElement name : array(exhibit, "images")) {
            images.add(image(name.getAsString()));
        }
        d.add("exhibit_images", images);
        JsonObject share = new JsonObject();
        share.addProperty("name", MuseumServer.str(exhibit, "asset_name"));
        share.addProperty("description", MuseumServer.str(exhibit, "description"));
        String shareImage = images.size() > 0 ? images.get(0).getAsString() : "";
        share.addProperty("gmail_image", shareImage);
        share.addProperty("fb_image", shareImage);
        d.add("share_data", share);
        JsonArray texts = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            JsonObject text = new JsonObject();
            text.addProperty("user_id", MuseumServer.str(c, "user_id"));
            text.addProperty("user_name", userName(MuseumServer.str(c, "user_id")));
            text.addProperty("comment", MuseumServer.str(c, "comment"));
            texts.add(text);
        }
        d.add("comment_texts", texts);
        d.add("music_link", array(exhibit, "music_link").deepCopy());
        JsonArray videos = new JsonArray();
        for (JsonElement e : array(exhibit, "video")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject video = new JsonObject();
            video.addProperty("video_link", MuseumServer.str(v, "video_link"));
            video.addProperty("thumbnail_image", image(MuseumServer.str(v, "thumbnail_image")));
            videos.add(video);
        }
        d.add("video", videos);
        return d;
    }

    // ---------------------------------------------------------------- like, favourite, comment

    /** One like per user: "success", then "already liked". */
    private JsonObject exhibitLike(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        JsonObject exhibit = find(exhibits, "exhibit_id", MuseumServer.str(req, "exhibit_id").trim());
        if (exhibit == null || server.findUserById(userId) == null) {
            return MuseumServer.status("fail");
        }
        JsonArray likes = array(exhibit, "likes");
        if (contains(likes, userId)) {
            return MuseumServer.status("already liked");
        }
        likes.add(userId);
        return MuseumServer.status("success");
    }

    /** One save per user: "success", then "already saved". */
    private JsonObject exhibitFavorites(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        String exhibitId = MuseumServer.str(req, "exhibit_id").trim();
        if (find(exhibits, "exhibit_id", exhibitId) == null || server.findUserById(userId) == null) {
            return MuseumServer.status("fail");
        }
        if (isFavourite(userId, exhibitId)) {
            return MuseumServer.status("already saved");
        }
        favourites.add(new String[]{userId, exhibitId});
        return MuseumServer.status("success");
    }

    /** A user's first comment on the exhibit: "success"; a second one: "already commented". */
    private JsonObject exhibitComment(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        String text = MuseumServer.str(req, "comment").trim();
        JsonObject exhibit = find(exhibits, "exhibit_id", MuseumServer.str(req, "exhibit_id").trim());
        if (exhibit == null || server.findUserById(userId) == null || text.isEmpty()) {
            return MuseumServer.status("fail");
        }
        if (commentOf(exhibit, userId) != null) {
            return MuseumServer.status("already commented");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("user_id", userId);
        comment.addProperty("comment", text);
        array(exhibit, "comments").add(comment);
        return MuseumServer.status("success");
    }

    /** Replaces the user's comment: "update_comment_success"; "fail" when there is none. */
    private JsonObject updateExhibitComment(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        String text = MuseumServer.str(req, "comment").trim();
        JsonObject exhibit = find(exhibits, "exhibit_id", MuseumServer.str(req, "exhibit_id").trim());
        JsonObject comment = exhibit == null ? null : commentOf(exhibit, userId);
        if (comment == null || text.isEmpty()) {
            return MuseumServer.status("fail");
        }
        comment.addProperty("comment", text);
        return MuseumServer.status("update_comment_success");
    }

    /** The user's saved exhibits, in the order saved. */
    private JsonObject exhibitFavoritesList(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        if (server.findUserById(userId) == null) {
            return MuseumServer.status("fail");
        }
        JsonArray data = new JsonArray();
        for (String[] f : favourites) {
            JsonObject exhibit = f[0].equals(userId) ? find(exhibits, "exhibit_id", f[1]) : null;
            if (exhibit != null) {
                JsonObject row = new JsonObject();
                row.addProperty("asset_id", f[1]);
                row.addProperty("asset_name", MuseumServer.str(exhibit, "asset_name"));
                JsonArray images = array(exhibit, "images");
                row.addProperty("asset_image", image(images.size() > 0 ? images.get(0).getAsString() : ""));
                row.addProperty("thumbnail_image", image(MuseumServer.str(exhibit, "thumbnail_image")));
                data.add(row);
            }
        }
        JsonObject reply = MuseumServer.status("success");
        reply.add("data", data);
        return reply;
    }

    // ---------------------------------------------------------------- campaigns and links

    /** The campaigns seen by this user or on this device, in campaign order. */
    private JsonObject viewedCampaigns(JsonObject req) {
        Set<String> who = viewers(req);
        List<JsonObject> seen = new ArrayList<JsonObject>();
        for (JsonElement e : campaigns) {
            String id = MuseumServer.str(e.getAsJsonObject(), "campaign_id");
            for (String[] v : views) {
                if (v[0].equals(id) && who.contains(v[1])) {
                    seen.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        JsonObject reply = MuseumServer.status("campaigns_success");
        reply.add("data", campaignItems(seen));
        return reply;
    }

    /** Records that this user and device saw the campaign: "view_success". */
    private JsonObject setViewCampaign(JsonObject req) {
        String id = MuseumServer.str(req, "campaign_id").trim();
        Set<String> who = viewers(req);
        if (find(campaigns, "campaign_id", id) == null || who.isEmpty()) {
            return MuseumServer.status("fail");
        }
        for (String viewer : who) {
            boolean known = false;
            for (String[] v : views) {
                known |= v[0].equals(id) && v[1].equals(viewer);
            }
            if (!known) {
                views.add(new String[]{id, viewer});
            }
        }
        return MuseumServer.status("view_success");
    }

    /** The campaigns of the sensors in sensor_ids ("12,7"). */
    private JsonObject sensorCampaigns(JsonObject req) {
        List<String> ids = ids(MuseumServer.str(req, "sensor_ids"));
        if (ids.isEmpty()) {
            return MuseumServer.status("fail");
        }
        JsonObject reply = MuseumServer.status("campaigns_success");
        reply.add("data", campaignItems(campaignsOfSensors(ids)));
        return reply;
    }

    private JsonObject socialMediaLinks(JsonObject req) {
        JsonObject reply = MuseumServer.status("success");
        JsonObject links = object(server.data, "social_media_links");
        for (String key : new String[]{"facebook_url", "twitter_url", "instagram_url"}) {
            reply.addProperty(key, MuseumServer.str(links, key));
        }
        return reply;
    }

    // ---------------------------------------------------------------- quiz

    /** The questions, or the leaderboard ("already_attend_quiz") once the user has a result. */
    private JsonObject quiz(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        if (resultOf(userId) != null) {
            JsonObject reply = MuseumServer.status("already_attend_quiz");
            reply.add("data", leaderboard(userId));
            return reply;
        }
        JsonObject reply = MuseumServer.status("quiz_success");
        reply.add("data", questions.deepCopy());
        return reply;
    }

    /**
     * Scores the answers (question_id -> "1".."4") against the correct options ("Option N"), keeps
     * the user's first result and answers the leaderboard.
     */
    private JsonObject quizResult(JsonObject req) {
        String userId = MuseumServer.str(req, "user_id").trim();
        JsonObject user = server.findUserById(userId);
        JsonElement answers = req.get("answers");
        if (user == null || answers == null || !answers.isJsonObject()) {
            return MuseumServer.status("fail");
        }
        if (resultOf(userId) == null) {
            int score = 0;
            for (JsonElement e : questions) {
                JsonObject question = e.getAsJsonObject();
                String correct = MuseumServer.str(question, "correct_answer").toLowerCase(Locale.ROOT).replace("option", "").trim();
                String given = MuseumServer.str(answers.getAsJsonObject(), MuseumServer.str(question, "question_id")).trim();
                if (!given.isEmpty() && given.equals(correct)) {
                    score++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("user_id", userId);
            result.addProperty("name", (MuseumServer.str(user, "first_name") + " " + MuseumServer.str(user, "last_name")).trim());
            result.addProperty("score", score);
            results.add(result);
        }
        JsonObject reply = MuseumServer.status("quiz_result_success");
        reply.add("data", leaderboard(userId));
        return reply;
    }

    /**
     * Results by score, best first (earlier first on a tie), ranked 1, 2, 2, 4...; the ten best,
     * then the user's own row when it is not among them.
     */
    private JsonArray leaderboard(String userId) {
        List<JsonObject> ranked = new ArrayList<JsonObject>();
        for (JsonElement e : results) {
            ranked.add(e.getAsJsonObject());
        }
        Collections.sort(ranked, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("score").getAsInt(), a.get("score").getAsInt());
            }
        });
        JsonArray rows = new JsonArray();
        int rank = 0;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject r = ranked.get(i);
            if (i == 0 || r.get("score").getAsInt() != ranked.get(i - 1).get("score").getAsInt()) {
                rank = i + 1;
            }
            if (i < 10 || MuseumServer.str(r, "user_id").equals(userId)) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", MuseumServer.str(r, "user_id"));
                row.addProperty("name", MuseumServer.str(r, "name"));
                row.addProperty("rank", String.valueOf(rank));
                row.addProperty("score", r.get("score").getAsInt());
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject resultOf(String userId) {
        return userId.isEmpty() ? null : find(results, "user_id", userId);
    }

    // ---------------------------------------------------------------- helpers

    /** "12, 34" or ",12,7" as ["12", "34"]: trimmed, blanks and repeats dropped. */
    private static List<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<String>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return new ArrayList<String>(ids);
    }

    private List<JsonObject> exhibitsOfSensor(String sensorId) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : exhibits) {
            if (MuseumServer.str(e.getAsJsonObject(), "sensor_id").equals(sensorId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private List<JsonObject> campaignsOfSensors(List<String> sensorIds) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : campaigns) {
            if (sensorIds.contains(MuseumServer.str(e.getAsJsonObject(), "sensor_id"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private String firstKnownSensor(List<String> ids) {
        for (String id : ids) {
            if (find(beacons, "sensor_id", id) != null) {
                return id;
            }
        }
        return null;
    }

    /** Campaigns as the app's CampaignItem reads them, with the image as an address. */
    private JsonArray campaignItems(List<JsonObject> list) {
        JsonArray items = new JsonArray();
        for (JsonObject c : list) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"campaign_id", "sensor_id", "title", "description"}) {
                item.addProperty(key, MuseumServer.str(c, key));
            }
            item.addProperty("image", image(MuseumServer.str(c, "image")));
            items.add(item);
        }
        return items;
    }

    private static Set<String> viewers(JsonObject req) {
        Set<String> who = new LinkedHashSet<String>();
        if (!MuseumServer.str(req, "user_id").trim().isEmpty()) {
            who.add("u:" + MuseumServer.str(req, "user_id").trim());
        }
        if (!MuseumServer.str(req, "device_id").trim().isEmpty()) {
            who.add("d:" + MuseumServer.str(req, "device_id").trim());
        }
        return who;
    }

    private boolean isFavourite(String userId, String exhibitId) {
        for (String[] f : favourites) {
            if (f[0].equals(userId) && f[1].equals(exhibitId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject commentOf(JsonObject exhibit, String userId) {
        return userId.isEmpty() ? null : find(array(exhibit, "comments"), "user_id", userId);
    }

    private String userName(String userId) {
        JsonObject user = server.findUserById(userId);
        return user == null ? "" : (MuseumServer.str(user, "first_name") + " " + MuseumServer.str(user, "last_name")).trim();
    }

    private String image(String name) {
        return name.isEmpty() ? "" : server.imageUrl(name);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (!value.isEmpty() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonElement e : array) {
            if (MuseumServer.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The array under key, created empty when missing. */
    private static JsonArray array(JsonObject obj, String key) {
        if (!obj.has(key) || !obj.get(key).isJsonArray()) {
            obj.add(key, new JsonArray());
        }
        return obj.getAsJsonArray(key);
    }

    private static JsonObject object(JsonObject obj, String key) {
        return obj.has(key) && obj.get(key).isJsonObject() ? obj.getAsJsonObject(key) : new JsonObject();
    }
}
