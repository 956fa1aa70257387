package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching exhibit data; empty until a job needs its members.
 */
public class ExhibitDataRequest {
}
