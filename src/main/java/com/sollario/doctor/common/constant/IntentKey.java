/*
 * Collects the string keys used to put and read extras when passing data between screens, plus one
 * int request code. Each key must be identical on both sides, so values are used as written,
 * including "gourp_name", "hospitla_id" and "is+disease". Some values repeat keys in Constant,
 * such as "group_id" and "medical".
 */
package com.sollario.doctor.common.constant;

/**
 * A plain holder of static final fields with no instance state.
 */
public class IntentKey {

    public static final String CHAIN_ID = "chain_id";
    public static final String SHOW_MOBILE = "showmobile";



    public static final String DOCTOR_ID = "doctor_id";
    public static final String MONTH = "month";
    public static final String INCOME_TYPE = "income_type";
    public static final String KEY_BANK = "bank";

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_OWNER_ID = "group_owner_id";
    public static final String GROUP_MARK = "group_mark";
    public static final String GROUP_NAME = "gourp_name";
    public static final String GROUP_TYPE = "group_type";
    public static final String POSITON_KEY = "position";

    /**
     * Keys for passing a group message, a merged message and disease content.
     */
    public static final String GROUP_MESSAGE = "groupmsg";
    public static final String GROUP_COMBINE_MSG = "groupcombine";
    public static final String GROUP_DISEASE_CONTENT = "groupdisease";

    public static final String GROUP_USER_NICKNAME = "group_uname";
    public static final String GROUP_OWNERS = "group_owner";
    public static final String GROUP_USER_ANNOUNCEMENT = "group_announcement";
    public static final String GROUP_WELCOME = "group_welcome";

    // 医生的个人数据
    public static final String DOCTOR_HOME_DATA = "doctor_home";
    public static final String QRCODE_TYPE = "qrcode_type";

    public static final String GROUP_SELECT_TYPE = "group_select_type"; //群选人选择目标类型key

    public static final String GROUP_CATEGORY = "GroupCategory"; //群类别

    // 助手数据
    public static final String KEY_ASSIS_DATA = "assis_data";
    // 医生数据
    public static final String KEY_DOCTOR_DATA = "doctor_data";

    public static final String KEY_USER_TYPE = "user_type"; //用户类型

    // 科室id
    public static final String KEY_DEPT_ID = "dept_id";
    // 科室名称
    public static final String KEY_DEPT_NAME = "dept_name";

    // 医院id
    public static final String KEY_HOSPITAL_ID = "hospital_id";
    // 医院名称
    public static final String KEY_HOSPITAL_NAME = "hospital_name";
    // 快捷回复id
    public static final String QUICK_ID = "quick_id";
    // 快捷回复名字
    public static final String QUICK_NAME = "quick_gname";
    // 多选快捷回复名字
    public static final String QUICK_NAMES = "quick_gnames";
    // 快捷回复内容
    public static final String QUICK_ANSER = "quick_anwsedr";
    // 地区选择
    public static final String CITY_KEY = "city_code";
    // 医院选择
    public static final String HOSIPITAL_KEY = "hospitla_id";
    /**
     * HOSIPITAL_KEY and HOSIPITAL_NAME have different values from KEY_HOSPITAL_ID and
     * KEY_HOSPITAL_NAME, so a screen must read with the same constant its caller wrote with.
     */
    public static final String HOSIPITAL_NAME = "hospitla_NAME";

    public static final String ACTION = "action";

    public static final String INDEX = "index";

    // 绑定手机号
    public static final String MOBILE_KEY = "mobile";


    public static final String GROUP_ACTION_TYPE = "grouplist";

    // 解散、关闭或者禁言
    public static final String GROUP_ADMIN_EDITTYPE = "edit";

    // 群选员Id
    public static final String UID_ID = "uids";

    // 权限设置
    public static final String USER_VO = "uservo";

    // web跳转后刷新标题 title
    public static final String WEB_TITLE = "web_title";
    //web 地址
    public static final String WEB_URL = "web_url";
    //医生管理群选人：医生列表是否已经加入当前群
    public static final String SELECT_GROUP_IDS = "select_group_ids";
    // 聊天类型
    public static final String CHAT_TYPE = "chat_type";
    //是否是疾病消息；
    public static final String IS_DISEASE = "is+disease";
    public static final String WX_INFO = "wxinfo";

    //转发病例时获取起单表单id
    public static final String FORM_ID = "form_id";
   //转发病例时获取起单表单权限id
    public static final String SHARE_ID = "share_id";
    /**
     * Key for passing a whole group object, as opposed to GROUP_ID, which passes only the id.
     */
    public static final String GROUP_BEAN = "group_bean";


    public static final String GROUP_ANN_SAMPLE = "group_sample";  //公告排版范例

     public static final String DISEASE_ID = "disease_id";

    public static final String PDF_NAME = "pdfname";

    /**
     * Same value as Constant.MEDICAL_RECORDS, "medical".
     */
    public static final String MEDICAL = "medical";

    public static final String MEDICAL_NAME = "medical_name";
    public static final String MEDICAL_ID = "medical_id";
    public static final String MEDICAL_ISEDIT = "medical_isedit";

    /**
     * The only int member here: a request code rather than an extra key.
     */
    public static final int REQUEST_CODE_NAME = 100;

}
