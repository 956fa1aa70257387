package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for a normal (username and password) login. method, company_id and device_type
 * are fixed; the caller supplies the credentials and the device registration id.
 */
public class NormalLoginRequest {

    private String method = "normal_login";
    private String company_id = "1";
    private String device_type = "android";
    private String username;
    private String password;
    private String reg_id;

    /**
     * All three parameters are Strings in a fixed order, so swapped arguments still compile.
     * device_type is always "android".
     */
    public NormalLoginRequest(String username, String password, String reg_id) {
        this.username = username;
        this.password = password;
        this.reg_id = reg_id;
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

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getReg_id() {
        return reg_id;
    }
}
