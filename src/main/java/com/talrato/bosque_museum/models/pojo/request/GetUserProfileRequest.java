package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the logged-in user's profile; the caller supplies the user id.
 */
public class GetUserProfileRequest {

    private String method = "get_user_profile";
    private String company_id = "1";
    private String user_id;

    /**
     * Only user_id varies. method and company_id are always the same.
     */
    public GetUserProfileRequest(String user_id) {
        this.user_id = user_id;
    }

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
