package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of updating the user profile; empty until a job needs its members.
 */
public class UpdateUserprofileResponse {
}
