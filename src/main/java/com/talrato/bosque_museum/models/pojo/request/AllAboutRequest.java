package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the "all about" content, the expo information. method and company_id
 * are fixed.
 */
public class AllAboutRequest {

    /**
     * Gson sends the field names as the JSON keys.
     */
    private String method = "get_all_about";
    private String company_id = "1";

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }
}
