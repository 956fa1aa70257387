package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the events list, also used to fetch the live music list: the caller
 * gives the method ("get_events" from the dashboard).
 */
public class EventsRequest {

    private String company_id = "1";
    private String method;

    /**
     * method picks the list, events or live music. company_id is always "1".
     */
    public EventsRequest(String method) {
        this.method = method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getMethod() {
        return method;
    }
}
