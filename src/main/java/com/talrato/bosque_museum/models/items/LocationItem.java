package com.talrato.bosque_museum.models.items;

/**
 * A sensor's place for the GPS check of the grid screen: latitude, longitude, the range in metres
 * and the sensor id, built from PrefManager.getLocationsList().
 */
public class LocationItem {

    /**
     * Latitude and longitude are boxed, so they may be null. Every field is final, so an item
     * never changes once built.
     */
    private final Double latitude;
    private final Double longitude;
    private final int gps_range;
    private final String sensor_id;

    public LocationItem(Double latitude, Double longitude, int gps_range, String sensor_id) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gps_range = gps_range;
        this.sensor_id = sensor_id;
    }
}
