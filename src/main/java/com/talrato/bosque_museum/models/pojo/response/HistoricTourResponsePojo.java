package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the historic tour data; unused, so it has no members.
 */
public class HistoricTourResponsePojo {
}
