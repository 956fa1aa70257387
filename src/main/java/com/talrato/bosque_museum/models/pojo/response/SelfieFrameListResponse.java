package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the selfie frames list; unused, so it has no members.
 */
public class SelfieFrameListResponse {
}
