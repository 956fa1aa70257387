package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of saving a session; unused, so it has no members.
 */
public class SaveSessionResponse {
}
