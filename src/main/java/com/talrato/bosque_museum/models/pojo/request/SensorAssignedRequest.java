package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the campaigns of the given sensors (method "get_sensor_campaigns"); sensor_ids
 * is a comma-separated list such as "12,7". It carries the same fields as GridDataRequest.
 */
public class SensorAssignedRequest extends GridDataRequest {

    /**
     * Gson also writes superclass fields, so the body has GridDataRequest's keys.
     */
    public SensorAssignedRequest(String method, String user_id, String company_id, String device_id, String sensor_ids) {
        super(method, user_id, company_id, device_id, sensor_ids);
    }
}
