package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the donation link. method and company_id are fixed; the caller
 * supplies the user id ("" for a guest).
 */
public class DonationRequestPojo {

    private String method = "get_donation_link";
    private String company_id = "1";
    private String user_id;

    /**
     * Gson leaves a null user_id out of the JSON, so a guest passes "" to keep the key present.
     */
    public DonationRequestPojo(String user_id) {
        this.user_id = user_id;
    }

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
