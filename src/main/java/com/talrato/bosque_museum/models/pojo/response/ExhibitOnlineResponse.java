/*
 * Wraps a single-exhibit lookup as a status string and one nested bean rather than a list. The
 * bean holds id, name, description and the image, audio and video addresses as plain strings,
 * exposed through getters only.
 */
package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of looking up one exhibit by id or QR code: status "exhibit_success" and the exhibit, or "fail".
 */
public class ExhibitOnlineResponse {

    private String status;
    /**
     * Check status before calling getData, since nothing in this class guarantees data is set.
     */
    private ExhibitDataBean data;

    public String getStatus() {
        return status;
    }

    public ExhibitDataBean getData() {
        return data;
    }

    /**
     * This bean is a separate type from ExhibitDataResponse.ExhibitDataBean and has different
     * fields, so the two are not interchangeable despite sharing a simple name.
     */
    public static class ExhibitDataBean {
        private String exhibit_id;
        private String asset_name;
        private String description;
        private String asset_image;
        private String audio_link;
        private String video_link;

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

        public String getAudio_link() {
            return audio_link;
        }

        public String getVideo_link() {
            return video_link;
        }
    }
}
