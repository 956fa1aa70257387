package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the exhibit of a sensor (method "sensor_assigned"). sensor_id may be one id or
 * a list such as "12, 34"; exhibit_id, when not empty, names the exhibit wanted.
 */
public class ExhibitDataRequest {

    private String method;
    private String user_id;
    private String company_id;
    private String sensor_id;
    private String exhibit_id;
    private String device_id;

    /**
     * sensor_id is sent exactly as given and is never split here, so "12, 34" reaches the server
     * unchanged. Gson leaves a null exhibit_id out of the JSON.
     */
    public ExhibitDataRequest(String method, String user_id, String company_id, String sensor_id, String exhibit_id, String device_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.sensor_id = sensor_id;
        this.exhibit_id = exhibit_id;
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

    public String getSensor_id() {
        return sensor_id;
    }

    public String getExhibit_id() {
        return exhibit_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
