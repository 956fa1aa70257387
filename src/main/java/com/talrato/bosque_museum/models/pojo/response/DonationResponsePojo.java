package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the donation link; empty until a job needs its members.
 */
public class DonationResponsePojo {
}
