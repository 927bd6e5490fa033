package com.beltebex.nine.entity.base;

/**
 * Common part of every server response: error_code is "success" when the call worked, otherwise
 * error_msg says why.
 */
public class BaseHttpResponseEntity {

    private String error_code;
    private String error_msg;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
