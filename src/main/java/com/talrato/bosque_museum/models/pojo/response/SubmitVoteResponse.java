package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of submitting a vote; unused, so it has no members.
 */
public class SubmitVoteResponse {
}
