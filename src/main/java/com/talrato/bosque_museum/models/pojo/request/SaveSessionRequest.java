package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for saving a session; empty until a job needs its members.
 */
public class SaveSessionRequest {
}
