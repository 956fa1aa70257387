package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for marking a building as a favourite; empty until a job needs its members.
 */
public class BuildingInfoFavoriteReq {
}
