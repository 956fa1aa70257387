package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the news; empty until a job needs its members.
 */
public class PojoMempNewsRequest {
}
