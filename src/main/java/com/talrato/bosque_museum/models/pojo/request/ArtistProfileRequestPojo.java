package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the artist profile list; the class fixes its method and company.
 */
public class ArtistProfileRequestPojo {

    /**
     * Gson sends the field names as the JSON keys.
     */
    private String company_id = "1";
    private String method = "get_artists";

    public String getCompany_id() {
        return company_id;
    }

    public String getMethod() {
        return method;
    }
}
