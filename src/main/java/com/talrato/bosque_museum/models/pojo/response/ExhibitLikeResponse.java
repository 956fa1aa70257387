package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of liking or commenting on an exhibit or building, or marking a building as a favourite:
 * the status only ("success", "already liked", "already saved", "update_comment_success", ...).
 */
public class ExhibitLikeResponse {

    /**
     * Compared as exact text. "already liked" has a space where other values use underscores.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
