package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for posting a comment on an exhibit; empty until a job needs its members.
 */
public class ExhibitCommentRequest {
}
