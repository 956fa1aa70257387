package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the dashboard map: the status string and the address of the map image.
 */
public class DashboardMapResponse {

    private String status;
    /**
     * Kept as text; nothing here checks that it is a usable address.
     */
    private String map_image;

    public String getStatus() {
        return status;
    }

    public String getMap_image() {
        return map_image;
    }
}
