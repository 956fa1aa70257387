package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the available offers; empty until a job needs its members.
 */
public class AvailableOffersResponse {
}
