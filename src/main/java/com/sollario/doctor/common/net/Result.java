package com.sollario.doctor.common.net;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope: {"code": 0, "message": "...", "result": {...}}.
 * Code 0 (ErrorCode.SUCCESS) is a success; any other code is a business error whose text is in
 * message. Local failures (no network, HTTP error, bad JSON) are reported in the same shape with
 * an ExceptionHandle.ERROR code.
 */
public class Result<T> {
    @SerializedName("code")
    public int code;
    /**
     * Read from "message", or from "msg" when the server uses the short name.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;
    @SerializedName("result")
    public T result;

    public Result() {
    }

    public Result(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == ErrorCode.SUCCESS;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message='" + message + "', result=" + result + '}';
    }
}
