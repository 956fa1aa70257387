package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for marking a building as a favourite; unused, so it has no members.
 */
public class BuildingInfoFavoriteReq {
}
