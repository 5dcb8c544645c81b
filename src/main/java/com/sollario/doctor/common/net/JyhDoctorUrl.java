/*
 * Holds the server address and the relative endpoint paths that the Retrofit service interfaces
 * place in their @GET and @POST annotations. Each path is a static final String compile-time
 * constant, which is what allows it to appear as an annotation value. The paths have no leading
 * slash, so Retrofit appends them to the base URL's path instead of replacing that path. Banner
 * comments group the constants, and the paths share prefixes such as user/, login/, addc/,
 * addcopen/, addcadmin/, dpg/ and dpgu/.
 */
package com.sollario.doctor.common.net;

/**
 * @Desc 存储 api接口的具体信息，与 具体的业务相关
 */
public class JyhDoctorUrl {




    /*************** 实际域名 ****************/

    //医生端接口
    public static final String DOMAIN = "https://www.doctor-service.example";




    //////////////////////////////////////中医端

    public static final String BIND_WX="user/bindWechat";
    /**
     * LoginServer.changeMobile requests this with GET, passing its arguments as a query map, and
     * gets back the updated UserVo.
     */
    public static final String CHANGE_MOBILE="user/changeMobile";
    /**
     * LoginServer.checkSmsCode calls this, and the response is a raw Result with no typed payload.
     */
    public static final String CHECK_SMS="user/checkSmsCode";
    public static final String CHECK_VERSION="app/checkVersion";
    public static final String DISABLE_USER="user/disableUser";
    public static final String UNBIND_WX="user/unbindWechat";
    public static final String USER_DESTROY="user/destroy";
    public static final String DYPNS="login/dypns";
    /**
     * LoginServer sends this path and WECHAT_LOGIN as form-encoded POSTs, and both return a
     * UserVo.
     */
    public static final String MOBILE_LOGIN="login/mobile";
    /**
     * This sits under login/, but LoginServer.sendMsM requests it with GET and puts its parameters
     * in the query string.
     */
    public static final String SMS_SEND="login/smsCode";
    public static final String WECHAT_LOGIN="login/wechat";
    public static final String MEDICALRECORD="myMedicalRecord/view";//病历详情
    public static final String MEDICAL_RECORD_SAVE="myMedicalRecord/saverecord";//疾病跟踪保存
    public static final String MESSAGERECALL="dpg/messagerecall"; //撤回消息
    public static final String REPORT_RECORD="report/searchRecord";//举报记录
    public static final String REPORT_LOGIN="report/login"; //举报
    public static final String REPORT_ACCESS="report/access"; //举报查询
    public static final String MEDICAL_RECORD_LIST="myMedicalRecord/list"; //我的病历列表
    public static final String MEDICAL_RECORD_SHARE="myMedicalRecord/share"; //我的病历分享
    /**
     * This is the bare myMedicalRecord prefix with no action segment, unlike the list, share, sync
     * and view paths next to it.
     */
    public static final String MEDICAL_RECORD_DEL="myMedicalRecord"; //我的病历删除
    public static final String MEDICAL_RECORD_SYNC="myMedicalRecord/sync"; //同步病历
    public static final String REMOVE_CHAT="dpg/removechat"; //删除聊天

    public static final String RPTUSER_JOIN="dpgu/rptuserjoin";//加入医生群
    public static final String DPGU_RECDOCTORGROUP="dpgu/recdocgrplist";
    public static final String DPGU_GROUP_LIST="dpgu/groupinfolist";//所有群的基本信息
    public static final String DPGU_GHCHANNELINFO="dpgu/ghchannelinfo";
    public static final String DPGU_GROUPTOOLS="dpgu/grouptools";
    public static final String DPGU_GROUPEXAMINFO="dpgu/groupexaminfo";
    public static final String DP_JUBAO="dpgu/jubao";//举报好友
    public static final String DPGU_DOCTORHOME="dpgu/doctorhome";//群聊内医生信息
      public static final String GETDCLMORE="addc/getdclmore";


   /***************   抓医生   ****************/


    public static final String DPGU_AGMAKA="dpg/agmaga";//添加通讯录(如果是群成员则加为好友)
    /**
     * Cancelling the assistant uses the addc prefix, but cancelling a doctor submission uses
     * addcadmin, so a path must keep its own prefix if it is moved.
     */
    public static final String CANCEL_ASSI="addc/cancelassi";//取消绑定小助手
    public static final String CANCEL_DOC="addcadmin/canceldoc";//取消提交审核

    /**
     * PatientReportServer.visitPersonList requests this and passes doctor, keywords, page and
     * label ids as separate query parameters, not as a map.
     */
    public static final String VISIT_LIST="addc/getvisitpersonlist";//查询患者列表
    public static final String PATIENT_DETAIL="addc/getvisitperson";//患者详细信息
    public static final String REJECT_PERSON="addc/rejectperson";//舍弃
    public static final String SAVE_PERSON_NOTE="addc/savepersonnotes";//保存医生备注
    public static final String REPORT_PERSON="addc/getreportpersonlist";//检举
    public static final String SAVE_PERSON_LABELS="addc/savepersonlabels";//保存标签
    public static final String DELE_COMMENT="addc/deletecomment";//删除评论

   public static final String SAVE_DOCTOR="addcopen/savedoctor";// 提交医生注册信息
    public static final String SAVE_ASSISTANT="addcopen/saveassistant";// 正式助手社保证件审核
    /**
     * The path is dpg/reportgroup whatever the constant's name suggests, because Retrofit requests
     * the string and not the name.
     */
    public static final String SAVE_GROUP="dpg/reportgroup";// 举报患者群
    public static final String SAVE_FALSE_DOCTOR="addcopen/savefastdoctor";// 提交医生社保信息-
    public static final String GET_GM_LIST="dpg/crtgrpinfo";// 全部群聊
      public static final String GET_ASSIA="addcopen/getassi";// 查询助手信息
    public static final String REJECT_ASSI="addc/rejectassi";//拒绝医生绑定邀请
    public static final String GET_MY_DOCTOR="addcassi/getmydoctor";//我的医生列表
    public static final String ACCEPT_ASSI="addc/acceptassi";//接受医生邀请
    /**
     * AssistantServer.acceptassilist uses this and returns the entries as a list of AssisCerBean.
     */
    public static final String ACCEPTASSI_LIST="addc/acceptassilist";//待接受小助手列表
    /**
     * This constant and PENDA_SSILIST have the same comment but point to different paths:
     * addcadmin/penddoclist here and addc/pendassilist there.
     */
    public static final String PEND_DOC_LIST="addcadmin/penddoclist";//待审核列表
    public static final String PENDA_SSILIST="addc/pendassilist";//待审核列表
    public static final String ACCEPT_DOC_LIST="addcadmin/acceptdoclist";//已接受列表
    public static final String REJECT_DOC_LIST="addcadmin/rejectdoclist";//已拒绝列表

    public static final String ACCPET_DOC="addcadmin/acceptdoc";//审核通过医生
      public static final String REJECT_DOC="addcadmin/rejectdoc";//审核不通过医生
    public static final String VIP_SERVICE_SET="addc/vipserviceset";//私人医生语音服务设置
      public static final String PRIVATE_VIP_LIST="addc/privateviplist";//私人医生签约vip患者列表
    public static final String PRIVATE_DOCTOR_LIST="addc/privatedoctorlist";//私人医生已签约服务患者列表
    public static final String ADDCASSI_DESTROY="addcassi/destroy";//解除医生小助手绑定
    public static final String ACCOUNT_DESTROY="addc/destroy";//账号注销
    public static final String HOSPITAL_LIST="hospital/list";//医馆搜索
    public static final String HOSPITAL_TIPS="hospital/tips";//医馆搜索提示
    public static final String CASHOUT="addc/cashout";//医生端-提现
    public static final String CASHOUTLIST="addc/cashoutlist";//医生端-提现流水
    public static final String MONTHDETAIL="addc/monthlydetail";//医生端-收入明细
    public static final String MONTHLY_INCOME="addc/monthlyincome";//医生端-每月收益统计列表
      public static final String CHECK_DOCTOR="addcopen/checkdcbypn";//登录态下注册中医查询
      /**
       * PatientReportServer.getDoctorLabels fetches this with GET, while the save and delete paths
       * below are posted with a raw RequestBody instead of form fields.
       */
      public static final String GET_DOCTOR_LABELS="addc/getdoctorlabel";//中医端自定义标签列表
      public static final String SAVE_DCTOR_LABELS="addc/savedoctorlabel";//保存中医端自定义标签列表
      public static final String DELETE_LABELS="addc/deldoctorlabel";//删除中医端自定义标签
      public static final String GETUSERLIST="dpgu/getuserlist";//获取群成员列表(非啊管理员)
    /**
     * The paid-group paths use the dpgpay prefix, except GROUPPAYINFO, which is under dcvippay.
     */
    public static final String PAYCHARGE="dpgpay/payCharge";//付费群的拉起
    public static final String GROUPPAYINFO="dcvippay/groupinfo";//付费群的详情
    public static final String GROUPORDER="dpgpay/order";//生成付费群订单
    public static final String GROUPPAY="dpgpay/orderlist";//付费群的列表
    public static final String GROUPPAY_CLIENTPAYRESULT="dpgpay/clientPayResult";//支付结果
    public static final String GET_USER="addcopen/getuser";//中医端是否登录、中医注册界面-get校验用户
    public static final String VISIT_GET="addc/getwenzhentypelist";//get问诊列表
    public static final String SAVE_VISIT="addc/savewenzhentype";//保存问诊类型
    public static final String USER_INFO="addc/getdoctor";//中医端使用医生个人信息
    public static final String GETINVITEQRCODE="addc/getinviteqrcode";//生成邀请二维码
    public static final String DOCTOR_QR_CODE="addc/getdoctorqrcode";//个人二维码并分享
    public static final String POST_GROUP_CARD="addc/postgroupcard";//群聊发布名片
      /**
       * This shares the mst prefix with MST_DEPTCLASS, and PublicServer.msgGet sends it as a GET
       * and reads back a list of MstEntity.
       */
      public static final String MSG_GET="mst/get";
    /**
     * PatientReportServer.getAcceptOrder posts this as form fields and returns the accepted order
     * as an OrderEntity.
     */
    public static final String ACCEPTORDER="addc/acceptorder";//业务角接收云端问诊聊天
    public static final String USER_IDENT_LIST="dpg/useridentlist";
    public static final String GET_BANK="addc/getbankact";//银行卡信息get：如果绑定了，返回账号、开户名
    public static final String SAVE_BANK="addc/savebankact";//银行卡信息保存
    public static final String DPGU="dpgu/doctorpage";
    public static final String DPGU_JOINCHAIN="dpgu/joinchain";//加入集团
    public static final String DPGU_CHAIN="dpgu/chain";//集团包
    public static final String DPG_CRTCHAIN="dpg/crtchain";//创建集团包
    public static final String DPG_GROUPINFO="dpg/groupinfo";
    public static final String DPG_GROUPDISABLE="dpg/groupdisable";
    public static final String DPG_GROUPENABLE="dpg/groupenable";
    public static final String DPG_GROUP_DESTROY="dpg/groupdestroy";//集团群解散
      /**
       * The mixed case is part of the path string and is sent exactly as written, as with
       * payCharge and clientPayResult above.
       */
      public static final String DPG_GROUP_UPDATE="dpg/updateGroup";//群信息更改
      public static final String DPG_GROUP_REPORTDEL="dpg/reportdelgroup";

    /**
     * Each group-level quick-reply operation below ends in kjhffz and each text-level one ends in
     * plain kjhf, so dropping the suffix sends the request to the other operation.
     */
    public static final String DPG_QIUCK_LIST ="dpg/getkjhflist";//集团群快捷回复列表
      public static final String DPG_QIUCK_GROUP ="dpg/getkjhffzlist";//集团群分组快捷回复列表
    public static final String DPG_SAVE_QIUCK_GROUP ="dpg/savekjhffz";//集团群快捷回复addGroup
    public static final String DPG_SAVE_TEXT="dpg/savekjhf";////集团群快捷回复addText
    public static final String DPG_DEL_TEXT="dpg/delkjhf";//快捷回复删除delText
    public static final String DPG_DEL_KJHF="dpg/delkjhffz";//集团群分组删除delGroup


    /***************   问诊信息   ****************/
    public static final String WEN_ZHEN_INFO="wz/getwenzheninfo";//get问诊信息


    /**
     * This is the bare disease path, and check and symptom extend the same prefix by one segment.
     */
    public static final String DISASE_DETAIL="disease";//疾病详情
    public static final String DISASE_CHECK="disease/check";
    public static final String DISASE_MY_FAVORITE="myFavorite/disease";
    public static final String DISASE_FAVORITE="favorite/{type}";
    public static final String DISASE_UNFAVORITE="unfavorite/{type}";
    public static final String DISASE_SYMPTOM="disease/symptom";//疾病症状
    /**
     * The search paths use camelCase segments under search/, and PublicServer.searchHospitle
     * requests SEARCH_HOSPITLE with a query map.
     */
    public static final String SEARCH_DISEASE="search/diseaseList";//搜索疾病
    public static final String SEARCH_HOT_WORDS="search/hotWordsList"; // 热门搜索
    public static final String SEARCH_HOSPITLE="search/hospitalList";//搜索医院
    /**
     * PublicServer.mstDep requests this without any parameters.
     */
    public static final String MST_DEPTCLASS="mst/deptClass";//科室列表



}
