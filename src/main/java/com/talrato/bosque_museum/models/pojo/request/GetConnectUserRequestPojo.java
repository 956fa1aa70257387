package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the users to connect with; unused, so it has no members.
 */
public class GetConnectUserRequestPojo {
}
