package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the "all about" content; empty until a job needs its members.
 */
public class AllAboutResponse {
}
