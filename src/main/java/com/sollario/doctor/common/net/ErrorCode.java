/*
 * Turns numeric error codes from the app's server and its chat layer into user feedback. Integer
 * constants name the codes, and the nested Error enum pairs each code with a string resource id.
 * handleError looks a code up through parseMessage, then does one of four things: logs the user
 * out, stays silent, shows a toast with the mapped resource, or falls back to the server's own
 * message text. After a logout, showExceptionDialog builds one modal confirm popup on the current
 * activity, and its confirm button sends the user to the login screen. The static basePopupView
 * field holds that popup between calls.
 */
package com.sollario.doctor.common.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.util.EMLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 服务器返回错误代码
 */

public class ErrorCode extends EMError {

    /**
     * Codes returned by the app's own server. Each has an Error constant of the same name below,
     * and handleError decides per code whether to log out, show a toast or fall through to the
     * server text.
     */
    public static final int REQUEST_SUCCESS_CODE = 200;
    public static final int FAILED = -1;
    public static final int SUCCESS = 0;
    public static final int ERR_4001 = 4001;//"无效token"
    public static final int ERR_9001 = 9001;//"未登陆"
    public static final int ERR_9002 = 9002;//"登陆认证失败"
    public static final int ERR_9003 = 9003;//"验证码错误"
    public static final int ERR_9004 = 9004;//微信登陆失败
    public static final int ERR_9005 = 9005;//未绑定手机号
    public static final int ERR_9006 = 9006;//已经绑定手机号
    public static final int ERR_9007 = 9007;//账号锁定
    public static final int ERR_9008 = 9008;//账号注销
    public static final int ERR_3002 = 3002;//请求失败
    public static final int ERR_3003 = 3003;//部分数据加密错误
    public static final int ERR_3001 = 3001;//您的请求太多了，请稍后再试
    public static final int ERR_5603 = 5603;//文案不符合安全规定
    public static final int ERR_5601 = 5601;//提交错误
    public static final int ERR_5602 = 5602;//上传的证件不完整
    public static final int ERR_5604 = 5604;//图片检测不通过，请重新上传
    public static final int ERR_5605 = 5605;//文本检测不通过，请移除文本中的敏感文字并重新上传
    public static final int ERR_5606 = 5606;//存在多份资质认证未处理，无法提交审核
    public static final int ERR_5607 = 5607;//二维码已失效
    public static final int ERR_5610 = 5610;//群名称不能为空


    /**
     * Negative codes for failures raised on the client side. The Error constants of the same names
     * map them to messages. None of these constants appears in a handleError case list, so
     * handleError sends them to its default branch, which shows the passed message text rather
     * than the mapped resource.
     */
    public static final int EM_NETWORK_ERROR = -2;
    public static final int EM_NOT_LOGIN = -8;
    public static final int EM_PARSE_ERROR = -10;
    public static final int EM_ERR_UNKNOWN = -20;
    public static final int EM_ERR_IMAGE_ANDROID_MIN_VERSION = -50;
    public static final int EM_ERR_FILE_NOT_EXIST = -55;
    public static final int EM_ADD_SELF_ERROR = -100;//不能添加自己为好友
    public static final int EM_FRIEND_ERROR = -101;//已经是好友
    public static final int EM_FRIEND_BLACK_ERROR = -102;//已经加入黑名单
    public static final int EM_ERR_GROUP_NO_MEMBERS = -105;//群成员为空
    public static final int EM_DELETE_CONVERSATION_ERROR = -110;//删除会话列表失败
    public static final int EM_DELETE_SYS_MSG_ERROR = -115;//删除系统消息失败


    public static AlertDialog logoutDialog;

    /**
     * Each constant binds a numeric code to a string resource id shown to the user. parseMessage
     * scans the constants in declaration order, so the order of declaration decides which constant
     * a code resolves to.
     */
    public enum Error {
        // 网络连接错误
        EM_NETWORK_ERROR(ErrorCode.EM_NETWORK_ERROR, R.string.em_error_network_error),
        // 用户没登陆错误
        EM_NOT_LOGIN(ErrorCode.EM_NOT_LOGIN, R.string.em_error_not_login),
        // 解析错误
        EM_PARSE_ERROR(ErrorCode.EM_PARSE_ERROR, R.string.em_error_parse_error),
        // 未知错误
        EM_ERR_UNKNOWN(ErrorCode.EM_ERR_UNKNOWN, R.string.em_error_err_unknown),
        //图片选择控件支持的最小API
        EM_ERR_IMAGE_ANDROID_MIN_VERSION(ErrorCode.EM_ERR_IMAGE_ANDROID_MIN_VERSION, R.string.em_err_image_android_min_version),
        //文件不存在
        EM_ERR_FILE_NOT_EXIST(ErrorCode.EM_ERR_FILE_NOT_EXIST, R.string.em_err_file_not_exist),
        //不能添加自己为好友
        EM_ADD_SELF_ERROR(ErrorCode.EM_ADD_SELF_ERROR, R.string.em_add_self_error),
        //已经是好友
        EM_FRIEND_ERROR(ErrorCode.EM_FRIEND_ERROR, R.string.em_friend_error),
        //已经加入黑名单
        EM_FRIEND_BLACK_ERROR(ErrorCode.EM_FRIEND_BLACK_ERROR, R.string.em_friend_black_error),
        //群成员为空
        EM_ERR_GROUP_NO_MEMBERS(ErrorCode.EM_ERR_GROUP_NO_MEMBERS, R.string.em_error_group_no_members),
        //删除会话
        EM_DELETE_CONVERSATION_ERROR(ErrorCode.EM_DELETE_CONVERSATION_ERROR, R.string.ease_delete_conversation_error),
        //删除系统消息
        EM_DELETE_SYS_MSG_ERROR(ErrorCode.EM_DELETE_SYS_MSG_ERROR, R.string.em_delete_sys_msg_error),

        // 用户名已存在
        USER_ALREADY_EXIST(203, R.string.em_error_user_already_exist),
        // 未定义错误
        UNKNOWN_ERROR(-9999, 0),
        REQUEST_SUCCESS_CODE(ErrorCode.REQUEST_SUCCESS_CODE, R.string.requst_success),
        // 一般错误
        GENERAL_ERROR(1, R.string.em_error),
        // 网络错误
        NETWORK_ERROR(2, R.string.em_net_error),
        // 数据存取错误
        DATABASE_ERROR(3, R.string.em_db_error),
        // 超出服务限制
        EXCEED_SERVICE_LIMIT(4, R.string.em_server_error),
        // APP激活次数超出限制
        APP_ACTIVE_NUMBER_REACH_LIMITATION(8, R.string.em_app_active_error),
        // 无效的 AppKey
        INVALID_APP_KEY(100, R.string.em_app_key_error),
        // 无效的用户名
        INVALID_USER_NAME(101, R.string.em_invalid_user_error),
        // 无效的密码
        INVALID_PASSWORD(102, R.string.em_invalid_user_error),
        // 无效的 Token
        INVALID_TOKEN(104, R.string.em_invalid_token_error),
        // 用户名太长
        USER_NAME_TOO_LONG(105, R.string.em_error),
        // Token 过期
        TOKEN_EXPIRED(108, R.string.em_error),
        // Token 即将过期
        TOKEN_WILL_EXPIRE(109, R.string.em_error),
        // 无效的参数
        INVALID_PARAM(110, R.string.em_error),
        // 用户在另外一台设备登录，
        USER_LOGIN_ANOTHER_DEVICE(206, R.string.em_other_login_error),
        // 更新用户信息失败
        USER_UPDATEINFO_FAILED(209, R.string.em_error),
        // 用户权限不足
        USER_PERMISSION_DENIED(210, R.string.em_user_permission_denied_error),
        // 达到最大登录数量限制
        USER_LOGIN_TOO_MANY_DEVICES(214, R.string.em_too_many_devices_error),
        // 用户被禁言
        USER_MUTED(215, R.string.em_user_muted_error),
        // 被踢下线
        USER_KICKED_BY_OTHER_DEVICE(217, R.string.em_other_login_error),
        // 另外一个设备已经登录未注销
        USER_ALREADY_LOGIN_ANOTHER(218, R.string.em_other_account_error),
        // 用户被禁言
        USER_MUTED_BY_ADMIN(219, R.string.em_user_muted_error),
        // 用户设备变更
        USER_DEVICE_CHANGED(220, R.string.em_other_login_error),
        // 服务器不可用
        SERVER_NOT_REACHABLE(300, R.string.em_server_not_reachable_error),
        // 服务器连接超时
        SERVER_TIMEOUT(301, R.string.em_error),
        // 服务繁忙
        SERVER_BUSY(302, R.string.em_error),
        // 未知服务器错误
        SERVER_UNKNOWN_ERROR(303, R.string.em_error),
        // 获取 DNS 列表失败
        SERVER_GET_DNSLIST_FAILED(304, R.string.em_error),
        // 服务受限
        SERVER_SERVICE_RESTRICTED(305, R.string.em_error),
        // 文件无效
        FILE_INVALID(401, R.string.em_error),
        // 文件上传失败
        FILE_UPLOAD_FAILED(402, R.string.em_error),
        // 文件下载失败
        FILE_DOWNLOAD_FAILED(403, R.string.em_error),
        // 文件太大
        FILE_TOO_LARGE(405, R.string.em_file_too_large_error),
        // 文件类型无效
        FILE_CONTENT_IMPROPER(406, R.string.em_file_content_improper_error),
        // 消息无效
        MESSAGE_INVALID(500, R.string.em_message_invalid_error),
        // 消息包含非法内容
        MESSAGE_INCLUDE_ILLEGAL_CONTENT(501, R.string.em_message_include_illegal_content_error),
        // 消息发送过快
        MESSAGE_SEND_TRAFFIC_LIMIT(502, R.string.em_message_send_traffic_limit_error),
        // 消息太大
        MESSAGE_SIZE_LIMIT(510, R.string.em_message_size_limit_error),
        /*************************************** Group related errors ******************************************/
        // 无效的群组 ID
        GROUP_INVALID_ID(600, R.string.em_group_invalid_id_error),
        // 用户没有加入此群
        GROUP_NOT_JOINED(602, R.string.em_group_not_joined_error),
        // 没有权限
        GROUP_PERMISSION_DENIED(603, R.string.em_group_permission_denied_error),
        // 群成员达到上限
        GROUP_MEMBERS_FULL(604, R.string.em_group_members_full_error),
        // 共享文件无效
        GROUP_SHARED_FILE_INVALIDID(605, R.string.em_share_file_error),
        // 群组不存在
        GROUP_NOT_EXIST(606, R.string.em_group_not_exist_error),
        // 群已经被封禁
        GROUP_DISABLED(607, R.string.em_group_disabled_error),

        GROUP_NAME_VIOLATION(608, R.string.em_group_name_violation_error),
        GROUP_ALREADY_JOINED(608, R.string.em_group_already_joined),

        SUCCESS(0, R.string.success),
        // 用户已经登录，但是并不是这次请求的用户登录
        USER_ALREADY_LOGIN(200, R.string.em_user_already_login_error),
        //无效token
        ERR_4001(ErrorCode.ERR_4001, R.string.invalid_token),
        //未登录
        ERR_9001(ErrorCode.ERR_9001, R.string.no_login),
        //登陆认证失败
        ERR_9002(ErrorCode.ERR_9002, R.string.login_auther_failed),
        //验证码错误
        ERR_9003(ErrorCode.ERR_9003, R.string.vfcode_error),
        //微信登陆失败
        ERR_9004(ErrorCode.ERR_9004, R.string.wxlogin_faild),
        //未绑定手机号
        ERR_9005(ErrorCode.ERR_9005, R.string.no_bind_phone),
        //已绑定手机号
        ERR_9006(ErrorCode.ERR_9006, R.string.isbind_phone),
        //账号锁定
        ERR_9007(ErrorCode.ERR_9007, R.string.account_locked),
        //账号注销
        ERR_9008(ErrorCode.ERR_9008, R.string.account_destroy),
        //您的请求太多了，请稍后再试
        ERR_3001(ErrorCode.ERR_3001, R.string.request_much),
        //请求失败
        ERR_3002(ErrorCode.ERR_3002, R.string.request_faild),
        //部分数据加密错误
        ERR_3003(ErrorCode.ERR_3003, R.string.data_encode_error),
        //文案不符合安全规定
        ERR_5603(ErrorCode.ERR_5603, R.string.unsafe_text),
        //提交错误
        ERR_5601(ErrorCode.ERR_5601, R.string.commit_error),
        //上传的证件不完整
        ERR_5602(ErrorCode.ERR_5602, R.string.doc_reg_error),
        //图片检测不通过，请重新上传
        ERR_5604(ErrorCode.ERR_5604, R.string.asee_commit_error),
        //文本检测不通过，请移除文本中的敏感文字并重新上传
        ERR_5605(ErrorCode.ERR_5605, R.string.shenhe_error),
        //存在多份资质认证未处理，无法提交审核
        ERR_5606(ErrorCode.ERR_5606, R.string.commit_error_1),
        //二维码已失效
        ERR_5607(ErrorCode.ERR_5607, R.string.qrcode_out_time),
        //群名称不能为空
        ERR_5610(ErrorCode.ERR_5610, R.string.em_group_blank),
        //失败
        FAILED(ErrorCode.ERR_5610, R.string.failed);

        /**
         * Popup currently shown by showExceptionDialog, or null after its confirm button has run.
         * It is static so that a later call can dismiss the earlier popup before building a new
         * one.
         */
        private static BasePopupView basePopupView;
        /**
         * Numeric code that parseMessage compares against the incoming value.
         */
        private int code;
        /**
         * String resource id for the user message. UNKNOWN_ERROR stores 0, which is no valid
         * resource, but handleError never toasts it because UNKNOWN_ERROR has no case and falls to
         * the default branch.
         */
        private int messageId;

        Error(int code, int messageId) {
            this.code = code;
            this.messageId = messageId;
        }

        /**
         * Linear search over all constants that returns the first one whose code equals the
         * argument, or UNKNOWN_ERROR when none does. For example, 9003 yields ERR_9003, while
         * 12345 matches nothing and yields UNKNOWN_ERROR.
         */
        public static Error parseMessage(int message) {
            Error errors[] = Error.values();
            for (Error error : errors) {
                if (error.code == message) {
                    return error;
                }
            }
            return UNKNOWN_ERROR;
        }

        public int getMessageId() {
            return messageId;
        }

        /**
         * Entry point for reporting a failed request: code selects the Error constant, and message
         * is the server's text, which only the default branch uses. For the token and login cases,
         * context must be an Activity, because the logout callback casts it to call runOnUiThread.
         * Any other Context type fails there with a ClassCastException inside that callback.
         */
        public static void handleError(int code, Context context, String message) {
            LogUtils.e("handleError:" + code + "--" + message);
            Error internalCode = Error.parseMessage(code);
            switch (internalCode) {
                // For an invalid token or no login, the code signs out of the chat layer first.
                // Only after that succeeds does it clear stored user info and show the conflict
                // dialog. runOnUiThread moves the dialog onto the main thread, where Android
                // requires views to be built.
                case ERR_4001://无效token
                case ERR_9001://未登陆
                    DemoHelper.getInstance().logout(false, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Stored user data is cleared only on a successful logout. On failure,
                            // onError just logs, so nothing is cleared and no dialog appears.
                            UserVoUtil.cleanUserInfo(App.getInstance());
                            ((Activity) context).runOnUiThread(() -> showExceptionDialog("conflict"));
                        }

                        @Override
                        public void onError(int code, String message) {
                            EMLog.e("logout", "logout error: error code = " + code + " error message = " + message);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    break;

                // Gives no feedback at all for this code; the switch exits without a toast.
                case USER_ALREADY_LOGIN:
                    break;

                // Every case from here down to the toast shares one action: showing the string
                // resource stored on the matched constant, with the server message ignored. Codes
                // without a case here, such as ERR_9004 and ERR_9005, go to the default branch
                // instead.
                case GROUP_ALREADY_JOINED:
                case ERR_9002:
                case ERR_9003:
                case ERR_9007:
                case ERR_3001:
                case ERR_3002:
                case ERR_3003:
                case ERR_5601:
                case ERR_5602:
                case ERR_5603:
                case ERR_5604:
                case ERR_5605:
                case ERR_5606:
                case ERR_5607:
                case ERR_9006:
                case ERR_9008:
                case ERR_5610:
                case GENERAL_ERROR:
                case NETWORK_ERROR:
                case DATABASE_ERROR:
                case EXCEED_SERVICE_LIMIT:
                case APP_ACTIVE_NUMBER_REACH_LIMITATION:
                case INVALID_APP_KEY:
                case INVALID_USER_NAME:
                case INVALID_PASSWORD:
                case INVALID_TOKEN:
                case USER_NAME_TOO_LONG:
                case TOKEN_EXPIRED:
                case TOKEN_WILL_EXPIRE:
                case INVALID_PARAM:

                case GROUP_DISABLED:
                case USER_LOGIN_ANOTHER_DEVICE:
                case USER_UPDATEINFO_FAILED:
                case USER_PERMISSION_DENIED:
                case USER_LOGIN_TOO_MANY_DEVICES:
                case USER_MUTED:
                case USER_KICKED_BY_OTHER_DEVICE:
                case USER_ALREADY_LOGIN_ANOTHER:
                case USER_MUTED_BY_ADMIN:
                case USER_DEVICE_CHANGED:
                case SERVER_NOT_REACHABLE:
                case SERVER_TIMEOUT:
                case SERVER_BUSY:
                case SERVER_UNKNOWN_ERROR:
                case SERVER_GET_DNSLIST_FAILED:
                case SERVER_SERVICE_RESTRICTED:
                case FILE_INVALID:
                case FILE_UPLOAD_FAILED:
                case FILE_DOWNLOAD_FAILED:
                case FILE_TOO_LARGE:
                case FILE_CONTENT_IMPROPER:
                case MESSAGE_INVALID:
                case MESSAGE_INCLUDE_ILLEGAL_CONTENT:
                case MESSAGE_SEND_TRAFFIC_LIMIT:
                case MESSAGE_SIZE_LIMIT:

                case GROUP_NOT_JOINED:
                case GROUP_PERMISSION_DENIED:
                case GROUP_MEMBERS_FULL:
                case GROUP_SHARED_FILE_INVALIDID:
                case GROUP_NOT_EXIST:
                case GROUP_NAME_VIOLATION:
                    ToastUtils.showLong(internalCode.getMessageId());
                    break;
                // Codes with no case above, including UNKNOWN_ERROR for unmatched values, show the
                // server's message instead. They show it only when the message is non-empty and
                // does not contain "logged". For example, code 9004 with the message "bind failed"
                // shows a toast reading "bind failed", while an empty or null message shows
                // nothing.
                default:
                    if (!TextUtils.isEmpty(message) && !message.contains("logged")) {
                        ToastUtils.showLong(message);
                    }
                    break;
            }
        }

        /**
         * Needs the lifecycle tracker to return a non-null current activity, because that activity
         * is used both for the resource lookup and as the popup's owner. exceptionType picks the
         * message through getExceptionMessageId, and handleError passes "conflict".
         */
        private static void showExceptionDialog(String exceptionType) {
            Activity activity = App.getInstance().getLifecycleCallbacks().current();
            // Dismisses any earlier popup first, so that at most one exception dialog is on screen
            // at a time.
            if (basePopupView != null) {
                basePopupView.dismiss();
            }
            int messageId = getExceptionMessageId(exceptionType);
            String message = activity.getString(messageId);
            // Touching outside does not close the dialog, so the user has to press a button. The
            // cancel callback is empty and leaves the user on the current screen.
            basePopupView = new XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .asConfirm("温馨提示", message, "取消", "确定", () -> {
                        // Confirm clears the stored popup before navigating, so the next call
                        // finds null and has nothing to dismiss. It then opens the login screen
                        // from the same activity.
                        basePopupView.dismiss();
                        basePopupView = null;
                        LogUtils.iTag("LoginActivity", "showExceptionDialog");
                        finishOtherActivities(activity);
                        IntentUtils.startLoginActivity(activity);
                    }, () -> {
                    }, true).show();
        }
    }


    /**
     * Maps a dialog type to a string resource. "conflict", "account_removed" and "user_forbidden"
     * each have their own message, and any other value falls back to R.string.Network_error. A
     * null argument throws a NullPointerException at the first equals call.
     */
    private static int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.em_account_connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_account_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.em_account_user_forbidden;
        }
        return R.string.Network_error;
    }

    public static void finishOtherActivities(Context context) {
        App.getInstance().getLifecycleCallbacks().containsActivity(MainActivity.class);
    }
}
