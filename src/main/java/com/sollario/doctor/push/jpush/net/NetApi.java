/*
 * Declares the Retrofit endpoints for push. One call exchanges an app id and an AuthRequest for an
 * auth token. The other two post a single push to the same push_single path and differ only in
 * body type. Each returns an RxJava Observable, so nothing is sent until it is subscribed.
 */
package com.sollario.doctor.push.jpush.net;

import com.sollario.doctor.push.jpush.net.request.AuthRequest;
import com.sollario.doctor.push.jpush.net.request.LinkNotificationRequest;
import com.sollario.doctor.push.jpush.net.request.TransmissionRequest;
import com.sollario.doctor.push.jpush.net.response.AuthResp;
import com.sollario.doctor.push.jpush.net.response.NotificationResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetApi {
    @POST("v1/{appid}/auth_sign")
    Observable<AuthResp> auth(@Path("appid") String appId, @Body AuthRequest requestBody);

    /**
     * The token from auth goes in the authtoken header; this call shares its URL with
     * sendTransmission.
     */
    @POST("v1/{appid}/push_single")
    Observable<NotificationResp> sendNotification(@Header("authtoken") String token, @Path("appid") String appId, @Body LinkNotificationRequest requestBody);

    @POST("v1/{appid}/push_single")
    Observable<NotificationResp> sendTransmission(@Header("authtoken") String token, @Path("appid") String appId, @Body TransmissionRequest requestBody);
}
