package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the vote question; unused, so it has no members.
 */
public class GetVoteQuesResponse {
}
