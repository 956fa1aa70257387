package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for assigning a sensor; empty until a job needs its members.
 */
public class SensorAssignedRequest {
}
