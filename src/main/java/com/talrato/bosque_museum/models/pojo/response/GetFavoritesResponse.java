package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the user's favourite exhibits ("success"), in the order they were saved.
 */
public class GetFavoritesResponse {

    private String status;
    /**
     * The list order is the saved order, so sorting it loses that order.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A favourite exhibit: its id and name, and its image and thumbnail addresses. */
    public static class DataBean {

        /**
         * Despite its name, this is the favourite exhibit's id.
         */
        private String asset_id;
        private String asset_name;
        private String asset_image;
        private String thumbnail_image;

        public String getAsset_id() {
            return asset_id;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public String getAsset_image() {
            return asset_image;
        }

        public String getThumbnail_image() {
            return thumbnail_image;
        }
    }
}
