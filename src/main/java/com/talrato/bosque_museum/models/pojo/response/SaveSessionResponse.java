package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of saving a session; empty until a job needs its members.
 */
public class SaveSessionResponse {
}
