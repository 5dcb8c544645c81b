/*
 * A Retrofit service for login and account binding. The two login calls post form-encoded fields,
 * while sending codes, checking codes, WeChat binding and unbinding, and changing the mobile
 * number go out as GET query parameters. Each result arrives as a Result wrapped in LiveData.
 */
package com.sollario.doctor.common.net.server;

import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.net.JyhDoctorUrl;
import com.sollario.doctor.common.net.Result;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginServer {

    //登录
    @FormUrlEncoded
    @POST(JyhDoctorUrl.MOBILE_LOGIN)
    LiveData<Result<UserVo>> login(@FieldMap Map<String, String> data);

    //第三方登录
    @FormUrlEncoded
    @POST(JyhDoctorUrl.WECHAT_LOGIN)
    LiveData<Result<UserVo>> thridLogin(@FieldMap Map<String, String> data);

    //发送验证码
    @GET(JyhDoctorUrl.SMS_SEND)
    LiveData<Result> sendMsM(@QueryMap Map<String, String> params);

    //验证验证码
    @GET(JyhDoctorUrl.CHECK_SMS)
    LiveData<Result> checkSmsCode(@QueryMap Map<String, String> params);
    //解除绑定
    @GET(JyhDoctorUrl.UNBIND_WX)
    LiveData<Result<String>> unbindWechat();
    //绑定微信
    @GET(JyhDoctorUrl.BIND_WX)
    LiveData<Result<String>> bindWechat(@QueryMap Map<String,String> params);
    //更改手机号
    @GET(JyhDoctorUrl.CHANGE_MOBILE)
    LiveData<Result<UserVo>> changeMobile(@QueryMap Map<String,String>params);

}
