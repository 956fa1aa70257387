/*
 * Models the exhibits list as a status string and a list of ExhibitBean summaries carrying id,
 * name, description and image address. With getters only, an instance exposes exactly what was
 * stored by whoever populated it.
 */
package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the exhibits list: status "exhibits_success" and the exhibits.
 */
public class ExhibitsListResponsePojo {

    private String status;
    private List<ExhibitBean> data;

    public String getStatus() {
        return status;
    }

    public List<ExhibitBean> getData() {
        return data;
    }

    /**
     * ExhibitBean has no audio or video link, unlike ExhibitOnlineResponse's bean, so a list entry
     * cannot stand in where that type is expected.
     */
    public static class ExhibitBean {
        private String exhibit_id;
        private String asset_name;
        private String description;
        private String asset_image;

        public String getExhibit_id() {
            return exhibit_id;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public String getDescription() {
            return description;
        }

        public String getAsset_image() {
            return asset_image;
        }
    }
}
