/*
 * Holds the parameters of an online exhibit lookup as plain mutable string fields with getters and
 * setters. The two constructors choose the lookup key: one takes an exhibit id, the other a QR
 * code plus a device id. Any field a constructor does not set stays null until a setter fills it.
 */
package com.talrato.bosque_museum.models.pojo.request;

public class GetExhibitOnlineRequest {
    private String method;
    private String user_id;
    private String company_id;
    private String exhibit_id;
    private String qr_code;
    private String device_id;

    /**
     * Lookup by exhibit id; qr_code and device_id are left null.
     */
    public GetExhibitOnlineRequest(String method, String user_id, String company_id, String exhibit_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.exhibit_id = exhibit_id;
    }
    /**
     * Lookup by scanned QR code; exhibit_id is left null, so code using this form must not expect
     * it to be set.
     */
    public GetExhibitOnlineRequest(String method, String user_id, String company_id, String qr_code, String device_id) {
        this.method = method;
        this.user_id = user_id;
        this.company_id = company_id;
        this.qr_code = qr_code;
        this.device_id = device_id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getExhibit_id() {
        return exhibit_id;
    }

    public void setExhibit_id(String exhibit_id) {
        this.exhibit_id = exhibit_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
