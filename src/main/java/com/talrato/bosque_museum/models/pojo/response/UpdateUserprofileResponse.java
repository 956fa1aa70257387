package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of updating the user profile: the status string.
 */
public class UpdateUserprofileResponse {

    /**
     * There is no setter, so only parsing the reply fills this field.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
