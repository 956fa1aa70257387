package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching session details; unused, so it has no members.
 */
public class SessionDetailRequestPojo {
}
