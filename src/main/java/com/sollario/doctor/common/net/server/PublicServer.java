/*
 * A Retrofit service for shared lookups. Hospital search and mst/get take their filters as a query
 * map, while the department class list is fetched with no parameters, and all three return their
 * Result wrapped in LiveData.
 */
package com.sollario.doctor.common.net.server;

import androidx.lifecycle.LiveData;

import com.hyphenate.easeui.room.entity.MstEntity;
import com.sollario.doctor.common.db.entity.HospitalSearchListBean;
import com.sollario.doctor.common.db.entity.SubDeptBean;
import com.sollario.doctor.common.net.JyhDoctorUrl;
import com.sollario.doctor.common.net.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PublicServer {
    @GET(JyhDoctorUrl.SEARCH_HOSPITLE)
    LiveData<Result<HospitalSearchListBean>> searchHospitle(@QueryMap Map<String,String> params);
    @GET(JyhDoctorUrl.MSG_GET)
    LiveData<Result<List<MstEntity>>> msgGet(@QueryMap Map<String,String> params);
    @GET(JyhDoctorUrl.MST_DEPTCLASS)
    LiveData<Result<List<SubDeptBean>>> mstDep();
}
