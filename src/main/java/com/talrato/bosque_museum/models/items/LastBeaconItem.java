package com.talrato.bosque_museum.models.items;

/**
 * The beacon the visitor was last shown: its uuid, major and minor, the sensor it stands for and
 * the exhibit shown for it. PrefManager keeps it between screens.
 */
public class LastBeaconItem {

    private String uuid;
    private String major;
    private String minor;
    private String sensorID;
    private String exhibitID;

    /**
     * All five values are stored exactly as given. Only exhibitID can be changed later.
     */
    public LastBeaconItem(String uuid, String major, String minor, String sensorID, String exhibitID) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.sensorID = sensorID;
        this.exhibitID = exhibitID;
    }

    /** The exhibit screens record here the exhibit they have just shown. */
    public void setExhibitID(String exhibitID) {
        this.exhibitID = exhibitID;
    }
}
