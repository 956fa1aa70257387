package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for sending a get-in-touch message; empty until a job needs its members.
 */
public class GetInTouchRequestPojo {
}
