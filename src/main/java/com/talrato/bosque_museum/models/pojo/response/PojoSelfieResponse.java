package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the selfie list; empty until a job needs its members.
 */
public class PojoSelfieResponse {
}
