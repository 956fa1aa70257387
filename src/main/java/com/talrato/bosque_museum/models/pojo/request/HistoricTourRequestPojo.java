package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the historic tour data; empty until a job needs its members.
 */
public class HistoricTourRequestPojo {
}
