package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the garden map; unused, so it has no members.
 */
public class GardenMapResponse {
}
