package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the live music list; empty until a job needs its members.
 */
public class LiveMusicResponse {
}
