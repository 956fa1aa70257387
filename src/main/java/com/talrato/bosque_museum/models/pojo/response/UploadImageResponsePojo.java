package com.talrato.bosque_museum.models.pojo.response;

/**
 * Reply of uploading an image; empty until a job needs its members.
 */
public class UploadImageResponsePojo {
}
