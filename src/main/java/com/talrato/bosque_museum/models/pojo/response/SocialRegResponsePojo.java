package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of a social registration: the status string and the new user id.
 */
public class SocialRegResponsePojo {

    private String status;
    /**
     * There is no setter or constructor, so parsing the reply fills these fields.
     */
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }
}
