package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of assigning a sensor; empty until a job needs its members.
 */
public class SensorAssignedResponse {
}
