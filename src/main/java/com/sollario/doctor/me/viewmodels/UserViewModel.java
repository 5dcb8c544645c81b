/*
 * Exposes the doctor app's account, assistant, group, income, order, medical-record, disease and
 * hospital requests to the UI as observable LiveData, and hands every request to one
 * UserInfoRepository. Most features come as a pair of methods. The trigger method calls the
 * repository and passes the LiveData it returns to setSource on a final SingleSourceLiveData
 * field. The getter returns that same field for the UI to observe. Because each field object never
 * changes, an observer attached through a getter stays on the same object however often the
 * trigger runs. Exceptions are the two destroy calls that share one field, and the doctor-examine
 * and quick-answer lists, which write into LiveData the caller supplies.
 */
package com.sollario.doctor.me.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.hyphenate.easeui.model.SearchGroupBean;
import com.hyphenate.easeui.model.UserIdentBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.admin.bean.DoctorExamineBean;
import com.sollario.doctor.common.db.entity.AdmininviteQrEntity;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.common.db.entity.ByDoctorEntity;
import com.sollario.doctor.common.db.entity.CashoutBean;
import com.sollario.doctor.common.db.entity.ChainListBean;
import com.sollario.doctor.common.db.entity.CheckDetailBean;
import com.sollario.doctor.common.db.entity.CheckVersionBean;
import com.sollario.doctor.common.db.entity.CreatGroupBean;
import com.sollario.doctor.common.db.entity.CrtChainBean;
import com.sollario.doctor.common.db.entity.DisaseFavoriteBean;
import com.sollario.doctor.common.db.entity.DiseaseDetailBean;
import com.sollario.doctor.common.db.entity.DiseaseListBean;
import com.sollario.doctor.common.db.entity.DoctorBean;
import com.sollario.doctor.common.db.entity.DoctorPatientGroupAgmaga;
import com.sollario.doctor.common.db.entity.DoctorSaneerBean;
import com.sollario.doctor.common.db.entity.DonationRecordBean;
import com.sollario.doctor.common.db.entity.DpgDoctorHomeData;
import com.sollario.doctor.common.db.entity.EaseLoaclUser;
import com.sollario.doctor.common.db.entity.EvaluateListBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.db.entity.GroupGhChannelInfo;
import com.sollario.doctor.common.db.entity.HosCheckBean;
import com.sollario.doctor.common.db.entity.HospitalDetailBean;
import com.sollario.doctor.common.db.entity.HospitalListBean;
import com.sollario.doctor.common.db.entity.HospitalServerBean;
import com.sollario.doctor.common.db.entity.HotWordBean;
import com.sollario.doctor.common.db.entity.IncomeDetailBean;
import com.sollario.doctor.common.db.entity.IncomeListBean;
import com.sollario.doctor.common.db.entity.JuBaoResult;
import com.sollario.doctor.common.db.entity.MedicalRecordData;
import com.sollario.doctor.common.db.entity.MyBankEntity;
import com.sollario.doctor.common.db.entity.ReportGroupBean;
import com.sollario.doctor.common.db.entity.RequestGroupCard;
import com.sollario.doctor.common.db.entity.RequestIncomeBody;
import com.sollario.doctor.common.db.entity.RequestUserIdentBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.RequstGroupChatBean;
import com.sollario.doctor.common.db.entity.RequstRecallMessageBean;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.db.entity.SingleChatUserBean;
import com.sollario.doctor.common.db.entity.SymptomDetailBean;
import com.sollario.doctor.common.db.entity.TipsListBean;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserRoleEntityList;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.db.entity.VisitSetEntity;
import com.sollario.doctor.common.livedatas.SingleSourceLiveData;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.pay.bean.DpgOrderBean;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.pay.bean.OrderListBean;
import com.sollario.doctor.quickanswer.QuickAnwserBean;
import com.sollario.doctor.quickanswer.QuickGroupAnwserBean;

import java.util.List;

/**
 * Extending AndroidViewModel gives the class the Application it needs to build its repository. As
 * a ViewModel it outlives configuration changes, so the observable fields keep their identity
 * while the owning scope lives. Screens that share the instance also share every field.
 */
public class UserViewModel extends AndroidViewModel {
    /**
     * Assigned once in the constructor and never replaced. Every trigger method goes through this
     * single instance, so all requests made by one view model share it.
     */
    private final UserInfoRepository mUserInfoRepository;

    /**
     * Filled only by getdoctorInfo and read through getUserInfoObs. The trigger and getter names
     * differ, so search by field name when tracing who updates it.
     */
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mUserInfoObserble = new SingleSourceLiveData<>();

    /**
     * Filled by getUserQrCode from the repository's getDocQrCode. This is a separate field from
     * mQrCodeObs, which carries the admin invite code.
     */
    private final SingleSourceLiveData<Resource<Result<String>>> mUserQrCodeObs = new SingleSourceLiveData<>();

    /**
     * Receives the result of saveDoctor. The repository gets the name, the job title, the
     * academic-title array and both LocalMedia lists exactly as the caller passed them.
     */
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mSaveDoctor = new SingleSourceLiveData<>();

    private final SingleSourceLiveData<Resource<Result<UserVo>>> mSaveAssia = new SingleSourceLiveData<>();

    /**
     * Bank details from the repository's getMyBank. They are read through getBackInfoObs, and
     * saving them goes to a different field, mSaveBank.
     */
    private final SingleSourceLiveData<Resource<Result<MyBankEntity>>> mBankInfo = new SingleSourceLiveData<>();

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mSaveBank = new SingleSourceLiveData<>();

    private final SingleSourceLiveData<Resource<Result<List<VisitSetEntity>>>> mGetVisitSet = new SingleSourceLiveData<>();

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mSaveVisitSetObs = new SingleSourceLiveData<>();

    private final SingleSourceLiveData<Resource<Result<EvaluateListBean>>> mEvaluateObs = new SingleSourceLiveData<>();

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mDeleEvaluateObs = new SingleSourceLiveData<>();

    /**
     * From here on the fields have no initializer and are assigned in the constructor. Java
     * requires each final field to be assigned exactly once before the constructor ends, so adding
     * a field here without a constructor line will not compile.
     */
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mAssisaUserObserble;

    private final SingleSourceLiveData<Resource<Result<DoctorBean>>> mCheckDoctorObs;

    private final SingleSourceLiveData<Resource<Result<UserInfoEntity>>> mGetUserObs;

    /**
     * The pending and accepted assistant lists are kept in separate fields. A screen showing both
     * must observe both getters; neither trigger touches the other's field.
     */
    private final SingleSourceLiveData<Resource<Result<List<AssisCerBean>>>> mAssistantAcceptObs;
    private final SingleSourceLiveData<Resource<Result<List<AssisCerBean>>>> mPendaAssistantObs;

    /**
     * Accept, cancel and reject each have their own field. An observer of one action never sees
     * the outcome of another, even though all three take the same pair of arguments.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mAccepAssisObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mCancleAssisObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mRefuseAssisObs;

    /**
     * Filled by getByDoctor through the repository's getMyDoctor and read through getByDoctorObs.
     */
    private final SingleSourceLiveData<Resource<Result<ByDoctorEntity>>> mgetDoctorObs;

    private final SingleSourceLiveData<Resource<Result<UserRoleEntityList>>> mgetgmListObs;

    /**
     * Filled by saveFalseDoctor, which sends only a name and a phone. It holds the same UserVo
     * type as mSaveDoctor but is a separate field.
     */
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mSaveFastDoctor;

    /**
     * Doctor-examine actions, each fed a DoctorExamineBean. They mirror the assistant actions
     * above with their own three fields.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mAccepDocObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mCancleDocObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mRefuseDocObs;


    /**
     * Group creation yields a CreatGroupBean, while mUpdateGroupObs yields only a Boolean, even
     * though both take the same RequstGpReportEntity body.
     */
    private final SingleSourceLiveData<Resource<Result<CreatGroupBean>>> mSaveGroupObs;
    private final SingleSourceLiveData<Resource<Result<AdmininviteQrEntity>>> mQrCodeObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mGroupDisableObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mGroupEnableObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mGroupDestroyObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mGroupreportDelObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mUpdateGroupObs;

    /**
     * Holds group details as a RequstGpReportEntity, the same type that saveGroup and updateGroup
     * send. A loaded value can be edited and passed back to updateGroup.
     */
    private final SingleSourceLiveData<Resource<Result<RequstGpReportEntity>>> mGroupInfoObs;
    /**
     * Shared by accountDestroy and cassiDestroy, and returned by both accountDestroyObs and
     * cassiDestroyObs. An observer attached through either getter is on the one object both
     * triggers feed.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mAccountDestroyObs;

    private final SingleSourceLiveData<Resource<Result<List<QuickGroupAnwserBean>>>> mQuickGroupObs;
    private final SingleSourceLiveData<Resource<Result<List<QuickAnwserBean>>>> mQuickAnwserObs;

    /**
     * A saved quick-answer group comes back as a QuickGroupAnwserBean. A saved single quick answer
     * goes to mSavekjhfObs as a QuickAnwserBean.
     */
    private final SingleSourceLiveData<Resource<Result<QuickGroupAnwserBean>>> mSaveQuickGroupObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mDelGroupObs;
    private final SingleSourceLiveData<Resource<Result<QuickAnwserBean>>> mSavekjhfObs;
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mDelTextObs;

    /**
     * Report result, filled by juBao and read through getJuBao.
     */
    private final SingleSourceLiveData<Resource<Result<JuBaoResult>>> mJuBaoObs;

    private final SingleSourceLiveData<Resource<Result<CheckVersionBean>>> mCheckVersionObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mReportLoginObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mReportAccessObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mUserDestroyObs;

    /**
     * Filled by monthlyincome. Its getter getmIncomeListObs returns the concrete
     * SingleSourceLiveData type rather than LiveData.
     */
    private final SingleSourceLiveData<Resource<Result<IncomeListBean>>> mIncomeListObs;

    /**
     * Filled by cashout and read through getCashout, which is declared much further down.
     */
    private final SingleSourceLiveData<Resource<Result<CashoutBean>>> mCashout;

    /**
     * Filled by getMedicalRecord for a doctor and group. It is distinct from medicalRecordObs,
     * which receives medicalRecordSave results, although both carry MedicalRecordData.
     */
    private final SingleSourceLiveData<Resource<Result<MedicalRecordData>>> mMedicalRecordObs;

    private final SingleSourceLiveData<Resource<Result<GroupOrderInfoBean>>> mGetGroupOrderInfoObs;

    private final SingleSourceLiveData<Resource<Result<List<OrderListBean>>>> mOrderListObs;

    private final SingleSourceLiveData<Resource<Result<DpgOrderBean>>> mGetDpgOrderInfoObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mPayOrderReportObs;

    /**
     * Per-month income detail, filled by monthlydetail. The month and channel strings are
     * forwarded unchanged.
     */
    private final SingleSourceLiveData<Resource<Result<IncomeDetailBean>>> monthDetailIncomeObs;

    private final SingleSourceLiveData<Resource<Result<DonationRecordBean>>> cashoutlistObs;

    /**
     * Filled by dpGuDotor with a name filter and a page number, and read through dpGuDotorObs.
     */
    private final SingleSourceLiveData<Resource<Result<DoctorSaneerBean>>> doctorSaneerObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> setVipServiceObs;

    /**
     * Filled by postGroupCard and read through postGroupCardObs.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mGroupCardObs;

    /**
     * Filled by rptuserjoin and read through getRepostGroupObs.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> mReportGroupObs;


    private final SingleSourceLiveData<Resource<Result<List<EaseLoaclUser>>>> mGetUserListObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mMessageRecallObs;

    /**
     * Filled by disableUser and read through disableUserObs.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> diseaUserObs;

    /**
     * Group search results keyed by a list of id strings. doctorGroupListObs below takes a
     * RequstGroupChatBean. The two getGroupList overloads choose between these fields by argument
     * type.
     */
    private final SingleSourceLiveData<Resource<Result<List<SearchGroupBean>>>> mGroupListObs;

    private final SingleSourceLiveData<Resource<Result<List<GroupChatBean>>>> doctorGroupListObs;

    /**
     * Login result from oneKeyLogin. It uses the same UserVo type as the doctor-info field but is
     * separate from it.
     */
    private final SingleSourceLiveData<Resource<Result<UserVo>>> mOneKeyLogin;

    /**
     * The private-chat doctor and user lists are filled by privateDoctorList and privateVipList.
     * Both take a page and a string argument.
     */
    private final SingleSourceLiveData<Resource<Result<List<SingleChatDocBean>>>> privateDoctorListObs;

    private final SingleSourceLiveData<Resource<Result<List<SingleChatUserBean>>>> privateUserListObs;

    private final SingleSourceLiveData<Resource<Result<HospitalListBean>>> hospitalListObs;

    private final SingleSourceLiveData<Resource<Result<HospitalDetailBean>>> hospitalDetailObs;

    private final SingleSourceLiveData<Resource<Result<List<TipsListBean>>>> tipsListObs;

    /**
     * Filled by ghChannelInfo from a phone number. Its getter, getGhChannelInfoObs, follows the
     * trigger in the source.
     */
    private final SingleSourceLiveData<Resource<Result<GroupGhChannelInfo>>> ghChannelInfoObs;

    private final SingleSourceLiveData<Resource<Result<HosCheckBean>>> groupExamInfoObs;


    /**
     * Recommended doctor groups for a keyword. This uses the same GroupChatBean list type as
     * doctorGroupListObs but is a separate field.
     */
    private final SingleSourceLiveData<Resource<Result<List<GroupChatBean>>>> recDoctorGroupObs;

    private final SingleSourceLiveData<Resource<Result<DpgDoctorHomeData>>> doctorHomeObs;

    private final SingleSourceLiveData<Resource<Result<List<MedicalRecordData>>>> medicalRecordListObs;

    /**
     * Receives medicalRecordSave results. Compare mMedicalRecordObs, which getMedicalRecord fills.
     */
    private final SingleSourceLiveData<Resource<Result<MedicalRecordData>>> medicalRecordObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> medicalRecordDelObs;

    private final SingleSourceLiveData<Resource<Result<List<HotWordBean>>>> hotWordObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> reportRecordObs;

    private final SingleSourceLiveData<Resource<Result<DiseaseListBean>>> searchDiseaseObs;

    private final SingleSourceLiveData<Resource<Result<DiseaseDetailBean>>> diseaseDetailObs;

    private final SingleSourceLiveData<Resource<Result<CheckDetailBean>>> diseaseCheckObs;

    private final SingleSourceLiveData<Resource<Result<SymptomDetailBean>>> diseaseSymptomObs;

    /**
     * Favorite and unfavorite use separate fields, so a screen toggling a disease must observe
     * both getters to see either outcome.
     */
    private final SingleSourceLiveData<Resource<Result<Boolean>>> diseaseFavoriteObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> diseaseUnFavoriteObs;

    private final SingleSourceLiveData<Resource<Result<List<DisaseFavoriteBean>>>> myFavoriteDiseaseObs;

    /**
     * Hospital tools loaded by mGroupTools. Its getter has the same name as the field, which Java
     * allows because methods and fields live in separate namespaces.
     */
    private final SingleSourceLiveData<Resource<Result<HospitalServerBean>>> mGroupToolsObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> mdpguAgmakObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> medicalRecordShareObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> medicalRecordSyncObs;

    private final SingleSourceLiveData<Resource<Result<Boolean>>> removeChatObs;

    private final SingleSourceLiveData<Resource<Result<List<UserIdentBean>>>> userIdentListObs;

    /**
     * The chain fields hold creating a chain, listing chains for a group, and joining or leaving
     * one. They are filled by dpgCrtchain, dpguChain and dpguJoinchain.
     */
    private final SingleSourceLiveData<Resource<Result<CrtChainBean>>> dpgCrtchainObs;

    private final SingleSourceLiveData<Resource<Result<ChainListBean>>> dpguChainObs;


    private final SingleSourceLiveData<Resource<Result<Boolean>>> dpguJoinchainObs;


    /**
     * Runs after super and after the inline field initializers, so the fields initialized at their
     * declarations already exist here. Each remaining field gets its own empty
     * SingleSourceLiveData, so no two getters share an object except where a method returns
     * another's field.
     */
    public UserViewModel(Application application) {
        super(application);
        // Built from the same Application the superclass keeps. No trigger method checks it for
        // null. The constructor assigns it before any other method can run.
        mUserInfoRepository = new UserInfoRepository(application);
        mAssisaUserObserble = new SingleSourceLiveData<>();
        mCheckDoctorObs = new SingleSourceLiveData<>();
        mGetUserObs = new SingleSourceLiveData<>();
        mAssistantAcceptObs = new SingleSourceLiveData<>();
        mPendaAssistantObs = new SingleSourceLiveData<>();
        mAccepAssisObs = new SingleSourceLiveData<>();
        mCancleAssisObs = new SingleSourceLiveData<>();
        mRefuseAssisObs = new SingleSourceLiveData<>();
        mgetDoctorObs = new SingleSourceLiveData<>();
        mgetgmListObs = new SingleSourceLiveData<>();
        mSaveFastDoctor = new SingleSourceLiveData<>();
        mAccepDocObs = new SingleSourceLiveData<>();
        mCancleDocObs = new SingleSourceLiveData<>();
        mRefuseDocObs = new SingleSourceLiveData<>();
        mSaveGroupObs = new SingleSourceLiveData<>();
        mQrCodeObs = new SingleSourceLiveData<>();
        mGroupDisableObs = new SingleSourceLiveData<>();
        mGroupEnableObs = new SingleSourceLiveData<>();
        mGroupDestroyObs = new SingleSourceLiveData<>();
        mGroupreportDelObs = new SingleSourceLiveData<>();
        mUpdateGroupObs = new SingleSourceLiveData<>();
        mGroupInfoObs = new SingleSourceLiveData<>();
        mAccountDestroyObs = new SingleSourceLiveData<>();
        mQuickGroupObs = new SingleSourceLiveData<>();
        mQuickAnwserObs = new SingleSourceLiveData<>();
        mSaveQuickGroupObs = new SingleSourceLiveData<>();
        mDelGroupObs = new SingleSourceLiveData<>();
        mSavekjhfObs = new SingleSourceLiveData<>();
        mDelTextObs = new SingleSourceLiveData<>();
        mJuBaoObs = new SingleSourceLiveData<>();
        mCheckVersionObs = new SingleSourceLiveData<>();
        mReportLoginObs = new SingleSourceLiveData<>();
        mReportAccessObs = new SingleSourceLiveData<>();
        mUserDestroyObs = new SingleSourceLiveData<>();
        mIncomeListObs = new SingleSourceLiveData<>();
        mCashout = new SingleSourceLiveData<>();
        mMedicalRecordObs = new SingleSourceLiveData<>();
        mGetGroupOrderInfoObs = new SingleSourceLiveData<>();
        mOrderListObs = new SingleSourceLiveData<>();
        mGetDpgOrderInfoObs = new SingleSourceLiveData<>();
        mPayOrderReportObs = new SingleSourceLiveData<>();
        monthDetailIncomeObs = new SingleSourceLiveData<>();
        cashoutlistObs = new SingleSourceLiveData<>();
        doctorSaneerObs = new SingleSourceLiveData<>();
        setVipServiceObs = new SingleSourceLiveData<>();
        mGroupCardObs = new SingleSourceLiveData<>();
        mReportGroupObs = new SingleSourceLiveData<>();
        mGetUserListObs = new SingleSourceLiveData<>();
        mMessageRecallObs = new SingleSourceLiveData<>();
        diseaUserObs = new SingleSourceLiveData<>();
        mGroupListObs = new SingleSourceLiveData<>();
        doctorGroupListObs = new SingleSourceLiveData<>();
        mOneKeyLogin = new SingleSourceLiveData<>();
        privateDoctorListObs = new SingleSourceLiveData<>();
        privateUserListObs = new SingleSourceLiveData<>();
        hospitalListObs = new SingleSourceLiveData<>();
        hospitalDetailObs = new SingleSourceLiveData<>();
        tipsListObs = new SingleSourceLiveData<>();
        ghChannelInfoObs = new SingleSourceLiveData<>();
        groupExamInfoObs = new SingleSourceLiveData<>();
        recDoctorGroupObs = new SingleSourceLiveData<>();
        doctorHomeObs = new SingleSourceLiveData<>();
        medicalRecordListObs = new SingleSourceLiveData<>();
        medicalRecordObs = new SingleSourceLiveData<>();
        medicalRecordDelObs = new SingleSourceLiveData<>();
        hotWordObs = new SingleSourceLiveData<>();
        reportRecordObs = new SingleSourceLiveData<>();
        searchDiseaseObs = new SingleSourceLiveData<>();
        diseaseDetailObs = new SingleSourceLiveData<>();
        diseaseCheckObs = new SingleSourceLiveData<>();
        diseaseSymptomObs = new SingleSourceLiveData<>();
        diseaseFavoriteObs = new SingleSourceLiveData<>();
        diseaseUnFavoriteObs = new SingleSourceLiveData<>();
        myFavoriteDiseaseObs = new SingleSourceLiveData<>();
        mGroupToolsObs = new SingleSourceLiveData<>();
        mdpguAgmakObs = new SingleSourceLiveData<>();
        medicalRecordShareObs = new SingleSourceLiveData<>();
        medicalRecordSyncObs = new SingleSourceLiveData<>();
        removeChatObs = new SingleSourceLiveData<>();
        userIdentListObs = new SingleSourceLiveData<>();
        dpgCrtchainObs = new SingleSourceLiveData<>();
        dpguChainObs = new SingleSourceLiveData<>();
        dpguJoinchainObs = new SingleSourceLiveData<>();
    }


    /**
     * Returns the field of the same name. The parentheses alone distinguish this call from a field
     * access.
     */
    public LiveData<Resource<Result<HospitalServerBean>>> mGroupToolsObs() {
        return mGroupToolsObs;
    }

    /**
     * Forwards the hospital id unchanged. The HospitalServerBean result appears on mGroupToolsObs.
     */
    public void mGroupTools(String hospitalId) {
        mGroupToolsObs.setSource(mUserInfoRepository.groupTools(hospitalId));
    }


    public LiveData<Resource<Result<Boolean>>> diseaseFavoriteObs() {
        return diseaseFavoriteObs;
    }

    /**
     * Sends both id and name, so a caller must supply the display name as well as the id.
     * diseaseUnFavorite takes the same pair.
     */
    public void diseaseFavorite(String diseaseId, String diseaseName){
        diseaseFavoriteObs.setSource(mUserInfoRepository.diseaseFavorite(diseaseId, diseaseName));
    }

    public LiveData<Resource<Result<List<DisaseFavoriteBean>>>> myFavoriteDiseaseObs() {
        return myFavoriteDiseaseObs;
    }

    /**
     * Takes no argument. The repository decides whose favorites are listed.
     */
    public void myFavoriteDisease(){
        myFavoriteDiseaseObs.setSource(mUserInfoRepository.myFavoriteDisease());
    }

    public LiveData<Resource<Result<Boolean>>> diseaseUnFavoriteObs() {
        return diseaseUnFavoriteObs;
    }

    public void diseaseUnFavorite(String diseaseId, String diseaseName) {
        diseaseUnFavoriteObs.setSource(mUserInfoRepository.diseaseUnFavorite(diseaseId, diseaseName));
    }

    public LiveData<Resource<Result<SymptomDetailBean>>> diseaseSymptomObs() {
        return diseaseSymptomObs;
    }

    /**
     * Symptom, check and detail lookups each take only the disease id and fill their own field.
     * Opening one disease can therefore fire all three without their results mixing.
     */
    public void diseaseSymptom(String diseaseId) {
        diseaseSymptomObs.setSource(mUserInfoRepository.diseaseSymptom(diseaseId));
    }



    public LiveData<Resource<Result<CheckDetailBean>>> diseaseCheckObs() {
        return diseaseCheckObs;
    }

    public void diseaseCheck(String diseaseId) {
        diseaseCheckObs.setSource(mUserInfoRepository.diseaseCheck(diseaseId));
    }

    public LiveData<Resource<Result<DiseaseDetailBean>>> diseaseDetailObs() {
        return diseaseDetailObs;
    }

    public void diseaseDetail(String diseaseId) {
        diseaseDetailObs.setSource(mUserInfoRepository.diseaseDetail(diseaseId));
    }

    public LiveData<Resource<Result<DiseaseListBean>>> searchDiseaseObs() {
        return searchDiseaseObs;
    }

    /**
     * The view model keeps no page state. The caller chooses and tracks the page number, which
     * goes to the repository unchanged, and every page arrives on the same searchDiseaseObs.
     */
    public void searchDisease(String keyWord, int page) {
        searchDiseaseObs.setSource(mUserInfoRepository.searchDisease(keyWord, page));
    }

    public LiveData<Resource<Result<Boolean>>> reportRecordObs(){
        return reportRecordObs;
    }

    /**
     * The three strings are forwarded in this order. Since all are Strings, the compiler will not
     * catch swapped reason and content arguments.
     */
    public void reportRecord(String recordId, String reason, String content){
        reportRecordObs.setSource(mUserInfoRepository.reportRecord(recordId, reason, content));
    }

    public LiveData<Resource<Result<List<HotWordBean>>>> hotWordObs(){
        return hotWordObs;
    }
    /**
     * The trigger is named searchHotWords while its getter is hotWordObs. The resource string
     * passes through unchanged.
     */
    public void searchHotWords(String resource){
        hotWordObs.setSource(mUserInfoRepository.searchHotWords(resource));
    }

    public LiveData<Resource<Result<Boolean>>> medicalRecordDelObs(){
        return medicalRecordDelObs;
    }

    /**
     * Calls the repository's deleMedicalRecord and reports only a Boolean, not the removed record.
     */
    public void medicalRecordDel(String id){
        medicalRecordDelObs.setSource(mUserInfoRepository.deleMedicalRecord(id));
    }

    public LiveData<Resource<Result<MedicalRecordData>>> medicalRecordObs(){
        return medicalRecordObs;
    }

    /**
     * Forwards the LocalMedia list and the String list side by side. The result lands on
     * medicalRecordObs, so a screen waiting on getMedicalRecordObs will not see it.
     */
    public void medicalRecordSave(String jib, List<LocalMedia> finaList, List<String> lastList){
        medicalRecordObs.setSource(mUserInfoRepository.medicalRecordSave(jib, finaList, lastList));
    }


    public LiveData<Resource<Result<List<MedicalRecordData>>>> medicalRecordListObs(){
        return medicalRecordListObs;
    }

    /**
     * Lists records with no filter argument. The saved and deleted results arrive on other fields,
     * so a list screen must re-run this after either to show the change.
     */
    public void medicalRecordList(){
        medicalRecordListObs.setSource(mUserInfoRepository.medicalRecordList());
    }

    public LiveData<Resource<Result<DpgDoctorHomeData>>> doctorHomeObs(){
        return doctorHomeObs;
    }

    /**
     * Both ids go to the repository in this order and return one DpgDoctorHomeData.
     */
    public void doctorHome(String doctorId,String groupId){
        doctorHomeObs.setSource(mUserInfoRepository.doctorHome(doctorId,groupId));
    }

    public LiveData<Resource<Result<List<GroupChatBean>>>> recDoctorGroupObs(){
        return recDoctorGroupObs;
    }

    /**
     * Forwards the keyword as is; an empty string is passed through, not rejected here.
     */
    public void recDoctorGroup(String keyword){
        recDoctorGroupObs.setSource(mUserInfoRepository.recDoctorGroup(keyword));
    }

    public LiveData<Resource<Result<HosCheckBean>>> groupExamInfoObs(){
        return groupExamInfoObs;
    }

    /**
     * Looks up examination info by hospital id, with the HosCheckBean result on groupExamInfoObs.
     */
    public void groupExamInfo(String hospitalId){
        groupExamInfoObs.setSource(mUserInfoRepository.groupExamInfo(hospitalId));
    }
    /**
     * Declared before its getter, unlike most pairs here. The phone string is forwarded unchanged.
     */
    public void ghChannelInfo(String phone){
        ghChannelInfoObs.setSource(mUserInfoRepository.ghChannelInfo(phone));
    }

    public LiveData<Resource<Result<GroupGhChannelInfo>>> getGhChannelInfoObs(){
        return ghChannelInfoObs;
    }

    public LiveData<Resource<Result<List<TipsListBean>>>> tipsListObs(){
        return tipsListObs;
    }

    /**
     * Forwards to the repository's getHospitalTips with the department id first and the type
     * second.
     */
    public void tipsList(String departmentId, String type){
        tipsListObs.setSource(mUserInfoRepository.getHospitalTips(departmentId, type));
    }

    public LiveData<Resource<Result<HospitalDetailBean>>> hospitalDetailObs(){
        return hospitalDetailObs;
    }

    /**
     * Calls the repository's getHospitalDetail. The name differs from this trigger, so search for
     * both when tracing.
     */
    public void hospitalDetail(String hospitalId){
        hospitalDetailObs.setSource(mUserInfoRepository.getHospitalDetail(hospitalId));
    }

    public LiveData<Resource<Result<HospitalListBean>>> hospitalListObs(){
        return hospitalListObs;
    }

    /**
     * Page comes first and the name filter second, the reverse of dpGuDotor's order.
     */
    public void hospitalList(int page, String hospitalName){
        hospitalListObs.setSource(mUserInfoRepository.hospitalList(page, hospitalName));
    }


    public LiveData<Resource<Result<List<SingleChatUserBean>>>> privateUserListObs(){
        return privateUserListObs;
    }

    /**
     * Despite its name, this fills privateUserListObs. The second parameter, named hospitalName,
     * is forwarded as the repository's second argument.
     */
    public void privateVipList(int page, String hospitalName){
        privateUserListObs.setSource(mUserInfoRepository.privateVipList(page, hospitalName));
    }

    public LiveData<Resource<Result<List<SingleChatDocBean>>>> privateDoctorListObs(){
        return privateDoctorListObs;
    }

    /**
     * Same shape as privateVipList but fills privateDoctorListObs with SingleChatDocBean items.
     */
    public void privateDoctorList(int page, String hospitalName){
        privateDoctorListObs.setSource(mUserInfoRepository.privateDoctorList(page, hospitalName));
    }

    public LiveData<Resource<Result<List<AssisCerBean>>>> pendaAssisObs(){
        return mPendaAssistantObs;
    }

    /**
     * Calls the repository's pendassilist. The accepted list comes from getAssisAccpetList through
     * acceptassilist into a separate field.
     */
    public void pendaAssisList(String doctorId){
        mPendaAssistantObs.setSource(mUserInfoRepository.pendassilist(doctorId));
    }

    public LiveData<Resource<Result<List<AssisCerBean>>>> getAssisAccpet() {
        return mAssistantAcceptObs;
    }

    public void getAssisAccpetList(String doctorId) {
        mAssistantAcceptObs.setSource(mUserInfoRepository.acceptassilist(doctorId));
    }

    /**
     * Fills mGetUserObs with a UserInfoEntity. getUserObs, declared further down, is its getter,
     * and it is separate from the UserVo-based getUserInfoObs.
     */
    public void getUser() {
        mGetUserObs.setSource(mUserInfoRepository.getUserInfo());
    }


    /**
     * Its getter is postGroupCardObs, declared a few methods later.
     */
    public void postGroupCard(RequestGroupCard body){
        mGroupCardObs.setSource(mUserInfoRepository.postGroupCard(body));
    }

    public LiveData<Resource<Result<Boolean>>> messageRecallObs(){
        return mMessageRecallObs;

    }

    /**
     * Forwards the recall request bean unchanged, with a Boolean result.
     */
    public void messageRecall(RequstRecallMessageBean b){
        mMessageRecallObs.setSource(mUserInfoRepository.messageRecall(b));
    }

    public LiveData<Resource<Result<Boolean>>> mdpguAgmakObs(){
        return mdpguAgmakObs;

    }

    /**
     * Forwards the DoctorPatientGroupAgmaga argument as is, with the outcome read through
     * mdpguAgmakObs.
     */
    public void dpguAgmak(DoctorPatientGroupAgmaga a){
        mdpguAgmakObs.setSource(mUserInfoRepository.dpguAgmak(a));
    }

    public LiveData<Resource<Result<Boolean>>> postGroupCardObs() {
        return mGroupCardObs;
    }

    public LiveData<Resource<Result<UserInfoEntity>>> getUserObs() {
        return mGetUserObs;
    }

    public void getAssiaInfo() {
        mAssisaUserObserble.setSource(mUserInfoRepository.getAssisaInfo());
    }

    public LiveData<Resource<Result<UserVo>>> getUserInfoObs() {
        return mUserInfoObserble;
    }


    /**
     * Fills mUserInfoObserble, the field behind getUserInfoObs. This is the only method that
     * writes to it.
     */
    public void getdoctorInfo() {
        mUserInfoObserble.setSource(mUserInfoRepository.getDoctorInfo());
    }

    /**
     * The request is passed as one String named body; this method does no building or parsing of
     * it.
     */
    public void monthlyincome(String body) {
        mIncomeListObs.setSource(mUserInfoRepository.monthlyincome(body));
    }

    /**
     * Returns the concrete SingleSourceLiveData type, so callers can also call setSource on it,
     * not just observe it.
     */
    public SingleSourceLiveData<Resource<Result<IncomeListBean>>> getmIncomeListObs() {
        return mIncomeListObs;
    }

    /**
     * Also returns the concrete type. The same holds for checkDoctorObs.
     */
    public SingleSourceLiveData<Resource<Result<String>>> getUserQrCodeObs() {
        return mUserQrCodeObs;
    }

    public void getUserQrCode() {
        mUserQrCodeObs.setSource(mUserInfoRepository.getDocQrCode());
    }


    public LiveData<Resource<Result<UserVo>>> saveDoctorObs() {
        return mSaveDoctor;
    }

    /**
     * The academic titles arrive as a String array and both media lists as LocalMedia lists. All
     * pass to the repository without copying or checks here.
     */
    public void
    saveDoctor(String name, String jobTitle, String[] academicTitle, List<LocalMedia> fianlList, List<LocalMedia> payList) {
        mSaveDoctor.setSource(mUserInfoRepository.saveDoctor(name, jobTitle, academicTitle, fianlList, payList));
    }

    public LiveData<Resource<Result<UserVo>>> saveAssistantObs() {
        return mSaveAssia;
    }

    /**
     * Doctor ids are passed as a String array, so one call can name several doctors.
     */
    public void
    saveAssistant(String name, String phone, String[] doctorId, List<LocalMedia> fianlList) {
        mSaveAssia.setSource(mUserInfoRepository.saveAssistant(name, phone, doctorId, fianlList));
    }

    public LiveData<Resource<Result<UserVo>>> saveFalseDoctorObs() {
        return mSaveFastDoctor;
    }

    /**
     * Only name and phone are sent, unlike saveDoctor, which also sends titles and media.
     */
    public void
    saveFalseDoctor(String name, String phone) {
        mSaveFastDoctor.setSource(mUserInfoRepository.saveFalseDoctor(name, phone));
    }

    public LiveData<Resource<Result<MyBankEntity>>> getBackInfoObs() {
        return mBankInfo;
    }

    /**
     * Calls the repository's getMyBank. The getter name getBackInfoObs pairs with this trigger.
     */
    public void getBackInfo() {
        mBankInfo.setSource(mUserInfoRepository.getMyBank());
    }

    /**
     * Returns the same object as cassiDestroyObs, because both destroy triggers write into
     * mAccountDestroyObs.
     */
    public LiveData<Resource<Result<Boolean>>> accountDestroyObs() {
        return mAccountDestroyObs;
    }

    public LiveData<Resource<Result<JuBaoResult>>> getJuBao(){
        return mJuBaoObs;
    }

    /**
     * Forwards the reason and the media list unchanged, with a JuBaoResult coming back through
     * getJuBao.
     */
    public void juBao(String reason, List<LocalMedia> list) {
        mJuBaoObs.setSource(mUserInfoRepository.jubao(reason, list));
    }

    /**
     * Writes into the field shared with cassiDestroy. An observer cannot tell which destroy call a
     * Boolean came from without tracking what it asked for.
     */
    public void accountDestroy() {
        mAccountDestroyObs.setSource(mUserInfoRepository.accountDestroy());

    }

    public LiveData<Resource<Result<Boolean>>> cassiDestroyObs() {
        return mAccountDestroyObs;
    }

    /**
     * Also writes into mAccountDestroyObs, so its result reaches observers attached through
     * accountDestroyObs as well.
     */
    public void cassiDestroy() {
        mAccountDestroyObs.setSource(mUserInfoRepository.cassiDestroy());

    }



    public LiveData<Resource<Result<Boolean>>> userDestroyObs() {
        return mUserDestroyObs;
    }

    /**
     * Uses its own field, mUserDestroyObs, unlike the two calls above, which share one.
     */
    public void userDestroy() {
        mUserDestroyObs.setSource(mUserInfoRepository.userDestroy());

    }


    public LiveData<Resource<Result<Boolean>>> saveBackInfoObs() {
        return mSaveBank;
    }

    /**
     * All six parameters are Strings, including the verification code. Arguments passed in the
     * wrong order still compile, and they reach saveBankInfo in exactly this order.
     */
    public void
    setmSaveBank(String realName, String bankCode, String bankType, String bankName, String phoneNum, String verifyCode) {
        mSaveBank.setSource(mUserInfoRepository.saveBankInfo(realName, bankCode, bankType, bankName, phoneNum, verifyCode));
    }


    public LiveData<Resource<Result<List<VisitSetEntity>>>> getVisitSetsObs() {
        return mGetVisitSet;
    }

    /**
     * Reads visit settings for one doctor id, returned as a list of VisitSetEntity.
     */
    public void getVisitSets(String doctorId) {
        mGetVisitSet.setSource(mUserInfoRepository.getVisitSet(doctorId));
    }

    public LiveData<Resource<Result<Boolean>>> saveVisitObs() {
        return mSaveVisitSetObs;
    }

    /**
     * Six String parameters, including the visit count, forwarded in this order. Any numeric
     * checks happen outside this method.
     */
    public void
    saveVisitSet(String jobTitle, String academicTitle, String visitNum, String area, String planTime, String produce) {
        mSaveVisitSetObs.setSource(mUserInfoRepository.saveVisitSet(jobTitle, academicTitle, visitNum, area, planTime, produce));
    }

    public LiveData<Resource<Result<EvaluateListBean>>> getEvaluateListObs() {
        return mEvaluateObs;
    }

    /**
     * Unlike the int pages elsewhere in this class, the page and page size are Strings here and
     * are forwarded unchanged.
     */
    public void
    getEvaluateList(String page, String pageSize, String evaluate) {
        mEvaluateObs.setSource(mUserInfoRepository.getEvaluateList(page, pageSize, evaluate));
    }


    public LiveData<Resource<Result<Boolean>>> deleteEvaluateObs() {
        return mDeleEvaluateObs;
    }

    /**
     * Converts the int id with String.valueOf before the call. For example, 42 becomes "42" and -7
     * becomes "-7"; no range check is made.
     */
    public void deleteEvaluate(int body) {
        mDeleEvaluateObs.setSource(mUserInfoRepository.deleEvaluate(String.valueOf(body)));
    }


    public SingleSourceLiveData<Resource<Result<DoctorBean>>> checkDoctorObs() {
        return mCheckDoctorObs;
    }

    /**
     * Forwards the string under the repository name checkDoctor. The DoctorBean result is exposed
     * through the concrete-typed checkDoctorObs.
     */
    public void checkDoctorNumber(String body) {
        mCheckDoctorObs.setSource(mUserInfoRepository.checkDoctor(body));
    }

    public LiveData<Resource<Result<Boolean>>> getAcceptAssisObs() {
        return mAccepAssisObs;
    }


    /**
     * Calls the repository's acdeptAssi with the assistant uid first and the record id second.
     * cancelAssi and rejectAssi use the same argument order.
     */
    public void acceptAssis(String assiUid, String id) {
        mAccepAssisObs.setSource(mUserInfoRepository.acdeptAssi(assiUid, id));
    }

    public LiveData<Resource<Result<Boolean>>> getCancleAssisObs() {
        return mCancleAssisObs;
    }

    public void cancelAssi(String assiUid, String id) {
        mCancleAssisObs.setSource(mUserInfoRepository.cancelAssi(assiUid, id));
    }

    public LiveData<Resource<Result<Boolean>>> rejectAssiObs() {
        return mRefuseAssisObs;
    }


    /**
     * The getter for this result is rejectAssiObs, and the field is mRefuseAssisObs.
     */
    public void rejectAssi(String assiUid, String id) {
        mRefuseAssisObs.setSource(mUserInfoRepository.rejectAssi(assiUid, id));
    }


    public LiveData<Resource<Result<ByDoctorEntity>>> getByDoctorObs() {
        return mgetDoctorObs;
    }

    /**
     * Calls the repository's getMyDoctor with the given id.
     */
    public void getByDoctor(String id) {
        mgetDoctorObs.setSource(mUserInfoRepository.getMyDoctor(id));
    }

    public LiveData<Resource<Result<UserRoleEntityList>>> getGmListObs() {
        return mgetgmListObs;
    }

    /**
     * Forwards the id to getGmList. The UserRoleEntityList result is read through getGmListObs.
     */
    public void getGmList(String id) {
        mgetgmListObs.setSource(mUserInfoRepository.getGmList(id));
    }

    /**
     * Writes into the LiveData the caller passes, not into a field. Each screen can therefore hold
     * its own list, and the view model keeps no reference to it. The date strings and page are
     * forwarded unchanged.
     */
    public void docExaminelist(String startDate, String endDate, int page, SingleSourceLiveData<Resource<Result<List<DoctorExamineBean>>>> liveData) {
        liveData.setSource(mUserInfoRepository.docExaminelist(startDate, endDate, page));

    }

    /**
     * Creates a new, unstored object on every call, so two calls give two different objects. The
     * caller must keep the one it observes and pass that same instance to docExaminelist to
     * receive results there.
     */
    public LiveData<Resource<Result<List<DoctorExamineBean>>>> docExaminelistObs() {
        return new SingleSourceLiveData<>();
    }

    public LiveData<Resource<Result<Boolean>>> getAcceptDocObs() {
        return mAccepDocObs;
    }


    /**
     * Calls the repository's accpetDoc with the whole DoctorExamineBean. cancelDoc and rejectdoc
     * do the same through cancleDoc and rejectDoc.
     */
    public void acceptDoc(DoctorExamineBean s) {
        mAccepDocObs.setSource(mUserInfoRepository.accpetDoc(s));
    }

    public LiveData<Resource<Result<Boolean>>> getCancleDocObs() {
        return mCancleDocObs;
    }

    public void cancelDoc(DoctorExamineBean s) {
        mCancleDocObs.setSource(mUserInfoRepository.cancleDoc(s));
    }

    public LiveData<Resource<Result<Boolean>>> rejectDocObs() {
        return mRefuseDocObs;
    }

    public void rejectdoc(DoctorExamineBean s) {
        mRefuseDocObs.setSource(mUserInfoRepository.rejectDoc(s));
    }


    public LiveData<Resource<Result<CreatGroupBean>>> saveGroupObs() {
        return mSaveGroupObs;
    }

    /**
     * Creating and updating take the same RequstGpReportEntity but report on different fields with
     * different result types.
     */
    public void saveGroup(RequstGpReportEntity body) {
        mSaveGroupObs.setSource(mUserInfoRepository.saveGroup(body));
    }


    public LiveData<Resource<Result<Boolean>>> updateGroupObs() {
        return mUpdateGroupObs;
    }

    public void updateGroup(RequstGpReportEntity body) {
        mUpdateGroupObs.setSource(mUserInfoRepository.updateGroup(body));
    }

    public LiveData<Resource<Result<AdmininviteQrEntity>>> getIninviteQrCodeObs() {
        return mQrCodeObs;
    }

    /**
     * Takes no argument and fills mQrCodeObs with an AdmininviteQrEntity.
     */
    public void getIninviteQrCode() {
        mQrCodeObs.setSource(mUserInfoRepository.getIninviteQrCode());
    }

    public LiveData<Resource<Result<Boolean>>> groupDisableObs() {
        return mGroupDisableObs;
    }

    /**
     * Its getter is groupDisableObs, while enable and destroy use overloads of their trigger
     * names.
     */
    public void dpgGroupDisable(String id) {
        mGroupDisableObs.setSource(mUserInfoRepository.dpgGroupDisable(id));
    }

    /**
     * The no-argument overload is the getter. The String overload below triggers the request, and
     * Java picks between them by argument count.
     */
    public LiveData<Resource<Result<Boolean>>> dpgGroupEnable() {
        return mGroupEnableObs;
    }

    public void dpgGroupEnable(String id) {
        mGroupEnableObs.setSource(mUserInfoRepository.dpgGroupEnable(id));
    }

    /**
     * Getter overload paired with dpgGroupDestroy(String).
     */
    public LiveData<Resource<Result<Boolean>>> dpgGroupDestroy() {
        return mGroupDestroyObs;
    }

    public void dpgGroupDestroy(String id) {
        mGroupDestroyObs.setSource(mUserInfoRepository.dpgGroupDestroy(id));
    }

    public LiveData<Resource<Result<Boolean>>> dpgGroupReportDelObs() {
        return mGroupreportDelObs;
    }

    /**
     * Calls the repository's reportdelgroup with the group id.
     */
    public void dpgGroupReportDel(String id) {
        mGroupreportDelObs.setSource(mUserInfoRepository.reportdelgroup(id));
    }


    public LiveData<Resource<Result<RequstGpReportEntity>>> getGroupInfoObs() {
        return mGroupInfoObs;
    }

    /**
     * Calls the repository's groupInfo. getGroupPayInfo calls groupinfo, which differs only in
     * case, so take care to pick the right one.
     */
    public void getGroupInfo(String keyword) {
        mGroupInfoObs.setSource(mUserInfoRepository.groupInfo(keyword));
    }

    public LiveData<Resource<Result<List<QuickGroupAnwserBean>>>> quickGroupObs() {
        return mQuickGroupObs;
    }

    /**
     * Loads every quick-answer group with no argument into mQuickGroupObs.
     */
    public void quickGroup() {
        mQuickGroupObs.setSource(mUserInfoRepository.quickGroup());
    }

    /**
     * Creates a new object on each call, like docExaminelistObs. Keep the instance you observe and
     * pass it to quickList.
     */
    public LiveData<Resource<Result<List<QuickAnwserBean>>>> quickListObs() {
        return new SingleSourceLiveData<>();
    }

    /**
     * Fills the caller's LiveData with the quick answers for one group id.
     */
    public void quickList(String id, SingleSourceLiveData<Resource<Result<List<QuickAnwserBean>>>> liveData) {
        liveData.setSource(mUserInfoRepository.quickList(id));
    }

    public LiveData<Resource<Result<QuickGroupAnwserBean>>> saveQuickListObs() {
        return mSaveQuickGroupObs;
    }

    /**
     * Calls the repository's saveQuickGroupInfo with only an id and returns the saved
     * QuickGroupAnwserBean.
     */
    public void saveQuickList(String id) {
        mSaveQuickGroupObs.setSource(mUserInfoRepository.saveQuickGroupInfo(id));
    }


    public LiveData<Resource<Result<QuickAnwserBean>>> mSavekjhfObsObs() {
        return mSavekjhfObs;
    }

    /**
     * Calls the repository's saveKjhf with the classify id. The result is read through
     * mSavekjhfObsObs.
     */
    public void mSavekjhf(String classifyId) {
        mSavekjhfObs.setSource(mUserInfoRepository.saveKjhf(classifyId));
    }


    public LiveData<Resource<Result<Boolean>>> delQiuckGroupObs() {
        return mDelGroupObs;
    }

    /**
     * Deletes a quick-answer group by id. Deleting a single text uses delQiuckText and its own
     * field.
     */
    public void delQiuckGroup(String id) {
        mDelGroupObs.setSource(mUserInfoRepository.delQiuckGroup(id));
    }

    public LiveData<Resource<Result<Boolean>>> delQiuckTextObs() {
        return mDelTextObs;
    }


    /**
     * Takes a parameter named classifyId and forwards it to the repository's delQiuckText.
     */
    public void delQiuckText(String classifyId) {
        mDelTextObs.setSource(mUserInfoRepository.delQiuckText(classifyId));
    }


    public LiveData<Resource<Result<CheckVersionBean>>> getCheckVersionObs() {
        return mCheckVersionObs;
    }

    /**
     * Takes no argument; the CheckVersionBean result is read through getCheckVersionObs.
     */
    public void checkVersion() {
        mCheckVersionObs.setSource(mUserInfoRepository.checkVersion());
    }


    /**
     * The getter for this result is getReportLogin, and reportAccess pairs with getReportAccess in
     * the same way.
     */
    public void reportLogin() {
        mReportLoginObs.setSource(mUserInfoRepository.reportLogin());
    }


    public LiveData<Resource<Result<Boolean>>> getReportLogin() {
        return mReportLoginObs;
    }

    public void reportAccess() {
        mReportAccessObs.setSource(mUserInfoRepository.reportAccess());
    }


    public LiveData<Resource<Result<Boolean>>> getReportAccess() {
        return mReportAccessObs;
    }

    /**
     * The RequestIncomeBody is forwarded unchanged. The CashoutBean result is read through
     * getCashout.
     */
    public void cashout(RequestIncomeBody body) {
        mCashout.setSource(mUserInfoRepository.cashout(body));
    }


    public LiveData<Resource<Result<List<EaseLoaclUser>>>> getUserListObs() {
        return mGetUserListObs;
    }

    /**
     * Sends a list of id strings and gets EaseLoaclUser entries back. The list is forwarded as is.
     */
    public void
    getUserList(List<String> list) {
        mGetUserListObs.setSource(mUserInfoRepository.getUserList(list));
    }
    public LiveData<Resource<Result<List<SearchGroupBean>>>> getGroupListObs() {
        return mGroupListObs;
    }

    /**
     * Overload chosen for a List<String>. A bare null argument would make the call to getGroupList
     * ambiguous against the RequstGroupChatBean overload and fail to compile.
     */
    public void
    getGroupList(List<String> list) {
        mGroupListObs.setSource(mUserInfoRepository.getGroupList(list));
    }

    /**
     * The getter is spelled doctroGroupListObs, and the field it returns is doctorGroupListObs.
     */
    public LiveData<Resource<Result<List<GroupChatBean>>>> doctroGroupListObs() {
        return doctorGroupListObs;
    }

    /**
     * Overload chosen for a RequstGroupChatBean. It calls the repository's chatGroupList and fills
     * doctorGroupListObs, not mGroupListObs.
     */
    public void
    getGroupList(RequstGroupChatBean bean ) {
        doctorGroupListObs.setSource(mUserInfoRepository.chatGroupList(bean));
    }

    public LiveData<Resource<Result<CashoutBean>>> getCashout() {
        return mCashout;
    }

    public LiveData<Resource<Result<MedicalRecordData>>> getMedicalRecordObs() {
        return mMedicalRecordObs;
    }

    /**
     * Calls the repository's myMedicalRecord with the doctor id first and the group id second. The
     * result goes to mMedicalRecordObs.
     */
    public void
    getMedicalRecord(String doctorId, String doctorGroupId) {
        mMedicalRecordObs.setSource(mUserInfoRepository.myMedicalRecord(doctorId, doctorGroupId));
    }

    public LiveData<Resource<Result<GroupOrderInfoBean>>> getGroupPayInfoObs() {
        return mGetGroupOrderInfoObs;
    }

    /**
     * Calls the repository's groupinfo, not groupInfo, with the id and channel in that order.
     */
    public void getGroupPayInfo(String id,String channel) {
        mGetGroupOrderInfoObs.setSource(mUserInfoRepository.groupinfo(id, channel));
    }


    public LiveData<Resource<Result<List<OrderListBean>>>> getOrderlistObs() {
        return mOrderListObs;
    }

    /**
     * Takes no filter or page and fills mOrderListObs with a list of OrderListBean.
     */
    public void getOrderlist() {
        mOrderListObs.setSource(mUserInfoRepository.orderlist());
    }

    public LiveData<Resource<Result<DpgOrderBean>>> getDpgOrderInfoObs() {
        return mGetDpgOrderInfoObs;
    }

    /**
     * Calls the repository's dpgpayOrder with the order id. The DpgOrderBean result is read
     * through getDpgOrderInfoObs.
     */
    public void getDpgOrderInfo(String id) {
        mGetDpgOrderInfoObs.setSource(mUserInfoRepository.dpgpayOrder(id));
    }


    public LiveData<Resource<Result<Boolean>>> payOrderReportObs() {
        return mPayOrderReportObs;
    }

    /**
     * Calls the repository's clientPayResultGroup with the id and gets a Boolean back.
     */
    public void payOrderReport(String id) {
        mPayOrderReportObs.setSource(mUserInfoRepository.clientPayResultGroup(id));
    }

    public LiveData<Resource<Result<IncomeDetailBean>>> monthlydetailObs(){
        return monthDetailIncomeObs;
    }

    /**
     * The year-month string is forwarded as given. This method neither checks nor builds its
     * format.
     */
    public void monthlydetail(String yearMonth, String channel){
        monthDetailIncomeObs.setSource(mUserInfoRepository.monthlydetail(yearMonth, channel));
    }

    public LiveData<Resource<Result<DonationRecordBean>>> cashoutlistObs(){
        return cashoutlistObs;
    }
    /**
     * Calls the repository's cashoutlist with the channel, and the result type is
     * DonationRecordBean.
     */
    public void cashoutList(String channel){
        cashoutlistObs.setSource(mUserInfoRepository.cashoutlist(channel));
    }

    public LiveData<Resource<Result<DoctorSaneerBean>>> dpGuDotorObs(){
        return doctorSaneerObs;
    }

    /**
     * The name comes first and the page second, the reverse of hospitalList's order.
     */
    public void dpGuDotor(String name, int page){
        doctorSaneerObs.setSource(mUserInfoRepository.dpGuDotor(name,page));
    }

    public LiveData<Resource<Result<Boolean>>> vipServiceSetObs() {
        return setVipServiceObs;
    }


    /**
     * Phones arrive as one String, not a list, and are forwarded with the keyword unchanged.
     */
    public void vipServiceSet(String phones, String keyword) {
        setVipServiceObs.setSource(mUserInfoRepository.vipServiceSet(phones, keyword));
    }



    /**
     * Forwards the ReportGroupBean unchanged, and the result is read through getRepostGroupObs.
     */
    public void rptuserjoin(ReportGroupBean body) {
        mReportGroupObs.setSource(mUserInfoRepository.rptuserjoin(body));
    }


    public LiveData<Resource<Result<Boolean>>> getRepostGroupObs() {
        return mReportGroupObs;
    }


    public LiveData<Resource<Result<Boolean>>> disableUserObs() {
        return diseaUserObs;
    }

    /**
     * Forwards the user id, with the Boolean result on diseaUserObs.
     */
    public void disableUser(String id){
        diseaUserObs.setSource(mUserInfoRepository.disableUser(id));
    }

    public LiveData<Resource<Result<UserVo>>> getOneKeyLogin(){
        return mOneKeyLogin;
    }

    /**
     * Forwards the phone and key to the repository's oneKeylogin. The UserVo result is read
     * through getOneKeyLogin.
     */
    public void oneKeyLogin(String phone, String key){
        mOneKeyLogin.setSource(mUserInfoRepository.oneKeylogin(phone, key));
    }

    public LiveData<Resource<Result<Boolean>>> medicalRecordShareObs(){
        return medicalRecordShareObs;
    }

    /**
     * Share and sync take the same report id and user id pair but fill separate fields, so each
     * needs its own observer.
     */
    public void medicalRecordShare(String reportId, String rptUserId){
        medicalRecordShareObs.setSource(mUserInfoRepository.medicalRecordShare(reportId, rptUserId));
    }

    public LiveData<Resource<Result<Boolean>>> medicalRecordSyncObs(){
        return medicalRecordSyncObs;
    }

    public void medicalRecordSync(String reportId, String rptUserId){
        medicalRecordSyncObs.setSource(mUserInfoRepository.medicalRecordSync(reportId, rptUserId));
    }

    public LiveData<Resource<Result<Boolean>>> removeChatObs(){
        return removeChatObs;
    }

    /**
     * Removes a chat by id, and the Boolean outcome is read through removeChatObs.
     */
    public void removeChat(String id){
        removeChatObs.setSource(mUserInfoRepository.removeChat(id));
    }

    public LiveData<Resource<Result<List<UserIdentBean>>>> userIdentListObs(){
        return userIdentListObs;
    }

    /**
     * Forwards the request bean unchanged and gets a list of UserIdentBean back.
     */
    public void userIdentList(RequestUserIdentBean bean){
        userIdentListObs.setSource(mUserInfoRepository.userIdentList(bean));
    }

    public LiveData<Resource<Result<CrtChainBean>>> dpgCrtchainObs(){
        return dpgCrtchainObs;
    }

    /**
     * Five Strings are forwarded in this order: name, description, logo, group id and doctor id.
     * Swapped arguments still compile.
     */
    public void dpgCrtchain(String chainName,String chainDesc,String chainLogo,String mGroupId,String doctorId){
        dpgCrtchainObs.setSource(mUserInfoRepository.dpgCrtchain(chainName, chainDesc, chainLogo, mGroupId, doctorId));
    }

    public LiveData<Resource<Result<ChainListBean>>> dpguChainObs(){
        return dpguChainObs;
    }

    /**
     * Lists chains for the given group id into dpguChainObs.
     */
    public void dpguChain(String mGroupId){
        dpguChainObs.setSource(mUserInfoRepository.dpguChain(mGroupId));
    }

    public LiveData<Resource<Result<Boolean>>> dpguJoinchainObs(){
        return dpguJoinchainObs;
    }

    /**
     * The join flag is forwarded unchanged, so one method serves both true and false, and both
     * outcomes arrive on dpguJoinchainObs.
     */
    public void dpguJoinchain(String chainId,String groupId,boolean join){
        dpguJoinchainObs.setSource(mUserInfoRepository.dpguJoinchain(chainId, groupId, join));
    }


}
