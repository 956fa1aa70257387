package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching speaker details; unused, so it has no members.
 */
public class SpeakerDetailRequestPojo {
}
