package com.sollario.doctor.common.net;

import android.text.TextUtils;

import com.sollario.doctor.App;
import com.sollario.doctor.common.enums.Status;

/**
 * One state of a request as seen by the UI: loading, success with its data, or error with a code
 * and a message. On error, data holds whatever was available (for a server answer, the failed
 * Result itself).
 */
public class Resource<T> {
    public Status status;
    public T data;
    public int errorCode;
    private String message;

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.SUCCESS, null);
    }

    public static <T> Resource<T> error(int code, T data) {
        return new Resource<>(Status.ERROR, data, code, null);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.SUCCESS, null);
    }

    /**
     * The message given with the error. When there is none, the text ErrorCode.Error holds for the
     * code is used, if the code is a known one.
     */
    public String getMessage() {
        if (!TextUtils.isEmpty(message) || status != Status.ERROR) {
            return message;
        }
        int messageId = ErrorCode.Error.parseMessage(errorCode).getMessageId();
        App app = App.getInstance();
        if (messageId != 0 && app != null) {
            return app.getString(messageId);
        }
        return message;
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", errorCode=" + errorCode + ", message='" + message + "', data=" + data + '}';
    }
}
