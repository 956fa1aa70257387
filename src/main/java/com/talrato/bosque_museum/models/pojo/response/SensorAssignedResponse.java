package com.talrato.bosque_museum.models.pojo.response;

import com.talrato.bosque_museum.models.items.CampaignItem;

import java.util.ArrayList;

/**
 * Reply of fetching the campaigns of some sensors ("campaigns_success"), which
 * SingleTonMethods.campaignsService shows.
 */
public class SensorAssignedResponse {

    private String status;
    /**
     * Campaigns of the requested sensors; campaignsService shows nothing when this is null or
     * empty.
     */
    private ArrayList<CampaignItem> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<CampaignItem> getData() {
        return data;
    }
}
