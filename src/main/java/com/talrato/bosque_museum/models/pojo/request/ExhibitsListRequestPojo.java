package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the exhibits list; empty until a job needs its members.
 */
public class ExhibitsListRequestPojo {
}
