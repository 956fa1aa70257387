/*
 * Holds the six string parameters of a social-login request. One constructor sets them all
 * together, and each has a getter and setter to read or replace it. Nothing is defaulted or
 * checked, so a null or empty argument is stored as is.
 */
package com.talrato.bosque_museum.models.pojo.request;

public class SocialLoginRequestPojo {

    /**
     * method : get_user_social_logins
     * social_type : facebook
     * company_id : 1
     * device_reg_id : 1234567890
     * device_type : android/iphone
     */

    private String method;
    /**
     * email has no sample value in the key list above, and like every field here it is set only by
     * the constructor or its setter.
     */
    private String email;
    private String social_type;
    private String company_id;
    private String device_reg_id;
    private String device_type;

    /**
     * Argument order matches the field order, with email second; because every parameter is a
     * String, swapping two of them still compiles without error.
     */
    public SocialLoginRequestPojo(String method, String email, String social_type, String company_id, String device_reg_id, String device_type) {
        this.method = method;
        this.email = email;
        this.social_type = social_type;
        this.company_id = company_id;
        this.device_reg_id = device_reg_id;
        this.device_type = device_type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSocial_type() {
        return social_type;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDevice_reg_id() {
        return device_reg_id;
    }

    public void setDevice_reg_id(String device_reg_id) {
        this.device_reg_id = device_reg_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
