/*
 * Wraps each call the app makes to UserServer in an anonymous NetworkOnlyResource and returns a
 * LiveData of Resource<Result<T>> to the caller. Each public method builds its request inside
 * createCall: plain parameters go into a string map, beans become JSON bodies through GsonUtils
 * and RetrofitUtil, and uploads become multipart parts whose keys carry a file name. The only
 * shared state is the UserServer proxy made in the constructor and the static key used by
 * clientPayResultGroup. getUserInfo is the only request whose result is written locally:
 * saveUserInfo and syscUser merge it with the cached UserVo, then a "user_info" event is posted on
 * LiveDataBus. Image uploads turn each picked LocalMedia into a file path, using
 * getRealPathFromUri when the path has to be resolved.
 */
package com.sollario.doctor.common.repositories;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.easeui.model.SearchGroupBean;
import com.hyphenate.easeui.model.UserIdentBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.App;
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
import com.sollario.doctor.common.interfaceOrImplement.ResultCallBack;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.net.RetrofitUtil;
import com.sollario.doctor.common.net.server.UserServer;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.model.AnyEvent;
import com.sollario.doctor.pay.bean.DpgOrderBean;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.pay.bean.OrderListBean;
import com.sollario.doctor.quickanswer.QuickAnwserBean;
import com.sollario.doctor.quickanswer.QuickGroupAnwserBean;
import com.sollario.doctor.utils.EncryptUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoRepository extends BaseEMRepository {
    /**
     * Retrofit proxy for UserServer, created once in the constructor and used by every request
     * method.
     */
    private UserServer userService;
    private Context context;
    /**
     * Key string passed to EncryptUtil.encryptCode in clientPayResultGroup. It is static, so every
     * instance shares it, and clientPayResultGroup is the only method that reads it.
     */
    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqvG32jmESYpFWRW5VO0rfeUfj5uF0moohQ9tAQ4TAho8EnX1pMbqT2V3QUBn++HPQ9wSlpNdwux6YxYxoeJ+i8KbnJox1ff14zb5Xf8TcsqwDrQDtMKMI9qyjxlSH1KOnMFhHuJYR0y2LajIX7uN/W3dWer5DfVL0W/mW1xxf06WZVlbZYZD8W3l93G5HNToMiUFd17WWsJtRLH0CPyvJLb1mg2ynRasTbzTMpcY3Sn9PS67t5Tfsh+3bMoF8rxirhnSG04drnP0lJNN/ORpgmze9gYkfUkbIrvHS+ruLL/vVfERpgFvGqHuoIWjFlvlFhk5Rfwdp5huqfFRxdmEBQIDAQAB";

    /**
     * Keeps the application context rather than the context passed in, so a repository created
     * from an Activity does not hold that Activity. The service is built from the client held by
     * the HttpClientManager singleton.
     */
    public UserInfoRepository(Context context) {
        this.context = context.getApplicationContext();
        userService = HttpClientManager.getInstance(this.context).getClient().createService(UserServer.class);
    }

    /**
     * Fetches the doctor profile. saveCallResult is overridden with an empty body, so the UserVo
     * only reaches observers and is never written to the local cache, unlike the result of
     * getUserInfo.
     */
    public LiveData<Resource<Result<UserVo>>> getDoctorInfo() {
        return new NetworkOnlyResource<Result<UserVo>>(){

            @Override
            protected void saveCallResult(@NonNull Result<UserVo> item) {

            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserVo>>> callBack) {
                callBack.onSuccess(userService.getDoctorInfo());
            }
        }.asLiveData();
    }
    /**
     * Same shape as getDoctorInfo for the assistant profile endpoint. The result is passed to
     * observers and is not cached.
     */
    public LiveData<Resource<Result<UserVo>>> getAssisaInfo() {
        return new NetworkOnlyResource<Result<UserVo>>(){

            @Override
            protected void saveCallResult(@NonNull Result<UserVo> item) {

            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserVo>>> callBack) {
                callBack.onSuccess(userService.getAssisaInfo());
            }
        }.asLiveData();
    }

    /**
     * This result goes to saveUserInfo through saveCallResult. saveUserInfo merges it into the
     * cached UserVo and then broadcasts a user_info event.
     */
    public LiveData<Resource<Result<UserInfoEntity>>> getUserInfo() {
        return new NetworkOnlyResource<Result<UserInfoEntity>>(){

            @Override
            protected void saveCallResult(@NonNull Result<UserInfoEntity> item) {
                saveUserInfo(item);
            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserInfoEntity>>> callBack) {
                callBack.onSuccess(userService.getUser());
            }
        }.asLiveData();
    }
    /**
     * Sends the bank card as a JSON body built from an Object map. bid is added only when it is
     * non-empty, so bid = "" sends five keys and bid = "12" sends six. The other fields are put
     * even when they are null or empty.
     */
    public LiveData<Resource<Result<Boolean>>> saveBankInfo(String bid,String cardNo,String name,String openingBank,String uid,String bname) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, Object> map = new HashMap<>();
                if(!TextUtils.isEmpty(bid)){
                    map.put("bid",bid);
                }
                map.put("cardNo",cardNo);
                map.put("bname",bname);
                map.put("name",name);
                map.put("openingBank",openingBank);
                map.put("uid",uid);
                callBack.onSuccess(userService.saveBankInfo(RetrofitUtil.createJsonRequest(map)));
            }

        }.asLiveData();
    }

    /**
     * Passes the caller's JSON string through unchanged as the request body. Nothing here checks
     * or maps it, so the string must already have the shape saveQiuckGroup expects.
     */
    public LiveData<Resource<Result<QuickGroupAnwserBean>>> saveQuickGroupInfo(String json) {
        return new NetworkOnlyResource<Result<QuickGroupAnwserBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<QuickGroupAnwserBean>>> callBack) {
                callBack.onSuccess(userService.saveQiuckGroup(RetrofitUtil.createJsonRequest(json)));
            }
        }.asLiveData();
    }
    /**
     * Same pass-through as saveQuickGroupInfo, for a single quick-reply entry. The caller supplies
     * the finished JSON.
     */
    public LiveData<Resource<Result<QuickAnwserBean>>> saveKjhf(String json) {
        return new NetworkOnlyResource<Result<QuickAnwserBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<QuickAnwserBean>>> callBack) {
                callBack.onSuccess(userService.saveKjhf(RetrofitUtil.createJsonRequest(json)));
            }
        }.asLiveData();
    }

    /**
     * Deletes a quick-reply group. The group id is sent under the key "id".
     */
    public LiveData<Resource<Result<Boolean>>> delQiuckGroup(String gId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("id",gId);
                callBack.onSuccess(userService.delQiuckGroup(map));
            }
        }.asLiveData();
    }
    /**
     * Takes no arguments and sends no body. The CheckVersionBean is passed to observers unchanged.
     */
    public LiveData<Resource<Result<CheckVersionBean>>> checkVersion() {
        return new NetworkOnlyResource<Result<CheckVersionBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<CheckVersionBean>>> callBack) {
                callBack.onSuccess(userService.checkVersion());
            }
        }.asLiveData();
    }
    /**
     * reportAccess and reportLogin send no parameters. The Boolean they return is only handed to
     * the observer, and nothing local changes.
     */
    public LiveData<Resource<Result<Boolean>>> reportAccess() {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.reportAccess());
            }
        }.asLiveData();
    }

    public LiveData<Resource<Result<Boolean>>> reportLogin() {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.reportLogin());
            }
        }.asLiveData();
    }

    /**
     * Serialises the whole ReportGroupBean with Gson. Gson leaves out null fields by default, so
     * only the fields that are set reach the JSON body.
     */
    public LiveData<Resource<Result<Boolean>>> rptuserjoin(ReportGroupBean reportGroupBean) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.rptuserjoin(RetrofitUtil.createJsonRequest(GsonUtils.toJson(reportGroupBean))));
            }
        }.asLiveData();
    }

    /**
     * Deletes one quick-reply text by id. It mirrors delQiuckGroup but calls the delQuickText
     * endpoint.
     */
    public LiveData<Resource<Result<Boolean>>> delQiuckText(String gId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("id",gId);
                callBack.onSuccess(userService.delQuickText(map));
            }
        }.asLiveData();
    }

    /**
     * Requests income grouped by month for one year. The year string is sent unchanged under the
     * key dateYear.
     */
    public LiveData<Resource<Result<IncomeListBean>>> monthlyincome(String year) {
        return new NetworkOnlyResource<Result<IncomeListBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<IncomeListBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("dateYear",year);
                callBack.onSuccess(userService.monthlyincome(map));
            }
        }.asLiveData();
    }

    /**
     * Serialises the withdrawal request bean to JSON. The response carries a CashoutBean rather
     * than a plain flag.
     */
    public LiveData<Resource<Result<CashoutBean>>> cashout(RequestIncomeBody requestIncomeBody) {
        return new NetworkOnlyResource<Result<CashoutBean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<CashoutBean>>> callBack) {
                callBack.onSuccess(userService.cashout(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestIncomeBody))));
            }
        }.asLiveData();
    }

    /**
     * Sends the member id list as a JSON array body, so the list a, b becomes ["a","b"]. An empty
     * list is sent as [], and the reply is left to the server.
     */
    public LiveData<Resource<Result<List<EaseLoaclUser>>>> getUserList(List<String> members) {
        return new NetworkOnlyResource<Result<List<EaseLoaclUser>>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<EaseLoaclUser>>>> callBack) {
                callBack.onSuccess(userService.getUserList(RetrofitUtil.createJsonRequest(GsonUtils.toJson(members))));
            }
        }.asLiveData();
    }
    /**
     * Uses the same JSON-array body as getUserList, with group ids. The fully qualified
     * SearchGroupBean in the signature is the same type as the imported name used in createCall.
     */
    public LiveData<Resource<Result<List<com.hyphenate.easeui.model.SearchGroupBean>>>> getGroupList(List<String> groupIds) {
        return new NetworkOnlyResource<Result<List<com.hyphenate.easeui.model.SearchGroupBean>>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<SearchGroupBean>>>> callBack) {
                callBack.onSuccess(userService.getGroupList(RetrofitUtil.createJsonRequest(GsonUtils.toJson(groupIds))));
            }
        }.asLiveData();
    }


    /**
     * Posts the group card as the Gson form of RequestGroupCard. The result is a plain Boolean.
     */
    public LiveData<Resource<Result<Boolean>>> postGroupCard(RequestGroupCard requestGroupCard) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.postGroupCard(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestGroupCard))));
            }
        }.asLiveData();
    }

    /**
     * Asks the server to recall the message described by the bean. Only the server call happens
     * here, and no local message state is touched.
     */
    public LiveData<Resource<Result<Boolean>>> messageRecall(RequstRecallMessageBean requstRecallMessageBean) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.messageRecall(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requstRecallMessageBean))));
            }
        }.asLiveData();
    }

    /**
     * Reads the list of visit settings for one doctor, identified by doctorId.
     */
    public LiveData<Resource<Result<List<VisitSetEntity>>>> getVisitSet(String doctorId) {
        return new NetworkOnlyResource<Result<List<VisitSetEntity>>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<VisitSetEntity>>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("doctorId",doctorId);
                callBack.onSuccess(userService.visitSet(map));
            }
        }.asLiveData();
    }

    /**
     * Saves one visit setting. doctorId, servicePrice and typeId are always put; isUse,
     * platformFee and serialNo are dropped when empty. For example, isUse = "", platformFee = "5"
     * and serialNo = null produce the keys doctorId, platformFee, servicePrice and typeId.
     */
    public LiveData<Resource<Result<Boolean>>> saveVisitSet(String doctorId,String isUse,String platformFee,
                                                            String serialNo,String servicePrice,String typeId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, Object> map = new HashMap<>();
                map.put("doctorId",doctorId);
                if(!TextUtils.isEmpty(isUse)){
                    map.put("isUse",isUse);
                }
                if(!TextUtils.isEmpty(platformFee)){
                    map.put("platformFee",platformFee);
                }
                if(!TextUtils.isEmpty(serialNo)){
                    map.put("serialNo",serialNo);
                }
                map.put("servicePrice",servicePrice);
                map.put("typeId",typeId);

                callBack.onSuccess(userService.saveVisit(RetrofitUtil.createJsonRequest(map)));
            }
        }.asLiveData();
    }
    /**
     * Merges the server's user record into the locally cached UserVo, and the response picks one
     * of three cases. A user (isUSER) with either verification flag, and any non-user, is treated
     * as certified and handed to syscUser, which saves the server's UserVo. A user with neither
     * flag keeps the cached object: it is marked uncertified, gets the default avatar and receives
     * role, phone, union id and nickname before it is saved. When there is no cache nothing is
     * saved, but the event below is still posted.
     */
    private void saveUserInfo(Result<UserInfoEntity> result) {
        UserVo userCache = UserVoUtil.getUserInfo();

        // This is the server's UserVo. It is read before the null check on the cache but only used
        // when a cache exists.
        UserVo userVo = result.getResult().getData();
        if (userCache != null) {
            // isAddDoctorVer is tested before isDcasstVer, but both lead to the same certified
            // path through syscUser.
            if(result.getResult().isUSER()){
                    if(result.getResult().isAddDoctorVer()){
                        userCache.setCer(true);

                        syscUser(result, userCache, userVo);

                    }else if(result.getResult().isDcasstVer()){
                        userCache.setCer(true);
                        syscUser(result, userCache, userVo);

                    }else{
                        // Uncertified user: the cached object is saved rather than the server one,
                        // so fields such as token and uid keep their local values.
                        userCache.setCer(false);
                        userCache.setHeadImgUrl(EaseCommonUtils.get2BaseAvatarUrl());
                        userCache.setUserRole(result.getResult().getUserRole());
                        userCache.setVerifyRole(result.getResult().getVerifyRole());
                        userCache.setPhoneNumber(result.getResult().getPhoneNumber());
                        userCache.setUnionId(result.getResult().getUnionId());
                        userCache.setWxNickname(result.getResult().getWxNickname());

                        UserVoUtil.saveUserInfo(userCache);

                    }
            }else{
                // Non-user roles skip the verification flags and always take the certified path.
                userCache.setCer(true);
                syscUser(result, userCache, userVo);
            }

        }
        // The broadcast goes out through runOnMainThread on every call, including when no cache
        // existed. Observers of "user_info" therefore get the event even when nothing was saved.
        // The event carries code 10 and an empty message.
        runOnMainThread(() -> {
            LiveDataBus.get().with("user_info").postValue(new AnyEvent(10,""));
        });
    }

    /**
     * Copies session and role data from the cache and the response onto the server's UserVo, then
     * saves that object as the new cache. The copy only happens when the cached token is
     * non-empty; otherwise the server object is saved as received, without the local token or uid.
     * Example: cached token "t1", uid "u9" and an empty server avatar give a saved record with
     * token t1, uid u9, certified true and the base avatar built for u9.
     */
    private void syscUser(Result<UserInfoEntity> result, UserVo userCache, UserVo userVo) {
        String token = userCache.getToken();
        if(!TextUtils.isEmpty(token)){
            // A server-supplied avatar is kept. Only an empty one is replaced with the default
            // built from the cached uid.
            if(TextUtils.isEmpty(userVo.getHeadImgUrl())){
                userVo.setHeadImgUrl(EaseCommonUtils.getBaseAvatarUrl(userCache.getUid()));
            }
            userVo.setToken(token);
            userVo.setCer(true);
            userVo.setUid(userCache.getUid());
            userVo.setUserRole(result.getResult().getUserRole());
            userVo.setVerifyRole(result.getResult().getVerifyRole());
            userVo.setPhoneNumber(result.getResult().getPhoneNumber());
            userVo.setWxNickname(result.getResult().getWxNickname());
            userVo.setUnionId(result.getResult().getUnionId());
        }
        // Runs whether or not the token branch ran, so on this path the server object always
        // replaces the cached one.
        UserVoUtil.saveUserInfo(userVo);
    }


    /**
     * Fetches the bank details with no parameters. The MyBankEntity is passed on without being
     * cached.
     */
    public LiveData<Resource<Result<MyBankEntity>>> getMyBank() {
        return new NetworkOnlyResource<Result<MyBankEntity>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<MyBankEntity>>> callBack) {
                callBack.onSuccess(userService.getBankInfo());
            }
        }.asLiveData();
    }



    /**
     * Returns the QR code payload as a plain string. Nothing here parses or stores it.
     */
    public LiveData<Resource<Result<String>>> getDocQrCode() {
        return new NetworkOnlyResource<Result<String>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<String>>> callBack) {
                callBack.onSuccess(userService.getDocQrCode());
            }
        }.asLiveData();
    }
    /**
     * Looks up a doctor by the given phone number, which is sent under the key phoneNumber.
     */
    public LiveData<Resource<Result<DoctorBean>>> checkDoctor(String phoneNmber) {
        return new NetworkOnlyResource<Result<DoctorBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DoctorBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("phoneNumber",phoneNmber);
                callBack.onSuccess(userService.checkDoctor(map));
            }
        }.asLiveData();
    }
    /**
     * Pages through evaluations. status is optional and left out when empty, so the request then
     * carries only doctorId and pageNo.
     */
    public LiveData<Resource<Result<EvaluateListBean>>> getEvaluateList(String doctorId,String pageNo,String status) {
        return new NetworkOnlyResource<Result<EvaluateListBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<EvaluateListBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("doctorId",doctorId);
                map.put("pageNo",pageNo);
                if(!TextUtils.isEmpty(status)){
                    map.put("status",status);
                }

                callBack.onSuccess(userService.evaluateList(map));
            }
        }.asLiveData();
    }
    /**
     * Sends doctorId only. pendassilist below sends the same map and differs only in the endpoint.
     */
    public LiveData<Resource<Result<List<AssisCerBean>>>> acceptassilist(String doctorId) {
        return new NetworkOnlyResource<Result<List<AssisCerBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<AssisCerBean>>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("doctorId", doctorId);
                callBack.onSuccess(userService.acceptassilist(map));
            }
        }.asLiveData();
    }
    /**
     * Same request as acceptassilist, sent to the pendassilist endpoint.
     */
    public LiveData<Resource<Result<List<AssisCerBean>>>> pendassilist(String doctorId) {
        return new NetworkOnlyResource<Result<List<AssisCerBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<AssisCerBean>>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("doctorId", doctorId);
                callBack.onSuccess(userService.pendassilist(map));
            }
        }.asLiveData();
    }

    /**
     * accpetDoc, cancleDoc and rejectDoc all post the same DoctorExamineBean as JSON. Only the
     * endpoint decides the action, so the bean must carry whatever the server needs to identify
     * the record.
     */
    public LiveData<Resource<Result<Boolean>>> accpetDoc(DoctorExamineBean requestBody){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.accpetDoc(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestBody))));
            }
        }.asLiveData();
    }

    public LiveData<Resource<Result<Boolean>>> cancleDoc(DoctorExamineBean requestBody){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.cancleDoc(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestBody))));
            }
        }.asLiveData();
    }
    public LiveData<Resource<Result<Boolean>>> rejectDoc(DoctorExamineBean requestBody){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.rejectDoc(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestBody))));
            }
        }.asLiveData();
    }


    /**
     * Creates a group from the request entity and returns a CreatGroupBean. updateGroup posts the
     * same entity type but only gets a Boolean back.
     */
    public LiveData<Resource<Result<CreatGroupBean>>> saveGroup(RequstGpReportEntity requestBody){
        return new NetworkOnlyResource<Result<CreatGroupBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<CreatGroupBean>>> callBack) {
                callBack.onSuccess(userService.saveGroup(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestBody))));
            }
        }.asLiveData();
    }
    /**
     * Same JSON body as saveGroup, sent to the update endpoint.
     */
    public LiveData<Resource<Result<Boolean>>> updateGroup(RequstGpReportEntity requestBody){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.updateGroup(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requestBody))));
            }
        }.asLiveData();
    }


    /**
     * Takes no parameters. The invite QR data comes back as an AdmininviteQrEntity.
     */
    public LiveData<Resource<Result<AdmininviteQrEntity>>> getIninviteQrCode() {
        return new NetworkOnlyResource<Result<AdmininviteQrEntity>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<AdmininviteQrEntity>>> callBack) {
                callBack.onSuccess(userService.getIninviteQrCode());
            }
        }.asLiveData();
    }

    /**
     * Returns group details in the same RequstGpReportEntity type that saveGroup and updateGroup
     * send.
     */
    public LiveData<Resource<Result<RequstGpReportEntity>>> groupInfo(String groupId) {
        return new NetworkOnlyResource<Result<RequstGpReportEntity>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<RequstGpReportEntity>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.groupInfo(map));
            }
        }.asLiveData();
    }

    /**
     * acdeptAssi, cancelAssi and rejectAssi share one request shape, the assistant uid plus the
     * record id. The endpoint alone picks the action.
     */
    public LiveData<Resource<Result<Boolean>>> acdeptAssi(String assiUid, String id) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("assiUid",assiUid);
                map.put("id",id);
                callBack.onSuccess(userService.acdeptAssi(map));
            }
        }.asLiveData();
    }

    /**
     * accountDestroy, cassiDestroy and userDestroy take no arguments and differ only in the
     * endpoint. Nothing local is cleared here, so any cleanup of cached user data is left to the
     * caller.
     */
    public LiveData<Resource<Result<Boolean>>> accountDestroy() {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.accountDestroy());
            }
        }.asLiveData();
    }

    public LiveData<Resource<Result<Boolean>>> cassiDestroy() {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.cassiDestroy());
            }
        }.asLiveData();
    }
    public LiveData<Resource<Result<Boolean>>> userDestroy() {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.userDestroy());
            }
        }.asLiveData();
    }

    /**
     * Same assiUid and id map as acdeptAssi, sent to the cancelAssi endpoint.
     */
    public LiveData<Resource<Result<Boolean>>> cancelAssi(String assiUid, String id) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("assiUid",assiUid);
                map.put("id",id);
                callBack.onSuccess(userService.cancelAssi(map));
            }
        }.asLiveData();
    }
    /**
     * Same assiUid and id map as acdeptAssi, sent to the rejectAssi endpoint.
     */
    public LiveData<Resource<Result<Boolean>>> rejectAssi(String assiUid, String id) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("assiUid",assiUid);
                map.put("id",id);
                callBack.onSuccess(userService.rejectAssi(map));
            }
        }.asLiveData();
    }

    /**
     * Sends doctorId and returns a ByDoctorEntity.
     */
    public LiveData<Resource<Result<ByDoctorEntity>>> getMyDoctor(String doctorId) {
        return new NetworkOnlyResource<Result<ByDoctorEntity>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<ByDoctorEntity>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("doctorId",doctorId);
                callBack.onSuccess(userService.getMyDoctor(map));
            }
        }.asLiveData();
    }
    /**
     * Sends doctorId and returns a UserRoleEntityList.
     */
    public LiveData<Resource<Result<UserRoleEntityList>>> getGmList(String doctorId) {
        return new NetworkOnlyResource<Result<UserRoleEntityList>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserRoleEntityList>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("doctorId",doctorId);
                callBack.onSuccess(userService.getGmList(map));
            }
        }.asLiveData();
    }
    /**
     * type picks one of three list endpoints: 0 calls pendDocList, 1 calls acceptDoclist and 2
     * calls rejectDocList. keywords is sent only when non-empty, and pageNo is always put.
     */
    public LiveData<Resource<Result<List<DoctorExamineBean>>>> docExaminelist(String keywords,String pageNo,int type) {
        return new NetworkOnlyResource<Result<List<DoctorExamineBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<DoctorExamineBean>>>> callBack) {
                Map<String, String> map = new HashMap<>();
                if(!TextUtils.isEmpty(keywords)){
                    map.put("keywords",keywords);
                }

                map.put("pageNo",pageNo);
                if(type==0){
                    callBack.onSuccess(userService.pendDocList(map));
                }else if(type==1){
                    callBack.onSuccess(userService.acceptDoclist(map));
                }else if(type==2){
                    callBack.onSuccess(userService.rejectDocList(map));
                }

            }
        }.asLiveData();
    }

    /**
     * Deletes an evaluation by id through the deleComment endpoint.
     */
    public LiveData<Resource<Result<Boolean>>> deleEvaluate(String id) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("id",id);
                callBack.onSuccess(userService.deleComment(map));
            }
        }.asLiveData();
    }


    /**
     * dpgGroupDisable, dpgGroupEnable and dpgGroupDestroy each send only groupId and differ only
     * in the endpoint.
     */
    public LiveData<Resource<Result<Boolean>>> dpgGroupDisable(String groupId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.dpgGroupDisable(map));
            }
        }.asLiveData();
    }


    public LiveData<Resource<Result<Boolean>>> dpgGroupEnable(String groupId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.dpgGroupEnable(map));
            }
        }.asLiveData();
    }
    public LiveData<Resource<Result<Boolean>>> dpgGroupDestroy(String groupId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.dpgGroupDestroy(map));
            }
        }.asLiveData();
    }


    /**
     * Lists quick-reply groups with no parameters. quickList then loads the entries of one group
     * by its gid.
     */
    public LiveData<Resource<Result<List<QuickGroupAnwserBean>>>> quickGroup() {
        return new NetworkOnlyResource<Result<List<QuickGroupAnwserBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<QuickGroupAnwserBean>>>> callBack) {

                callBack.onSuccess(userService.quickGroup());
            }
        }.asLiveData();
    }

    /**
     * The group id goes under the key gid and the result is a list of QuickAnwserBean.
     */
    public LiveData<Resource<Result<List<QuickAnwserBean>>>> quickList(String gid) {
        return new NetworkOnlyResource<Result<List<QuickAnwserBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<QuickAnwserBean>>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("gid",gid);
                callBack.onSuccess(userService.quickList(map));
            }
        }.asLiveData();
    }
    /**
     * Sends groupId to the reportdelgroup endpoint. The Boolean result is passed on unchanged.
     */
    public LiveData<Resource<Result<Boolean>>> reportdelgroup(String groupId) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.reportdelgroup(map));
            }
        }.asLiveData();
    }


    /**
     * Builds a multipart doctor submission. Each key is pre-formatted so that Retrofit's part map
     * writes a file name: for /sdcard/a.jpg the key headImg";filename="a.jpg produces the header
     * form-data; name="headImg";filename="a.jpg". The LinkedHashMap keeps the parts in insertion
     * order: doctor JSON, head image, ID card images, creImgs, titleImgs. Because a key holds only
     * the field and file name, two files with the same name in one field collapse to the last one.
     */
    public LiveData<Resource<Result<UserVo>>> saveDoctor(String requstDoctor,String headImg, String[] arrayofIdC, List<LocalMedia> creImgs, List<LocalMedia> titleImgs) {
        return new NetworkOnlyResource<Result<UserVo>>(){

            @Override
            protected void saveCallResult(@NonNull Result<UserVo> item) {


            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserVo>>> callBack) {
                Map<String, RequestBody> map = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(requstDoctor)) {
                    // The doctor form is sent as a JSON part named doctor, not as plain form
                    // fields. It is left out entirely when the string is empty.
                    map.put("doctor", MultipartBody.create(MediaType.parse("application/json"), requstDoctor));
                }
                if(!TextUtils.isEmpty(headImg)){
                    File file = new File(headImg);
                    RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                    map.put("headImg\";filename=\"" + file.getName(), aBody);
                }
                // Empty strings inside arrayofIdC are skipped, so the array {"", "/x/b.jpg"} sends
                // a single idcardImg part.
                if(arrayofIdC!=null&&arrayofIdC.length>0){
                    for(String path:arrayofIdC){
                        if(!TextUtils.isEmpty(path)){
                            File file = new File(path);
                            RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                            map.put("idcardImg\";filename=\"" + file.getName(), aBody);
                        }
                    }
                }

                if(creImgs!=null&&creImgs.size()>0){
                    for(LocalMedia path:creImgs){
                        String img;
                        // Chooses the file to upload. A cropped but uncompressed image uses its
                        // cut path; an untouched image resolves its original path through
                        // getRealPathFromUri; any compressed image, cropped or not, uses the
                        // compressed path. Example: isCut true and isCompressed true fall through
                        // to the last branch, which sends getCompressPath().
                        if (path.isCut() && !path.isCompressed()) {
                            // 裁剪过
                            img = path.getCutPath();
                        } else if (!path.isCut() && !path.isCompressed()) {
                            String myPath = path.getPath();

                            // getPath may hold a content URI rather than a file path, so it is
                            // parsed and resolved to a file system path before a File is made from
                            // it.
                            img = getRealPathFromUri(App.getInstance(),Uri.parse(myPath));
                        } else {
                            // 压缩过
                            img = path.getCompressPath();
                        }
                        File file = new File(img);
                        RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                        map.put("creImgs\";filename=\"" + file.getName(), aBody);
                    }
                }
                // titleImgs use the same three-way path rule as creImgs and are sent under the
                // titleImgs field.
                if(titleImgs!=null&&titleImgs.size()>0){
                    for(LocalMedia path:titleImgs){
                        String img;
                        if (path.isCut() && !path.isCompressed()) {
                            // 裁剪过
                            img = path.getCutPath();
                        } else if (!path.isCut() && !path.isCompressed()) {
                            String myPath = path.getPath();

                            img = getRealPathFromUri(App.getInstance(),Uri.parse(myPath));
                        } else {
                            // 压缩过
                            img = path.getCompressPath();
                        }
                        File file = new File(img);
                        RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                        map.put("titleImgs\";filename=\"" + file.getName(), aBody);
                    }
                }
                // All parts go in one saveDoctor call. saveCallResult above is empty, so the
                // returned UserVo is not cached here.
                callBack.onSuccess(userService.saveDoctor(map));
            }
        }.asLiveData();
    }
    /**
     * Turns a URI into a file system path. A URI with no scheme or with the file scheme already
     * holds the path, so /storage/a.jpg gives /storage/a.jpg. A content URI is first queried for
     * MediaStore's DATA column; when that gives nothing, getFilePathForNonMediaUri queries again
     * without a projection. Any other scheme returns the empty string.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String result = "";
        if (contentUri.getScheme() == null) {
            result = contentUri.getPath();
        }else if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())){
            result = contentUri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())){
            String[] proj = { MediaStore.Images.Media.DATA };
            // query can return null when the provider cannot serve the URI. The null check then
            // leaves result empty, which sends control to the fallback below.
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    result = cursor.getString(column_index);
                }
                // The cursor is closed whether or not a row was found. The fallback opens its own
                // query.
                cursor.close();
            }
            if (TextUtils.isEmpty(result)) {
                result = getFilePathForNonMediaUri(context,contentUri);
            }
        }

        return result;
    }
    /**
     * Second attempt for content URIs that did not answer the DATA projection. It queries all
     * columns and reads DATA from the first row. getColumnIndexOrThrow throws
     * IllegalArgumentException when the provider has no such column, and neither this method nor
     * its caller catches it.
     */
    private static String getFilePathForNonMediaUri(Context context,Uri contentUri)
    {
        String result = "";
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null );
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }

        return result;
    }


    /**
     * Same multipart layout as saveDoctor, with the JSON under the part name assistant. It carries
     * head, ID card and creImgs images but no title images, and the LinkedHashMap keeps insertion
     * order.
     */
    public LiveData<Resource<Result<UserVo>>> saveAssistant(String requstDoctor,String headImg, String[] arrayofIdC, List<LocalMedia> creImgs) {
        return new NetworkOnlyResource<Result<UserVo>>(){

            @Override
            protected void saveCallResult(@NonNull Result<UserVo> item) {


            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserVo>>> callBack) {
                Map<String, RequestBody> map = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(requstDoctor)) {
                    map.put("assistant", MultipartBody.create(MediaType.parse("application/json"), requstDoctor));
                }
                if(!TextUtils.isEmpty(headImg)){
                    File file = new File(headImg);
                    RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                    map.put("headImg\";filename=\"" + file.getName(), aBody);
                }
                if(arrayofIdC!=null&&arrayofIdC.length>0){
                    for(String path:arrayofIdC){
                        if(!TextUtils.isEmpty(path)){
                            File file = new File(path);
                            RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                            map.put("idcardImg\";filename=\"" + file.getName(), aBody);
                        }
                    }
                }

                if(creImgs!=null&&creImgs.size()>0){
                    for(LocalMedia path:creImgs){
                        String img;
                        if (path.isCut() && !path.isCompressed()) {
                            // 裁剪过
                            img = path.getCutPath();
                        } else if (!path.isCut() && !path.isCompressed()) {
                            String myPath = path.getPath();

                            img = getRealPathFromUri(App.getInstance(),Uri.parse(myPath));
                        } else {
                            // 压缩过
                            img = path.getCompressPath();
                        }
                        File file = new File(img);
                        RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                        map.put("creImgs\";filename=\"" + file.getName(), aBody);
                    }
                }

                callBack.onSuccess(userService.saveAssistant(map));
            }
        }.asLiveData();
    }

    /**
     * Sends only the doctor JSON and an optional head image. It uses a plain HashMap, so unlike
     * saveDoctor the order of the two parts is not fixed.
     */
    public LiveData<Resource<Result<UserVo>>> saveFalseDoctor(String requstDoctor,String headImg) {
        return new NetworkOnlyResource<Result<UserVo>>(){

            @Override
            protected void saveCallResult(@NonNull Result<UserVo> item) {


            }

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserVo>>> callBack) {
                Map<String, RequestBody> map = new HashMap<>();
                if (!TextUtils.isEmpty(requstDoctor)) {
                    map.put("doctor", MultipartBody.create(MediaType.parse("application/json"), requstDoctor));
                }
                if(!TextUtils.isEmpty(headImg)){
                    File file = new File(headImg);
                    RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                    map.put("headImg\";filename=\"" + file.getName(), aBody);
                }


                callBack.onSuccess(userService.saveFalseDoctor(map));
            }
        }.asLiveData();
    }

    /**
     * Logs in with appAccessToken; wechatUser is optional and omitted when empty. saveCallResult
     * is empty, so the returned UserVo is not saved here and storing the session is left to the
     * caller.
     */
    public LiveData<Resource<Result<UserVo>>> oneKeylogin(String appAccessToken, String wechatUser) {
        return new NetworkOnlyResource<Result<UserVo>>(){
            @Override
            protected void saveCallResult(@NonNull Result<UserVo> item) {

            }
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<UserVo>>> callBack) {

                Map<String, String> map = new HashMap<>();
                map.put("appAccessToken",appAccessToken);
                if(!TextUtils.isEmpty(wechatUser)){
                    map.put("wechatUser",wechatUser);
                }

                callBack.onSuccess(userService.oneKeylogin(map));
            }
        }.asLiveData();
    }

    /**
     * Multipart report: the jubao JSON part plus each evidence image under evidenceImg, each path
     * resolved with the same three-way rule as saveDoctor. The parts sit in a HashMap, so their
     * order is not fixed and images with the same file name collapse to one.
     */
    public LiveData<Resource<Result<JuBaoResult>>> jubao(String json, List<LocalMedia> creImgs) {
        return new NetworkOnlyResource<Result<JuBaoResult>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<JuBaoResult>>> callBack) {
                Map<String, RequestBody> map = new HashMap<>();
                if (!TextUtils.isEmpty(json)) {
                    map.put("jubao", MultipartBody.create(MediaType.parse("application/json"), json));
                }
                if(creImgs!=null&&creImgs.size()>0){
                    for(LocalMedia path:creImgs){
                        String img;
                        if (path.isCut() && !path.isCompressed()) {
                            // 裁剪过
                            img = path.getCutPath();
                        } else if (!path.isCut() && !path.isCompressed()) {
                            String myPath = path.getPath();

                            img = getRealPathFromUri(App.getInstance(),Uri.parse(myPath));
                        } else {
                            // 压缩过
                            img = path.getCompressPath();
                        }
                        File file = new File(img);
                        RequestBody aBody = MultipartBody.create(MediaType.parse("application/octet-stream"), file);
                        map.put("evidenceImg\";filename=\"" + file.getName(), aBody);
                    }
                }
                callBack.onSuccess(userService.jubao(map));
            }
        }.asLiveData();
    }

    /**
     * allowUidList is sent as one string next to id, so any list formatting has to be done by the
     * caller.
     */
    public LiveData<Resource<Result<MedicalRecordData>>> myMedicalRecord(String id, String allowUidList) {
        return new NetworkOnlyResource<Result<MedicalRecordData>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<MedicalRecordData>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("allowUidList",allowUidList);
                map.put("id",id);
                callBack.onSuccess(userService.myMedicalRecord(map));
            }
        }.asLiveData();
    }


    /**
     * The parameter id is sent under the key gid, together with doctorId.
     */
    public LiveData<Resource<Result<GroupOrderInfoBean>>> groupinfo(String id,String doctorId) {
        return new NetworkOnlyResource<Result<GroupOrderInfoBean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<GroupOrderInfoBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("gid",id);
                map.put("doctorId",doctorId);
                callBack.onSuccess(userService.groupinfo(map));
            }
        }.asLiveData();
    }

    /**
     * Takes no parameters and returns the order list as given by the server.
     */
    public LiveData<Resource<Result<List<OrderListBean>>>> orderlist() {
        return new NetworkOnlyResource<Result<List<OrderListBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<OrderListBean>>>> callBack) {
                callBack.onSuccess(userService.orderlist());
            }
        }.asLiveData();
    }

    /**
     * Requests a payment order for one group, sending the group id under gid. The DpgOrderBean is
     * passed on unchanged.
     */
    public LiveData<Resource<Result<DpgOrderBean>>> dpgpayOrder(String gid) {
        return new NetworkOnlyResource<Result<DpgOrderBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DpgOrderBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("gid",gid);
                callBack.onSuccess(userService.dpgpayOrder(map));
            }
        }.asLiveData();
    }

    /**
     * The verification string is never sent in plain form. It is encrypted with
     * EncryptUtil.encryptCode using the static key field, and only the output is put under
     * orderVerify.
     */
    public LiveData<Resource<Result<Boolean>>> clientPayResultGroup(String orderVerify) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("orderVerify", EncryptUtil.encryptCode(orderVerify,publicKey));
                callBack.onSuccess(userService.clientPayResultGroup(map));
            }
        }.asLiveData();
    }

    /**
     * Both dateMonth and pageNo are always put, including when null.
     */
    public LiveData<Resource<Result<IncomeDetailBean>>> monthlydetail(String dateMonth, String pageNo) {
        return new NetworkOnlyResource<Result<IncomeDetailBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<IncomeDetailBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("dateMonth",dateMonth);
                map.put("pageNo",pageNo);
                callBack.onSuccess(userService.monthlydetail(map));
            }
        }.asLiveData();
    }

    /**
     * Pages the cashout list by pageNo only. The response type is DonationRecordBean.
     */
    public LiveData<Resource<Result<DonationRecordBean>>> cashoutlist(String pageNo) {
        return new NetworkOnlyResource<Result<DonationRecordBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DonationRecordBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("pageNo",pageNo);
                callBack.onSuccess(userService.cashoutlist(map));
            }
        }.asLiveData();
    }

    /**
     * Both keys depend on doctorId, so an empty doctorId also drops pageNo and sends an empty map.
     * Example: doctorId "d1" with pageNo 2 sends doctorId=d1 and pageNo=2, while doctorId "" sends
     * nothing.
     */
    public LiveData<Resource<Result<DoctorSaneerBean>>> dpGuDotor(String doctorId, int pageNo) {
        return new NetworkOnlyResource<Result<DoctorSaneerBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DoctorSaneerBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                if(!TextUtils.isEmpty(doctorId)){
                    map.put("doctorId",doctorId);
                    map.put("pageNo",String.valueOf(pageNo));
                }
                callBack.onSuccess(userService.dpGuDotor(map));
            }
        }.asLiveData();
    }

    /**
     * Same all-or-nothing rule as dpGuDotor: vipAmount is only sent together with a non-empty
     * doctorId.
     */
    public LiveData<Resource<Result<Boolean>>> vipServiceSet(String doctorId, String vipAmount) {
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                if(!TextUtils.isEmpty(doctorId)){
                    map.put("doctorId",doctorId);
                    map.put("vipAmount",vipAmount);
                }
                callBack.onSuccess(userService.vipServiceSet(map));
            }
        }.asLiveData();
    }

    /**
     * 禁用
     * @param uid
     * @return
     */
    public LiveData<Resource<Result<Boolean>>> disableUser(String uid) {
        // An empty uid sends an empty map to disableUser instead of failing locally.
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                if(!TextUtils.isEmpty(uid)){
                    map.put("uid",uid);
                }
                callBack.onSuccess(userService.disableUser(map));
            }
        }.asLiveData();
    }

    /**
     * Filters group chats using the Gson form of RequstGroupChatBean.
     */
    public LiveData<Resource<Result<List<GroupChatBean>>>> chatGroupList(RequstGroupChatBean requstGroupChatBean) {
        return new NetworkOnlyResource<Result<List<GroupChatBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<GroupChatBean>>>> callBack) {
                callBack.onSuccess(userService.chatGroupList(RetrofitUtil.createJsonRequest(GsonUtils.toJson(requstGroupChatBean))));
            }
        }.asLiveData();
    }

    /**
     * pageNo is always sent as text. keywords is put even when null or empty, unlike
     * privateDoctorList, which drops an empty keyword.
     */
    public LiveData<Resource<Result<List<SingleChatUserBean>>>> privateVipList(int pageNo, String keywords) {
        return new NetworkOnlyResource<Result<List<SingleChatUserBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<SingleChatUserBean>>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("pageNo",String.valueOf(pageNo));
                map.put("keywords",keywords);
                callBack.onSuccess(userService.privateVipList(map));
            }
        }.asLiveData();
    }

    /**
     * A negative pageNo leaves out the page key, so -1 sends only keywords; 0 and above are sent
     * as text. An empty keywords is also left out.
     */
    public LiveData<Resource<Result<List<SingleChatDocBean>>>> privateDoctorList(int pageNo, String keywords) {
        return new NetworkOnlyResource<Result<List<SingleChatDocBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<SingleChatDocBean>>>> callBack) {
                Map<String, String> map = new HashMap<>();
                if(pageNo>=0){
                    map.put("pageNo",String.valueOf(pageNo));
                }
                if(!TextUtils.isEmpty(keywords)){
                    map.put("keywords",keywords);
                }

                callBack.onSuccess(userService.privateDoctorList(map));
            }
        }.asLiveData();
    }

    /**
     * keywords is optional and pageNo is always sent as text. For example, pageNo 1 with keyWords
     * null sends only pageNo=1.
     */
    public LiveData<Resource<Result<HospitalListBean>>> hospitalList(int pageNo,String keyWords) {
        return new NetworkOnlyResource<Result<HospitalListBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<HospitalListBean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                if(!TextUtils.isEmpty(keyWords)){
                    map.put("keywords",keyWords);
                }

                map.put("pageNo",String.valueOf(pageNo));
                callBack.onSuccess(userService.hospitalList(map));
            }
        }.asLiveData();
    }

    /**
     * The hospital id goes straight to the service method as its own argument rather than through
     * a map.
     */
    public LiveData<Resource<Result<HospitalDetailBean>>> getHospitalDetail(String hospitalId){
        return new NetworkOnlyResource<Result<HospitalDetailBean>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<HospitalDetailBean>>> callBack) {

                callBack.onSuccess(userService.getHospitalDetail(hospitalId));
            }
        }.asLiveData();
    }
    /**
     * Both cityCode and hospitalId are put even when null.
     */
    public LiveData<Resource<Result<List<TipsListBean>>>> getHospitalTips(String cityCode,String hospitalId){
        return new NetworkOnlyResource<Result<List<TipsListBean>>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<TipsListBean>>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("cityCode",cityCode);
                map.put("hospitalId",hospitalId);
                callBack.onSuccess(userService.getHospitalTips(map));
            }
        }.asLiveData();
    }
    /**
     * Sends groupId only and returns GroupGhChannelInfo.
     */
    public LiveData<Resource<Result<GroupGhChannelInfo>>> ghChannelInfo(String groupId){
        return new NetworkOnlyResource<Result<GroupGhChannelInfo>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<GroupGhChannelInfo>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.ghChannelInfo(map));
            }
        }.asLiveData();
    }

    /**
     * Sends groupId only and returns a HosCheckBean.
     */
    public LiveData<Resource<Result<HosCheckBean>>> groupExamInfo(String groupId){
        return new NetworkOnlyResource<Result<HosCheckBean>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<HosCheckBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.groupExamInfo(map));
            }
        }.asLiveData();
    }
    /**
     * Sends groupId only and returns a list of GroupChatBean.
     */
    public LiveData<Resource<Result<List<GroupChatBean>>>> recDoctorGroup(String groupId){
        return new NetworkOnlyResource<Result<List<GroupChatBean>>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<GroupChatBean>>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.recDoctorGroup(map));
            }
        }.asLiveData();
    }
    /**
     * Either id is left out when empty, so with both empty an empty map is sent.
     */
    public LiveData<Resource<Result<DpgDoctorHomeData>>> doctorHome(String doctorId,String uid){
        return new NetworkOnlyResource<Result<DpgDoctorHomeData>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DpgDoctorHomeData>>> callBack) {
                Map<String, String> map =new HashMap<>();
                if(!TextUtils.isEmpty(doctorId)){
                    map.put("doctorId",doctorId);
                }
                if(!TextUtils.isEmpty(uid)){
                    map.put("uid",uid);
                }

                callBack.onSuccess(userService.doctorHome(map));
            }
        }.asLiveData();
    }

    /**
     * Takes no parameters and returns the whole list of MedicalRecordData.
     */
    public LiveData<Resource<Result<List<MedicalRecordData>>>> medicalRecordList(){
        return new NetworkOnlyResource<Result<List<MedicalRecordData>>>(){

            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<MedicalRecordData>>>> callBack) {
                callBack.onSuccess(userService.medicalRecordList());
            }
        }.asLiveData();
    }

    /**
     * Builds the multipart body by hand rather than through a part map. The record JSON becomes a
     * part named record with the file name textData; each image becomes an imgs part and each
     * extra file a files part, added in that order. Repeated field names are kept here because
     * parts are appended to a list rather than stored by key.
     */
    public LiveData<Resource<Result<MedicalRecordData>>> medicalRecordSave(String json, List<LocalMedia> creImgs, List<String> files){
        return new NetworkOnlyResource<Result<MedicalRecordData>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<MedicalRecordData>>> callBack) {
                MultipartBody.Builder multiBody = new MultipartBody.Builder();

                if (!TextUtils.isEmpty(json)) {
                    MultipartBody.Part textPart = MultipartBody.Part.createFormData("record","textData",
                            MultipartBody.create(MediaType.parse("application/json"), json));
                    multiBody.addPart(textPart);
                }
               if(creImgs!=null&&creImgs.size()>0){
                   for(LocalMedia path:creImgs){
                       String img;
                       if (path.isCut() && !path.isCompressed()) {
                           // 裁剪过
                           img = path.getCutPath();
                       } else if (!path.isCut() && !path.isCompressed()) {
                           String myPath = path.getPath();

                           img = getRealPathFromUri(App.getInstance(),Uri.parse(myPath));
                       } else {
                           // 压缩过
                           img = path.getCompressPath();
                       }
                       // Logs each resolved image path under the tag filepath before its part is
                       // built.
                       LogUtils.eTag("filepath",img);
                       File file = new File(img);
                       RequestBody aBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                       MultipartBody.Part body = MultipartBody.Part.createFormData("imgs", file.getName(), aBody);
                       multiBody.addPart(body);
                   }
               }

                if(files!=null&&files.size()>0){
                    for(String path:files){
                        File file = new File(path);
                        // Paths in files that do not exist on disk are skipped without notice, so
                        // the request can carry fewer files parts than the list had entries.
                        if(file.exists()){
                            RequestBody aBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), aBody);
                            multiBody.addPart(body);
                        }

                    }
                }

                // build() runs only after every part has been added, since it fixes the part list
                // sent to medicalRecordSave.
                final MultipartBody requestBody = multiBody.build();
                callBack.onSuccess(userService.medicalRecordSave(requestBody));
            }
        }.asLiveData();
    }

    /**
     * Deletes a medical record by id.
     */
    public LiveData<Resource<Result<Boolean>>> deleMedicalRecord(String id){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("id",id);
                callBack.onSuccess(userService.deleMedicalRecord(map));
            }
        }.asLiveData();
    }
    /**
     * Sends typeId only and returns a list of HotWordBean.
     */
    public LiveData<Resource<Result<List<HotWordBean>>>> searchHotWords(String typeId){
        return new NetworkOnlyResource<Result<List<HotWordBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<HotWordBean>>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("typeId",typeId);
                callBack.onSuccess(userService.searchHotWords(map));
            }
        }.asLiveData();
    }

    /**
     * The hotWordId parameter is sent under the key hotWordsId. content and typeId are put even
     * when null.
     */
    public LiveData<Resource<Result<Boolean>>> reportRecord(String content,String hotWordId,String typeId){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("content",content);
                map.put("hotWordsId",hotWordId);
                map.put("typeId",typeId);

                callBack.onSuccess(userService.reportRecord(map));
            }
        }.asLiveData();
    }
    /**
     * keywords and pageNo are both always put, so a null keyword still goes into the map.
     */
    public LiveData<Resource<Result<DiseaseListBean>>> searchDisease(String keywords, int pageNo){
        return new NetworkOnlyResource<Result<DiseaseListBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DiseaseListBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("keywords",keywords);
                map.put("pageNo",String.valueOf(pageNo));
                callBack.onSuccess(userService.searchDisease(map));
            }
        }.asLiveData();
    }
    /**
     * Sends diseaseId only and returns the DiseaseDetailBean.
     */
    public LiveData<Resource<Result<DiseaseDetailBean>>> diseaseDetail(String diseaseId){
        return new NetworkOnlyResource<Result<DiseaseDetailBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<DiseaseDetailBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("diseaseId",diseaseId);

                callBack.onSuccess(userService.diseaseDetail(map));
            }
        }.asLiveData();
    }
    /**
     * Sends checkId only and returns a CheckDetailBean.
     */
    public LiveData<Resource<Result<CheckDetailBean>>> diseaseCheck(String checkId){
        return new NetworkOnlyResource<Result<CheckDetailBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<CheckDetailBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("checkId",checkId);
                callBack.onSuccess(userService.diseaseCheck(map));
            }
        }.asLiveData();
    }
    /**
     * Sends symptomId only and returns a SymptomDetailBean.
     */
    public LiveData<Resource<Result<SymptomDetailBean>>> diseaseSymptom(String symptomId){
        return new NetworkOnlyResource<Result<SymptomDetailBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<SymptomDetailBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("symptomId",symptomId);
                callBack.onSuccess(userService.diseaseSymptom(map));
            }
        }.asLiveData();
    }


    /**
     * The service takes type first and oid second, the reverse of this method's parameter order.
     * Keep that order when either signature changes.
     */
    public LiveData<Resource<Result<Boolean>>> diseaseFavorite(String oid,String type){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {

                callBack.onSuccess(userService.diseaseFavorite(type,oid));
            }
        }.asLiveData();
    }

    /**
     * Same argument order swap as diseaseFavorite.
     */
    public LiveData<Resource<Result<Boolean>>> diseaseUnFavorite(String oid,String type){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {

                callBack.onSuccess(userService.diseaseUnFavorite(type,oid));
            }
        }.asLiveData();
    }
    /**
     * Takes no parameters and returns the list of DisaseFavoriteBean.
     */
    public LiveData<Resource<Result<List<DisaseFavoriteBean>>>> myFavoriteDisease(){
        return new NetworkOnlyResource<Result<List<DisaseFavoriteBean>>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<DisaseFavoriteBean>>>> callBack) {

                callBack.onSuccess(userService.myFavoriteDisease());
            }
        }.asLiveData();
    }

    /**
     * Sends groupId only and returns a HospitalServerBean.
     */
    public LiveData<Resource<Result<HospitalServerBean>>> groupTools(String groupId){
        return new NetworkOnlyResource<Result<HospitalServerBean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<HospitalServerBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("groupId",groupId);
                callBack.onSuccess(userService.groupTools(map));
            }
        }.asLiveData();
    }

    /**
     * Posts the Gson form of the bean d as a JSON body.
     */
    public LiveData<Resource<Result<Boolean>>> dpguAgmak(DoctorPatientGroupAgmaga d){
        return new NetworkOnlyResource<Result<Boolean>>(){

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                callBack.onSuccess(userService.dpguAgmak(RetrofitUtil.createJsonRequest(GsonUtils.toJson(d))));
            }
        }.asLiveData();
    }

    /**
     * Sends the record id and the receiving toUid.
     */
    public LiveData<Resource<Result<Boolean>>> medicalRecordShare(String id, String toUid) {
        return new NetworkOnlyResource<Result<Boolean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("id",id);
                map.put("toUid",toUid);
                callBack.onSuccess(userService.medicalRecordShare(map));
            }
        }.asLiveData();
    }
    /**
     * Sends the source fromUid and the record id.
     */
    public LiveData<Resource<Result<Boolean>>> medicalRecordSync(String fromUid, String id) {
        return new NetworkOnlyResource<Result<Boolean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map = new HashMap<>();
                map.put("fromUid",fromUid);
                map.put("id",id);
                callBack.onSuccess(userService.medicalRecordSync(map));
            }
        }.asLiveData();
    }

    /**
     * The parameter chatId is sent under the key chatUid.
     */
    public LiveData<Resource<Result<Boolean>>> removeChat(String chatId) {
        return new NetworkOnlyResource<Result<Boolean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("chatUid",chatId);
                callBack.onSuccess(userService.removeChat(map));
            }
        }.asLiveData();
    }
    /**
     * Uses the bean's own toJson rather than GsonUtils, so the body is whatever that method
     * writes. A null bean throws NullPointerException inside createCall.
     */
    public LiveData<Resource<Result<List<UserIdentBean>>>> userIdentList(RequestUserIdentBean requestUserIdentBean){
        return new NetworkOnlyResource<Result<List<UserIdentBean>>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<List<UserIdentBean>>>> callBack) {
                callBack.onSuccess(userService.userIdentList(RetrofitUtil.createJsonRequest(requestUserIdentBean.toJson())));
            }
        }.asLiveData();
    }

    /**
     * gid and title are always sent; docId, sample and content only when non-empty. Example: docId
     * "", sample "s" and content null send gid, sample and title.
     */
    public LiveData<Resource<Result<CrtChainBean>>> dpgCrtchain(String docId,String gid,String sample,String title,String content){
        return new NetworkOnlyResource<Result<CrtChainBean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<CrtChainBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                if(!TextUtils.isEmpty(docId)){
                    map.put("docId",docId);
                }

                map.put("gid",gid);
                if(!TextUtils.isEmpty(sample)){
                    map.put("sample",sample);
                }

                map.put("title",title);
                if(!TextUtils.isEmpty(content)){
                    map.put("content",content);
                }

                callBack.onSuccess(userService.dpgCrtchain(map));
            }
        }.asLiveData();
    }

    /**
     * Sends chainId only and returns a ChainListBean.
     */
    public LiveData<Resource<Result<ChainListBean>>> dpguChain(String chainId){
        return new NetworkOnlyResource<Result<ChainListBean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<ChainListBean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("chainId",chainId);

                callBack.onSuccess(userService.dpguChain(map));
            }
        }.asLiveData();
    }
    /**
     * remove is sent as the text "true" or "false", and content is optional.
     */
    public LiveData<Resource<Result<Boolean>>> dpguJoinchain(String chainId,String content,boolean remove){
        return new NetworkOnlyResource<Result<Boolean>>(){
            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<Result<Boolean>>> callBack) {
                Map<String, String> map =new HashMap<>();
                map.put("chainId",chainId);
                if(!TextUtils.isEmpty(content)){
                    map.put("content",content);
                }
                map.put("remove",String.valueOf(remove));
                callBack.onSuccess(userService.dpguJoinchain(map));
            }
        }.asLiveData();
    }


}
