/*
 * Stand-in for the app's REST server (not reachable here): the account, doctor and assistant
 * calls of UserServer: profiles (getuser, getdoctor, getassi), doctor and assistant
 * certification with their uploads, the fast-track doctor invite QR, the administrators' review,
 * a doctor's assistants, member fee and consultation settings, evaluations, private chat lists,
 * doctor pages, group cards and the uploaded files themselves. Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static backend.DoctorServer.ERR_INCOMPLETE;
import static backend.DoctorServer.ERR_QR_EXPIRED;
import static backend.DoctorServer.empty;
import static backend.DoctorServer.fail;
import static backend.DoctorServer.keep;
import static backend.DoctorServer.matches;
import static backend.DoctorServer.obj;
import static backend.DoctorServer.page;
import static backend.DoctorServer.str;

final class UserApi {

    private static final long INVITE_LIFETIME = 10 * 60 * 1000L;

    private UserApi() {
    }

    static void register(DoctorServer server) {
        server.get("addcopen/getuser", UserApi::getUser);
        server.get("addc/getdoctor", call -> userVo(call.store, call.user()));
        server.get("addcopen/getassi", call -> userVo(call.store, call.user()));
        server.post("addcopen/savedoctor", UserApi::saveDoctor);
        server.post("addcopen/saveassistant", UserApi::saveAssistant);
        server.post("addcopen/savefastdoctor", UserApi::saveFastDoctor);
        server.get("addcopen/checkdcbypn", UserApi::checkDoctor);
        server.get("addc/getinviteqrcode", UserApi::inviteQrCode);
        server.get("addc/getdoctorqrcode", UserApi::doctorQrCode);
        server.get("addcassi/getmydoctor", UserApi::myDoctor);
        server.get("addc/pendassilist", call -> assistants(call, "0"));
        server.get("addc/acceptassilist", call -> assistants(call, "1"));
        server.get("addc/acceptassi", call -> reviewAssistant(call, "accept"));
        server.get("addc/rejectassi", call -> reviewAssistant(call, "reject"));
        server.get("addc/cancelassi", call -> reviewAssistant(call, "cancel"));
        server.get("addcadmin/penddoclist", call -> doctorsToReview(call, "0"));
        server.get("addcadmin/acceptdoclist", call -> doctorsToReview(call, "1"));
        server.get("addcadmin/rejectdoclist", call -> doctorsToReview(call, "2"));
        server.post("addcadmin/acceptdoc", call -> reviewDoctor(call, "accept"));
        server.post("addcadmin/rejectdoc", call -> reviewDoctor(call, "reject"));
        server.post("addcadmin/canceldoc", call -> reviewDoctor(call, "cancel"));
        server.get("addc/vipserviceset", UserApi::vipServiceSet);
        server.get("addc/getwenzhentypelist", UserApi::visitTypes);
        server.post("addc/savewenzhentype", UserApi::saveVisitType);
        server.get("addc/getdclmore", UserApi::evaluations);
        server.get("addc/deletecomment", UserApi::deleteEvaluation);
        server.get("addc/privateviplist", UserApi::privateVipList);
        server.get("addc/privatedoctorlist", UserApi::privateDoctorList);
        server.get("dpgu/doctorhome", UserApi::doctorHome);
        server.get("dpgu/doctorpage", UserApi::doctorPage);
        server.post("addc/postgroupcard", UserApi::postGroupCard);
        server.get("files/{id}/{name}", UserApi::file);
    }

    // ---- views ----

    /** The UserVo of an account (without its token). */
    static JsonObject userVo(Store store, Store.User u) {
        int publicGroups = 0;
        int vipGroups = 0;
        // A certified assistant works in its doctor's groups: the app gates its tools on their count.
        String groupsOf = "DCASST".equals(u.userRole) && u.joinDoctorId != null ? u.joinDoctorId : String.valueOf(u.id);
        for (Store.Group group : store.groupsOfDoctor(groupsOf)) {
            if ("1".equals(group.groupType)) {
                vipGroups++;
            } else {
                publicGroups++;
            }
        }
        boolean doctor = u.isDoctor();
        return obj("id", String.valueOf(u.id), "uid", u.uid, "userRole", u.userRole, "verifyRole", u.verifyRole,
                "name", u.name, "nickname", u.nickname, "sex", u.sex, "birthday", u.birthday,
                "phoneNumber", u.phoneNumber, "headImgUrl", u.headImgUrl, "unionId", u.unionId,
                "wxNickname", u.wxNickname, "hospitalName", u.hospitalName, "deptName", u.deptName,
                "title", u.title, "goodat", u.goodat, "introduction", u.introduction,
                "idcardImgUrl", u.idcardImgUrl, "certificateUrl", u.certificateUrl, "titleUrl", u.titleUrl,
                "doctorStatus", u.doctorStatus, "assistantStatus", u.assistantStatus, "errorMsg", u.errorMsg,
                // "0" shows the invitation entry: certified doctors and administrators may invite.
                "inviteDoctor", (doctor && "1".equals(u.doctorStatus)) || u.isAdmin() ? "0" : "1",
                "joinDoctorId", u.joinDoctorId, "vipAmount", u.vipAmount,
                "publicGroupCount", publicGroups,
                "canCrtPublicGroup", doctor && publicGroups < store.maxPublicGroups,
                "canCrtVipGroup", doctor && vipGroups < store.maxVipGroups,
                // the screens show these as "已创建%d个" (groups created so far)
                "crtPublicGroupCount", String.valueOf(publicGroups),
                "crtVipGroupCount", String.valueOf(vipGroups));
    }

    /** DoctorExamineBean / ByDoctorEntity: the certification record of a doctor. */
    private static JsonObject doctorRecord(Store.User u) {
        return obj("id", u.id, "uid", u.uid, "name", u.name, "sex", u.sex, "birthday", u.birthday,
                "phoneNumber", u.phoneNumber, "headImgUrl", u.headImgUrl, "hospitalName", u.hospitalName,
                "joinHospitalId", number(u.joinHospitalId), "deptName", u.deptName,
                "deptSubclassId", u.deptSubclassId, "title", u.title, "goodat", u.goodat,
                "introduction", u.introduction, "diseaseLabel", u.diseaseLabel, "idcardImgUrl", u.idcardImgUrl,
                "certificateUrl", u.certificateUrl, "titleUrl", u.titleUrl, "doctorStatus", u.doctorStatus,
                "errorMsg", u.errorMsg, "isUse", u.disabled ? "0" : "1");
    }

    private static JsonObject assistantRecord(Store.User u) {
        return obj("id", String.valueOf(u.id), "uid", u.uid, "name", u.name, "phoneNumber", u.phoneNumber,
                "headImgUrl", u.headImgUrl, "idcardImgUrl", u.idcardImgUrl, "certificateUrl", u.certificateUrl,
                "assistantStatus", u.assistantStatus);
    }

    private static Long number(String text) {
        try {
            return text == null ? null : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- profile ----

    private static Object getUser(DoctorServer.Call call) {
        Store.User u = call.user();
        return obj("userRole", u.userRole, "verifyRole", u.verifyRole, "phoneNumber", u.phoneNumber,
                "unionId", u.unionId, "wxNickname", u.wxNickname, "data", userVo(call.store, u));
    }

    /** Copies the fields the form sent (RequstDoctor) into the account; absent ones stay. */
    private static void copyDoctorForm(Store store, Store.User u, JsonObject form) {
        u.name = keep(form, "name", u.name);
        u.sex = keep(form, "sex", u.sex);
        u.birthday = keep(form, "birthday", u.birthday);
        u.hospitalName = keep(form, "hospitalName", u.hospitalName);
        u.joinHospitalId = keep(form, "joinHospitalId", u.joinHospitalId);
        u.deptName = keep(form, "deptName", u.deptName);
        u.deptSubclassId = keep(form, "deptSubclassId", u.deptSubclassId);
        u.title = keep(form, "title", u.title);
        u.goodat = keep(form, "goodat", u.goodat);
        u.introduction = keep(form, "introduction", u.introduction);
        u.diseaseLabel = keep(form, "diseaseLabel", u.diseaseLabel);
        if (u.hospitalName == null && u.joinHospitalId != null && store.hospitals.containsKey(u.joinHospitalId)) {
            u.hospitalName = str(store.hospitals.get(u.joinHospitalId), "hospitalName");
        }
    }

    /** The files sent under the part name, kept and joined with ";", or null for none. */
    private static String upload(DoctorServer.Call call, String partName) {
        List<String> urls = new ArrayList<>();
        for (DoctorServer.Part part : call.files(partName)) {
            urls.add(call.store.saveFile(part));
        }
        return urls.isEmpty() ? null : String.join(";", urls);
    }

    /**
     * Saves the doctor form ("doctor" part) and its files. Sending the certificates (or having
     * them already) submits the account for review; a certified doctor only edits the profile.
     */
    private static Object saveDoctor(DoctorServer.Call call) {
        Store.User u = call.user();
        copyDoctorForm(call.store, u, call.jsonPart("doctor"));
        String head = upload(call, "headImg");
        String idCards = upload(call, "idcardImg");
        String certificates = upload(call, "creImgs");
        String titles = upload(call, "titleImgs");
        if (head != null) {
            u.headImgUrl = head;
        }
        if (idCards != null) {
            u.idcardImgUrl = idCards;
        }
        if (certificates != null) {
            u.certificateUrl = certificates;
        }
        if (titles != null) {
            u.titleUrl = titles;
        }
        boolean certified = u.isDoctor() && "1".equals(u.doctorStatus);
        if (!certified && (certificates != null || idCards != null)) {
            if (empty(u.name) || empty(u.hospitalName) || empty(u.certificateUrl)) {
                throw fail(ERR_INCOMPLETE, "上传的证件不完整");
            }
            u.verifyRole = "ADDOCTOR";
            u.doctorStatus = "0";
            u.errorMsg = null;
        }
        return userVo(call.store, u);
    }

    /**
     * Saves the assistant form ("assistant" part: name, doctorPhoneNumber ...) and its files;
     * with the ID card or certificates it is an application to that doctor.
     */
    private static Object saveAssistant(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject form = call.jsonPart("assistant");
        u.name = keep(form, "name", u.name);
        String doctorPhone = str(form, "doctorPhoneNumber");
        if (!empty(doctorPhone)) {
            Store.User doctor = call.store.userByMobile(doctorPhone.trim());
            if (doctor == null || !doctor.isDoctor()) {
                throw fail("该手机号未注册医生");
            }
            u.joinDoctorId = String.valueOf(doctor.id);
        }
        String head = upload(call, "headImg");
        String idCards = upload(call, "idcardImg");
        String certificates = upload(call, "creImgs");
        if (head != null) {
            u.headImgUrl = head;
        }
        if (idCards != null) {
            u.idcardImgUrl = idCards;
        }
        if (certificates != null) {
            u.certificateUrl = certificates;
        }
        if ((idCards != null || certificates != null) && !"1".equals(u.assistantStatus)) {
            if (u.joinDoctorId == null || empty(u.name)) {
                throw fail(ERR_INCOMPLETE, "上传的证件不完整");
            }
            u.verifyRole = "DCASST";
            u.assistantStatus = "0";
        }
        return userVo(call.store, u);
    }

    /**
     * Fast-track doctor registration from an invite QR code ({"token", "doctor"}): the account
     * becomes a doctor at once, with its certificates still to be supplied (status "3").
     */
    private static Object saveFastDoctor(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject form = call.jsonPart("doctor");
        Store.Invite invite = call.store.invites.get(str(form, "token"));
        if (invite == null || invite.expTime < System.currentTimeMillis()) {
            throw fail(ERR_QR_EXPIRED, "二维码已失效");
        }
        JsonObject doctor = form.has("doctor") && form.get("doctor").isJsonObject() ? form.getAsJsonObject("doctor") : new JsonObject();
        copyDoctorForm(call.store, u, doctor);
        if (empty(u.name) || empty(u.hospitalName) || empty(u.deptName)) {
            throw fail(ERR_INCOMPLETE, "请完善医生信息");
        }
        String head = upload(call, "headImg");
        if (head != null) {
            u.headImgUrl = head;
        }
        u.invitedBy = invite.inviterId;
        u.userRole = "ADDOCTOR";
        u.verifyRole = "ADDOCTOR";
        if (!"1".equals(u.doctorStatus)) {
            u.doctorStatus = "3";
        }
        return userVo(call.store, u);
    }

    private static Object checkDoctor(DoctorServer.Call call) {
        call.user();
        Store.User doctor = call.store.userByMobile(call.need("phoneNumber"));
        if (doctor == null || !doctor.isDoctor()) {
            throw fail("该手机号未注册医生");
        }
        return obj("doctorName", doctor.displayName());
    }

    private static Object inviteQrCode(DoctorServer.Call call) {
        Store.User u = call.user();
        if (!(u.isDoctor() && "1".equals(u.doctorStatus)) && !u.isAdmin()) {
            throw fail("无权限");
        }
        Store.Invite invite = new Store.Invite();
        invite.token = UUID.randomUUID().toString().replace("-", "");
        invite.inviterId = String.valueOf(u.id);
        invite.expTime = System.currentTimeMillis() + INVITE_LIFETIME;
        call.store.invites.put(invite.token, invite);
        return obj("expTime", invite.expTime, "token", invite.token);
    }

    /** The doctor's personal QR code content: the address of its doctor page here. */
    private static Object doctorQrCode(DoctorServer.Call call) {
        Store.User u = call.user();
        if (!u.isDoctor()) {
            throw fail("请先完成医生认证");
        }
        return call.store.baseUrl + "dpgu/doctorpage?doctorId=" + u.id;
    }

    // ---- a doctor's assistants ----

    private static Object myDoctor(DoctorServer.Call call) {
        Store.User u = call.user();
        String doctorId = call.param("doctorId");
        Store.User doctor = call.store.userById(empty(doctorId) ? u.joinDoctorId : doctorId);
        if (doctor == null) {
            throw fail("未绑定医生");
        }
        return doctorRecord(doctor);
    }

    private static Object assistants(DoctorServer.Call call, String status) {
        Store.User u = call.user();
        String doctorId = call.param("doctorId");
        if (empty(doctorId)) {
            doctorId = String.valueOf(u.id);
        }
        JsonArray list = new JsonArray();
        for (Store.User assistant : call.store.users.values()) {
            if (doctorId.equals(assistant.joinDoctorId) && status.equals(assistant.assistantStatus)) {
                list.add(assistantRecord(assistant));
            }
        }
        return list;
    }

    static void unbindAssistant(Store.User assistant) {
        assistant.joinDoctorId = null;
        assistant.assistantStatus = null;
        if ("DCASST".equals(assistant.userRole)) {
            assistant.userRole = "USER";
        }
        assistant.verifyRole = "USER";
    }

    private static Object reviewAssistant(DoctorServer.Call call, String action) {
        Store.User u = call.user();
        Store.User assistant = call.store.userByUid(call.param("assiUid"));
        if (assistant == null) {
            assistant = call.store.userById(call.param("id"));
        }
        if (assistant == null) {
            throw fail("助手不存在");
        }
        if (!String.valueOf(u.id).equals(assistant.joinDoctorId) && !u.isAdmin()) {
            throw fail("无权限");
        }
        switch (action) {
            case "accept":
                assistant.assistantStatus = "1";
                assistant.userRole = "DCASST";
                assistant.verifyRole = "DCASST";
                break;
            case "reject":
                assistant.assistantStatus = "2";
                break;
            default:
                unbindAssistant(assistant);
        }
        return true;
    }

    // ---- the administrators' review of doctors ----

    private static Store.User admin(DoctorServer.Call call) {
        Store.User u = call.user();
        if (!u.isAdmin()) {
            throw fail("无权限");
        }
        return u;
    }

    private static Object doctorsToReview(DoctorServer.Call call, String status) {
        admin(call);
        String keywords = call.param("keywords");
        List<JsonObject> list = new ArrayList<>();
        for (Store.User u : call.store.users.values()) {
            if ("ADDOCTOR".equals(u.verifyRole) && status.equals(u.doctorStatus)
                    && matches(keywords, u.name, u.phoneNumber, u.hospitalName, u.deptName)) {
                list.add(doctorRecord(u));
            }
        }
        JsonArray page = new JsonArray();
        page(list, call.page(), 20).forEach(page::add);
        return page;
    }

    /** accept: certified ("1"); reject: refused ("2") with the reason; cancel: certification withdrawn. */
    private static Object reviewDoctor(DoctorServer.Call call, String action) {
        admin(call);
        JsonObject body = call.jsonObject();
        Store.User doctor = call.store.userById(str(body, "id"));
        if (doctor == null) {
            doctor = call.store.userByUid(str(body, "uid"));
        }
        if (doctor == null) {
            throw fail("医生不存在");
        }
        switch (action) {
            case "accept":
                doctor.userRole = "ADDOCTOR";
                doctor.verifyRole = "ADDOCTOR";
                doctor.doctorStatus = "1";
                doctor.errorMsg = null;
                break;
            case "reject":
                doctor.doctorStatus = "2";
                doctor.errorMsg = str(body, "errorMsg");
                break;
            default:
                doctor.userRole = "USER";
                doctor.doctorStatus = "2";
                doctor.errorMsg = str(body, "errorMsg");
        }
        return true;
    }

    // ---- a doctor's settings ----

    private static Store.User doctor(DoctorServer.Call call) {
        Store.User u = call.user();
        if (!u.isDoctor()) {
            throw fail("请先完成医生认证");
        }
        return u;
    }

    private static Object vipServiceSet(DoctorServer.Call call) {
        Store.User u = doctor(call);
        String amount = call.param("vipAmount");
        if (empty(amount)) {
            u.vipAmount = "";
            return true;
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            if (value.signum() < 0) {
                throw fail("金额不正确");
            }
            u.vipAmount = value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            throw fail("金额不正确");
        }
        return true;
    }

    private static Object visitTypes(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.User doctor = call.store.userById(call.param("doctorId"));
        if (doctor == null) {
            doctor = u;
        }
        JsonArray list = new JsonArray();
        for (JsonObject type : call.store.visitTypes) {
            JsonObject entry = type.deepCopy();
            JsonObject setting = doctor.visitSettings.get(str(type, "id"));
            if (setting != null) {
                for (String key : new String[]{"platformFee", "servicePrice"}) {
                    if (setting.has(key)) {
                        entry.add(key, setting.get(key));
                    }
                }
            }
            list.add(entry);
        }
        return list;
    }

    private static Object saveVisitType(DoctorServer.Call call) {
        Store.User u = doctor(call);
        JsonObject body = call.jsonObject();
        String typeId = str(body, "typeId");
        boolean known = false;
        for (JsonObject type : call.store.visitTypes) {
            known |= str(type, "id").equals(typeId);
        }
        if (!known) {
            throw fail("问诊类型不存在");
        }
        JsonObject setting = u.visitSettings.computeIfAbsent(typeId, k -> new JsonObject());
        for (String key : new String[]{"isUse", "platformFee", "serialNo", "servicePrice"}) {
            if (str(body, key) != null) {
                setting.addProperty(key, str(body, key));
            }
        }
        return true;
    }

    private static Object evaluations(DoctorServer.Call call) {
        Store.User u = call.user();
        String doctorId = empty(call.param("doctorId")) ? String.valueOf(u.id) : call.param("doctorId");
        String status = call.param("status");
        List<JsonObject> list = new ArrayList<>();
        for (Store.Evaluation e : call.store.evaluations.values()) {
            if (doctorId.equals(e.doctorId) && (empty(status) || status.equals(e.status))) {
                list.add(0, obj("id", e.id, "createTime", String.valueOf(e.createTime), "score", e.score,
                        "jibing", e.jibing, "content", e.content));
            }
        }
        JsonArray page = new JsonArray();
        // EvaluateListFragment pages from 1 (BaseListFragment's first page).
        page(list, call.page() - 1, 20).forEach(page::add);
        return obj("dataList", page);
    }

    private static Object deleteEvaluation(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.Evaluation e = call.store.evaluations.get(DoctorServer.toInt(call.param("id"), -1));
        if (e == null || !String.valueOf(u.id).equals(e.doctorId)) {
            throw fail("评论不存在");
        }
        call.store.evaluations.remove(e.id);
        return true;
    }

    /** The patients who paid for this doctor's member groups. */
    private static Object privateVipList(DoctorServer.Call call) {
        Store.User u = call.user();
        String keywords = call.param("keywords");
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Store.GroupOrder order : call.store.groupOrders.values()) {
            Store.Group group = call.store.groups.get(order.gid);
            Store.User payer = call.store.userByUid(order.uid);
            if (order.paid && group != null && String.valueOf(u.id).equals(group.doctorId)
                    && !seen.contains(order.uid) && matches(keywords, payer == null ? null : payer.displayName())) {
                seen.add(order.uid);
                list.add(obj("userUid", order.uid, "nickName", payer == null ? order.uid : payer.displayName()));
            }
        }
        JsonArray page = new JsonArray();
        page(list, call.page(), 100).forEach(page::add);
        return page;
    }

    /** The other certified doctors, to chat with or to add to a group. */
    private static Object privateDoctorList(DoctorServer.Call call) {
        Store.User u = call.user();
        String keywords = call.param("keywords");
        List<JsonObject> list = new ArrayList<>();
        for (Store.User d : call.store.users.values()) {
            if (d != u && d.isDoctor() && !d.disabled && matches(keywords, d.name, d.hospitalName, d.deptName)) {
                list.add(obj("uid", d.uid, "name", d.displayName(), "title", d.title,
                        "hospitalName", d.hospitalName, "deptName", d.deptName));
            }
        }
        JsonArray page = new JsonArray();
        page(list, call.page(), 100).forEach(page::add);
        return page;
    }

    /** DpgDoctorHomeData: the profile of a doctor (or any member) by doctorId or uid. */
    private static Object doctorHome(DoctorServer.Call call) {
        Store.User d = call.store.userById(call.param("doctorId"));
        if (d == null) {
            d = call.store.userByUid(call.param("uid"));
        }
        if (d == null) {
            throw fail("用户不存在");
        }
        JsonObject vo = userVo(call.store, d);
        Double vipAmount = empty(d.vipAmount) ? null : Double.valueOf(d.vipAmount);
        Store.User inviter = call.store.userById(d.invitedBy);
        return obj("id", String.valueOf(d.id), "uid", d.uid, "name", d.displayName(), "sex", d.sex,
                "birthday", d.birthday, "joinHospitalId", d.joinHospitalId, "hospitalName", d.hospitalName,
                "deptSubclassId", d.deptSubclassId, "deptName", d.deptName, "title", d.title, "goodat", d.goodat,
                "diseaseLabel", d.diseaseLabel, "introduction", d.introduction, "headImgUrl", d.headImgUrl,
                "crtPublicGroupCount", vo.get("crtPublicGroupCount"), "crtVipGroupCount", vo.get("crtVipGroupCount"),
                "vipAmount", vipAmount, "ddJoinId", inviter == null ? null : String.valueOf(inviter.id),
                "inviteDoctor", vo.get("inviteDoctor"));
    }

    /** DoctorSaneerBean: a doctor and its public groups, 20 a page. */
    private static Object doctorPage(DoctorServer.Call call) {
        Store.User d = call.store.userById(call.param("doctorId"));
        if (d == null) {
            d = call.user();
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Store.Group group : call.store.groupsOfDoctor(String.valueOf(d.id))) {
            if (!group.disabled && "1".equals(group.isPublic)) {
                groups.add(GroupApi.groupChatBean(call.store, group));
            }
        }
        JsonArray page = new JsonArray();
        page(groups, call.page(), 20).forEach(page::add);
        return obj("doctorName", d.displayName(), "title", d.title, "headImgUrl", d.headImgUrl,
                "hospitalName", d.hospitalName, "deptName", d.deptName, "goodat", d.goodat, "groupList", page);
    }

    private static Object postGroupCard(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject card = call.jsonObject().deepCopy();
        if (empty(str(card, "name")) || empty(str(card, "phoneNumber"))) {
            throw fail("请填写姓名和电话");
        }
        card.addProperty("fromUid", u.uid);
        card.addProperty("createTime", System.currentTimeMillis());
        call.store.groupCards.add(card);
        return true;
    }

    /** The uploaded files, at the URLs the answers give. */
    private static Object file(DoctorServer.Call call) {
        Store.StoredFile file = call.store.files.get(call.param("id"));
        if (file == null) {
            return new DoctorServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new DoctorServer.Raw(200, file.contentType, file.bytes);
    }
}
