package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching business information; unused, so it has no members.
 */
public class GetBusinessInfoResponse {
}
