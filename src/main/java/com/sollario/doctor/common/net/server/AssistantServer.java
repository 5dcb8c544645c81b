/*
 * A Retrofit service with one GET call, which sends the given map as query parameters to the
 * pending-assistant list endpoint and delivers the parsed AssisCerBean list as LiveData.
 */
package com.sollario.doctor.common.net.server;

import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.common.net.JyhDoctorUrl;
import com.sollario.doctor.common.net.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AssistantServer {
    @GET(JyhDoctorUrl.ACCEPTASSI_LIST)
    LiveData<Result<List<AssisCerBean>>> acceptassilist(@QueryMap Map<String,String>params);
}
