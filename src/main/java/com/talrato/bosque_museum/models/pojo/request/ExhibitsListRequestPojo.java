package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the exhibits list; the class fixes its method and company.
 */
public class ExhibitsListRequestPojo {

    /**
     * Gson sends the field names as the JSON keys.
     */
    private String company_id = "1";
    private String method = "get_exhibits";

    public String getCompany_id() {
        return company_id;
    }

    public String getMethod() {
        return method;
    }
}
