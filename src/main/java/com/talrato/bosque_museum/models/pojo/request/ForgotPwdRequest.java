package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for a forgot-password call. method and company_id are fixed; the caller supplies
 * only the email address.
 */
public class ForgotPwdRequest {

    private String method = "forgot_password";
    private String company_id = "1";
    private String email;

    /**
     * Only the email varies from call to call. method and company_id are always the same.
     */
    public ForgotPwdRequest(String email) {
        this.email = email;
    }

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getEmail() {
        return email;
    }
}
