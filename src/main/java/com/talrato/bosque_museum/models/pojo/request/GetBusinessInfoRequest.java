package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching business information; unused, so it has no members.
 */
public class GetBusinessInfoRequest {
}
