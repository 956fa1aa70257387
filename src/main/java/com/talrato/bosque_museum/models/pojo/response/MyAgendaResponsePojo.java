package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of fetching the user's own agenda; empty until a job needs its members.
 */
public class MyAgendaResponsePojo {
}
