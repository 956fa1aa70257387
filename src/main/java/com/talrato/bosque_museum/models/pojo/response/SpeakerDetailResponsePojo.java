package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching speaker details; unused, so it has no members.
 */
public class SpeakerDetailResponsePojo {
}
