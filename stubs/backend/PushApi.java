/*
 * Stand-in for the app's REST server (not reachable here): the push calls of push/jpush/net/NetApi
 * (v1/{appid}/auth_sign and v1/{appid}/push_single). These answer the push service's own shapes
 * (AuthResp, NotificationResp), not the envelope. Keeps what it is sent, in memory: the pushes are
 * kept for tests (Store.pushes) since nothing here can reach a device.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

import static backend.DoctorServer.empty;
import static backend.DoctorServer.obj;
import static backend.DoctorServer.str;

final class PushApi {

    private PushApi() {
    }

    static void register(DoctorServer server) {
        server.post("v1/{appid}/auth_sign", PushApi::auth);
        server.post("v1/{appid}/push_single", PushApi::push);
    }

    /**
     * Hands out an auth token for an AuthRequest (appkey, timestamp, sign). The sign is made with
     * the app's master secret, which is not here, so any non-empty sign is taken.
     */
    private static Object auth(DoctorServer.Call call) {
        JsonObject body = call.jsonObject();
        if (empty(str(body, "appkey")) || empty(str(body, "timestamp")) || empty(str(body, "sign"))) {
            return DoctorServer.Raw.json(obj("result", "sign_error"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        call.store.pushTokens.put(token, call.param("appid"));
        return DoctorServer.Raw.json(obj("result", "ok", "auth_token", token));
    }

    /** Keeps a LinkNotificationRequest or TransmissionRequest sent with a valid authtoken header. */
    private static Object push(DoctorServer.Call call) {
        String appId = call.store.pushTokens.get(call.header("authtoken"));
        if (appId == null || !appId.equals(call.param("appid"))) {
            return DoctorServer.Raw.json(obj("result", "not_auth"));
        }
        JsonObject body = call.jsonObject();
        if (empty(str(body, "cid"))) {
            return DoctorServer.Raw.json(obj("result", "no_target"));
        }
        String taskId = "task_" + call.store.nextId();
        JsonObject push = body.deepCopy();
        push.addProperty("appid", appId);
        push.addProperty("taskid", taskId);
        call.store.pushes.add(push);
        return DoctorServer.Raw.json(obj("result", "ok", "taskid", taskId, "status", "successed_offline",
                "desc", "kept by the backend stand-in"));
    }
}
