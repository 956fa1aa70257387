package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for liking an exhibit; empty until a job needs its members.
 */
public class ExhibitLikeRequest {
}
