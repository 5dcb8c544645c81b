/*
 * Behaves the same as SplashViewModel, handing back the repository's loadAllInfoFromHX result.
 */
package com.sollario.doctor.login.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;

public class SplashViewModels extends AndroidViewModel {

    private EMClientRepository mRepository = new EMClientRepository();

    public SplashViewModels(Application application) {
        super(application);
    }

    public LiveData<Resource<Boolean>> getLoginData() {
        // Each call asks the repository again and keeps no reference, so nothing links two calls'
        // results.
        return mRepository.loadAllInfoFromHX();
    }
}
