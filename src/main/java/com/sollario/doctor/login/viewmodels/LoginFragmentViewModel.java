/*
 * Sends a username and password sign-in to EMClientRepository and republishes each result on a
 * single MediatorLiveData that the screen reads through getLoginObservable.
 */
package com.sollario.doctor.login.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.hyphenate.easeui.domain.EaseUser;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;

public class LoginFragmentViewModel extends AndroidViewModel {
    private EMClientRepository mRepository = new EMClientRepository();
    private MediatorLiveData<Resource<EaseUser>> loginObservable;


    public LoginFragmentViewModel(Application application) {
        super(application);
        loginObservable = new MediatorLiveData<>();
    }

    public void login(String userName,String password,boolean flag) {
        // Each call adds a new source and none is removed, so repeated logins all report into the
        // same observable; flag goes through unchanged as loginToServer's third argument.
        loginObservable.addSource(mRepository.loginToServer(userName,password,flag),loginUserResource -> {
            loginObservable.setValue(loginUserResource);
        });

    }

    public LiveData<Resource<EaseUser>> getLoginObservable(){
        return loginObservable;
    }
}
