package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the users to connect with; empty until a job needs its members.
 */
public class GetConnectUserResponsePojo {
}
