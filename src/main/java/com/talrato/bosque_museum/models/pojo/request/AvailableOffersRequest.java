package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the offers menu: the campaigns this user or device has viewed (method
 * "get_viewed_campaigns").
 */
public class AvailableOffersRequest {

    private String method;
    private String user_id;
    private String company_id;
    private String device_id;

    /**
     * Gson leaves null fields out of the JSON. A missing user_id or device_id drops that key
     * rather than sending it empty.
     */
    public AvailableOffersRequest(String method, String user_id, String company_id, String device_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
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

    public String getDevice_id() {
        return device_id;
    }
}
