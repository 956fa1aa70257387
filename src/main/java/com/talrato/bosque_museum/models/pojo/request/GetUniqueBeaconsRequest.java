/*
 * Carries a beacon-list request in which only the device registration id varies. The other three
 * fields start with fixed defaults, and setters can override them.
 */
package com.talrato.bosque_museum.models.pojo.request;

public class GetUniqueBeaconsRequest {


    /**
     * company_id : 1
     * device_type : string
     * method : get_unique_beacons
     * device_reg_id : 1234567890
     */

    private String company_id="1" ;
    /**
     * These initializers run for every new instance, so each one starts with company "1", device
     * type "android" and method "get_unique_beacons".
     */
    private String device_type = "android";
    private String method = "get_unique_beacons";
    private String device_reg_id;


    /**
     * device_reg_id is the only value supplied; a null argument is stored as given.
     */
    public GetUniqueBeaconsRequest(String device_reg_id) {
        this.device_reg_id = device_reg_id;

    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDevice_reg_id() {
        return device_reg_id;
    }

    public void setDevice_reg_id(String device_reg_id) {
        this.device_reg_id = device_reg_id;
    }
}
