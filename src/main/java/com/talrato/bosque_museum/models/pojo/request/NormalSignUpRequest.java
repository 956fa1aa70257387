/*
 * Fixed values live in field initialisers, and the five caller values are set once in the
 * constructor. With no setters, an instance never changes after it is built.
 */
package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for a normal (email and password) user registration. method, company_id,
 * reg_type and device_type are fixed; the caller supplies the user details.
 */
public class NormalSignUpRequest {

    /**
     * Initialisers run before the constructor body, so every instance sends these four values
     * whatever the arguments are.
     */
    private String method = "user_registration";
    private String company_id = "1";
    private String reg_type = "normal";
    private String device_type = "android";
    private String first_name;
    private String last_name;
    private String email;
    /**
     * The password is stored exactly as given, without trimming or transformation.
     */
    private String password;
    /**
     * This key is device_reg_id, while NormalLoginRequest sends the same kind of value as reg_id;
     * the field names are the JSON keys, so they differ between the two calls.
     */
    private String device_reg_id;

    public NormalSignUpRequest(String first_name, String last_name, String email, String password, String device_reg_id) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.password = password;
        this.device_reg_id = device_reg_id;
    }

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getReg_type() {
        return reg_type;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getDevice_reg_id() {
        return device_reg_id;
    }
}
