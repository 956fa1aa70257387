package com.talrato.bosque_museum.models.pojo.request;

import java.util.HashMap;

/**
 * Request body for the quiz answers (method "quiz_result"): answers maps each question_id to the
 * chosen option, "1" to "4", or "" when none was chosen.
 */
public class QuizResultRequest {

    private String method;
    private String user_id;
    private String company_id;
    private HashMap<String, String> answers;

    /**
     * Gson writes answers as a JSON object keyed by question_id. For example, {"7":"2","8":""}
     * means option 2 for question 7 and no choice for question 8.
     */
    public QuizResultRequest(String method, String user_id, String company_id, HashMap<String, String> answers) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.answers = answers;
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

    public HashMap<String, String> getAnswers() {
        return answers;
    }
}
