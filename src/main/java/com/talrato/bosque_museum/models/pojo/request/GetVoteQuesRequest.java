package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the vote question; unused, so it has no members.
 */
public class GetVoteQuesRequest {
}
