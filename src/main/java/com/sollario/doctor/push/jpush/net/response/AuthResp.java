/*
 * Reply to auth; auth_token is the value the push calls send as authtoken.
 */
package com.sollario.doctor.push.jpush.net.response;

public class AuthResp {
    public String result;
    public String auth_token;
}
