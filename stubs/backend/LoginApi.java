/*
 * Stand-in for the app's REST server (not reachable here): sign-in and account security, as
 * LoginServer and the sign-in calls of UserServer use them: SMS codes, mobile, one-key (dypns)
 * and WeChat sign-in, code checks, mobile change, WeChat binding, account removal and locking.
 * Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.DoctorServer.ERR_AUTH;
import static backend.DoctorServer.ERR_BOUND;
import static backend.DoctorServer.ERR_LOCKED;
import static backend.DoctorServer.ERR_NO_MOBILE;
import static backend.DoctorServer.ERR_SMS;
import static backend.DoctorServer.empty;
import static backend.DoctorServer.fail;

final class LoginApi {

    private LoginApi() {
    }

    static void register(DoctorServer server) {
        server.get("login/smsCode", LoginApi::smsCode);
        server.post("login/mobile", LoginApi::mobileLogin);
        server.post("login/dypns", LoginApi::oneKeyLogin);
        server.post("login/wechat", LoginApi::wechatLogin);
        server.get("user/checkSmsCode", LoginApi::checkSmsCode);
        server.get("user/changeMobile", LoginApi::changeMobile);
        server.get("user/bindWechat", LoginApi::bindWechat);
        server.get("user/unbindWechat", LoginApi::unbindWechat);
        server.delete("user/destroy", LoginApi::destroy);
        server.delete("addc/destroy", LoginApi::destroy);
        server.delete("addcassi/destroy", LoginApi::destroy);
        server.get("user/disableUser", LoginApi::disableUser);
    }

    /**
     * The app sends the mobile twice: in plain text ("mobile") and RSA-encrypted with its public
     * key ("verify"). The private key is not here, so the plain one is the key the code is kept
     * under. No text message can be sent, so the code is printed for the person who started this.
     */
    private static Object smsCode(DoctorServer.Call call) {
        String mobile = call.need("mobile");
        String code = call.store.newSmsCode(mobile);
        System.out.println("SMS code for " + mobile + ": " + code);
        return null;
    }

    /** Uses up the code sent to the mobile, or answers ERR_9003. */
    private static void useSmsCode(Store store, String mobile, String smsCode) {
        String sent = store.smsCodes.get(mobile);
        if (sent == null || !sent.equals(smsCode == null ? null : smsCode.trim())) {
            throw fail(ERR_SMS, "验证码错误");
        }
        store.smsCodes.remove(mobile);
    }

    private static Object mobileLogin(DoctorServer.Call call) {
        String mobile = call.need("mobile");
        useSmsCode(call.store, mobile, call.param("smsCode"));
        return signIn(call.store, mobile, call.param("wechatUser"));
    }

    /** The one-key sign-in stand-in hands the token "dypns:" + number. */
    private static Object oneKeyLogin(DoctorServer.Call call) {
        String token = call.param("appAccessToken");
        if (token == null || !token.startsWith("dypns:") || empty(token.substring(6))) {
            throw fail(ERR_AUTH, "登陆认证失败");
        }
        return signIn(call.store, token.substring(6).trim(), call.param("wechatUser"));
    }

    /**
     * Signs in by mobile (a new mobile makes a USER account) and answers the UserVo with a fresh
     * token. wechatUser, when sent, is the WeChat profile JSON of a WeChat sign-in that had no
     * mobile yet (unionId/openid and nickname): it is bound to this account.
     */
    private static JsonObject signIn(Store store, String mobile, String wechatUser) {
        Store.User user = store.userByMobile(mobile);
        if (user != null && user.disabled) {
            throw fail(ERR_LOCKED, "账号锁定");
        }
        if (user == null) {
            user = store.newUser(mobile);
        }
        if (!empty(wechatUser)) {
            bindWechat(store, user, wechatUser);
        }
        JsonObject answer = UserApi.userVo(store, user);
        answer.addProperty("token", store.newToken(user));
        return answer;
    }

    private static void bindWechat(Store store, Store.User user, String wechatUser) {
        String unionId = wechatUser;
        String nickname = null;
        JsonElement json = DoctorServer.parse(wechatUser);
        if (json != null && json.isJsonObject()) {
            JsonObject info = json.getAsJsonObject();
            unionId = DoctorServer.str(info, "unionId");
            if (empty(unionId)) {
                unionId = DoctorServer.str(info, "openid");
            }
            nickname = DoctorServer.str(info, "nickname");
        }
        setWechat(store, user, unionId, nickname);
    }

    private static void setWechat(Store store, Store.User user, String unionId, String nickname) {
        if (empty(unionId)) {
            return;
        }
        if (unionId.startsWith("wechat:")) {
            unionId = unionId.substring(7);
        }
        Store.User other = store.userByUnionId(unionId);
        if (other != null && other != user) {
            throw fail(ERR_BOUND, "该微信已绑定其他手机号");
        }
        user.unionId = unionId;
        user.wxNickname = nickname;
    }

    /**
     * The app sends the WeChat id of the share stand-in (its access token is "wechat:" + openid;
     * that prefix is accepted too). A WeChat user not bound to a mobile yet answers ERR_9005.
     */
    private static Object wechatLogin(DoctorServer.Call call) {
        String unionId = call.param("wechatUnionId");
        if (unionId != null && unionId.startsWith("wechat:")) {
            unionId = unionId.substring(7);
        }
        if (empty(unionId)) {
            throw fail(DoctorServer.ERR_FAILED, "微信登陆失败");
        }
        Store.User user = call.store.userByUnionId(unionId.trim());
        if (user == null) {
            throw fail(ERR_NO_MOBILE, "未绑定手机号");
        }
        if (user.disabled) {
            throw fail(ERR_LOCKED, "账号锁定");
        }
        JsonObject answer = UserApi.userVo(call.store, user);
        answer.addProperty("token", call.store.newToken(user));
        return answer;
    }

    private static Object checkSmsCode(DoctorServer.Call call) {
        useSmsCode(call.store, call.need("mobile"), call.param("smsCode"));
        return true;
    }

    private static Object changeMobile(DoctorServer.Call call) {
        Store.User user = call.user();
        String mobile = call.need("newMobile");
        useSmsCode(call.store, mobile, call.param("smsCode"));
        Store.User other = call.store.userByMobile(mobile);
        if (other != null && other != user) {
            throw fail("该手机号已注册");
        }
        user.phoneNumber = mobile;
        // The app stores the uid and token of this answer and signs in to the chat service again.
        JsonObject answer = UserApi.userVo(call.store, user);
        answer.addProperty("token", call.store.newToken(user));
        return answer;
    }

    private static Object bindWechat(DoctorServer.Call call) {
        Store.User user = call.user();
        String unionId = call.need("wechatUnionId");
        setWechat(call.store, user, unionId, call.param("wechatNickname"));
        return "绑定成功";
    }

    private static Object unbindWechat(DoctorServer.Call call) {
        Store.User user = call.user();
        user.unionId = null;
        user.wxNickname = null;
        return "解绑成功";
    }

    /** Account removal (user/destroy, addc/destroy, addcassi/destroy): the account and its tokens go. */
    private static Object destroy(DoctorServer.Call call) {
        Store.User user = call.user();
        for (Store.User assistant : call.store.users.values()) {
            if (String.valueOf(user.id).equals(assistant.joinDoctorId)) {
                UserApi.unbindAssistant(assistant);
            }
        }
        call.store.removeUser(user);
        return true;
    }

    /** Locks an account (by its chat uid); its tokens stop working and sign-in answers ERR_9007. */
    private static Object disableUser(DoctorServer.Call call) {
        Store.User caller = call.user();
        Store.User user = call.store.userByUid(call.need("uid"));
        if (user == null) {
            throw fail("用户不存在");
        }
        if (!caller.isAdmin() && !GroupApi.managesMemberOf(call.store, caller, user.uid)) {
            throw fail("无权限");
        }
        user.disabled = true;
        return true;
    }
}
