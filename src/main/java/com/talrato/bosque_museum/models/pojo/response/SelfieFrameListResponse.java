package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the selfie frames list; empty until a job needs its members.
 */
public class SelfieFrameListResponse {
}
