package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the events list, also used to fetch the live music list; empty until a job needs its members.
 */
public class EventsRequest {
}
