package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching what the sensors in range hold ("assets_data_success"): their exhibits and
 * their campaigns.
 */
public class GridDataResponse {

    private String status;
    /**
     * Two separate lists. An exhibit and a campaign on the same sensor appear once in each, tied
     * by sensor_id.
     */
    private List<ExhibitDataBean> exhibits_data;
    private List<CampaignsDataBean> campaigns_data;

    public String getStatus() {
        return status;
    }

    public List<ExhibitDataBean> getExhibits_data() {
        return exhibits_data;
    }

    public List<CampaignsDataBean> getCampaigns_data() {
        return campaigns_data;
    }

    /** An exhibit tile: its title, image and thumbnail addresses, sensor and exhibit ids. */
    public static class ExhibitDataBean {

        /**
         * Not the same type as ExhibitDataResponse.ExhibitDataBean; it has only these five fields.
         */
        private String exhibit_id;
        private String sensor_id;
        private String title;
        private String image;
        private String thumbnail_image;

        public String getExhibit_id() {
            return exhibit_id;
        }

        public String getSensor_id() {
            return sensor_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getThumbnail_image() {
            return thumbnail_image;
        }
    }

    /** A campaign tile: its title and the sensor whose campaigns a tap shows. */
    public static class CampaignsDataBean {

        /**
         * campaign_id is carried, but a tap goes by sensor_id. Several campaigns on one sensor
         * therefore lead to the same list.
         */
        private String campaign_id;
        private String sensor_id;
        private String title;

        public String getCampaign_id() {
            return campaign_id;
        }

        public String getSensor_id() {
            return sensor_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
