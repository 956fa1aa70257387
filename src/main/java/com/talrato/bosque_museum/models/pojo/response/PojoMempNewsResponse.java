package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the news; empty until a job needs its members.
 */
public class PojoMempNewsResponse {
}
