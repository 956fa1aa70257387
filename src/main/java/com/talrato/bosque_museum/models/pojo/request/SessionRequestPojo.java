package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the sessions; empty until a job needs its members.
 */
public class SessionRequestPojo {
}
