package com.jalvenix.app.net;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * The backend's JSON envelope {code, msg, success, data, count}, as XHttpUtils reads it: a call
 * succeeded when code is 0 and success is true; code 1001 is an expired token. count is the total
 * number of rows of a paged list.
 */
@Getter
public class ResultData<T> {
    @SerializedName("code")
    private int msgCode;
    private String msg;
    private boolean success;
    private T data;
    private int count;
}
