package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the garden map; empty until a job needs its members.
 */
public class GardenMapResponse {
}
