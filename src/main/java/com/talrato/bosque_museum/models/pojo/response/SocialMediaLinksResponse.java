package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the social media links ("success"): the museum's Facebook, Twitter and
 * Instagram addresses.
 */
public class SocialMediaLinksResponse {

    /**
     * Only "success", in any case, makes getSocialMediaLinks store the links; any other status
     * marks them missing.
     */
    private String status;
    private String facebook_url;
    private String twitter_url;
    private String instagram_url;

    public String getStatus() {
        return status;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getInstagram_url() {
        return instagram_url;
    }
}
