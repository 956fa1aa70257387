package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for sending a get-in-touch message; unused, so it has no members.
 */
public class GetInTouchRequestPojo {
}
