/*
 * Carries an account-update request whose method, company_id and device_type come from field
 * initializers, while the constructor fills the other ten values. No constructor parameter or
 * setter touches those three, so every instance holds the same constants for them.
 */
package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for updating a user account. method, company_id and device_type are fixed; the
 * caller supplies the remaining account details.
 */
public class UpdateUserRequest {

    /**
     * Field initializers run before the constructor body, so these three are already set even
     * though the constructor never assigns them.
     */
    private String method = "update_user_account";
    private String company_id = "1";
    private String device_type = "android";
    private String user_id;
    private String reg_type;
    private String password;
    private String gender;
    private String device_reg_id;
    private String mobile;
    private String social_id;
    private String social_type;
    private String dob;
    private String image;

    /**
     * The order differs from SocialRegRequestPojo: reg_type comes before password, social_id
     * before social_type, and there are no names or email. A call copied between the two classes
     * compiles but misplaces values.
     */
    public UpdateUserRequest(String user_id, String reg_type, String password, String gender, String device_reg_id, String mobile, String social_id, String social_type, String dob, String image) {
        this.user_id = user_id;
        this.reg_type = reg_type;
        this.password = password;
        this.gender = gender;
        this.device_reg_id = device_reg_id;
        this.mobile = mobile;
        this.social_id = social_id;
        this.social_type = social_type;
        this.dob = dob;
        this.image = image;
    }

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getReg_type() {
        return reg_type;
    }

    public String getPassword() {
        return password;
    }

    public String getGender() {
        return gender;
    }

    public String getDevice_reg_id() {
        return device_reg_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSocial_id() {
        return social_id;
    }

    public String getSocial_type() {
        return social_type;
    }

    public String getDob() {
        return dob;
    }

    public String getImage() {
        return image;
    }
}
