package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of a user account update: the status string and the user id.
 */
public class UpdateUserResponse {

    private String status;
    /**
     * These fields are filled only by parsing the reply, never set here.
     */
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }
}
