package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of uploading an image: the status string and, on success, the uploaded image's address.
 */
public class UploadImageResponsePojo {

    private String status;
    /**
     * This is filled by parsing the reply, like the status; there is no setter.
     */
    private String image;

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }
}
