package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for saving a session; unused, so it has no members.
 */
public class SaveSessionRequest {
}
