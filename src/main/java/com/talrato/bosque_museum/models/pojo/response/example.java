/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrato.bosque_museum.models.pojo.response;

public class example {
}
