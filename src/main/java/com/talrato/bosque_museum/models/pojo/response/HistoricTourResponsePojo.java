package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the historic tour data; empty until a job needs its members.
 */
public class HistoricTourResponsePojo {
}
