/*
 * Provides shared lookup data: cached reference lists for a given data name, a paged hospital
 * search, and the department list. getPublicInfo is the only method that uses the local Room
 * database. It reads the list stored under dataName through MstDao, always asks PublicServer for
 * fresh data, and stores any returned list back under the same name. The other two methods are
 * plain network-only calls built the same way as in the other repositories.
 */
package com.sollario.doctor.common.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.hyphenate.easeui.room.DemoDbHelper;
import com.hyphenate.easeui.room.dao.MstDao;
import com.hyphenate.easeui.room.entity.BaseInfoEntity;
import com.hyphenate.easeui.room.entity.MstEntity;
import com.sollario.doctor.common.db.entity.HospitalSearchListBean;
import com.sollario.doctor.common.db.entity.SubDeptBean;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.net.server.PublicServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicRepository extends BaseEMRepository{

    private final PublicServer publicService;

    /**
     * Room DAO for reference lists keyed by data name; it is read and written only by
     * getPublicInfo.
     */
    private final MstDao msgDao;

    private Context context;

    /**
     * Uses the application context for the HTTP client so the repository holds no Activity; the
     * service and DAO are both created once here.
     */
    public PublicRepository(Context context){
        this.context = context.getApplicationContext();
        publicService = HttpClientManager.getInstance(this.context).getClient().createService(PublicServer.class);
        msgDao =  DemoDbHelper.getInstance(context).getMstDao();
    }


    /**
     * Combines the database and the network via NetworkBoundResource. The cached list for dataName
     * is read, a network fetch is always made, and a non-null list from the response is saved
     * under dataName.
     */
    public LiveData<Resource<Result<List<MstEntity>>>> getPublicInfo(String dataName) {
        return new NetworkBoundResource<Result<List<MstEntity>>,Result<List<MstEntity>>>(){

            @Override
            protected LiveData<Result<List<MstEntity>>> loadFromDb() {
                // The database result is wrapped in a Result with code 0, so that the cached data
                // has the same type as a network response. createLiveData from the base repository
                // is reached through the outer this, because the call sits inside the anonymous
                // class.
                List<MstEntity> mstEntityList = msgDao.basicList(dataName).getMstEntityList();
                Result<List<MstEntity>> result = new Result<>(0,mstEntityList);
                return PublicRepository.this.createLiveData(result);
            }

            @Override
            protected void createCall(ResultCallBack<LiveData<Result<List<MstEntity>>>> callBack) {
                Map<String,String> params = new HashMap<>();
                params.put("dataName",dataName);
                callBack.onSuccess(publicService.msgGet(params));
            }

            @Override
            protected void saveCallResult(Result<List<MstEntity>> listResult) {
                // A response that is null, or that has a null result list, is not written, so the
                // previously stored list for dataName stays as it was.
                if (listResult !=null) {
                    List<MstEntity> list = listResult.getResult();
                    if (list !=null) {
                        BaseInfoEntity baseInfoEntity = new BaseInfoEntity(dataName,list);
                        msgDao.insert(baseInfoEntity);
                    }
                }
            }

            @Override
            protected boolean shouldFetch(Result<List<MstEntity>> listResult) {
                // Returning true unconditionally means the cached list never stops the network
                // request, however complete it is.
                return true;
            }
        }.asLiveData();
    }


    /**
     * pageNo is taken as an int and converted with String.valueOf, so page 3 is sent as "3".
     * keywords is always sent, even when null or empty.
     */
    public LiveData<Resource<Result<HospitalSearchListBean>>> searchHospitle(String keywords, int pageNo) {
        return new NetworkOnlyResource<Result<HospitalSearchListBean>>(){
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<HospitalSearchListBean>>> callBack) {
                Map<String,String> params = new HashMap<>();
                params.put("keywords",keywords);
                params.put("pageNo", String.valueOf(pageNo));
                callBack.onSuccess(publicService.searchHospitle(params));
            }
        }.asLiveData();
    }

    /**
     * Takes no parameters and calls the service with no map.
     */
    public LiveData<Resource<Result<List<SubDeptBean>>>> mstDept() {
        return new NetworkOnlyResource<Result<List<SubDeptBean>>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<List<SubDeptBean>>>> callBack) {
                callBack.onSuccess(publicService.mstDep());
            }
        }.asLiveData();
    }
}
