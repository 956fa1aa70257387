package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the "all about" content; empty until a job needs its members.
 */
public class AllAboutRequest {
}
