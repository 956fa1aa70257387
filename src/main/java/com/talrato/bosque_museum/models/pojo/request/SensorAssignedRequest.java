package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the campaigns of the given sensors (method "get_sensor_campaigns"); sensor_ids
 * is a comma-separated list such as "12,7".
 */
public class SensorAssignedRequest {

    private String method;
    private String user_id;
    private String company_id;
    private String device_id;
    private String sensor_ids;

    public SensorAssignedRequest(String method, String user_id, String company_id, String device_id, String sensor_ids) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
        this.sensor_ids = sensor_ids;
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

    public String getSensor_ids() {
        return sensor_ids;
    }
}
