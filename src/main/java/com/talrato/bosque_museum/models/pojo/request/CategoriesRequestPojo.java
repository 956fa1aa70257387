package com.talrato.bosque_museum.models.pojo.request;

/**
 * Request body for fetching the categories; unused, so it has no members.
 */
public class CategoriesRequestPojo {
}
