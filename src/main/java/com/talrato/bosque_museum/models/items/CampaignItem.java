package com.talrato.bosque_museum.models.items;

/**
 * One campaign (an offer tied to a sensor), as the campaign and offer replies carry it and the
 * campaign dialog of SingleTonMethods shows it: title, description and image address.
 */
public class CampaignItem {

    /**
     * Gson fills these fields by name from the reply, so each name must match its JSON key. A key
     * missing from the reply leaves its field null.
     */
    private String campaign_id;
    private String sensor_id;
    private String title;
    private String description;
    private String image;

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getSensor_id() {
        return sensor_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
