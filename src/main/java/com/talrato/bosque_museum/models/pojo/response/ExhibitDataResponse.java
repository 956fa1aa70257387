package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching exhibit data; empty until a job needs its members.
 */
public class ExhibitDataResponse {
}
