package com.talrato.bosque_museum.models.pojo.request;

/**
 * Reply of marking a campaign as viewed; empty until a job needs its members.
 */
public class CampaignViewedResponse {
}
