/*
 * Declares the app's HTTP endpoints as a Retrofit interface; it holds no logic, and Retrofit
 * builds the implementation at runtime. Each method maps one verb and relative path to one
 * request. Every method except payCharge returns the decoded reply wrapped in Result inside
 * LiveData, so callers observe the outcome instead of blocking. Inputs travel in one of four ways,
 * chosen by annotation: a query map in the URL, form fields, multipart parts, or a prebuilt
 * RequestBody. Most calls take an untyped String map, so the parameter names and values the server
 * expects are set by callers and never checked here.
 */
package com.sollario.doctor.common.net.server;

import androidx.lifecycle.LiveData;

import com.hyphenate.easeui.model.SearchGroupBean;
import com.hyphenate.easeui.model.UserIdentBean;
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
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.db.entity.SingleChatUserBean;
import com.sollario.doctor.common.db.entity.SymptomDetailBean;
import com.sollario.doctor.common.db.entity.TipsListBean;
import com.sollario.doctor.common.db.entity.UserInfoEntity;
import com.sollario.doctor.common.db.entity.UserRoleEntityList;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.db.entity.VisitSetEntity;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.pay.bean.DpgOrderBean;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.pay.bean.OrderListBean;
import com.sollario.doctor.quickanswer.QuickAnwserBean;
import com.sollario.doctor.quickanswer.QuickGroupAnwserBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create turns this interface into a proxy, and each path is resolved against the base
 * URL configured on that Retrofit instance. The paths have no leading slash, so they append to any
 * path segment the base URL already carries; a leading slash would replace that segment. Retrofit
 * natively returns only Call, so the LiveData<Result<...>> return types work only if a call
 * adapter for them is registered on the same instance. Result payloads are decoded by whichever
 * converter that instance holds. Changing a return type here therefore also depends on that
 * adapter and converter accepting the new shape. Calls with only a query map, including several
 * POST and DELETE ones, send their input in the URL rather than a body.
 */
public interface UserServer {
    /**
     * The login parameters go as application/x-www-form-urlencoded fields built from the map.
     * Retrofit URL-encodes each key and value, so callers must pass raw text, not pre-encoded
     * text, or the values are encoded twice. For example, a value containing a space reaches the
     * server as a plus sign or %20 rather than being split. The result carries the same UserVo
     * type that the role-specific profile calls below return, so one model covers both a freshly
     * logged-in user and the profile fetch that follows.
     */
    @FormUrlEncoded
    @POST("login/dypns")
    LiveData<Result<UserVo> > oneKeylogin(@FieldMap Map<String, String> params);

    //医生登录成功获取用户信息
    @GET("addc/getdoctor")
    LiveData<Result<UserVo>> getDoctorInfo();

    //医助登录成功获取的用户信息
    @GET("addcopen/getassi")
    LiveData<Result<UserVo>> getAssisaInfo();

    /*
     * 保存或修改医生信息
     * */
    @Multipart
    @POST("addcopen/savedoctor")
    LiveData<Result<UserVo>> saveDoctor(@PartMap Map<String, RequestBody> params);
    /*
     * 保存或修改医助信息
     * */
    @Multipart
    @POST("addcopen/saveassistant")
    LiveData<Result<UserVo>> saveAssistant(@PartMap Map<String, RequestBody> params);

    /*
     * 获取医生二维码
     * */
    @GET("addc/getdoctorqrcode")
    LiveData<Result<String>> getDocQrCode();

    /*
     * 邀请医助二维码获取
     * */
    @GET("addc/getinviteqrcode")
    LiveData<Result<AdmininviteQrEntity>> getIninviteQrCode();

    /*
     * 获取当前医助绑定的医生
     * */
    @GET("addcassi/getmydoctor")
    LiveData<Result<ByDoctorEntity>> getMyDoctor(@QueryMap Map<String, String> params);

    /*
     * 保存或者修改医生信息
     * */
    @Multipart
    @POST("addcopen/savefastdoctor")
    LiveData<Result<UserVo>> saveFalseDoctor(@PartMap Map<String, RequestBody> params);

    /*
     * 获取待接入的医生
     * */
    @GET("addcadmin/penddoclist")
    LiveData<Result<List<DoctorExamineBean>>> pendDocList(@QueryMap Map<String, String> params);

    /*
     * 医生审核通过并提交
     * */
    @POST("addcadmin/acceptdoc")
    LiveData<Result<Boolean>> accpetDoc(@Body RequestBody body);

    /*
     * 医生审核取消
     * */
    @POST("addcadmin/canceldoc")
    LiveData<Result<Boolean>> cancleDoc(@Body RequestBody body);
    /*
     * 医生审核拒绝
     * */
    @POST("addcadmin/rejectdoc")
    LiveData<Result<Boolean>> rejectDoc(@Body RequestBody body);
    /*
     * 医生被拒理由查询
     * */
    @GET("addcadmin/rejectdoclist")
    LiveData<Result<List<DoctorExamineBean>>> rejectDocList(@QueryMap Map<String, String> params);
    /*
     * 审核通过医生查询
     * */
    @GET("addcadmin/acceptdoclist")
    LiveData<Result<List<DoctorExamineBean>>> acceptDoclist(@QueryMap Map<String, String> params);

    /*
     *薪酬 月度汇总
     * */
    @GET("addc/monthlyincome")
    LiveData<Result<IncomeListBean>> monthlyincome(
            @QueryMap Map<String, String> params
    );
    /*
     *薪酬月度明细
     * */
    @GET("addc/monthlydetail")
    LiveData<Result<IncomeDetailBean>> monthlydetail(
            @QueryMap Map<String, String> params
    );

    /*
     *记录提现
     * */
    @POST("addc/cashout")
    LiveData<Result<CashoutBean>> cashout(
            @Body RequestBody requestBody
    );

    /*
     *提现记录列表
     * */
    @GET("addc/cashoutlist")
    LiveData<Result<DonationRecordBean>> cashoutlist(
            @QueryMap Map<String, String> params
    );
    /*
     *获取待审核的医助
     * */
    @GET("addc/pendassilist")
    LiveData<Result<List<AssisCerBean>>> pendassilist(
            @QueryMap Map<String, String> params
    );
    /*
     *获取已接入的医助
     * */
    @GET("addc/acceptassilist")
    LiveData<Result<List<AssisCerBean>>> acceptassilist(
            @QueryMap Map<String, String> params
    );
    /*
     *拒绝医助
     * */
    @GET("addc/rejectassi")
    LiveData<Result<Boolean>> rejectAssi(
            @QueryMap Map<String, String> params
    );

    /*
     *接入医助
     * */
    @GET("addc/acceptassi")
    LiveData<Result<Boolean>> acdeptAssi(
            @QueryMap Map<String, String> params
    );

    /*
     *取消接入
     * */
    @GET("addc/cancelassi")
    LiveData<Result<Boolean>> cancelAssi(
            @QueryMap Map<String, String> params
    );

    /*
     *获取评论列表
     * */
    @GET("addc/getdclmore")
    LiveData<Result<EvaluateListBean>> evaluateList(
            @QueryMap Map<String, String> params
    );

    /*
     *医生端问诊设置保存
     * */
    @POST("addc/savewenzhentype")
    LiveData<Result<Boolean>> saveVisit(
            @Body RequestBody requestBody
    );
    /*
     *获取医生端问诊设置的内容
     * */
    @GET("addc/getwenzhentypelist")
    LiveData<Result<List<VisitSetEntity>>> visitSet(
            @QueryMap Map<String, String> params
    );
    /*
     *医生端开启关闭vip医助服务
     * */
    @GET("addc/vipserviceset")
    LiveData<Result<Boolean>> vipServiceSet(
            @QueryMap Map<String, String> params
    );
    /*
     *获取当前医生的银行账号
     * */
    @GET("addc/getbankact")
    LiveData<Result<MyBankEntity>> getBankInfo(

    );
    /*
     *保存或者修改当前医生的银行账号
     * */
    @POST("addc/savebankact")
    LiveData<Result<Boolean>> saveBankInfo(
            @Body RequestBody requestBody
     );
    /*
     *删除评论
     * */
    @GET("addc/deletecomment")
    LiveData<Result<Boolean>> deleComment(
            @QueryMap Map<String, String> params
    );

    /*
     *和医生聊天的客户群
     * */
    @GET("addc/privateviplist")
    LiveData<Result<List<SingleChatUserBean>>> privateVipList(
            @QueryMap Map<String, String> params
     );

    /*
     *和医生聊天的医生群
     * */
    @GET("addc/privatedoctorlist")
    LiveData<Result<List<SingleChatDocBean>>> privateDoctorList(
            @QueryMap Map<String, String> params
     );
    /*
     *验证是否可以和该医生聊天
     * */
    @GET("addcopen/checkdcbypn")
    LiveData<Result<DoctorBean>> checkDoctor(
            @QueryMap Map<String, String> params
     );

    /*
     *登录检查版本更新
     * */
    @GET("app/checkVersion")
    LiveData<Result<CheckVersionBean>> checkVersion(
    );
    /*
     *支付成功后查询订单结果
     * */
    @GET("dpgpay/clientPayResult")
    LiveData<Result<Boolean>> clientPayResultGroup(
            @QueryMap Map<String, String> params
    );

    /*
     *查询当前用户的群列表
     * */
    @POST("dpgu/list")
    LiveData<Result<List<GroupChatBean>>> chatGroupList(
            @Body RequestBody data
    );

    /*
     * 获取群身份信息
     * */
    @POST("dpg/useridentlist")
    LiveData<Result<List<UserIdentBean>>> userIdentList(
            @Body RequestBody data
    );

    /*
     * 保存群信息
     * */
    @POST("dpg/reportgroup")
    LiveData<Result<CreatGroupBean>> saveGroup(
            @Body RequestBody data
    );

    /*
     * 获取推荐医生群列表
     * */
    @GET("dpgu/recdocgrplist")
    LiveData<Result<List<GroupChatBean>>> recDoctorGroup(
            @QueryMap Map<String, String> params
    );

    /*
     * 根据群IDs获取群信息
     * */
    @POST("dpgu/groupinfolist")
    LiveData<Result<List<SearchGroupBean>>> getGroupList(
            @Body RequestBody data
    );

    /*
     * 获取用户信息列表
     * */
    @POST("dpgu/getuserlist")
    LiveData<Result<List<EaseLoaclUser>>> getUserList(
            @Body RequestBody data
    );

    /*
     * 处理加群请求
     * */
    @POST("dpgu/rptuserjoin")
    LiveData<Result<Boolean>> rptuserjoin(
            @Body RequestBody data
    );

    /*
     * 群消息撤回
     * */
    @POST("dpg/messagerecall")
    LiveData<Result<Boolean>> messageRecall(
            @Body RequestBody data
    );
    /**
     * Posts a caller-built RequestBody and reports only a Boolean in Result. Because the body is
     * raw, the caller chooses its media type and content. Any field name or format mistake
     * surfaces only as a server-side failure in the Result, not at compile time. The declaration
     * adds no headers, query parameters or multipart framing, so everything the endpoint needs
     * must already be inside that one body.
     */
    @POST("dpg/agmaga")
    LiveData<Result<Boolean>> dpguAgmak(
            @Body RequestBody data
    );
    /*
     * 解散群
     * */
    @DELETE("dpg/groupdestroy")
    LiveData<Result<Boolean>> dpgGroupDestroy(
          @QueryMap Map<String, String> params
    );
    /*
     * 创建群链
     * */
    @POST("dpg/crtchain")
    LiveData<Result<CrtChainBean>> dpgCrtchain(
            @QueryMap Map<String, String> params
    );
    /*
     * 禁用群
     * */
    @GET("dpg/groupdisable")
    LiveData<Result<Boolean>> dpgGroupDisable(
            @QueryMap Map<String, String> params
    );
    /*
     * 启用群
     * */
    @GET("dpg/groupenable")
    LiveData<Result<Boolean>> dpgGroupEnable(
            @QueryMap Map<String, String> params
    );
    /*
     * 群列表，多组结果
     * */
    @GET("dpgu/chain")
    LiveData<Result<ChainListBean>> dpguChain(
            @QueryMap Map<String, String> params
    );
    /*
     * 扫码进群
     * */
    @POST("dpgu/joinchain")
    LiveData<Result<Boolean>> dpguJoinchain(
            @QueryMap Map<String, String> params
    );
    /**
     * 清空聊天记录
     * */
    @DELETE("dpg/removechat")
    LiveData<Result<Boolean>> removeChat(
            @QueryMap Map<String, String> params
    );
    /**
     * 医生群主页信息
     * */
    @GET("dpgu/doctorhome")
    LiveData<Result<DpgDoctorHomeData>> doctorHome(
            @QueryMap Map<String, String> params
    );
    //查询订单
    @GET("dpgpay/orderlist")
    LiveData<Result<List<OrderListBean>>> orderlist();
    //下单
    @POST("dpgpay/order")
    LiveData<Result<DpgOrderBean>> dpgpayOrder(
            @QueryMap Map<String, String> params
    );
    @GET("dpgpay/payCharge")
    Call<ResponseBody> payCharge(
    @Query("orderCode") String orderCode);
    /**
     * 医生主页信息
     * */
    @GET("dpgu/doctorpage")
    LiveData<Result<DoctorSaneerBean>> dpGuDotor(
            @QueryMap Map<String, String> params
    );

    /**
     * 群订单信息
     * */
    @GET("dcvippay/groupinfo")
    LiveData<Result<GroupOrderInfoBean>> groupinfo(
            @QueryMap Map<String, String> params
    );

    /**
     * 医院列表
     * */
    @GET("hospital/list")
    LiveData<Result<HospitalListBean>> hospitalList(
            @QueryMap Map<String, String> params
    );
    /**
     * 上传病历
     * */
    @POST("myMedicalRecord/saverecord")
    LiveData<Result<MedicalRecordData>> medicalRecordSave(
            @Body MultipartBody body
    );

    /**
     * 病历
     * */
    @GET("myMedicalRecord/list")
    LiveData<Result<List<MedicalRecordData>>> medicalRecordList(
    );
    /**
     * 单条病历查看
     * */
    @GET("myMedicalRecord/view")
    LiveData<Result<MedicalRecordData>> myMedicalRecord(
            @QueryMap Map<String, String> params
    );

    /**
     * 同步病历
     * */
    @GET("myMedicalRecord/sync")
    LiveData<Result<Boolean>> medicalRecordSync(
            @QueryMap Map<String, String> params
    );

    /**
     * 分享病历
     * */
    @GET("myMedicalRecord/share")
    LiveData<Result<Boolean>> medicalRecordShare(
            @QueryMap Map<String, String> params
    );
    /**
     * 删除病历
     * */
    @DELETE("myMedicalRecord")
    LiveData<Result<Boolean>> deleMedicalRecord(
            @QueryMap Map<String, String> params
    );

    /**
     * 群组分享文本内容敏感异常上报
     * */
    @GET("dpg/reportdelgroup")
    LiveData<Result<Boolean>> reportdelgroup(
            @QueryMap Map<String, String> params
    );
    /**
     * 我关注的疾病
     * */
    @GET("myFavorite/disease")
    LiveData<Result<List<DisaseFavoriteBean>>> myFavoriteDisease(
    );
    /**
     * 热门搜索词
     * */
    @GET("search/hotWordsList")
    LiveData<Result<List<HotWordBean>>> searchHotWords(
            @QueryMap Map<String, String> params
    );
    /**
     * 疾病库列表
     * */
    @GET("search/diseaseList")
    LiveData<Result<DiseaseListBean>> searchDisease(
            @QueryMap Map<String, String> params
    );
    /**
     * 疾病详情
     * */
    @GET("disease")
    LiveData<Result<DiseaseDetailBean>> diseaseDetail(
            @QueryMap Map<String, String> params
    );
    /**
     * 症状特征详情
     * */
    @GET("disease/symptom")
    LiveData<Result<SymptomDetailBean>> diseaseSymptom(
            @QueryMap Map<String, String> params
    );
    /**
     * 疾病检查详情
     * */
    @GET("disease/check")
    LiveData<Result<CheckDetailBean>> diseaseCheck(
            @QueryMap Map<String, String> params
    );
    /**
     * 收藏
     * */
    @GET("favorite/{type}")
    LiveData<Result<Boolean>> diseaseFavorite(
            @Path("type") String type,
            @Query("oid") String oid
    );
    /**
     * 取消收藏
     * */
    @GET("unfavorite/{type}")
    LiveData<Result<Boolean>> diseaseUnFavorite(
            @Path("type") String type,
            @Query("oid") String oid
    );
    /**
     * 账号注销
     * */
    @DELETE("addc/destroy")
    LiveData<Result<Boolean>> accountDestroy(

    );
    /**
     * 账号注销医助
     * */
    @DELETE("addcassi/destroy")
    LiveData<Result<Boolean>> cassiDestroy(

    );
    /**
     * 账号注销C端用户
     * */
    @DELETE("user/destroy")
    LiveData<Result<Boolean>> userDestroy(

    );
    /**
     * 禁用账户
     * */
    @GET("user/disableUser")
    LiveData<Result<Boolean>> disableUser(
            @QueryMap Map<String, String> params

    );

    /**
     * 发送用户举报
     * */
    @Multipart
    @POST("dpgu/jubao")
    LiveData<Result<JuBaoResult>> jubao(
            @PartMap Map<String, RequestBody> params
    );


    /**
     * 医院提示语
     * */
    @GET("hospital/tips")
    LiveData<Result<List<TipsListBean>>> getHospitalTips(
            @QueryMap Map<String, String> params
    );
    /**
     * 医院详情
     * */
    @GET("hospital/{hospitalId}")
    LiveData<Result<HospitalDetailBean>> getHospitalDetail(
            @Path("hospitalId") String hospitalId
    );
    /**
     * 检查结果列表
     * */
    @GET("dpgu/groupexaminfo")
    LiveData<Result<HosCheckBean>> groupExamInfo(
            @QueryMap Map<String, String> params
    );
    /**
     * 医院工具列表
     * */
    @GET("dpgu/grouptools")
    LiveData<Result<HospitalServerBean>> groupTools(
            @QueryMap Map<String, String> params
    );
    /**
     * 上报群接口
     * */
    @GET("dpg/groupinfo")
    LiveData<Result<RequstGpReportEntity>> groupInfo(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取群渠道信息
     * */
    @GET("dpgu/ghchannelinfo")
    LiveData<Result<GroupGhChannelInfo>> ghChannelInfo(
            @QueryMap Map<String, String> params
    );

    /**
     * 上报数据埋点
     * */
    @GET("report/searchRecord")
    LiveData<Result<Boolean>> reportRecord(
            @QueryMap Map<String, String> params
    );
    /**
     * 上报E统计使用APP量
     * */
    @GET("report/access")
    LiveData<Result<Boolean>> reportAccess(

    );
    /**
     *上报E统计注册用户
     * */
    @GET("report/login")
    LiveData<Result<Boolean>> reportLogin(

    );
    /**
     * 发送群名片
     * */
    @POST("addc/postgroupcard")
    LiveData<Result<Boolean>> postGroupCard(
            @Body RequestBody data
    );
    /*
     * 保存快捷定义回复
     * */
    @POST("dpg/savekjhf")
    LiveData<Result<QuickAnwserBean>> saveKjhf(
            @Body RequestBody data
    );
    /*
     * 获取快捷定义回复
     * */
    @GET("dpg/getkjhflist")
    LiveData<Result<List<QuickAnwserBean>>> quickList(
            @QueryMap Map<String, String> params
    );

    /*
     *删除快捷定义回复
     * */
    @POST("dpg/delkjhf")
    LiveData<Result<Boolean>> delQuickText(
            @QueryMap Map<String, String> params
    );

    /*
     * 创建快捷定义回复组
     * */
    @POST("dpg/savekjhffz")
    LiveData<Result<QuickGroupAnwserBean>> saveQiuckGroup(
            @Body RequestBody data
    );
    /*
     * 获取快捷定义回复组
     * */
    @GET("dpg/getkjhffzlist")
    LiveData<Result<List<QuickGroupAnwserBean>>> quickGroup(
    );
    /*
     * 修改群
     * */
    @POST("dpg/updateGroup")
    LiveData<Result<Boolean>> updateGroup(
            @Body RequestBody data
    );

    /*
     * 删除快捷定义回复组
     * */
    @POST("dpg/delkjhffz")
    LiveData<Result<Boolean>> delQiuckGroup(
            @QueryMap Map<String, String> params
    );

    @GET("dpg/crtgrpinfo")
    LiveData<Result<UserRoleEntityList>> getGmList(
            @QueryMap Map<String, String> params
    );

    /**
     * Takes no arguments and sends no query, form or body data, so the request carries no
     * identifying input of its own. The reply decodes into UserInfoEntity, a different model from
     * the UserVo that the doctor and assistant profile calls return. Code consuming it must
     * therefore read the fields of that type rather than reuse UserVo handling.
     */
    @GET("addcopen/getuser")
    LiveData<Result<UserInfoEntity>> getUser();

}
