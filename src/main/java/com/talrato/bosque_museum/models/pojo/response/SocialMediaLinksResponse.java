package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the social media links; empty until a job needs its members.
 */
public class SocialMediaLinksResponse {
}
