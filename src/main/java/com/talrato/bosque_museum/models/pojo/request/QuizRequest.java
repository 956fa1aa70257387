/*
 * Stores the method, user id and company id exactly as given. Nothing is defaulted, and Gson's
 * default leaves a null field out of the JSON entirely.
 */
package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for the quiz (method "get_quiz").
 */
public class QuizRequest {

    private String method;
    private String user_id;
    private String company_id;

    public QuizRequest(String method, String user_id, String company_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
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
}
