package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the business list; empty until a job needs its members.
 */
public class BusinessListRequest {
}
