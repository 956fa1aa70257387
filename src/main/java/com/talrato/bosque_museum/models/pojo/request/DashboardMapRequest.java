package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the dashboard map, also used to fetch the social media links; empty until a job needs its members.
 */
public class DashboardMapRequest {
}
