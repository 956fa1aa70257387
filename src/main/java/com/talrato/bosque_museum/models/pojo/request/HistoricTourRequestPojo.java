package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the historic tour data; unused, so it has no members.
 */
public class HistoricTourRequestPojo {
}
