/*
 * Most of the app's screen navigation goes through these static helpers. Most of them build an
 * explicit Intent for one target screen, put the caller's values under fixed string keys, and
 * start it from the given Context, Activity or Fragment. A few differ: some start for a result
 * with fixed request codes, one goes through an ActivityResultLauncher, one hands login to the
 * one-key login helper, and one closes group screens through the App's lifecycle callbacks. The
 * class keeps no state, so the only contract between a helper and its screen is the extra key and
 * the value type, which the target must read back with the same key and matching getter.
 */
package com.sollario.doctor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMMessage;
import com.sollario.doctor.App;
import com.sollario.doctor.admin.activity.AdDocQrCodeActivity;
import com.sollario.doctor.admin.activity.AdminQrCodeActivity;
import com.sollario.doctor.admin.activity.AssiasBVerDataActivity;
import com.sollario.doctor.admin.activity.DoctorExamineActivity;
import com.sollario.doctor.admin.activity.DoctorInstructionActivity;
import com.sollario.doctor.admin.activity.DoctorVerDataActivity;
import com.sollario.doctor.admin.activity.SearchDoctorExamineActivity;
import com.sollario.doctor.admin.bean.DoctorExamineBean;
import com.sollario.doctor.assias.AssiasByDoctorActivity;
import com.sollario.doctor.authentication.activity.AssisatantCerActivity;
import com.sollario.doctor.authentication.activity.AssisatantPCerActivity;
import com.sollario.doctor.authentication.activity.DeptSubClassActivity;
import com.sollario.doctor.authentication.activity.DoctorAuthIdentityActivity;
import com.sollario.doctor.authentication.activity.PracticingCerActivity;
import com.sollario.doctor.authentication.activity.QuickCerActivity;
import com.sollario.doctor.authentication.activity.SearchHospitalActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.activity.ChatCombineActivity;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.common.db.entity.DpgDoctorHomeData;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.GroupChatBean;
import com.sollario.doctor.common.db.entity.MedicalRecordData;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.widget.BusinessCardGenerator;
import com.sollario.doctor.group.activity.AssisVerDataActivity;
import com.sollario.doctor.group.activity.BingLiDetailActivity;
import com.sollario.doctor.group.activity.ChainActivity;
import com.sollario.doctor.group.activity.ChatSigleCommonActivity;
import com.sollario.doctor.group.activity.CreatBingLiActivity;
import com.sollario.doctor.group.activity.CreatGroupNameActivity;
import com.sollario.doctor.group.activity.DiseaseCheckActivity;
import com.sollario.doctor.group.activity.DiseaseDetailActivity;
import com.sollario.doctor.group.activity.DiseaseSymptomActivity;
import com.sollario.doctor.group.activity.DoctorDetailActivity;
import com.sollario.doctor.group.activity.EditBingLiActivity;
import com.sollario.doctor.group.activity.EditGroupMarkActivity;
import com.sollario.doctor.group.activity.EditGroupNameActivity;
import com.sollario.doctor.group.activity.EditGroupUserNameActivity;
import com.sollario.doctor.group.activity.GroupAddDocPickActivity;
import com.sollario.doctor.group.activity.GroupAdimnListActivity;
import com.sollario.doctor.group.activity.GroupAdminManagerActivity;
import com.sollario.doctor.group.activity.GroupAllUserActivity;
import com.sollario.doctor.group.activity.GroupAnnSampleActivity;
import com.sollario.doctor.group.activity.GroupAnnouncementActivity;
import com.sollario.doctor.group.activity.GroupBlackUserActivity;
import com.sollario.doctor.group.activity.GroupDesActivity;
import com.sollario.doctor.group.activity.GroupEditAdminActivity;
import com.sollario.doctor.group.activity.GroupManagerActivity;
import com.sollario.doctor.group.activity.GroupMuUserActivity;
import com.sollario.doctor.group.activity.GroupOwnerListActivity;
import com.sollario.doctor.group.activity.GroupPickActivity;
import com.sollario.doctor.group.activity.GroupQrCodeActivity;
import com.sollario.doctor.group.activity.GroupRemoveUserActivity;
import com.sollario.doctor.group.activity.GroupSendHelperActivity;
import com.sollario.doctor.group.activity.GroupSettingActivity;
import com.sollario.doctor.group.activity.GroupSinglePickActivity;
import com.sollario.doctor.group.activity.GroupTjActivity;
import com.sollario.doctor.group.activity.GroupUserInfoActivity;
import com.sollario.doctor.group.activity.GroupWelcomeAddActivity;
import com.sollario.doctor.group.activity.GroupWelcomeSettingActivity;
import com.sollario.doctor.group.activity.HospitalSampleActivity;
import com.sollario.doctor.group.activity.JoinGroupActivity;
import com.sollario.doctor.group.activity.MyAssistantActivity;
import com.sollario.doctor.group.activity.PdfPreviewActivity;
import com.sollario.doctor.group.activity.ReportActivity;
import com.sollario.doctor.group.activity.SelectSendTypeActivity;
import com.sollario.doctor.group.activity.SingleChatSetActivity;
import com.sollario.doctor.home.activity.DiseaCollectActivity;
import com.sollario.doctor.home.activity.DoctorGroupListActivity;
import com.sollario.doctor.home.activity.HospitalCommonActivity;
import com.sollario.doctor.home.activity.HospitalDetailActivity;
import com.sollario.doctor.home.activity.MyBingLiActivity;
import com.sollario.doctor.home.activity.PrintCodeActivity;
import com.sollario.doctor.home.activity.SearchAllActivity;
import com.sollario.doctor.home.activity.SearchGroupAllListActivity;
import com.sollario.doctor.home.activity.SearchHospitalAllListActivity;
import com.sollario.doctor.home.activity.SearchSigleListActivity;
import com.sollario.doctor.home.activity.TipsListActivity;
import com.sollario.doctor.login.activity.BindActivity;
import com.sollario.doctor.login.activity.BindVfCodeActivity;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.login.activity.QrCodeAuthorActivity;
import com.sollario.doctor.login.activity.RegistDocFreeGroupActivity;
import com.sollario.doctor.login.activity.RegistDocInfoActivity;
import com.sollario.doctor.login.activity.RegistDocSetPriceActivity;
import com.sollario.doctor.login.activity.RegistDocVipHintActivity;
import com.sollario.doctor.me.activity.AccountSecurityActivity;
import com.sollario.doctor.me.activity.DonationRecordsActivity;
import com.sollario.doctor.me.activity.GroupInvaluCardActivity;
import com.sollario.doctor.me.activity.InComeConfigActivity;
import com.sollario.doctor.me.activity.InComeSuccesActivity;
import com.sollario.doctor.me.activity.MonthOrderActivity;
import com.sollario.doctor.me.activity.MyBankCardActivity;
import com.sollario.doctor.me.activity.MyInComeActivity;
import com.sollario.doctor.me.activity.VipPriceSettingActivity;
import com.sollario.doctor.me.activity.WebActivity;
import com.sollario.doctor.me.activity.WithdrawalFAQActivity;
import com.sollario.doctor.onekeylogin.OneKeyLoginUtil;
import com.sollario.doctor.pay.activity.GroupOrderListActivity;
import com.sollario.doctor.pay.activity.PayGroupFinshActivity;
import com.sollario.doctor.pay.activity.PayGroupOrderActivity;
import com.sollario.doctor.pay.activity.PayJoinGroupActivity;
import com.sollario.doctor.pay.bean.DpgOrderBean;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.quickanswer.AddQuickActivity;
import com.sollario.doctor.quickanswer.AddQuickGroupActivity;
import com.sollario.doctor.quickanswer.QuickAnwserActivity;
import com.sollario.doctor.quickanswer.QuickAnwserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only static methods. Helpers that take a plain Context and call startActivity
 * never add FLAG_ACTIVITY_NEW_TASK, so on Android the Context passed in should be an Activity; an
 * application Context would make the launch fail at run time.
 */
public class IntentUtils {

    //群主/管理员二维码接收确认
    public static void startGroupOwnerListActivity(Context mActivity, String groupId, ActivityResultLauncher<Intent> launcher, BusinessCardGenerator.Type types) {
        // The result goes to the callback registered with the launcher, not to mActivity;
        // mActivity is used only to resolve the target component for the Intent.
        Intent intent = new Intent(mActivity, GroupOwnerListActivity.class);
        intent.putExtra("group_id", groupId);
        // The Type value is stored as an object under qrcode_type, so the receiving screen must
        // read it with the getter that matches how that class is carried in an Intent.
        intent.putExtra("qrcode_type", types);
        // If no activity matches, launch throws ActivityNotFoundException; it is swallowed here,
        // so the call returns quietly and no screen opens.
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException ignored) {

        }
    }

    //产业链二维码
    public static void startChainActivity(Context mActivity, String chainId, String groupId, String action) {
        // chainId, groupId and action are forwarded as given under chain_id, group_id and action;
        // a null argument is stored as a null String extra rather than left out, so the target's
        // getStringExtra returns null either way.
        Intent intent = new Intent(mActivity, ChainActivity.class);
        intent.putExtra("chain_id", chainId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("action", action);
        mActivity.startActivity(intent);
    }

    // 疾病详情医生版

    public static void startDiseaseDetailActivity(Context mContext, String diseaseId) {
        // This helper, the check helper and the symptom helper differ only in their target screen;
        // all three pass the same value under disease_id, so one id can feed any of them.
        Intent intent = new Intent(mContext, DiseaseDetailActivity.class);
        intent.putExtra("disease_id", diseaseId);
        mContext.startActivity(intent);
    }

    public static void startDiseaseCheckDetailActivity(Context mContext, String diseaseId) {
        Intent intent = new Intent(mContext, DiseaseCheckActivity.class);
        intent.putExtra("disease_id", diseaseId);
        mContext.startActivity(intent);
    }

    /**
     * Although the target is the symptom screen, the value is still a disease id, stored under the
     * same disease_id key as the two helpers above.
     */
    public static void startSymptomDetailActivity(Context mContext, String diseaseId) {
        Intent intent = new Intent(mContext, DiseaseSymptomActivity.class);
        intent.putExtra("disease_id", diseaseId);
        mContext.startActivity(intent);
    }

    //搜索全网医生

    public static void startSearchAllActivity(Context mContext) {
        // No extras are added, so the search screen receives nothing but its component name.
        mContext.startActivity(new Intent(mContext, SearchAllActivity.class));
    }

    //创建群列表

    public static void startCreatGroupActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, CreatGroupNameActivity.class));
    }

    //搜索单聊群聊

    public static void startSearchSigleListActivity(Context mContext, EMMessage emMessage, String selectType, String gDisease, int index) {
        // Shares the keys emMessage, groupdisease, group_select_type and index with
        // startChatSigleCommonActivity, so both screens can be fed the same message, disease text,
        // selection type and position.
        Intent intent = new Intent(mContext, SearchSigleListActivity.class);
        intent.putExtra("emMessage", emMessage);
        intent.putExtra("groupdisease", gDisease);
        intent.putExtra("group_select_type", selectType);
        // index is stored as an int; the target has to use getIntExtra, since a getter for another
        // type would not see it and would return its default.
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    //我的病例
    public static void startMyBingLiActivity(Context mContext, String groupId, boolean isNewTaskType, String uids) {
        // isNewTaskType is stored under chat_type and uids under share_id; the long
        // startBingLiDetailActivity overload uses those same two keys for its editType and
        // lastOperator.
        Intent intent = new Intent(mContext, MyBingLiActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("chat_type", isNewTaskType);
        intent.putExtra("share_id", uids);
        mContext.startActivity(intent);
    }

    //编辑我的病例
    public static void startEditBingLiActivityy(Context mActivity, MedicalRecordData medicalRecordData) {
        // The record object travels under medical, while startSelectSendTypeActivity puts a String
        // under the same key; each target must read medical with the getter for its own type.
        Intent intent = new Intent(mActivity, EditBingLiActivity.class);
        intent.putExtra("medical", medicalRecordData);
        mActivity.startActivity(intent);
    }

    //创建病例
    public static void startCrearBingliActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, CreatBingLiActivity.class));
    }

    //搜索群列表
    public static void startSearchGroupAllListActivity(Context mContext, int index) {
        // index is an int here as well, matching the index key used by the single-chat search and
        // share screens.
        Intent intent = new Intent(mContext, SearchGroupAllListActivity.class);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    //体检中心
    public static void startGroupTjActivity(Activity mActivity, String shareId) {
        // The argument called shareId is stored under group_id; no other extra is added.
        Intent intent = new Intent(mActivity, GroupTjActivity.class);
        intent.putExtra("group_id", shareId);
        mActivity.startActivity(intent);
    }

    public static void startSearchDoctorExamineActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, SearchDoctorExamineActivity.class));
    }

    /**
     * uids and the boolean action are stored under uids and is+disease; extra keys are matched
     * literally, so the reader must use that exact string, plus sign included.
     */
    public static void startSingleChatSetActivity(Context mActivity, String uids, boolean action) {
        Intent intent = new Intent(mActivity, SingleChatSetActivity.class);
        intent.putExtra("uids", uids);
        intent.putExtra("is+disease", action);
        mActivity.startActivity(intent);
    }

    //群发助手

    public static void startGroupSendHelperActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, GroupSendHelperActivity.class));
    }

    //一键登录

    public static void startLoginActivity(Context mActivity) {
        // Opens no LoginActivity here: login is handed to the OneKeyLoginUtil instance obtained
        // for this Context, and startOtherLoginActivity is the direct route to LoginActivity.
        OneKeyLoginUtil.getInstance(mActivity).startAuthLogin();
    }

    public static void startOtherLoginActivity(Context mActivity) {
        // Opens LoginActivity directly, with no extras.
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
    }

    //问诊订单list
    public static void startMonthOrderActivity(Context mActivity, String month) {
        Intent intent = new Intent(mActivity, MonthOrderActivity.class);
        // month is forwarded as given; no format or null check happens here, so the order list
        // receives exactly what the caller passed.
        intent.putExtra("month", month);
        mActivity.startActivity(intent);
    }

    //捐赠

    public static void startGroupInvaluCardActivity(Context mActivity, GroupChatBean grouChatBean) {
        Intent intent = new Intent(mActivity, GroupInvaluCardActivity.class);
        // The GroupChatBean is stored under group_bean, the same key startPrintCodeActivity uses
        // for the same type.
        intent.putExtra("group_bean", grouChatBean);
        mActivity.startActivity(intent);
    }

    //捐赠记录
    public static void startDonationRecordsActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, DonationRecordsActivity.class));
    }

    //进群支付list

    public static void startGroupOrderListActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, GroupOrderListActivity.class));
    }


    //付费进群支付结果页面

    public static void startPayGroupFinshActivity(Context mActivity, String groupId) {
        // Only the group id, as a String under group_id, reaches the pay result screen.
        Intent intent = new Intent(mActivity, PayGroupFinshActivity.class);
        intent.putExtra("group_id", groupId);
        mActivity.startActivity(intent);
    }

    /**
     * The method has no start prefix but opens InComeSuccesActivity; Java keeps method and type
     * names apart, so the .class reference below still means the screen class. All four values are
     * Strings, so the total in totleBigDecimo stays text and is not parsed here.
     */
    public static void InComeSuccesActivity(Context mActivity, String year, String type, String totleBigDecimo, String pretime) {
        Intent intent = new Intent(mActivity, InComeSuccesActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("type", type);
        intent.putExtra("totleBigDecimo", totleBigDecimo);
        intent.putExtra("pretime", pretime);
        mActivity.startActivity(intent);
    }

    //进群订单页
    public static void startPayGroupOrderActivity(Context mActivity, DpgOrderBean dpgOrderBean) {
        Intent intent = new Intent(mActivity, PayGroupOrderActivity.class);
        // The whole order bean, not an id string, goes under group_id, so this target must read
        // group_id as a DpgOrderBean; startPayjoinGroupActivity does the same with
        // GroupOrderInfoBean.
        intent.putExtra("group_id", dpgOrderBean);
        mActivity.startActivity(intent);
    }

    //查看合并聊天内容
    public static void startChatCombineActivity(Context mActivity, EMMessage emMessage) {
        Intent intent = new Intent(mActivity, ChatCombineActivity.class);
        // The merged chat message itself is stored under groupcombineid, and the screen reads the
        // merged content from that message.
        intent.putExtra("groupcombineid", emMessage);
        mActivity.startActivity(intent);
    }

    //提现常见问题
    public static void WithdrawalFAQActivity(Context mActivity) {
        // Like InComeSuccesActivity above, the method shares its simple name with the imported
        // screen class; WithdrawalFAQActivity.class still resolves to the type.
        mActivity.startActivity(new Intent(mActivity, WithdrawalFAQActivity.class));
    }

    //提现配置

    public static void startInComeConfigActivity(Context mActivity, String selectId, String bigDecimo, String year, String type) {
        // year and type use the same keys as the income success screen, so values read there can
        // be passed on here; the amount bigDecimo again stays a String.
        Intent intent = new Intent(mActivity, InComeConfigActivity.class);
        intent.putExtra("selectId", selectId);
        intent.putExtra("bigDecimo", bigDecimo);
        intent.putExtra("type", type);
        intent.putExtra("year", year);
        mActivity.startActivity(intent);
    }

    //我的银行卡
    public static void startMyBankCardActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, MyBankCardActivity.class));
    }

    //群组列表

    public static void startGroupPickActivity(Context mActivity, String groupDisease, List<String> hasSelect, EMMessage message, ArrayList<String> arrayList, String groupId, String group_select_type) {
        Intent intent = new Intent(mActivity, GroupPickActivity.class);
        // The cast requires hasSelect to be an ArrayList or null; any other List implementation
        // throws ClassCastException here before anything is launched.
        intent.putStringArrayListExtra("select_group_ids", (ArrayList<String>) hasSelect);
        intent.putExtra("group_select_type", group_select_type);
        // The message goes under groupmsg, while the search and share screens take theirs under
        // emMessage; the key depends on the target.
        intent.putExtra("groupmsg", message);
        intent.putExtra("group_id", groupId);
        intent.putExtra("groupdisease", groupDisease);
        // The merged-chat id list is stored under groupcombine, the key
        // startGroupAdimnListActivity also uses for its string list.
        intent.putStringArrayListExtra("groupcombine", arrayList);
        mActivity.startActivity(intent);
    }

    //分享单进群

    public static void startGroupSinglePickActivity(Context mActivity, EMMessage message, String groupDisease, String groupSelectType) {
        // Takes the same message, disease and selection-type keys as startGroupPickActivity, but
        // without the selected-id list, group id or combine list.
        Intent intent = new Intent(mActivity, GroupSinglePickActivity.class);
        intent.putExtra("groupmsg", message);
        intent.putExtra("groupdisease", groupDisease);
        intent.putExtra("group_select_type", groupSelectType);
        mActivity.startActivity(intent);
    }

    //我的收益

    public static void startMyInComeActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, MyInComeActivity.class));
    }


    //群管理

    public static void startGroupManagerActivity(Context mContext, String groupId, String groupCategory) {
        // Uses camel-case keys groupId and GroupCategory instead of the group_id used by most
        // group screens; GroupCategory is also the key startGroupUserInfoActivity and
        // startGroupMerberActivity use for their group type.
        Intent intent = new Intent(mContext, GroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("GroupCategory", groupCategory);
        mContext.startActivity(intent);
    }

    //一键登录输入验证码

    public static void startBindVfCodeActivity(Context mActivity, String phoneNumber, String number, String token) {
        // token goes under wxinfo, the same key startBindActivity uses for its value; phoneNumber
        // goes under mobile and number under showmobile.
        Intent intent = new Intent(mActivity, BindVfCodeActivity.class);
        intent.putExtra("wxinfo", token);
        intent.putExtra("mobile", phoneNumber);
        intent.putExtra("showmobile", number);
        mActivity.startActivity(intent);
    }

    //付费进群订单页

    public static void startPayjoinGroupActivity(Context mActivity, GroupOrderInfoBean groupOrderInfoBean) {
        // As with the order page, the whole GroupOrderInfoBean rides under group_id rather than an
        // id string.
        Intent intent = new Intent(mActivity, PayJoinGroupActivity.class);
        intent.putExtra("group_id", groupOrderInfoBean);
        mActivity.startActivity(intent);
    }


    //微信登陆绑定
    public static void startBindActivity(Context activity, String wxinfo) {
        Intent intent = new Intent(activity, BindActivity.class);
        // wxinfo is passed through as a single String; this helper neither parses nor checks it.
        intent.putExtra("wxinfo", wxinfo);
        activity.startActivity(intent);
    }


    /**
     * Closes group screens by passing their classes to finishTarget on the App's lifecycle
     * callbacks, in this order: member list, group management, chat, member identity. It takes no
     * Context and opens nothing.
     */
    public static void finishGroup() {
        App.getInstance().getLifecycleCallbacks().finishTarget(GroupAllUserActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(GroupManagerActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(ChatActivity.class);
        App.getInstance().getLifecycleCallbacks().finishTarget(GroupUserInfoActivity.class);
    }


    //账户与安全
    public static void startAccountSecurityActivity(Context activity) {
        // Opens the account security screen with no extras.
        activity.startActivity(new Intent(activity, AccountSecurityActivity.class));
    }

    //搜索全网医院
    public static void startSearchHospitalAllListActivity(Context activity) {
        activity.startActivity(new Intent(activity, SearchHospitalAllListActivity.class));
    }

    //疾病收藏

    public static void startDiseaCollectActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, DiseaCollectActivity.class));
    }

    //公共webview

    public static void startWebActivity(Context mActivity, String url, String title) {
        // The title goes under web_title and the address under web_url; parameters come url first,
        // title second, and the order of the put calls does not matter for extras.
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        mActivity.startActivity(intent);
    }

    //医院详情
    public static void startHospitalDtailActivity(Context mActivity, String hosptialId, String hospitalName) {
        // hospitla_id and hospitla_NAME are matched literally and case-sensitively by the target;
        // the sample helper below sends the same pair.
        Intent intent = new Intent(mActivity, HospitalDetailActivity.class);
        intent.putExtra("hospitla_id", hosptialId);
        intent.putExtra("hospitla_NAME", hospitalName);
        mActivity.startActivity(intent);
    }

    //医院标本
    public static void startHospitalSampleActivity(Context mActivity, String hosptialId, String hospitalName) {
        // Same two hospital keys as the detail helper, so the id and name shown on one screen can
        // open the other.
        Intent intent = new Intent(mActivity, HospitalSampleActivity.class);
        intent.putExtra("hospitla_id", hosptialId);
        intent.putExtra("hospitla_NAME", hospitalName);
        mActivity.startActivity(intent);
    }


    //常用医院

    public static void startHospitalCommonActivity(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, HospitalCommonActivity.class));
    }


    //行业资讯

    public static void startTipsListActivity(Context mActivity, String hosptialId, String cityCode, String title) {
        // The hospital id goes under hospitla_id and cityCode under city_code, and the title
        // argument is stored under position, so the target must read it from that key.
        Intent intent = new Intent(mActivity, TipsListActivity.class);
        intent.putExtra("hospitla_id", hosptialId);
        intent.putExtra("city_code", cityCode);
        intent.putExtra("position", title);
        mActivity.startActivity(intent);
    }


    //编辑群信息
    public static void startGroupEtNameActivity(Activity mActivity, RequstGpReportEntity groupBean) {
        // A RequstGpReportEntity object is stored under group_id; startGroupSettingActivity passes
        // the same type under the same key.
        Intent intent = new Intent(mActivity, EditGroupNameActivity.class);
        intent.putExtra("group_id", groupBean);
        mActivity.startActivity(intent);
    }


    //我的小助手

    public static void startMyAssistantActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, MyAssistantActivity.class));
    }

    //快捷回复添加/管理

    public static void startAddQuickActivity(Activity mActivity, QuickAnwserBean bean, String groupNames, String guid) {
        // The QuickAnwserBean goes under quick_anwsedr, while startAddQuickGroupActivity puts a
        // plain String under that key; each target reads its own type.
        Intent intent = new Intent(mActivity, AddQuickActivity.class);
        intent.putExtra("quick_anwsedr", bean);
        intent.putExtra("quick_gnames", groupNames);
        intent.putExtra("quick_id", guid);
        mActivity.startActivity(intent);
    }

    //添加快捷回复群
    public static void startAddQuickGroupActivity(Activity mActivity, String answer, String groupId) {
        // groupId is stored under quick_gname, singular, a different key from quick_gnames above.
        Intent intent = new Intent(mActivity, AddQuickGroupActivity.class);
        intent.putExtra("quick_anwsedr", answer);
        intent.putExtra("quick_gname", groupId);
        // The result returns to mActivity's onActivityResult with request code 103, which only
        // this helper uses.
        mActivity.startActivityForResult(intent, 103);
    }

    //快速回复

    public static void startQuickAnwserActivity(Fragment mFragment) {
        // Uses the Fragment overload, so the result with request code 104 goes to this fragment's
        // onActivityResult. getActivity must return non-null, meaning the fragment is attached, or
        // building the Intent fails.
        mFragment.startActivityForResult(new Intent(mFragment.getActivity(), QuickAnwserActivity.class), 104);
    }

    //从业人员审核

    public static void startDoctorExamineActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, DoctorExamineActivity.class));
    }

    //修改群备注

    public static void startGroupEtMarkActivity(Activity mActivity, String groupId, String groupMark) {
        // The mark and id go under group_mark and group_id; both are forwarded as given, including
        // null.
        Intent intent = new Intent(mActivity, EditGroupMarkActivity.class);
        intent.putExtra("group_mark", groupMark);
        intent.putExtra("group_id", groupId);
        mActivity.startActivity(intent);
    }

    //群身份名称

    public static void startEditGroupUserNameActivity(Activity mActivity, String groupId, String groupUserName) {
        // The user's name in the group goes under group_uname, the same key
        // startGroupUserInfoActivity uses for its groupName argument.
        Intent intent = new Intent(mActivity, EditGroupUserNameActivity.class);
        intent.putExtra("group_uname", groupUserName);
        intent.putExtra("group_id", groupId);
        mActivity.startActivity(intent);
    }

    //群印码

    public static void startPrintCodeActivity(Activity mActivity, UserVo userVo, GroupChatBean groupChatBean) {
        // Sends the user under uservo and the group under group_bean, so the print screen gets
        // both objects.
        Intent intent = new Intent(mActivity, PrintCodeActivity.class);
        intent.putExtra("uservo", userVo);
        intent.putExtra("group_bean", groupChatBean);
        mActivity.startActivity(intent);
    }

    //会员价格设置
    public static void startVipPriceSettingActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, VipPriceSettingActivity.class));
    }


    //申请进群
    public static void startJoinGroupActivity(Activity mActivity, GroupBean entity) {
        // The GroupBean object, not an id, is stored under group_id.
        Intent intent = new Intent(mActivity, JoinGroupActivity.class);
        intent.putExtra("group_id", entity);
        mActivity.startActivity(intent);
    }

    //群设置
    public static void startGroupSettingActivity(Activity mActivity, RequstGpReportEntity mCombineUid) {
        // The entity named mCombineUid is a RequstGpReportEntity and goes under group_id, like the
        // group name editor's.
        Intent intent = new Intent(mActivity, GroupSettingActivity.class);
        intent.putExtra("group_id", mCombineUid);
        mActivity.startActivity(intent);
    }

    //群介绍
    public static void startGroupDesActivity(Activity mActivity, String groupId) {
        Intent intent = new Intent(mActivity, GroupDesActivity.class);
        intent.putExtra("group_id", groupId);
        mActivity.startActivity(intent);
    }

    //医生证书上传

    public static void startQuickCerActivity(Context mActivity, String token) {
        // token is forwarded under token; RegistDocInfoActivity below receives its token under the
        // same key.
        Intent intent = new Intent(mActivity, QuickCerActivity.class);
        intent.putExtra("token", token);
        mActivity.startActivity(intent);
    }


    //首荐人信息填写页
    public static void startRegistDocInfoActivity(Context mActivity, String token) {
        Intent intent = new Intent(mActivity, RegistDocInfoActivity.class);
        intent.putExtra("token", token);
        mActivity.startActivity(intent);
    }

    //备案证告知书上传

    public static void startAssisatantPCerActivity(Context mActivity, Bundle bundle) {
        // Copies every entry of the caller's bundle into the Intent; this helper adds no keys of
        // its own, so the extras are whatever the caller built.
        Intent intent = new Intent(mActivity, AssisatantPCerActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    //执业证上传

    public static void startPracticingCerActivity(Context mActivity, Bundle bundle) {
        // Same pass-through as the filing-notice upload: the bundle's entries become the extras
        // unchanged.
        Intent intent = new Intent(mActivity, PracticingCerActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    // 小助手审核数据信息

    public static void startAssisVerDataActivity(Context assisatantPCerActivity, AssisCerBean assisCerBean) {
        // The AssisCerBean goes under assis_data; the B review screen receives the same bean type
        // under doctor_data instead.
        Intent intent = new Intent(assisatantPCerActivity, AssisVerDataActivity.class);
        intent.putExtra("assis_data", assisCerBean);
        assisatantPCerActivity.startActivity(intent);
    }


    //拉群收益码

    public static void startAdminQrCodeActivity(Context mActivity) {
        // Opens the group income code screen with no extras.
        mActivity.startActivity(new Intent(mActivity, AdminQrCodeActivity.class));
    }


    //医生详情页
    public static void startDoctorDetailActivity(Context mActivity, String doctorId, String uids, DpgDoctorHomeData doctorHome) {
        // doctorId, uids and the home data object are all forwarded; doctorHome may be null, which
        // stores a null extra under doctor_home.
        Intent intent = new Intent(mActivity, DoctorDetailActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("uids", uids);
        intent.putExtra("doctor_home", doctorHome);
        mActivity.startActivity(intent);
    }


    //医生收益码

    public static void startAdDocQrCodeActivity(Context mActivity) {
        // Opens the doctor income code screen with no extras.
        mActivity.startActivity(new Intent(mActivity, AdDocQrCodeActivity.class));
    }


    // 医生审核数据信息

    public static void startDoctorVerDataActivity(Context assisVerDataActivity, DoctorExamineBean mDoctor) {
        // A DoctorExamineBean goes under doctor_data; the same key carries an AssisCerBean for
        // AssiasBVerDataActivity, so the type read depends on the screen.
        Intent intent = new Intent(assisVerDataActivity, DoctorVerDataActivity.class);
        intent.putExtra("doctor_data", mDoctor);
        assisVerDataActivity.startActivity(intent);
    }


    // 小助手审核数据信息B

    public static void startAssiasBVerDataActivity(Context assisVerDataActivity, AssisCerBean mDoctor) {
        // Reuses doctor_data for an AssisCerBean, not the assis_data key used by
        // startAssisVerDataActivity.
        Intent intent = new Intent(assisVerDataActivity, AssiasBVerDataActivity.class);
        intent.putExtra("doctor_data", mDoctor);
        assisVerDataActivity.startActivity(intent);
    }


    //医生审核拒绝

    public static void startDoctorInstructionActivity(Context doctorVerDataActivity, DoctorExamineBean mDoctor) {
        // Forwards the same DoctorExamineBean under doctor_data, so the refusal screen reads it
        // exactly as the data screen does.
        Intent intent = new Intent(doctorVerDataActivity, DoctorInstructionActivity.class);
        intent.putExtra("doctor_data", mDoctor);
        doctorVerDataActivity.startActivity(intent);
    }


    //群管理A   选人群主-群管理员，群主-管理员
    public static void startGroupAdimnListActivity(Context groupAdminManagerActivity, int groupList, EMMessage groupMsg, ArrayList<String> strings, String gId) {
        // groupList is an int under grouplist, the message goes under groupmsg, the id under
        // group_id and the string list under groupcombine.
        Intent intent = new Intent(groupAdminManagerActivity, GroupAdimnListActivity.class);
        intent.putExtra("grouplist", groupList);
        intent.putExtra("groupmsg", groupMsg);
        intent.putExtra("group_id", gId);
        intent.putStringArrayListExtra("groupcombine", strings);
        groupAdminManagerActivity.startActivity(intent);
    }

    // 进群选人
    public static void startGroupAddDocPickActivity(Context mActivity, String groupId) {
        // Only the group id is passed, under group_id.
        Intent intent = new Intent(mActivity, GroupAddDocPickActivity.class);
        intent.putExtra("group_id", groupId);
        mActivity.startActivity(intent);
    }

    //小助手认证

    public static void startAssisatantCerActivity(Context mActivity) {
        // Opens the assistant certification screen with no extras.
        mActivity.startActivity(new Intent(mActivity, AssisatantCerActivity.class));
    }

    //搜索医院

    public static void startSearchHospitalActivity(Activity mActivity) {
        // The result returns with request code 101, which startGroupAnnSampleActivity also uses;
        // an activity that launches both cannot tell the two results apart by request code alone.
        mActivity.startActivityForResult(new Intent(mActivity, SearchHospitalActivity.class), 101);
    }

    //免费群状态数据

    public static void startRegistDocFreeGroupActivity(Activity mActivity, String groupType) {
        // groupType is forwarded as a String under group_type.
        Intent intent = new Intent(mActivity, RegistDocFreeGroupActivity.class);
        intent.putExtra("group_type", groupType);
        mActivity.startActivity(intent);
    }

    //会员群状态

    public static void startRegistDocVipHintActivity(Activity mActivity, String groupId, String groupName) {
        // groupName is stored under the key gourp_name, spelled exactly that way, which the target
        // must use to read it.
        Intent intent = new Intent(mActivity, RegistDocVipHintActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("gourp_name", groupName);
        mActivity.startActivity(intent);
    }

    //首荐人二维码

    public static void startQrCodeAuthorActivity(Activity mActivity) {
        // Opens the referrer QR code screen with no extras.
        mActivity.startActivity(new Intent(mActivity, QrCodeAuthorActivity.class));
    }

    //医生自定义设置价格页面
    public static void startRegistDocSetPriceActivity(Activity mActivity) {
        // Opens the custom price screen with no extras.
        mActivity.startActivity(new Intent(mActivity, RegistDocSetPriceActivity.class));
    }

    //分享单群 面板

    public static void startChatSigleCommonActivity(Activity mActivity, int type, EMMessage emMessage, String selectType, String gDisease) {
        // type is an int stored under index, the same key the search screen uses, alongside
        // emMessage, groupdisease and group_select_type.
        Intent intent = new Intent(mActivity, ChatSigleCommonActivity.class);
        intent.putExtra("index", type);
        intent.putExtra("emMessage", emMessage);
        intent.putExtra("groupdisease", gDisease);
        intent.putExtra("group_select_type", selectType);
        mActivity.startActivity(intent);
    }

    //科室列表


    public static void startDeptSubClassActivity(Activity mActivity) {
        // The result returns with request code 102, which startGroupWelcomeAddActivity also uses.
        mActivity.startActivityForResult(new Intent(mActivity, DeptSubClassActivity.class), 102);
    }

    //医生主页群列表
    public static void startDoctorGroupListActivity(Context context, String doctorId) {
        // The doctor id is stored under docId, not the doctor_id key used by
        // startDoctorDetailActivity.
        Intent intent = new Intent(context, DoctorGroupListActivity.class);
        intent.putExtra("docId", doctorId);
        context.startActivity(intent);
    }

    //群身份
    public static void startGroupUserInfoActivity(Activity groupAllUserActivity, String groupId, String groupName, String groupType) {
        // groupName goes under group_uname, groupType under GroupCategory and groupId under
        // group_id; this screen is one of those finishGroup closes.
        Intent intent = new Intent(groupAllUserActivity, GroupUserInfoActivity.class);
        intent.putExtra("group_uname", groupName);
        intent.putExtra("GroupCategory", groupType);
        intent.putExtra("group_id", groupId);
        groupAllUserActivity.startActivity(intent);
    }

    //移除群成员
    public static void startGroupRemoveUserActivity(Activity groupManagerActivity, String groupId) {
        // The remove, mute and blacklist screens each receive only the group id under group_id.
        Intent intent = new Intent(groupManagerActivity, GroupRemoveUserActivity.class);
        intent.putExtra("group_id", groupId);
        groupManagerActivity.startActivity(intent);
    }

    //禁言
    public static void startGroupMuUserActivity(Activity groupManagerActivity, String groupId) {
        Intent intent = new Intent(groupManagerActivity, GroupMuUserActivity.class);
        intent.putExtra("group_id", groupId);
        groupManagerActivity.startActivity(intent);
    }

    //黑名单
    public static void startGroupBlackUserActivity(Activity groupManagerActivity, String groupId) {
        Intent intent = new Intent(groupManagerActivity, GroupBlackUserActivity.class);
        intent.putExtra("group_id", groupId);
        groupManagerActivity.startActivity(intent);
    }

    //群成员

    public static void startGroupMerberActivity(Activity groupManagerActivity, String groupId, String groupType) {
        // Opens GroupAllUserActivity, one of the screens finishGroup closes, with the type under
        // GroupCategory and the id under group_id.
        Intent intent = new Intent(groupManagerActivity, GroupAllUserActivity.class);
        intent.putExtra("GroupCategory", groupType);
        intent.putExtra("group_id", groupId);
        groupManagerActivity.startActivity(intent);
    }

    //群管理员
    public static void startGroupAdminManagerActivity(Activity groupManagerActivity, String groupId) {
        // Only group_id is passed to the admin manager screen.
        Intent intent = new Intent(groupManagerActivity, GroupAdminManagerActivity.class);
        intent.putExtra("group_id", groupId);
        groupManagerActivity.startActivity(intent);
    }

    //群编辑
    public static void startGroupEditAdminActivity(Activity groupManagerActivity, String groupId, int type) {
        // type is an int under edit, so the target must read it with getIntExtra.
        Intent intent = new Intent(groupManagerActivity, GroupEditAdminActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("edit", type);
        groupManagerActivity.startActivity(intent);
    }

    //群公告
    public static void startGroupAnnouncementActivity(Activity groupManagerActivity, String groupId, String gongGao, boolean type, String ownerId) {
        // The announcement text goes under group_announcement, ownerId under group_owner_id and
        // the boolean type under group_owner.
        Intent intent = new Intent(groupManagerActivity, GroupAnnouncementActivity.class);
        intent.putExtra("group_announcement", gongGao);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_owner_id", ownerId);
        intent.putExtra("group_owner", type);
        groupManagerActivity.startActivity(intent);
    }

    //群二维码
    public static void startGroupQrCodeActivity(Activity groupManagerActivity, String groupId) {
        // Only group_id is passed to the group QR code screen.
        Intent intent = new Intent(groupManagerActivity, GroupQrCodeActivity.class);
        intent.putExtra("group_id", groupId);
        groupManagerActivity.startActivity(intent);
    }


    //群公告示例

    public static void startGroupAnnSampleActivity(Activity groupManagerActivity) {
        // The result returns with request code 101, shared with startSearchHospitalActivity.
        groupManagerActivity.startActivityForResult(new Intent(groupManagerActivity, GroupAnnSampleActivity.class), 101);
    }

    //群迎新语设置
    public static void startGroupWelcomeSettingActivity(Activity groupManagerActivity, String groupId, String welcome) {
        // The current welcome text goes under group_welcome next to the group id.
        Intent intent = new Intent(groupManagerActivity, GroupWelcomeSettingActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_welcome", welcome);
        groupManagerActivity.startActivity(intent);
    }

    //新增迎新语
    public static void startGroupWelcomeAddActivity(Activity groupWelcomeSettingActivity) {
        // The result returns with request code 102, shared with startDeptSubClassActivity.
        groupWelcomeSettingActivity.startActivityForResult(new Intent(groupWelcomeSettingActivity, GroupWelcomeAddActivity.class), 102);
    }

    //验证身份
    public static void startDoctorAuthIdentityActivity(Activity groupWelcomeSettingActivity) {
        // Opens the identity check screen with no extras.
        groupWelcomeSettingActivity.startActivity(new Intent(groupWelcomeSettingActivity, DoctorAuthIdentityActivity.class));
    }

    //我的小助手
    public static void startAssiasByDoctorActivity(Activity groupWelcomeSettingActivity) {
        // Opens the assistant list screen with no extras.
        groupWelcomeSettingActivity.startActivity(new Intent(groupWelcomeSettingActivity, AssiasByDoctorActivity.class));
    }

    //举报
    public static void startReportActivity(Activity context, ReportActivity.REPORTTYPE type, String id, String name) {
        // The REPORTTYPE value is stored as an object under report, with id and name as Strings
        // beside it.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report", type);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    //选择发送方式

    public static void startSelectSendTypeActivity(Context context, String groupIds, String medicalId, String medical) {
        // groupIds is a single String under group_id, and medical here is a String, unlike the
        // record object startEditBingLiActivityy stores under the same key.
        Intent intent = new Intent(context, SelectSendTypeActivity.class);
        intent.putExtra("group_id", groupIds);
        intent.putExtra("medical_id", medicalId);
        intent.putExtra("medical", medical);
        context.startActivity(intent);
    }

    //pdf预览

    public static void startPdfPreviewActivity(Context context, String path) {
        // The path is stored under pdfname and forwarded unchecked.
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        intent.putExtra("pdfname", path);
        context.startActivity(intent);
    }

    //编辑病例
    public static void startBingLiDetailActivity(Context context, String type, String groupId, String ids, boolean isEdit) {
        // Keys differ from parameter names: type goes under uids, groupId under medical_id and ids
        // under group_id. Callers must match the key the screen reads, not the parameter name.
        Intent intent = new Intent(context, BingLiDetailActivity.class);
        intent.putExtra("uids", type);
        intent.putExtra("medical_isedit", isEdit);
        intent.putExtra("medical_id", groupId);
        intent.putExtra("group_id", ids);
        context.startActivity(intent);
    }

    //编辑体检
    public static void startBingLiDetailActivity(Context context, String type, String groupId, String ids, String cusId, boolean isEdit, boolean editType, String lastOperator) {
        // Same mapping as the short overload, plus cusId under form_id, editType under chat_type
        // and lastOperator under share_id; the short overload leaves those three keys absent.
        Intent intent = new Intent(context, BingLiDetailActivity.class);
        intent.putExtra("uids", type);
        intent.putExtra("medical_isedit", isEdit);
        intent.putExtra("medical_id", groupId);
        intent.putExtra("group_id", ids);
        intent.putExtra("form_id", cusId);
        intent.putExtra("chat_type", editType);
        intent.putExtra("share_id", lastOperator);
        context.startActivity(intent);
    }


    public static void startQRScanActivity(Activity mActivity) {
    }
}
