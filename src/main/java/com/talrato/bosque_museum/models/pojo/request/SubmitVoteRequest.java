package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for submitting a vote; empty until a job needs its members.
 */
public class SubmitVoteRequest {
}
