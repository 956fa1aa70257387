package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the exhibits and campaigns of the sensors in range (method
 * "get_sensors_assets_data"); sensor_ids is a list such as "12, 34".
 */
public class GridDataRequest {

    private String method;
    private String user_id;
    private String company_id;
    private String device_id;
    private String sensor_ids;

    /**
     * SensorAssignedRequest passes through this constructor, so any change here changes that
     * request as well.
     */
    public GridDataRequest(String method, String user_id, String company_id, String device_id, String sensor_ids) {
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
