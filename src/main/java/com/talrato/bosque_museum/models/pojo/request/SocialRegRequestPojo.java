/*
 * Holds the fifteen string values of a social-account registration request, set once through the
 * constructor and read back through one getter per field. The class has no setters, so an instance
 * keeps the values it was built with; a caller must know every value, including method and
 * company_id, before constructing it.
 */
package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for registering a user who signs in through a social account. Every field,
 * method included, is passed in by the caller and none is checked.
 */
public class SocialRegRequestPojo {

    /**
     * Unlike UpdateUserRequest, which fixes method and company_id with field initializers, this
     * class takes both from the caller, so whatever string is passed is what gets stored.
     */
    private String method;
    private String company_id;
    private String first_name;
    private String last_name;
    private String email;
    private String password;
    private String reg_type;
    private String gender;
    private String mobile;
    private String social_type;
    private String social_id;
    private String dob;
    private String image;
    private String device_reg_id;
    private String device_type;

    /**
     * Parameters follow the field order exactly, and all fifteen are Strings, so swapping
     * neighbours such as first_name and last_name, or social_type and social_id, still compiles
     * and stores the values in the wrong fields; nulls are stored as given.
     */
    public SocialRegRequestPojo(String method, String company_id, String first_name, String last_name, String email, String password, String reg_type, String gender, String mobile, String social_type, String social_id, String dob, String image, String device_reg_id, String device_type) {
        this.method = method;
        this.company_id = company_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.password = password;
        this.reg_type = reg_type;
        this.gender = gender;
        this.mobile = mobile;
        this.social_type = social_type;
        this.social_id = social_id;
        this.dob = dob;
        this.image = image;
        this.device_reg_id = device_reg_id;
        this.device_type = device_type;
    }

    /**
     * Each getter returns the stored reference unchanged, null included, so null handling falls to
     * the reader.
     */
    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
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

    public String getReg_type() {
        return reg_type;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSocial_type() {
        return social_type;
    }

    public String getSocial_id() {
        return social_id;
    }

    public String getDob() {
        return dob;
    }

    public String getImage() {
        return image;
    }

    public String getDevice_reg_id() {
        return device_reg_id;
    }

    public String getDevice_type() {
        return device_type;
    }
}
