package com.talrato.bosque_museum.models.pojo.response;

import com.talrato.bosque_museum.models.items.CampaignItem;

import java.util.ArrayList;

/**
 * Reply of the offers menu ("campaigns_success"): the campaigns this user or device has viewed.
 */
public class AvailableOffersResponse {

    private String status;
    /**
     * Null, not empty, until filled; nothing here supplies a default list.
     */
    private ArrayList<CampaignItem> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<CampaignItem> getData() {
        return data;
    }
}
