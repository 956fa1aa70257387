package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of looking up an exhibit online; empty until a job needs its members.
 */
public class ExhibitOnlineResponse {
}
