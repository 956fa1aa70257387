package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of a forgot-password call: only the status string.
 */
public class ForgotPwdResponse {

    /**
     * The only field; success or failure is read from this text alone.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
