/*
 * Holds five caller-supplied strings, set once in the constructor and read through getters. None
 * has a default, so every value sent comes from the caller.
 */
package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for marking a shown campaign as viewed by this user and device (method
 * "set_view_campaign").
 */
public class SetViewCampaign {

    private String method;
    private String user_id;
    private String company_id;
    private String campaign_id;
    private String device_id;

    /**
     * All five parameters are Strings, so swapping two, for example campaign_id and device_id,
     * still compiles but sends each value under the wrong key.
     */
    public SetViewCampaign(String method, String user_id, String company_id, String campaign_id, String device_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.campaign_id = campaign_id;
        this.device_id = device_id;
    }

    public String getMethod() {
        return method;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
