package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the garden map; unused, so it has no members.
 */
public class GardenMapRequest {
}
