package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for removing a saved session; unused, so it has no members.
 */
public class RemoveSessionRequest {
}
