package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for marking a campaign as viewed; empty until a job needs its members.
 */
public class SetViewCampaign {
}
