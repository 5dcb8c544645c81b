/*
 * A Retrofit service for a doctor's patients: listing received patients, reading their details,
 * discarding, labelling and annotating them, managing the doctor's own labels, and fetching or
 * accepting consultation orders. Reads use GET with query parameters, and most writes post form
 * fields. The label save and delete calls take a raw RequestBody instead, such as one built by
 * RetrofitUtil.createJsonRequest. Each call returns a Result wrapped in LiveData.
 */
package com.sollario.doctor.common.net.server;

import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.db.entity.OrderEntity;
import com.sollario.doctor.common.db.entity.PatientDetailEntity;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;
import com.sollario.doctor.common.db.entity.VisitPersonEntity;
import com.sollario.doctor.common.net.JyhDoctorUrl;
import com.sollario.doctor.common.net.Result;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PatientReportServer {
    //已接待的
    @GET(JyhDoctorUrl.VISIT_LIST)
    LiveData<Result<List<VisitPersonEntity>>> visitPersonList(@Query("doctorId") String doctorId,
                                                              @Query("keywords") String keywords,
                                                              @Query("pageNo") String page,
                                                              @Query("labelIds") String[]labelIds
                                           );
    //获取患者详情
    @GET(JyhDoctorUrl.PATIENT_DETAIL)
    LiveData<Result<PatientDetailEntity>> getPatientDetail(@QueryMap Map<String,String> params);
    //舍弃患者
    @FormUrlEncoded
    @POST(JyhDoctorUrl.REJECT_PERSON)
    LiveData<Result<Boolean>> rejectPerson(@FieldMap Map<String,String> params);
    //保存标签
    @FormUrlEncoded
    @POST(JyhDoctorUrl.SAVE_PERSON_LABELS)
    LiveData<Result<Boolean>> savePersonLab(@FieldMap Map<String,String> params);
    //保存备注
    @FormUrlEncoded
    @POST(JyhDoctorUrl.SAVE_PERSON_NOTE)
    LiveData<Result<Boolean>> savePersonNote(@FieldMap Map<String,String> params);
   //获取医生检举人
    @GET(JyhDoctorUrl.REPORT_PERSON)
    LiveData<Result<List<ReportPatientEntity>>> reportPerson(@QueryMap Map<String,String> params);

  //获取医生自定义标签
    @GET(JyhDoctorUrl.GET_DOCTOR_LABELS)
    LiveData<Result<List<LabelEntity>>> getDoctorLabels(@QueryMap Map<String,String> params);

  //保存医生自定义标签

    @POST(JyhDoctorUrl.SAVE_DCTOR_LABELS)
    LiveData<Result<LabelEntity>> saveDoctorLabels(@Body RequestBody map);

    //删除医生自定义标签
    @POST(JyhDoctorUrl.DELETE_LABELS)
    LiveData<Result<LabelEntity>> deleteLabels(@Body RequestBody map);
    //问诊信息
    @GET(JyhDoctorUrl.WEN_ZHEN_INFO )
    LiveData<Result<OrderEntity>> getWenZhenInfo(@QueryMap Map<String,String> params);


    //业务角接收云端问诊聊天
    @FormUrlEncoded
    @POST(JyhDoctorUrl.ACCEPTORDER)
    LiveData<Result<OrderEntity>> getAcceptOrder(@FieldMap Map<String,String> params);
}
