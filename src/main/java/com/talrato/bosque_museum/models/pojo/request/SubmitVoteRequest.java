package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for submitting a vote; unused, so it has no members.
 */
public class SubmitVoteRequest {
}
