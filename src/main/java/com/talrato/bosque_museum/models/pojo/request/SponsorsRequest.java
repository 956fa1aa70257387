package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the sponsors list; unused, so it has no members.
 */
public class SponsorsRequest {
}
