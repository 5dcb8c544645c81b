package com.sollario.doctor.me.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.hyphenate.easeui.room.entity.MstEntity;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.PublicRepository;

import java.util.List;

/**
 * Bank choices for the card binding: the basic-info list of the given name (e.g. "maBank"), first
 * from the local cache, then from the server.
 */
public class BankListModel extends AndroidViewModel {
    private final PublicRepository mPublicRepository;
    private final SingleSourceLiveData<Resource<Result<List<MstEntity>>>> mBankListObs;

    /**
     * The repository is built on the application context, so it can outlive any one screen.
     */
    public BankListModel(@NonNull Application application) {
        super(application);
        mPublicRepository = new PublicRepository(application);
        // The same live data is returned for the model's whole life, so a screen observes it once.
        mBankListObs = new SingleSourceLiveData<>();
    }

    public SingleSourceLiveData<Resource<Result<List<MstEntity>>>> getBankListObs() {
        return mBankListObs;
    }

    public void getBankList(String dataName) {
        // Each call feeds the answer for dataName into that same live data.
        mBankListObs.setSource(mPublicRepository.getPublicInfo(dataName));
    }
}
