package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of sending a get-in-touch message; empty until a job needs its members.
 */
public class GetInTouchResponsepojo {
}
