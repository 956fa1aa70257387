package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the speakers; unused, so it has no members.
 */
public class SpeakersResponsePojo {
}
