package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for removing a saved session; empty until a job needs its members.
 */
public class RemoveSessionRequest {
}
