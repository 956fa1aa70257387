package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the users to connect with; empty until a job needs its members.
 */
public class GetConnectUserRequestPojo {
}
