package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of submitting a vote; empty until a job needs its members.
 */
public class SubmitVoteResponse {
}
