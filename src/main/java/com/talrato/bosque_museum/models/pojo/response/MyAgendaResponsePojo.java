package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the user's own agenda; unused, so it has no members.
 */
public class MyAgendaResponsePojo {
}
