package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of sending a get-in-touch message; unused, so it has no members.
 */
public class GetInTouchResponsepojo {
}
