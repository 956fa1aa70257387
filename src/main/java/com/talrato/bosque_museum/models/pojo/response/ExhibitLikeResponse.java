package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of liking or commenting on an exhibit or building, or marking a building as a favourite; empty until a job needs its members.
 */
public class ExhibitLikeResponse {
}
