package com.sollario.doctor.push.jpush.net.request;

/**
 * Body of the push server's auth_sign call. Field names are kept in lower case because Gson maps
 * them to JSON keys as written. No code builds one yet.
 */
public class AuthRequest {
    /**
     * Plain public fields with no constructor. Gson leaves null fields out by default, so unset
     * ones are not sent.
     */
    public String appkey;
    public String timestamp;
    public String sign;
}
