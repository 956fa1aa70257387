package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the unique beacons; empty until a job needs its members.
 */
public class GetUniqueBeaconse {
}
