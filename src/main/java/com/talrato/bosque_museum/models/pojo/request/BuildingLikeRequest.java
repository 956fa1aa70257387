package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for liking a building; unused, so it has no members.
 */
public class BuildingLikeRequest {
}
