package com.talrato.bosque_museum.models.pojo.request;

/**
 * Reply of marking a campaign as viewed: the status ("view_success"). It sits in the request
 * package because ApiInterface imports it from there.
 */
public class CampaignViewedResponse {

    /**
     * Filled by Gson from the reply's "status" key. It stays null when the key is absent.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
