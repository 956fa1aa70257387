package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching speaker details; empty until a job needs its members.
 */
public class SpeakerDetailRequestPojo {
}
