package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of removing a saved session; empty until a job needs its members.
 */
public class RemoveSessionResponse {
}
