package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching business information; empty until a job needs its members.
 */
public class GetBusinessInfoRequest {
}
