package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for liking an exhibit (method "exhibit_like") or saving it as a favourite (method
 * "exhibit_favorites").
 */
public class ExhibitLikeRequest {

    private String method;
    private String user_id;
    private String company_id;
    private String exhibit_id;

    /**
     * One body serves both liking and saving a favourite. method alone picks the action, and the
     * other fields are the same for both.
     */
    public ExhibitLikeRequest(String method, String user_id, String company_id, String exhibit_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.exhibit_id = exhibit_id;
    }

    public String getMethod() {
        return method;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getExhibit_id() {
        return exhibit_id;
    }
}
