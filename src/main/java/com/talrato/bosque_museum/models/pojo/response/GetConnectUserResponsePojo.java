package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the users to connect with; unused, so it has no members.
 */
public class GetConnectUserResponsePojo {
}
