package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the categories; empty until a job needs its members.
 */
public class CatgegoriesResponsePojo {
}
