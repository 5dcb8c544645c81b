/*
 * Holds shared string keys and int codes used across the app, and inherits everything in
 * EaseConstant by extending it. Fields of an interface are implicitly public, static and final, so
 * entries declared only "public static" are still constants that cannot be reassigned. The strings
 * are names that must match wherever they are written and read, such as event names, attribute
 * keys and stored flags. Changing a value breaks the pairing with data already stored or sent.
 * Some keys share a value, and some event codes do too.
 */
package com.sollario.doctor.common.constant;

import com.hyphenate.easeui.constants.EaseConstant;

/**
 * 自定义通用静态属性声明
 *
 */
public interface Constant extends EaseConstant {


   /**
    * Pages in the app's bundled assets folder, opened as local files rather than over the network.
    */
   public static String CANCELLATION_LINK = "file:////android_asset/cancellation.html";
    public static String THRID_SDK = "file:////android_asset/thiredSdk.html";

    public static String USER_INFO = "user_info";

    public static String KEY_WORDS = "key_words";

    public static String DOCTOR_INFO = "doctor_info";

    public static String BANK_INFO = "bank_info";

    public static String ASSISTANT_INFO = "assistant_info";

    //首次打开应用时可用
    public static String FIRST_OPEN = "first_open";

    //通知设置可用
    public static String PUSH_SETTING = "push_setting";
    //是否提示音
    public static String PUSH_SYS = "push_sys";
    //是否振动
    public static String PUSH_TS = "push_ts";

    //是否开启通知
    public static String NOTIFY_CHANGE = "notify_change";


    /**
     * The value is spelled as written; readers must use the constant rather than retype the
     * string.
     */
    public static String SYSTEM_AVATAR = "vartar";

    //个人主页昵称改变
    public static String NICK_NAME_CHANGE = "nick_name_change";

    /**
     * Remote terms and privacy pages, referenced by absolute address.
     */
    public static String PRIVATE_XIEYI = "https://res.clinic.example/terms/医生端隐私条款.html";

    public static String USER_PHONE_INFO = "https://res.clinic.example/terms/医生端个人信息清单.html";

    public static String ABOUT_YSD = "https://res.clinic.example/terms/医生端用户协议.html";

    //取消助手
    public static String CANCLE_ASSIS = "jyhCancleAssis";


    /**
     * Fixed identifiers that all share the "item_" prefix.
     */
    public static String CHAT_ROOM = "item_chatroom";
    public static String CHAT_ROBOT = "item_robots";
    public static String GROUP_USERNAME = "item_groups";
    public static String NEW_FRIENDS_USERNAME = "item_new_friends";


    public static final String CHECK_USER_STATAUS = "checkStatus";
    public static final String ORDER_ENTITY = "order_entity";
    public final static String AGREE_PRIVACY = "agree_privacy";


    //群头像二维码
    public static final String GROUP_CARD = "https://res.clinic.example/img/other/doctorgroupcard.png";

    /**
     * Base for a share link: the caller appends a value after the trailing "q=" parameter, e.g.
     * the base plus "123" ends in "?q=123".
     */
    public static final String BASE_QR_URL = "https://www.clinic.example/web/group.html?q=";
    public static final String IPC_SEARCH = "https://beian.miit.gov.cn/#/home";

    /**
     * Same pattern as BASE_QR_URL, using the "ad" parameter.
     */
    public static final String DOCTR_QR_URL = "https://www.clinic.example/web/docad.html?ad=";

    //名片
    // 表示消息类型，名片类型、名片id、名片头像、名片昵称
    public static final String USER_CARD_EVENT = "userCard";
    /**
     * Attribute keys read together with USER_CARD_EVENT for a contact-card message.
     */
    public static final String USER_CARD_ID = "uid";
    public static final String USER_CARD_NICK = "nickname";
    public static final String USER_CARD_AVATAR = "avatar";


    //消息转发类型
    public static final String FARWARD_MSG_KEY = "forward";

    //消息撤回类型
    public static final String MESSAGE_TYPE_RECALLER = "message_recaller";

    //合并转发
    public static final String FARWARD_COMBINE = "forward_combine";

    //合并转发0条
    public static final String FARWARD_NULL = "forward_null";

    public static final String FARWARD_CARD = "forward_card";

    //病历转发
    public static final String FORWARD_DISEA = "forward_disease";

    //自定义病例
    public static final String MEDICAL_RECORDS = "medical";

    //群邀请消息
    public static final String NOTIFY_GROUP_INVITE_RECEIVE = "invite_receive"; //群邀请接收
    /**
     * The received and join-received invite names differ only by the word "join".
     */
    public static final String NOTIFY_GROUP_JOIN_RECEIVE = "invite_join_receive";//申请加群接收

    public static final String NOTIFY_GROUP_INVITE_ACCEPTED = "invite_accepted"; //群邀请同意

    public static final String NOTIFY_GROUP_INVITE_DECLINED = "invite_declined";  //群邀请拒绝

    //标签的保存与删除
    public static final String SAVE_LABEL = "save_lable";
    /**
     * The values keep the spellings shown ("lable", "sava"), so matching code must use these
     * constants.
     */
    public static final String DELETE_LABEL = "delete_lable";
    public static final String SVAE_PERSON_LABEL = "sava_person_lable";
    public static final String DELETE_EVALUATE = "delete_evaluate";
    public static final String REMOVE_BLACK = "remove_black";

    /**
     * Contact event names, each "contact_" followed by the action.
     */
    public final static String CONTACT_CHANGE = "contact_change";
    public final static String CONTACT_REMOVE = "contact_remove";
    public final static String CONTACT_ADD = "contact_add";
    public final static String CONTACT_BAN = "contact_ban";
    public final static String CONTACT_ALLOW = "contact_allow";
    public final static String CONTACT_DELETE = "contact_delete";
    public final static String CONTACT_ACCEPT = "contact_accept";
    public final static String CONTACT_DECLINE = "contact_decline";
    public final static String CONTACT_UPDATE = "contact_update";

    /**
     * conference id
     */
    public static final String EM_CONFERENCE_ID = "em_conference_id";

    /**
     * conference type
     */
    public static final String EM_CONFERENCE_TYPE = "em_conference_type";

    /**
     * conference call operation
     */
    public static final String EM_CONFERENCE_OP = "em_conference_op";

    /**
     * invite extension field
     */
    public static final String EM_CONFERENCE_PASSWORD = "em_conference_password";
    public static final String EM_MEMBER_NAME = "em_member_name";

    /**
     * Constant for conference operation
     */
    public static final String OP_INVITE = "invite";
    /**
     * Operation values stored under EM_CONFERENCE_OP.
     */
    public static final String OP_REQUEST_TOBE_AUDIENCE = "request_tobe_audience";
    public static final String OP_REQUEST_TOBE_SPEAKER = "request_tobe_speaker";

    public static final String EM_NOTIFICATION_TYPE = "em_notification_type";

    /**
     * conference message key
     */
    public static final String MSG_ATTR_CONF_ID = "conferenceId";
    /**
     * Shares the value "password" with EXTRA_CONFERENCE_PASS, so the same string works as a
     * message attribute and as an extra.
     */
    public static final String MSG_ATTR_CONF_PASS = "password";
    public static final String MSG_ATTR_EXTENSION = "msg_extension";

    /**
     * conference params
     */
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
    /**
     * EXTRA_CONFERENCE_GROUP_ID has the same value as IntentKey.GROUP_ID, "group_id".
     */
    public static final String EXTRA_CONFERENCE_GROUP_EXIST_MEMBERS = "exist_members";
    public static final String EXTRA_CONFERENCE_GROUP_ID = "group_id";
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_INVITER = "inviter";



    public static final String GROUP_OWNER_TRANSFER = "group_owner_transfer";
    public static final String GROUP_SHARE_FILE_CHANGE = "group_share_file_change";
    public static final String GROUP_PIN_CHANGE = "group_pin_change";
    public static final String GROUP_CHANGE = "group_change";

    /**
     * GROUP_USER_UPDATE holds "group_update", not "group_user_update".
     */
    public static final String GROUP_USER_UPDATE = "group_update";
    public static final String ATTR_GROUP_NICK = "group_nick";
    public static final String ATTR_GROUP_MARK = "group_mark";
    public static final String REFRESH_NICKNAME = "refresh_nickname";

    //act 必须是jyh开头
    public static final String ACTION_UPDATE_AVATAR = "jyhUpdateUserAvatar_";
    /**
     * All three values carry the "jyh" prefix the comment above requires and end with an
     * underscore; CANCLE_ASSIS also starts with "jyh" but has no underscore.
     */
    public static final String ACTION_UPDATE_NICK = "jyhUpdateUsername_";
    public static final String ACTION_UPDATE_NAME = "jyhUpdateName_";

    /**
     * Reasons an account is signed out or blocked, one distinct string each.
     */
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    public static final String MESSAGE_GROUP_AUTO_ACCEPT = "message_auto_accept";
    public static final String MESSAGE_GROUP_JOIN_ACCEPTED = "message_join_accepted";


    public static final String AVATAR_CHANGE = "avatar_change";
    public static final String MESSAGE_NOT_SEND = "message_not_send";
    public static final String CHAT_ROOM_CHANGE = "chat_room_change";
    public static final String CHAT_ROOM_DESTROY = "chat_room_destroy";
    public static final String GROUP_INFO = "group_info";

    public static final String ACCOUNT_CHANGE = "account_change";
    public static final String CONVERSATION_DELETE = "conversation_delete";
    public static final String CONVERSATION_READ = "conversation_read";

    public static final int CER_FIRST = 1;
    public static final int CER_ERROR = 2;

    public static final String UPDATE_PATIENT = "update_patient";
    public static final String UPDATE_PATIENT_APP = "update_patient_app";

    //系统消息定义
    public static final String SYSTEM_MESSAGE_GROUP_ID = "groupId";
    /**
     * SYSTEM_MESSAGE_INVITER repeats the value "inviter" of EXTRA_CONFERENCE_INVITER.
     */
    public static final String SYSTEM_MESSAGE_FROM = "from";
    public static final String SYSTEM_MESSAGE_INVITER = "inviter";
    public static final String SYSTEM_MESSAGE_NAME = "name";
    public static final String SYSTEM_MESSAGE_REASON = "reason";
    public static final String SYSTEM_NICKNAME = "nick";
    public static final String SYSTEM_INVITER_NAME = "inviter_name";
    public static final String SYSTEM_MESSAGE_STATUS = "status";


    public static final String SEARCH_ALL = "history_all";

    public static final String SEND_MSG_KEY = "send";

    //聊天关键字搜索消息历史记录
    public static final String SEARCH_HISTORY = "search_history";

    public static final String QIUCK_ANSWER = "quick_answer";

    public static final String REFRESH_INCOME = "refresh_come";

    //事件类型
    public static final int EVENT_USER = 10;
    /**
     * Event codes run from 10 to 23 but are not unique: 16, 17 and 20 each have two names. A
     * switch can list only one name per value, and both names reach the same branch.
     */
    public static final int EVENT_BANK = 11;
    public static final int EVENT_LABEL = 12;
    public static final int EVENT_DELETE = 13;
    public static final int EVENT_PERSON_LABEL = 14;
    public static final int EVENT_EVALUATE = 15;
    public static final int EVENT_ACCEPT = 16;
    /**
     * Same value as EVENT_ACCEPT.
     */
    public static final int EVENT_UPDATE_PATIENT = 16;
    public static final int EVENT_REFUES = 17;
    /**
     * Same value as EVENT_REFUES; both spellings carry 17.
     */
    public static final int EVENT_REFUSE = 17;
    public static final int EVENT_DOC_ACCEPT = 18;
    public static final int EVENT_DOC_REFUSE = 19;
    public static final int EVENT_DOC_CANCLE = 20;
    /**
     * Same value as EVENT_DOC_CANCLE.
     */
    public static final int EVENT_INCOME = 20;
    public static final int EVENT_UPDATE = 21;
    public static final int EVENT_LOTIN_OUT = 22;
    public static final int EVENT_DISEA_FAVORITE = 23;

}
