/*
 * Fronts PatientReportRepssitory for the patient screens. Each request method takes a fresh
 * LiveData from the repository and sets it as the source of one long-lived SingleSourceLiveData
 * field, and the matching getter hands out that same field. The holder objects are created once in
 * the constructor and never reassigned, so a screen can observe a getter once and then issue any
 * number of requests. The visit list works this way, observing before calling. Numeric arguments
 * such as page and status are turned into strings before they reach the repository, and no request
 * method returns a value itself.
 */
package com.sollario.doctor.patient.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.db.entity.OrderEntity;
import com.sollario.doctor.common.db.entity.PatientDetailEntity;
import com.sollario.doctor.common.db.entity.ReportPatientEntity;
import com.sollario.doctor.common.db.entity.VisitPersonEntity;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.PatientReportRepssitory;

import java.util.List;

public class PatientReportViewModel extends AndroidViewModel {

    /**
     * Built once from the application and shared by every request method.
     */
    private PatientReportRepssitory mPatientRepository;
    private SingleSourceLiveData<Resource<Result<PatientDetailEntity>>> mPatientDetailRepositoryObs;
    private SingleSourceLiveData<Resource<Result<LabelEntity>>> mSaveDoctorLabelRepositoryObs;
    private SingleSourceLiveData<Resource<Result<LabelEntity>>> mDeleteLabelRepositoryObs;
    private SingleSourceLiveData<Resource<Result<OrderEntity>>> mAcceptOrderRepositoryObs;

    private SingleSourceLiveData<Resource<Result<List<ReportPatientEntity>>>> mPatientRepositoryObs;

    private SingleSourceLiveData<Resource<Result<List<VisitPersonEntity>>>> mVisitRepositoryObs;
    private SingleSourceLiveData<Resource<Result<List<LabelEntity>>>> mLabelRepositoryObs;
    private SingleSourceLiveData<Resource<Result<Boolean>>> mSavePersonLabs;
    private SingleSourceLiveData<Resource<Result<Boolean>>> mSavePersonNotes;
    private SingleSourceLiveData<Resource<Result<Boolean>>> mRejectPerson;

    /*
      问诊人员的状态
     */
    public final String VISIT_WAIT = "3";
    /**
     * These codes are public instance fields, not static, so callers need a ViewModel instance to
     * read them. They are strings, like the status parameter of getPatientList.
     */
    public final String VISITING = "4";

    public final String REPORT_WAIT = "0";
    public final String REPORT_NO_CHANGE = "1";
    public final String REPORT_ALL = "2";
    /**
     * Declared final, unlike the other holders, but like them it is assigned only in the
     * constructor.
     */
    private final SingleSourceLiveData<Resource<Result<OrderEntity>>> mWZInfoRepositoryObs;


    /**
     * Every holder is created here, so no getter can return null, even before its request has been
     * made.
     */
    public PatientReportViewModel(@NonNull Application application) {
        super(application);
        mPatientRepository = new PatientReportRepssitory(application);
        mPatientRepositoryObs = new SingleSourceLiveData<>();
        mVisitRepositoryObs = new SingleSourceLiveData<>();
        mLabelRepositoryObs = new SingleSourceLiveData<>();
        mPatientDetailRepositoryObs = new SingleSourceLiveData<>();
        mAcceptOrderRepositoryObs = new SingleSourceLiveData<>();
        mSaveDoctorLabelRepositoryObs = new SingleSourceLiveData<>();
        mDeleteLabelRepositoryObs = new SingleSourceLiveData<>();
        mSavePersonLabs = new SingleSourceLiveData<>();
        mSavePersonNotes = new SingleSourceLiveData<>();
        mRejectPerson = new SingleSourceLiveData<>();
        mWZInfoRepositoryObs = new SingleSourceLiveData<>();



    }

    /**
     * Typed as plain LiveData, so callers can observe it but cannot call setSource. Several
     * getters below return the SingleSourceLiveData type instead.
     */
    public LiveData<Resource<Result<List<ReportPatientEntity>>>> getPatientListObs() {
        return mPatientRepositoryObs;
    }

    /**
     * 报到列表
     *
     * @param doctorId   医生的id
     * @param searchWord 搜索关键字
     * @param page       分页页数,从0开始
     * @param status     状态
     */
    public void getPatientList(String doctorId, String searchWord, int page, String status) {
        // The page is sent as text through String.valueOf, so page 3 becomes "3"; status goes
        // through unchanged.
        mPatientRepositoryObs.setSource(mPatientRepository.reportPerson(doctorId, searchWord, String.valueOf(page), status));
    }

    public LiveData<Resource<Result<List<VisitPersonEntity>>>> getVisitListObs() {
        return mVisitRepositoryObs;
    }

    /**
     * 问诊人员列表
     */
    public void getVisitList(String doctorId, String searchWord, int page, String[] labelIds) {
        // Each call sets a new repository query as the source of the single holder the fragment
        // observes. labelIds is passed as is, null included.
        mVisitRepositoryObs.setSource(mPatientRepository.visitPersonList(doctorId, searchWord, String.valueOf(page), labelIds));
    }


    public SingleSourceLiveData<Resource<Result<List<LabelEntity>>>> getLabelRepositoryObs() {
        return mLabelRepositoryObs;
    }

    public void getLabelList(String doctorId) {
        // Labels arrive on the holder returned by getLabelRepositoryObs, which the fragment uses
        // to fill its filter drawer.
        mLabelRepositoryObs.setSource(mPatientRepository.getDoctorLabels(doctorId));
    }

    public SingleSourceLiveData<Resource<Result<PatientDetailEntity>>> getPatientDetailRepositoryObs() {
        return mPatientDetailRepositoryObs;
    }

    public void getPatientDetails(String doctorId, String patientId) {
        mPatientDetailRepositoryObs.setSource(mPatientRepository.getPatientDetail(doctorId, patientId));

    }

    public SingleSourceLiveData<Resource<Result<OrderEntity>>> getAcceptOrderRepositoryObs() {

        return mAcceptOrderRepositoryObs;
    }


    public void acceptOrder(String doctorId, int status, String patientId, String oderId) {
        // The int status is converted with String.valueOf, so 1 is sent as "1". The argument order
        // is doctorId, status, patientId, then orderId.
        mAcceptOrderRepositoryObs.setSource(mPatientRepository.getAcceptOrder(doctorId, String.valueOf(status), patientId, oderId));
    }

    public SingleSourceLiveData<Resource<Result<LabelEntity>>> getSaveDoctorLabelRepositoryObs() {
        return mSaveDoctorLabelRepositoryObs;
    }

    public SingleSourceLiveData<Resource<Result<Boolean>>> getRejectPersonObs() {
        return mRejectPerson;
    }

    public void rejectPerson(String orderId) {
        // Needs only the order id; the Boolean result arrives on getRejectPersonObs.
        mRejectPerson.setSource(mPatientRepository.rejectPerson(orderId));
    }

    /**
     * 创建标签
     */
    public void saveDoctorLable(LabelEntity labelEntity) {
        // The created label's result is published on getSaveDoctorLabelRepositoryObs.
        mSaveDoctorLabelRepositoryObs.setSource(mPatientRepository.saveDoctorLabels(labelEntity));
    }

    public SingleSourceLiveData<Resource<Result<LabelEntity>>> getDelLabelRepositoryObs() {
        return mDeleteLabelRepositoryObs;
    }

    public void deleteLable(LabelEntity labelEntity) {
        // Deletion results go to the holder returned by getDelLabelRepositoryObs.
        mDeleteLabelRepositoryObs.setSource(mPatientRepository.deleteLabels(labelEntity));
    }


    public SingleSourceLiveData<Resource<Result<Boolean>>> getSavePersonLabs() {
        return mSavePersonLabs;
    }

    public void savePersonLabs(String doctorId, String orderId, String labels) {
        // Labels travel as one string rather than an array, unlike the labelIds of getVisitList.
        mSavePersonLabs.setSource(mPatientRepository.savePersonLab(doctorId, orderId, labels));
    }

    public SingleSourceLiveData<Resource<Result<Boolean>>> getSavePersonNotes() {
        return mSavePersonNotes;
    }

    public void savePersonNote(String doctorId, String orderId, String note) {
        mSavePersonNotes.setSource(mPatientRepository.savePersonNote(doctorId, orderId, note));
    }

    public SingleSourceLiveData<Resource<Result<OrderEntity>>> getWzInfoObs() {
        return mWZInfoRepositoryObs;
    }

    public void getWzInfo(String doctorId, String orderId) {
        // Both ids are forwarded unchanged, and the OrderEntity result is read from getWzInfoObs.
        mWZInfoRepositoryObs.setSource(mPatientRepository.getWenZhenInfo(doctorId, orderId));
    }
}
