package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching building information; empty until a job needs its members.
 */
public class BuildingInfoResponse {
}
