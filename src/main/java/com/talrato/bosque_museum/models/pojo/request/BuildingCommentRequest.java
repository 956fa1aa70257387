package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for posting a comment on a building; unused, so it has no members.
 */
public class BuildingCommentRequest {
}
