package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for updating the user profile; empty until a job needs its members.
 */
public class UpdateUserprofileRequest {
}
