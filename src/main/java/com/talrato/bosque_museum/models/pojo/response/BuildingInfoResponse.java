package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching building information; unused, so it has no members.
 */
public class BuildingInfoResponse {
}
