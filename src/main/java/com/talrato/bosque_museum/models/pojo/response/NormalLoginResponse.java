package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of a normal login: the status string and, on success, the user id.
 */
public class NormalLoginResponse {

    private String status;
    /**
     * Null when status is not success, since nothing here sets a default.
     */
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }
}
