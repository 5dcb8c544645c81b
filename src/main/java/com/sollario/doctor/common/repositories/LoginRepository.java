/*
 * Wraps the login and account endpoints of LoginServer as network-only LiveData resources: sending
 * and checking SMS codes, mobile and WeChat sign-in, changing the mobile number, and binding or
 * unbinding WeChat. The constructor creates the service once from the shared HttpClientManager
 * client. Each public method then returns an anonymous NetworkOnlyResource whose createCall builds
 * a fresh parameter map and passes the service's LiveData to the callback's onSuccess. Nothing is
 * cached or stored here, and no method in this class depends on another having run first.
 */
package com.sollario.doctor.common.repositories;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.net.server.LoginServer;
import com.sollario.doctor.utils.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginRepository extends BaseEMRepository{

    /**
     * Application context, used only to reach the HttpClientManager instance.
     */
    private Context context;

    private LoginServer loginService;

    // Public key used to encrypt the mobile number for the SMS verification request
    private String publicKey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqvG32jmESYpFWRW5VO0rfeUfj5uF0moohQ9tAQ4TAho8EnX1pMbqT2V3QUBn++HPQ9wSlpNdwux6YxYxoeJ+i8KbnJox1ff14zb5Xf8TcsqwDrQDtMKMI9qyjxlSH1KOnMFhHuJYR0y2LajIX7uN/W3dWer5DfVL0W/mW1xxf06WZVlbZYZD8W3l93G5HNToMiUFd17WWsJtRLH0CPyvJLb1mg2ynRasTbzTMpcY3Sn9PS67t5Tfsh+3bMoF8rxirhnSG04drnP0lJNN/ORpgmze9gYkfUkbIrvHS+ruLL/vVfERpgFvGqHuoIWjFlvlFhk5Rfwdp5huqfFRxdmEBQIDAQAB";

    /**
     * Stores the application context rather than the caller's, so the repository does not keep an
     * Activity alive. The service proxy created here is reused by every request.
     */
    public LoginRepository(Context context){
        this.context = context.getApplicationContext();
        loginService = HttpClientManager.getInstance(this.context).getClient().createService(LoginServer.class);
    }



    /**
     * A single login call serves both plain SMS sign-in and sign-in that also carries a WeChat
     * identity. mobile and smsCode are always sent, even when null.
     */
    public LiveData<Resource<Result<UserVo>>> mobileLogin(String mobile, String smsCode, String wechatUser) {
        return new NetworkOnlyResource<Result<UserVo>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<UserVo>>> callBack) {
                Map<String,String> map = new HashMap<>();
                map.put("mobile",mobile);
                map.put("smsCode",smsCode);
                // TextUtils.isEmpty treats null and "" alike, so either one leaves the wechatUser
                // key out of the map, while a value such as "abc" is sent unchanged.
                if (!TextUtils.isEmpty(wechatUser)) {
                    map.put("wechatUser", wechatUser);
                }
                callBack.onSuccess(loginService.login(map));
            }
        }.asLiveData();
    }

    /**
     * Sends the mobile number twice: in clear under mobile, and under verify as the result of
     * EncryptUtil.encryptCode(mobile, publicKey), which is computed when createCall runs.
     */
    public LiveData<Resource<Result>> sendSMS(String mobile) {
        return new NetworkOnlyResource<Result>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result>> liveDataResultCallBack) {
                Map<String,String> map = new HashMap<>();
                map.put("verify",EncryptUtil.encryptCode(mobile,publicKey));
                map.put("mobile",mobile);
                liveDataResultCallBack.onSuccess(loginService.sendMsM(map));
            }
        }.asLiveData();
    }

    /**
     * Sends only the mobile and code pair, with no optional keys; a null argument goes into the
     * map as null.
     */
    public LiveData<Resource<Result>> checkSmsCode(String mobile,String smsCode){
        return new NetworkOnlyResource<Result>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result>> liveDataResultCallBack) {
                Map<String,String> map =new HashMap<>();
                map.put("mobile",mobile);
                map.put("smsCode",smsCode);
                liveDataResultCallBack.onSuccess(loginService.checkSmsCode(map));
            }
        }.asLiveData();
    }



    /**
     * Only the new number and its SMS code are sent; the current number is not part of this
     * request.
     */
    public LiveData<Resource<Result<UserVo>>> changeMobile(String newMobile,String smsCode){
        return new NetworkOnlyResource<Result<UserVo>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<UserVo>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("newMobile",newMobile);
                params.put("smsCode",smsCode);
                resultCallBack.onSuccess(loginService.changeMobile(params));
            }
        }.asLiveData();
    }

    /**
     * The only parameter is the WeChat union id, sent through loginService.thridLogin, so that is
     * the name to search for when tracing this endpoint.
     */
    public LiveData<Resource<Result<UserVo>>> thirdMobile(String wechatUnionId) {
        return new NetworkOnlyResource<Result<UserVo>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<UserVo>>>  callBack) {
                Map<String,String> params = new HashMap<>();
                params.put("wechatUnionId",wechatUnionId);
                callBack.onSuccess(loginService.thridLogin(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Result<String>>> bindWx(String wechatUnionId, String wechatNickname){
        return new NetworkOnlyResource<Result<String>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<String>>> resultCallBack) {
                Map<String,String> p = new HashMap<>();
                p.put("wechatUnionId",wechatUnionId);
                p.put("wechatNickname",wechatNickname);
                resultCallBack.onSuccess(loginService.bindWechat(p));
            }
        }.asLiveData();
    }


    /**
     * Unlike the other methods, this one builds no parameter map and calls the service with no
     * arguments.
     */
    public LiveData<Resource<Result<String>>> unBindWx(){
        return new NetworkOnlyResource<Result<String>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<String>>> resultCallBack) {
                resultCallBack.onSuccess(loginService.unbindWechat());
            }
        }.asLiveData();
    }
}
