package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the user's comment on an exhibit: method "exhibit_comment" for a new one,
 * "update_exhibit_comment" to replace it.
 */
public class ExhibitCommentRequest {

    private String method;
    private String user_id;
    private String company_id;
    private String exhibit_id;
    private String comment;

    /**
     * One body both creates and replaces the comment. method alone decides which, and comment
     * carries the full text either way.
     */
    public ExhibitCommentRequest(String method, String user_id, String company_id, String exhibit_id, String comment) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.exhibit_id = exhibit_id;
        this.comment = comment;
    }

    public String getMethod() {
        return method;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getExhibit_id() {
        return exhibit_id;
    }

    public String getComment() {
        return comment;
    }
}
