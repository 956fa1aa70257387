package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching session details; unused, so it has no members.
 */
public class SessionDetailResponsePojo {
}
