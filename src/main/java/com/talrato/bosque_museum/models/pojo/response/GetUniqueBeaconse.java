package com.talrato.bosque_museum.models.pojo.response;

import java.util.List;

/**
 * Reply of fetching the museum's beacons ("beacon_success"): the beacon table that
 * PrefManager.sensorIdsList stores, and the addresses of the dashboard and side-menu ads.
 */
public class GetUniqueBeaconse {

    private String status;
    private List<DataBean> data;
    /**
     * The ad images and links are kept as text; nothing here checks them.
     */
    private String dashboard_ads;
    private String dashboard_ads_link;
    private String menu_ads;
    private String menu_ads_link;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getDashboard_ads() {
        return dashboard_ads;
    }

    public String getDashboard_ads_link() {
        return dashboard_ads_link;
    }

    public String getMenu_ads() {
        return menu_ads;
    }

    public String getMenu_ads_link() {
        return menu_ads_link;
    }

    /**
     * One beacon: its uuid, major and minor, the sensor it stands for, what the sensor is
     * assigned to ("exhibit" or "campaign"), the name to announce and, when the sensor has a
     * place, its latitude, longitude and GPS range in metres (otherwise "0" or "").
     */
    public static class DataBean {

        private String uuid;
        /**
         * major and minor are text here, so comparing them with numbers needs parsing first.
         */
        private String major;
        private String minor;
        private String sensor_id;
        private String assigned_type;
        private String business_name;
        /**
         * latitude, longitude and gps_range are text and may be "" when the sensor has no place.
         * Double.parseDouble("") throws NumberFormatException, so check for "" before parsing; "0"
         * parses to 0.0.
         */
        private String latitude;
        private String longitude;
        private String gps_range;

        public String getUuid() {
            return uuid;
        }

        public String getMajor() {
            return major;
        }

        public String getMinor() {
            return minor;
        }

        public String getSensor_id() {
            return sensor_id;
        }

        public String getAssigned_type() {
            return assigned_type;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getGps_range() {
            return gps_range;
        }
    }
}
