package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the brass notes list; unused, so it has no members.
 */
public class BrassNotesResponsePojo {
}
