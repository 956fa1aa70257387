package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the user profile: the status string and, on success, the stored name and
 * e-mail.
 */
public class GetUserProfileResponse {

    private String status;
    /**
     * Meaningful only on success. Otherwise they start null, since nothing here gives them a
     * default.
     */
    private String first_name;
    private String last_name;
    private String email;

    public String getStatus() {
        return status;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }
}
