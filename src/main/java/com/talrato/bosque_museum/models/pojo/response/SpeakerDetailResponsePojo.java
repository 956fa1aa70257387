package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching speaker details; empty until a job needs its members.
 */
public class SpeakerDetailResponsePojo {
}
