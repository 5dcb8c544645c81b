/*
 * Holds the login screen's state as LiveData and forwards each user action to one of two
 * repositories. LoginRepository serves SMS sending, mobile login, code checking and number
 * changes, and EMClientRepository serves registering, signing in and signing out. Observers
 * subscribe once to the object a getter returns, and each action method then hands that object the
 * repository's LiveData through setSource. Sign-in results instead go through a MediatorLiveData,
 * and page selection is set directly rather than coming from a repository.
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

/**
 * 登录
 */

public class BaseLoginViewModel extends AndroidViewModel {

    /**
     * Built at field initialization; loginRepository needs the Application and so is built in the
     * constructor.
     */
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

    public BaseLoginViewModel(Application application) {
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
    }

    public LiveData<Resource<Result>> getSmsObserble() {
        return mSmsObserble;
    }

    public void sendSms(String mobile) {
        mSmsObserble.setSource(loginRepository.sendSMS(mobile));
    }

    public void mobileLogin(String mobile, String code, String inviteCode) {
        mLoginObserble.setSource(loginRepository.mobileLogin(mobile, code,inviteCode));
    }

    public LiveData<Resource<Result<UserVo>>> getLoginObserble() {
        return mLoginObserble;
    }

    public LiveData<Integer> getPageSelect() {
        return pageObservable;
    }

    public void setPageSelect(int pageSelect) {
        // Uses LiveData.setValue, which is meant for the main thread, so call this from UI code.
        pageObservable.setValue(pageSelect);
    }

    public void register(String phone, String pwd) {
        registerObservable.setSource(mRepository.registerToHx(phone, pwd));
    }

    public LiveData<Resource<String>> getRegisterObservable() {
        return registerObservable;
    }

    public void clearRegisterInfo() {
        // Observers of getRegisterObservable must accept null, because this is how the stored
        // result is cleared.
        registerObservable.setValue(null);
    }

    public void loginEm(String phone, String token, boolean isToken) {
        // Sources are only ever added, never removed, so every earlier sign-in request keeps
        // forwarding its updates into this same observable.
        loginEmObservable.addSource(mRepository.loginToServer(phone, token, isToken),loginUserResource -> {
            loginEmObservable.setValue(loginUserResource);
        });
    }

    public LiveData<Resource<Boolean>> getEmLogoutObs(){
        return mLoginOutObserble;
    }

    public void loginOut() {
        // Always passes true to logout; the result arrives through getEmLogoutObs.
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

    /**
     * Same name as the two-argument action above; this overload returns the stream that the action
     * feeds.
     */
    public LiveData<Resource<Result<UserVo>>> changeMobile(){
        return mChangeSmsObserble;
    }
}
