/*
 * Gives the splash screen the result of the repository's loadAllInfoFromHX as LiveData.
 */
package com.sollario.doctor.login.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;

/**
 * description:闪屏页ViewModel
 */

public class SplashViewModel extends AndroidViewModel {

    private EMClientRepository mRepository = new EMClientRepository();

    public SplashViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<Boolean>> getLoginData() {
        // Nothing is cached here: each call goes to the repository again, so observe one returned
        // object rather than calling repeatedly.
        return mRepository.loadAllInfoFromHX();
    }
}
