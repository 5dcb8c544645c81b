package com.sollario.doctor.authentication.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.HospitalSearchListBean;
import com.sollario.doctor.common.db.entity.SubDeptBean;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.PublicRepository;

import java.util.List;

/**
 * Lookups of the certification forms: the department list and the hospital search.
 */
public class AuthenticationModel extends AndroidViewModel {

    private final PublicRepository mRepository;
    private final SingleSourceLiveData<Resource<Result<List<SubDeptBean>>>> mSubDeptObs = new SingleSourceLiveData<>();
    private final SingleSourceLiveData<Resource<Result<HospitalSearchListBean>>> mSearchHospitleObs = new SingleSourceLiveData<>();

    public AuthenticationModel(@NonNull Application application) {
        super(application);
        mRepository = new PublicRepository(application);
    }

    public LiveData<Resource<Result<List<SubDeptBean>>>> getSubDeptObs() {
        return mSubDeptObs;
    }

    /**
     * Departments with their sub-departments; the answer arrives in getSubDeptObs.
     */
    public void getSubDept() {
        mSubDeptObs.setSource(mRepository.mstDept());
    }

    public LiveData<Resource<Result<HospitalSearchListBean>>> searchHospitleObs() {
        return mSearchHospitleObs;
    }

    /**
     * One page of hospitals matching the keywords; the answer arrives in searchHospitleObs.
     */
    public void getBankList(String keywords, int page) {
        mSearchHospitleObs.setSource(mRepository.searchHospitle(keywords, page));
    }
}
