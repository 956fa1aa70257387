package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the donation link: the status string and the link of the donation page.
 */
public class DonationResponsePojo {

    private String status;
    /**
     * Kept as text; nothing here sets a default, so it starts null.
     */
    private String donation_link;

    public String getStatus() {
        return status;
    }

    public String getDonation_link() {
        return donation_link;
    }
}
