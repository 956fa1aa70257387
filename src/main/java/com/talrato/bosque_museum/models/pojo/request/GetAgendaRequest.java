package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the agenda; unused, so it has no members.
 */
public class GetAgendaRequest {
}
