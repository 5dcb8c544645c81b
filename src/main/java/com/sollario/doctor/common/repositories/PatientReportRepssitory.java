/*
 * Exposes the patient, order and label endpoints of PatientReportServer as network-only LiveData
 * resources for the doctor side. The constructor creates the service once from the shared
 * HttpClientManager client. Each method then returns an anonymous NetworkOnlyResource whose
 * createCall assembles the request and hands the service's LiveData to the callback. Most methods
 * send a String map. visitPersonList passes its arguments directly, including a label id array.
 * The two label-editing methods build an Object map and wrap it with
 * RetrofitUtil.createJsonRequest. No result is cached locally.
 */
package com.sollario.doctor.common.repositories;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.db.entity.OrderEntity;
import com.sollario.doctor.common.db.entity.PatientDetailEntity;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;
import com.sollario.doctor.common.db.entity.VisitPersonEntity;
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.net.RetrofitUtil;
import com.sollario.doctor.common.net.server.PatientReportServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientReportRepssitory extends BaseEMRepository {

    /**
     * Application context, used only to reach the HttpClientManager instance.
     */
    private Context context;

    private PatientReportServer patientService;

    /**
     * Stores the application context so the repository holds no Activity. The service proxy is
     * built once here and reused by every call.
     */
    public PatientReportRepssitory(Context context){
        this.context = context.getApplicationContext();
        patientService = HttpClientManager.getInstance(this.context).getClient().createService(PatientReportServer.class);
    }

    /**
     * doctorId and searchKind are always sent. keywords and pageNo are added only when non-empty,
     * so an unfiltered first query can pass null or "" for both.
     */
    public LiveData<Resource<Result<List<ReportPatientEntity>>>> reportPerson(String doctorId, String keywords, String pageNo, String searchKind) {
        return new NetworkOnlyResource<Result<List<ReportPatientEntity>>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<List<ReportPatientEntity>>>> resultCallBack) {

                Map<String,String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                if (!TextUtils.isEmpty(keywords)) {
                    params.put("keywords",keywords);
                }
                // For example, pageNo "" omits the key entirely, while pageNo "2" is sent as "2".
                if (!TextUtils.isEmpty(pageNo)) {
                    params.put("pageNo",pageNo);
                }
                params.put("searchKind",searchKind);
                resultCallBack.onSuccess(patientService.reportPerson(params));

            }
        }.asLiveData();
    }

    /**
     * Bypasses the map and passes all four arguments straight to the service, with no emptiness
     * checks. Null keywords, pageNo or labelId reach the service unchanged.
     */
    public LiveData<Resource<Result<List<VisitPersonEntity>>>> visitPersonList(String doctorId, String keywords , String pageNo, String[] labelId){
        return new NetworkOnlyResource<Result<List<VisitPersonEntity>>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<List<VisitPersonEntity>>>> resultCallBack) {
                resultCallBack.onSuccess(patientService.visitPersonList(doctorId,keywords,pageNo,labelId));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Result<List<LabelEntity>>>> getDoctorLabels(String doctorId){
        return new NetworkOnlyResource<Result<List<LabelEntity>>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<List<LabelEntity>>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                resultCallBack.onSuccess(patientService.getDoctorLabels(params));
            }
        }.asLiveData();
    }


    /**
     * Both ids are required by this method: neither is filtered, so a null goes into the map as
     * null.
     */
    public LiveData<Resource<Result<PatientDetailEntity>>> getPatientDetail(String doctorId, String personId){
        return new NetworkOnlyResource<Result<PatientDetailEntity>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<PatientDetailEntity>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                params.put("personId",personId);
                resultCallBack.onSuccess(patientService.getPatientDetail(params));
            }
        }.asLiveData();
    }

    /**
     * All four values, including jibing and orderCode, are sent as given, with no optional keys.
     */
    public LiveData<Resource<Result<OrderEntity>>> getAcceptOrder(String doctorId,String personId,String jibing,String orderCode) {
        return new NetworkOnlyResource<Result<OrderEntity>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<OrderEntity>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                params.put("personId",personId);
                params.put("jibing",jibing);
                params.put("orderCode",orderCode);
                resultCallBack.onSuccess(patientService.getAcceptOrder(params));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Result<Boolean>>> rejectPerson(String orderCode) {
        return new NetworkOnlyResource<Result<Boolean>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<Boolean>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("orderCode",orderCode);
                resultCallBack.onSuccess(patientService.rejectPerson(params));
            }
        }.asLiveData();
    }

    /**
     * orderCode is always sent. subNum is added only when non-empty, so a null or "" subNum
     * requests the order without that key.
     */
    public LiveData<Resource<Result<OrderEntity>>> getWenZhenInfo(String orderCode,String subNum) {
        return new NetworkOnlyResource<Result<OrderEntity>>(){
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<OrderEntity>>> resultCallBack) {

                Map<String,String> params = new HashMap<>();
                params.put("orderCode",orderCode);
                if (!TextUtils.isEmpty(subNum)) {
                    params.put("subNum",subNum);
                }
                resultCallBack.onSuccess(patientService.getWenZhenInfo(params));
            }
        }.asLiveData();
    }


    /**
     * Builds an Object map so that the entity's field values keep their own types instead of being
     * turned into strings. The map is then wrapped by RetrofitUtil.createJsonRequest as the
     * request body.
     */
    public LiveData<Resource<Result<LabelEntity>>> saveDoctorLabels(LabelEntity labelEntity){
        return new NetworkOnlyResource<Result<LabelEntity>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<LabelEntity>>> resultCallBack) {
                Map<String,Object> params = new HashMap<>();
                params.put("doctorId",labelEntity.getDoctorId());
                params.put("id",labelEntity.getId());
                params.put("isUse",labelEntity.getIsUse());
                params.put("name",labelEntity.getName());
                params.put("serialNo",labelEntity.getSerialNo());
                resultCallBack.onSuccess(patientService.saveDoctorLabels(RetrofitUtil.createJsonRequest(params)));
            }
        }.asLiveData();
    }

    /**
     * Sends the same five fields as saveDoctorLabels, in the same way, rather than only the
     * label's id. A change to the label fields therefore has to be made in both methods.
     */
    public LiveData<Resource<Result<LabelEntity>>> deleteLabels(LabelEntity labelEntity){
        return new NetworkOnlyResource<Result<LabelEntity>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<LabelEntity>>> resultCallBack) {
                Map<String,Object> params = new HashMap<>();
                params.put("doctorId",labelEntity.getDoctorId());
                params.put("id",labelEntity.getId());
                params.put("isUse",labelEntity.getIsUse());
                params.put("name",labelEntity.getName());
                params.put("serialNo",labelEntity.getSerialNo());
                resultCallBack.onSuccess(patientService.deleteLabels(RetrofitUtil.createJsonRequest(params)));
            }
        }.asLiveData();
    }

    /**
     * Unlike the optional keys elsewhere, labels is always present. A null or empty value is sent
     * as "", so the request never carries a null labels value.
     */
    public LiveData<Resource<Result<Boolean>>> savePersonLab(String doctorId,String labels,String personId) {
        return new NetworkOnlyResource<Result<Boolean>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<Boolean>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                params.put("labels",!TextUtils.isEmpty(labels)?labels:"");
                params.put("personId",personId);
                resultCallBack.onSuccess(patientService.savePersonLab(params));
            }
        }.asLiveData();
    }

    /**
     * notes is not normalised the way labels is in savePersonLab, so a null note goes into the map
     * as null.
     */
    public LiveData<Resource<Result<Boolean>>> savePersonNote(String doctorId,String notes,String personId) {
        return new NetworkOnlyResource<Result<Boolean>>() {
            @Override
            protected void createCall(ResultCallBack<LiveData<Result<Boolean>>> resultCallBack) {
                Map<String,String> params = new HashMap<>();
                params.put("doctorId",doctorId);
                params.put("notes",notes);
                params.put("personId",personId);
                resultCallBack.onSuccess(patientService.savePersonNote(params));
            }
        }.asLiveData();
    }


}
