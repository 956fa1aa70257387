package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the grid data; empty until a job needs its members.
 */
public class GridDataResponse {
}
