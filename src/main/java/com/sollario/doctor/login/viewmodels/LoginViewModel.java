/*
 * Holds login, account and binding state as LiveData and forwards each action to LoginRepository
 * or EMClientRepository. Each action method hands a stable observable a new repository source
 * through setSource, and screens observe the matching getter. SMS sending is throttled by
 * SmsRecordUtil, and third-party login, bindWx and unBindWx each report on their own stream.
 * Sign-in results go through a MediatorLiveData, and page selection is set directly.
 */
package com.sollario.doctor.login.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.hyphenate.easeui.domain.EaseUser;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.utils.SmsRecordUtil;

/**
 * 登录
 */

public class LoginViewModel extends AndroidViewModel {

    private EMClientRepository mRepository = new EMClientRepository();
    private LoginRepository loginRepository;
    private SingleSourceLiveData<Resource<String>> registerObservable;
    private SingleSourceLiveData<Integer> pageObservable;
    private SingleSourceLiveData<Resource<Result>> mSmsObserble;
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mLoginObserble;
    private final SingleSourceLiveData<Resource<Boolean>> mLoginOutObserble;
    private final MediatorLiveData<Resource<EaseUser>> loginEmObservable;
    private SingleSourceLiveData<Resource<Result>> mCheckSmsObserble;
    private SingleSourceLiveData<Resource<Result<UserVo>>> mChangeSmsObserble;
    /**
     * Fed only by bindThridLogin; it carries the same Result<UserVo> type as mobile login but is
     * observed separately.
     */
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mThridLoginObserble;
    private SingleSourceLiveData<Resource<Result<String>>> mBindWxObs;
    private SingleSourceLiveData<Resource<Result<String>>> munBindWxObs;

    public LoginViewModel(Application application) {
        super(application);
        loginRepository = new LoginRepository(application);
        registerObservable = new SingleSourceLiveData();
        pageObservable = new SingleSourceLiveData<>();
        mSmsObserble = new SingleSourceLiveData();
        mLoginObserble = new SingleSourceLiveData();
        loginEmObservable = new MediatorLiveData<>();
        mLoginOutObserble = new SingleSourceLiveData<>();
        mCheckSmsObserble = new SingleSourceLiveData();
        mChangeSmsObserble = new SingleSourceLiveData();
        mThridLoginObserble = new SingleSourceLiveData();
        mBindWxObs = new SingleSourceLiveData<>();
        munBindWxObs = new SingleSourceLiveData<>();
    }

    public LiveData<Resource<Result>> getSmsObserble() {
        return mSmsObserble;
    }

    public void sendSms(String mobile) {
        //防止连点发送验证码
        if (SmsRecordUtil.isClickEnable()) {
            // When isClickEnable returns false the request is dropped without any change of
            // source, so observers receive nothing for that tap.
            mSmsObserble.setSource(loginRepository.sendSMS(mobile));
        }
    }

    public void mobileLogin(String mobile, String code, String inviteCode) {
        mLoginObserble.setSource(loginRepository.mobileLogin(mobile, code,inviteCode));
    }

    public LiveData<Resource<Result<UserVo>>> getLoginObserble() {
        return mLoginObserble;
    }

    public LiveData<Resource<Result<UserVo>>> getThridLoginObserble() {
        return mThridLoginObserble;
    }

    public void bindThridLogin(String id) {
        // thirdMobile receives only the id; its result is published on getThridLoginObserble, not
        // on the mobile login stream.
        mThridLoginObserble.setSource(loginRepository.thirdMobile(id));
    }

    public LiveData<Integer> getPageSelect() {
        return pageObservable;
    }

    public void setPageSelect(int pageSelect) {
        // Uses LiveData.setValue, which is meant for the main thread.
        pageObservable.setValue(pageSelect);
    }

    public void register(String phone, String pwd) {
        registerObservable.setSource(mRepository.registerToHx(phone, pwd));
    }

    public LiveData<Resource<String>> getRegisterObservable() {
        return registerObservable;
    }

    public void clearRegisterInfo() {
        // Clearing publishes null, so observers of getRegisterObservable must accept it.
        registerObservable.setValue(null);
    }

    public void loginEm(String phone, String token, boolean isToken) {
        // Sources accumulate on the mediator and none is removed, so results of all earlier calls
        // still reach getEmLoginObservable.
        loginEmObservable.addSource(mRepository.loginToServer(phone, token, isToken),loginUserResource -> {
            loginEmObservable.setValue(loginUserResource);
        });
    }

    public LiveData<Resource<Boolean>> getEmLogoutObs(){
        return mLoginOutObserble;
    }

    public void loginOut() {
        // Always passes true to logout; observe getEmLogoutObs for the result.
        mLoginOutObserble.setSource(mRepository.logout(true));
    }


    public LiveData<Resource<EaseUser>> getEmLoginObservable(){
        return loginEmObservable;
    }

    public void checkSmsCode(String mobile,String smsCode){
        mCheckSmsObserble.setSource(loginRepository.checkSmsCode(mobile,smsCode));
    }

    public LiveData<Resource<Result>> checkSmsCodeObs(){
       return mCheckSmsObserble;
    }

    public void changeMobile(String mobile,String sms){
        mChangeSmsObserble.setSource(loginRepository.changeMobile(mobile,sms));
    }

    public LiveData<Resource<Result<UserVo>>> changeMobile(){
        // No-argument overload of the action above; it returns the stream that
        // changeMobile(mobile, sms) feeds.
        return mChangeSmsObserble;
    }

    public LiveData<Resource<Result<String>>> bindWxObs() {
        return mBindWxObs;
    }

    public void bindWx(String openId, String unionId) {
        // Passes openId then unionId in that order; the result is read through bindWxObs.
        mBindWxObs.setSource(loginRepository.bindWx(openId, unionId));
    }

    public LiveData<Resource<Result<String>>> unBindWxObs() {
        return munBindWxObs;
    }

    public void unBindWx() {
        // Takes no identifiers; the repository call alone decides what to unbind, and the result
        // is read through unBindWxObs.
        munBindWxObs.setSource(loginRepository.unBindWx());
    }

}
