package com.talrato.bosque_museum.models.pojo.response;

import com.talrato.bosque_museum.models.items.CampaignItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of asking for the exhibit of a sensor ("assigned_success"): the sensor it was found on,
 * whether an exhibit is assigned ("yes"/"no"), the exhibit with its media and this user's like,
 * comment and favourite state, and the sensor's campaigns.
 */
public class ExhibitDataResponse {

    private String status;
    private String sensor_id;
    /**
     * A String, not a boolean, so an unset value is null rather than false and is neither "yes"
     * nor "no".
     */
    private String exhibit_assigned;
    private ExhibitDataBean exhibit_data;
    /**
     * These campaigns belong to the sensor, not the exhibit, so they sit beside exhibit_data
     * rather than inside it.
     */
    private ArrayList<CampaignItem> campaigns;

    public String getStatus() {
        return status;
    }

    public String getSensor_id() {
        return sensor_id;
    }

    public String getExhibit_assigned() {
        return exhibit_assigned;
    }

    public ExhibitDataBean getExhibit_data() {
        return exhibit_data;
    }

    public ArrayList<CampaignItem> getCampaigns() {
        return campaigns;
    }

    /**
     * The exhibit. like, comment and save are "yes"/"no" for the asking user; likes and comments
     * are counts as text; auto_play is "On" or "Off"; the images and ads are addresses.
     */
    public static class ExhibitDataBean {

        /**
         * Three nested classes in this package are named ExhibitDataBean: this one, one in
         * ExhibitOnlineResponse and one in GridDataResponse. They have different fields, so refer
         * to them through the outer class.
         */
        private String exhibit_id;
        private String asset_name;
        private String description;
        private String booth_no;
        private String promo_image;
        private String exhibit_ads;
        private String exhibit_ads_link;
        /**
         * Compared as text, so "On" and "on" are different values.
         */
        private String auto_play;
        /**
         * like (the user's "yes"/"no") and likes (the count) differ by one letter, and the same
         * holds for comment and comments. Mixing them up still compiles, since all are Strings.
         */
        private String like;
        private String comment;
        private String save;
        /**
         * Counts arrive as text, so arithmetic needs parsing first: appending 1 to "12" as a
         * string gives "121", not 13.
         */
        private String likes;
        private String comments;
        /**
         * A single object, not a list.
         */
        private ShareDataBean share_data;
        private List<CommentTextsBean> comment_texts;
        private List<MusicLinkBean> music_link;
        private List<VideoBean> video;
        /**
         * Plain address strings, unlike the other media lists, whose items are objects.
         */
        private List<String> exhibit_images;

        public String getExhibit_id() {
            return exhibit_id;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public String getDescription() {
            return description;
        }

        public String getBooth_no() {
            return booth_no;
        }

        public String getPromo_image() {
            return promo_image;
        }

        public String getExhibit_ads() {
            return exhibit_ads;
        }

        public String getExhibit_ads_link() {
            return exhibit_ads_link;
        }

        public String getAuto_play() {
            return auto_play;
        }

        public String getLike() {
            return like;
        }

        public String getComment() {
            return comment;
        }

        public String getSave() {
            return save;
        }

        public String getLikes() {
            return likes;
        }

        public String getComments() {
            return comments;
        }

        public ShareDataBean getShare_data() {
            return share_data;
        }

        public List<CommentTextsBean> getComment_texts() {
            return comment_texts;
        }

        public List<MusicLinkBean> getMusic_link() {
            return music_link;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<String> getExhibit_images() {
            return exhibit_images;
        }
    }

    /** What sharing the exhibit sends: name, description and the images for mail and Facebook. */
    public static class ShareDataBean {

        private String name;
        private String description;
        private String gmail_image;
        private String fb_image;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getGmail_image() {
            return gmail_image;
        }

        public String getFb_image() {
            return fb_image;
        }
    }

    /** A visitor's comment on the exhibit. */
    public static class CommentTextsBean {

        private String user_id;
        private String user_name;
        /**
         * The comment text itself; on ExhibitDataBean the field of the same name is the user's
         * "yes"/"no".
         */
        private String comment;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getComment() {
            return comment;
        }
    }

    /** An audio track of the exhibit. */
    public static class MusicLinkBean {

        private String music_title;
        private String music_artist;
        /**
         * One address here; on ExhibitDataBean the same name holds the list of tracks.
         */
        private String music_link;

        public String getMusic_title() {
            return music_title;
        }

        public String getMusic_artist() {
            return music_artist;
        }

        public String getMusic_link() {
            return music_link;
        }
    }

    /** A video of the exhibit and its thumbnail. */
    public static class VideoBean {

        private String video_link;
        private String thumbnail_image;

        public String getVideo_link() {
            return video_link;
        }

        public String getThumbnail_image() {
            return thumbnail_image;
        }
    }
}
