package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of removing a saved session; unused, so it has no members.
 */
public class RemoveSessionResponse {
}
