package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for liking a building; empty until a job needs its members.
 */
public class BuildingLikeRequest {
}
