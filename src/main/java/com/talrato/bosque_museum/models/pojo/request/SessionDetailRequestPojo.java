package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching session details; empty until a job needs its members.
 */
public class SessionDetailRequestPojo {
}
