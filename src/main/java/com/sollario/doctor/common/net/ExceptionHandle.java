/*
 * Converts exceptions thrown during network calls into ResponeThrowable objects, each carrying a
 * numeric code from the ERROR table and a short user message. handleException checks the exception
 * type against a fixed sequence and returns null for any type it does not recognise, so callers
 * need their own fallback. getErrMsg offers a separate code-to-text lookup for a subset of the
 * same codes.
 */
package com.sollario.doctor.common.net;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Codes that handleException assigns. SSL_ERROR and SOCKET_TIME_OUT are kept apart from
     * NETWORD_ERROR so that callers can tell certificate failures and timeouts from other network
     * failures.
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议错误
         */
        public static final int HTTP_ERROR = 1003;
        public static final int JSONPARSEERROR = 10004;
        /*site error code start*/
        public static final int GET_DATA_ERROR=1000005;
        public static final int LOGIN_OUT_OF_DATE=1000006;
        public static final int SSL_ERROR = 1005;
        public static final int SOCKET_TIME_OUT = 1006;
    }
    /**
     * HttpException and UnknownHostException both become NETWORD_ERROR with the same text. A
     * ServerException keeps its own code and message, and Gson or org.json parse failures become
     * PARSE_ERROR. For a ConnectException, the exception's own message is appended, so a null
     * message produces the text 连接失败null. Anything else, including other IOExceptions, returns
     * null.
     */
    public static ResponeThrowable handleException(Throwable e){
        ResponeThrowable ex;
        if (e instanceof HttpException || e instanceof UnknownHostException){
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "网络错误";
            return ex;
        }else if(e instanceof ServerException){
            ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        }else if(e instanceof JsonParseException || e instanceof JSONException ){
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        }else if(e instanceof ConnectException){
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败"+e.getMessage();
            return ex;
        }else if(e instanceof SSLHandshakeException){
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        }else if(e instanceof SocketTimeoutException){
            ex = new ResponeThrowable(e, ERROR.SOCKET_TIME_OUT);
            ex.message = "连接超时";
            return ex;
        } else {
            return null;
        }
    }

    /**
     * Lookup table for getErrMsg. SOCKET_TIME_OUT maps to the general network text here, although
     * handleException labels it 连接超时. Codes not put here, such as HTTP_ERROR or UNKNOWN, make
     * getErrMsg return null.
     */
    private static final HashMap<Integer, String> FULL_PATH_PREFIX_MAP = new HashMap<Integer, String>(){
        {
            put(ERROR.NETWORD_ERROR, "网络错误");
            put(ERROR.PARSE_ERROR, "解析错误");
            put(ERROR.SOCKET_TIME_OUT, "网络错误");
            put(ERROR.SSL_ERROR, "证书验证失败");
        }
    };

    public static String getErrMsg(int errCode) {
        return FULL_PATH_PREFIX_MAP.get(errCode);
    }

    /**
     * 约定异常
     */
     class ServerException extends RuntimeException {
        int code;
        String message;
    }
    /**
     * The Throwable constructor leaves the message field null until the caller fills it, as
     * handleException does right after construction. The String constructor sets the field but
     * records no cause.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
        public ResponeThrowable(String message, int code) {
            this.message = message;
            this.code = code;
        }
    }
}
