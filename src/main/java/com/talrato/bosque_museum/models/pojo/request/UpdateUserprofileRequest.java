/*
 * Holds a profile-update request: method and company_id come from field initializers, while user
 * id, names and e-mail come from the constructor. Getters expose all six values.
 */
package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for saving the user's profile: the user id and the edited name and e-mail.
 */
public class UpdateUserprofileRequest {

    /**
     * Neither a constructor argument nor a setter can change these two, so every instance sends
     * the same method and company values.
     */
    private String method = "update_user_profile";
    private String company_id = "1";
    private String user_id;
    private String first_name;
    private String last_name;
    private String email;

    public UpdateUserprofileRequest(String user_id, String first_name, String last_name, String email) {
        this.user_id = user_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
    }

    public String getMethod() {
        return method;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getUser_id() {
        return user_id;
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
}
