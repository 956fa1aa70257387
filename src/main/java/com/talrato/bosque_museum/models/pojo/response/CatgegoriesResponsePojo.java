package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the categories; unused, so it has no members.
 */
public class CatgegoriesResponsePojo {
}
