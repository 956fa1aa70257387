package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching session details; empty until a job needs its members.
 */
public class SessionDetailResponsePojo {
}
