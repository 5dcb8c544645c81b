/*
 * Stand-in for the app's REST server (not reachable here): the group calls of UserServer (dpg/*,
 * dpgu/*): creating and changing doctors' groups (each new group is also registered with the
 * chat SDK stand-in in this JVM), finding groups, members and their roles, joins, recalls,
 * reports, chains, the hospital tools of a group and the quick answers.
 * Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.DoctorServer.ERR_GROUP_NAME;
import static backend.DoctorServer.empty;
import static backend.DoctorServer.fail;
import static backend.DoctorServer.matches;
import static backend.DoctorServer.obj;
import static backend.DoctorServer.page;
import static backend.DoctorServer.str;

/**
 * Each handler registered in register reads its Call, gets the caller through call.user() where it
 * needs one, and changes the shared Store maps directly. Changes to an existing group go through
 * managedGroup, which lets a caller through when manages accepts them: the owner, an admin stored
 * on the group, a site administrator, or an admin listed by the chat group manager. saveGroup,
 * setDisabled and addContacts then push the group to the chat group manager with syncChatGroup,
 * which merges in the members the chat side already holds. Join rules go through syncJoinRule, and
 * chain changes go out as a group text message through announceChain.
 */
final class GroupApi {

    private static final long CHAIN_LIFETIME = 24 * 60 * 60 * 1000L;

    private GroupApi() {
    }

    static void register(DoctorServer server) {
        server.post("dpg/reportgroup", GroupApi::saveGroup);
        server.post("dpg/updateGroup", GroupApi::updateGroup);
        server.get("dpg/groupinfo", call -> groupReport(group(call)));
        server.get("dpg/groupdisable", call -> setDisabled(call, true));
        server.get("dpg/groupenable", call -> setDisabled(call, false));
        server.delete("dpg/groupdestroy", GroupApi::removeGroup);
        server.get("dpg/reportdelgroup", GroupApi::removeGroup);
        server.get("dpg/crtgrpinfo", GroupApi::createdGroups);
        server.post("dpg/useridentlist", GroupApi::userIdents);
        server.post("dpg/messagerecall", GroupApi::messageRecall);
        server.post("dpg/agmaga", GroupApi::addContacts);
        server.delete("dpg/removechat", GroupApi::removeChat);
        server.post("dpgu/list", GroupApi::findGroups);
        server.get("dpgu/recdocgrplist", GroupApi::recommendedGroups);
        server.post("dpgu/groupinfolist", GroupApi::groupsByIds);
        server.post("dpgu/getuserlist", GroupApi::usersByUids);
        server.post("dpgu/rptuserjoin", GroupApi::userJoined);
        server.post("dpgu/jubao", GroupApi::report);
        server.post("dpg/crtchain", GroupApi::createChain);
        server.get("dpgu/chain", GroupApi::chain);
        server.post("dpgu/joinchain", GroupApi::joinChain);
        server.get("dpgu/ghchannelinfo", GroupApi::channelInfo);
        server.get("dpgu/groupexaminfo", GroupApi::examInfo);
        server.get("dpgu/grouptools", GroupApi::tools);
        server.post("dpg/savekjhffz", GroupApi::saveQuickGroup);
        server.get("dpg/getkjhffzlist", GroupApi::quickGroups);
        server.post("dpg/delkjhffz", GroupApi::deleteQuickGroup);
        server.post("dpg/savekjhf", GroupApi::saveQuickAnswer);
        server.get("dpg/getkjhflist", GroupApi::quickAnswers);
        server.post("dpg/delkjhf", GroupApi::deleteQuickAnswer);
    }

    // ---- views ----

    /** GroupChatBean. */
    static JsonObject groupChatBean(Store store, Store.Group g) {
        Store.User doctor = store.userById(g.doctorId);
        JsonObject hospital = doctor == null ? null : store.hospitals.get(doctor.joinHospitalId);
        boolean vip = "1".equals(g.groupType);
        return obj("gid", g.gid, "gname", g.gname, "doctorId", g.doctorId,
                "doctorName", doctor == null ? null : doctor.displayName(),
                "title", doctor == null ? null : doctor.title, "goodat", g.goodat,
                "deptName", doctor == null ? null : doctor.deptName,
                "hospitalId", doctor == null ? null : doctor.joinHospitalId,
                "hospitalName", doctor == null ? null : doctor.hospitalName,
                "levelCode", hospital == null ? null : str(hospital, "levelCode"),
                "members", new ArrayList<>(g.members), "membersOnly", DoctorServer.toInt(g.membersOnly, 0),
                "affiliationsCount", g.members.size(), "groupType", g.groupType,
                "vipAmount", doctor == null ? null : doctor.vipAmount,
                "groupAmount", vip && doctor != null ? doctor.vipAmount : "0",
                "groupCategory", g.groupCategory);
    }

    /** RequstGpReportEntity: the group as the doctor reported it. */
    private static JsonObject groupReport(Store.Group g) {
        return obj("groupId", g.gid, "groupName", g.gname, "doctorId", g.doctorId, "uid", g.ownerUid,
                "createTime", String.valueOf(g.createTime), "isPublic", g.isPublic, "membersOnly", g.membersOnly,
                "goodat", g.goodat, "groupType", g.groupType);
    }

    private static JsonObject searchGroupBean(Store store, Store.Group g) {
        Store.User doctor = store.userById(g.doctorId);
        return obj("gid", g.gid, "gname", g.gname, "doctorId", g.doctorId,
                "doctorName", doctor == null ? null : doctor.displayName(), "groupType", g.groupType,
                "groupCategory", g.groupCategory);
    }

    // ---- the chat service ----

    /**
     * Registers the group with the chat SDK stand-in (same JVM), with its members and whether it is
     * disabled. Members the chat service already has are kept, so joins made through the chat SDK
     * are not lost.
     */
    static void syncChatGroup(Store.Group g) {
        EMGroupManager manager = EMClient.getInstance().groupManager();
        Set<String> members = new LinkedHashSet<>();
        EMGroup existing = manager.getGroup(g.gid);
        if (existing != null) {
            members.addAll(existing.getMembers());
        }
        members.addAll(g.members);
        members.remove(g.ownerUid);
        manager.addServerGroup(g.gid, g.gname, g.ownerUid, new ArrayList<>(members), g.disabled);
    }

    /** Whether the caller owns or manages a group the uid is a member of. */
    static boolean managesMemberOf(Store store, Store.User caller, String uid) {
        for (Store.Group g : store.groups.values()) {
            if (manages(caller, g) && (g.members.contains(uid) || chatMembers(g).contains(uid))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> chatMembers(Store.Group g) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(g.gid);
        return group == null ? new ArrayList<>() : group.getMembers();
    }

    private static boolean manages(Store.User u, Store.Group g) {
        if (u.uid.equals(g.ownerUid) || g.admins.contains(u.uid) || u.isAdmin()) {
            return true;
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(g.gid);
        return group != null && group.getAdminList().contains(u.uid);
    }

    private static Store.Group group(DoctorServer.Call call) {
        Store.Group g = call.store.groups.get(call.need("groupId"));
        if (g == null) {
            throw fail("群不存在");
        }
        return g;
    }

    private static Store.Group managedGroup(DoctorServer.Call call, String gid) {
        Store.User u = call.user();
        Store.Group g = call.store.groups.get(gid);
        if (g == null) {
            throw fail("群不存在");
        }
        if (!manages(u, g)) {
            throw fail("无权限");
        }
        return g;
    }

    // ---- doctors' groups ----

    /**
     * Creates a group from the doctor's report (RequstGpReportEntity), or, when it names an
     * existing groupId, saves the changed fields of that group.
     */
    private static Object saveGroup(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject body = call.jsonObject();
        String groupId = str(body, "groupId");
        if (!empty(groupId)) {
            Store.Group g = managedGroup(call, groupId);
            copyGroupFields(g, body);
            return obj("groupId", g.gid);
        }
        String name = str(body, "groupName");
        if (empty(name)) {
            throw fail(ERR_GROUP_NAME, "群名称不能为空");
        }
        if (!u.isDoctor()) {
            throw fail("请先完成医生认证");
        }
        JsonObject vo = UserApi.userVo(call.store, u);
        boolean vip = "1".equals(str(body, "groupType"));
        if (vip ? !vo.get("canCrtVipGroup").getAsBoolean() : !vo.get("canCrtPublicGroup").getAsBoolean()) {
            throw fail(vip ? "当前可创建会员群组已达上限" : "当前可创建群组已达上限");
        }
        if (vip && empty(u.vipAmount)) {
            throw fail("您还未设置会员服务费");
        }
        Store.Group g = new Store.Group();
        g.gid = call.store.newGroupId();
        g.ownerUid = u.uid;
        g.doctorId = String.valueOf(u.id);
        g.createTime = System.currentTimeMillis();
        g.members.add(u.uid);
        copyGroupFields(g, body);
        g.gname = name.trim();
        call.store.groups.put(g.gid, g);
        syncChatGroup(g);
        syncJoinRule(g);
        return obj("groupId", g.gid);
    }

    private static void copyGroupFields(Store.Group g, JsonObject body) {
        if (!empty(str(body, "groupName"))) {
            g.gname = str(body, "groupName").trim();
        }
        if (str(body, "groupType") != null) {
            g.groupType = str(body, "groupType");
        }
        if (str(body, "isPublic") != null) {
            g.isPublic = str(body, "isPublic");
        }
        if (str(body, "membersOnly") != null) {
            g.membersOnly = str(body, "membersOnly");
        }
        if (str(body, "goodat") != null) {
            g.goodat = str(body, "goodat");
        }
        syncJoinRule(g);
    }

    /** The chat group follows the group's isPublic and membersOnly. */
    private static void syncJoinRule(Store.Group g) {
        EMClient.getInstance().groupManager().setServerGroupJoinRule(g.gid, "1".equals(g.isPublic),
                "1".equals(g.membersOnly));
    }

    private static Object updateGroup(DoctorServer.Call call) {
        Store.Group g = managedGroup(call, str(call.jsonObject(), "groupId"));
        copyGroupFields(g, call.jsonObject());
        return true;
    }

    private static Object setDisabled(DoctorServer.Call call, boolean disabled) {
        Store.Group g = managedGroup(call, call.need("groupId"));
        g.disabled = disabled;
        syncChatGroup(g);
        return true;
    }

    /** dpg/groupdestroy (an administrator dissolves it) and dpg/reportdelgroup (its owner did). */
    private static Object removeGroup(DoctorServer.Call call) {
        Store.Group g = managedGroup(call, call.need("groupId"));
        call.store.groups.remove(g.gid);
        call.store.chains.values().removeIf(chain -> g.gid.equals(chain.gid));
        return true;
    }

    /** The groups a doctor created (the app's UserRoleEntityList reads nothing of it yet). */
    private static Object createdGroups(DoctorServer.Call call) {
        Store.User u = call.user();
        String doctorId = empty(call.param("doctorId")) ? String.valueOf(u.id) : call.param("doctorId");
        JsonArray list = new JsonArray();
        for (Store.Group g : call.store.groupsOfDoctor(doctorId)) {
            list.add(groupChatBean(call.store, g));
        }
        return obj("groupList", list);
    }

    // ---- members ----

    private static Object userIdents(DoctorServer.Call call) {
        call.user();
        JsonArray list = new JsonArray();
        JsonElement uids = call.jsonObject().get("uidList");
        if (uids != null && uids.isJsonArray()) {
            for (JsonElement uid : uids.getAsJsonArray()) {
                Store.User user = call.store.userByUid(uid.getAsString());
                if (user != null) {
                    list.add(obj("uid", user.uid, "userRole", user.userRole, "saveTime", System.currentTimeMillis()));
                }
            }
        }
        return list;
    }

    private static Object usersByUids(DoctorServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement uid : call.jsonArray()) {
            Store.User user = call.store.userByUid(uid.getAsString());
            if (user != null) {
                list.add(obj("uid", user.uid, "nickname", user.displayName(), "userRole", user.userRole));
            }
        }
        return list;
    }

    private static Object groupsByIds(DoctorServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement gid : call.jsonArray()) {
            Store.Group g = call.store.groups.get(gid.getAsString());
            if (g != null) {
                list.add(searchGroupBean(call.store, g));
            }
        }
        return list;
    }

    /** A member joined through the chat SDK (ReportGroupBean): the server's member list follows. */
    private static Object userJoined(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject body = call.jsonObject();
        Store.Group g = call.store.groups.get(str(body, "gid"));
        if (g == null) {
            throw fail("群不存在");
        }
        String uid = empty(str(body, "uid")) ? u.uid : str(body, "uid");
        g.members.add(uid);
        if (!empty(str(body, "userNikeName"))) {
            g.nicknames.put(uid, str(body, "userNikeName"));
        }
        return true;
    }

    private static Object messageRecall(DoctorServer.Call call) {
        JsonObject body = call.jsonObject();
        Store.Group g = managedGroup(call, str(body, "gid"));
        JsonElement ids = body.get("msgIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                g.recalledMessages.add(id.getAsString());
            }
        }
        return true;
    }

    /**
     * Adds the group's members to the caller's contacts, and the given users to the group when the
     * caller manages it; with addAdmin, makes them group admins.
     */
    private static Object addContacts(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject body = call.jsonObject();
        Store.Group g = call.store.groups.get(str(body, "gid"));
        boolean addAdmin = "true".equals(str(body, "addAdmin"));
        if (addAdmin && (g == null || !manages(u, g))) {
            throw fail("无权限");
        }
        // A manager of the group adds the doctors picked in GroupAddDocPickActivity to it.
        boolean join = g != null && manages(u, g);
        JsonElement uids = body.get("uids");
        if (uids != null && uids.isJsonArray()) {
            for (JsonElement element : uids.getAsJsonArray()) {
                String uid = element.getAsString();
                if (join && call.store.userByUid(uid) != null) {
                    g.members.add(uid);
                }
                if (g == null || g.members.contains(uid) || chatMembers(g).contains(uid)) {
                    u.contacts.add(uid);
                    if (addAdmin) {
                        g.admins.add(uid);
                    }
                }
            }
        }
        if (join) {
            syncChatGroup(g);
            EMClient.getInstance().groupManager().addServerGroupAdmins(g.gid, new ArrayList<>(g.admins));
        }
        return true;
    }

    private static Object removeChat(DoctorServer.Call call) {
        Store.User u = call.user();
        call.store.clearedChats.add(obj("uid", u.uid, "chatUid", call.need("chatUid"),
                "time", System.currentTimeMillis()));
        return true;
    }

    // ---- finding groups ----

    private static String parentDept(Store store, String subDeptId) {
        for (JsonElement deptClass : store.deptClasses) {
            for (JsonElement sub : deptClass.getAsJsonObject().getAsJsonArray("subDeptList")) {
                if (str(sub.getAsJsonObject(), "id").equals(subDeptId)) {
                    return str(deptClass.getAsJsonObject(), "id");
                }
            }
        }
        return null;
    }

    /** dpgu/list: the public groups matching RequstGroupChatBean, newest first, 20 a page from 0. */
    private static Object findGroups(DoctorServer.Call call) {
        Store store = call.store;
        JsonObject q = call.jsonObject();
        List<Store.Group> found = new ArrayList<>();
        for (Store.Group g : store.groups.values()) {
            Store.User doctor = store.userById(g.doctorId);
            JsonObject hospital = doctor == null ? null : store.hospitals.get(doctor.joinHospitalId);
            String cityCode = hospital == null ? "" : str(hospital, "cityCode");
            if (g.disabled || !"1".equals(g.isPublic)
                    || !same(str(q, "groupCategory"), g.groupCategory)
                    || !same(str(q, "cityCode"), cityCode)
                    || !sameProvince(str(q, "topAreaCode"), cityCode)
                    || !same(str(q, "levelCode"), hospital == null ? null : str(hospital, "levelCode"))
                    || !same(str(q, "subDeptCode"), doctor == null ? null : doctor.deptSubclassId)
                    || !same(str(q, "deptCode"), doctor == null ? null : parentDept(store, doctor.deptSubclassId))
                    || !same(str(q, "title"), doctor == null ? null : doctor.title)
                    || !matches(str(q, "keywords"), g.gname, g.goodat, doctor == null ? null : doctor.name,
                    doctor == null ? null : doctor.hospitalName, doctor == null ? null : doctor.deptName)) {
                continue;
            }
            found.add(g);
        }
        found.sort(Comparator.comparingLong((Store.Group g) -> g.createTime).reversed());
        JsonArray list = new JsonArray();
        for (Store.Group g : page(found, DoctorServer.toInt(str(q, "pageNo"), 0), 20)) {
            list.add(groupChatBean(store, g));
        }
        return list;
    }

    /** A filter that is not set matches everything. */
    private static boolean same(String wanted, String actual) {
        return empty(wanted) || wanted.equals(actual);
    }

    /** Area codes share their first two digits within a province (110000 and 110100). */
    private static boolean sameProvince(String topAreaCode, String cityCode) {
        return empty(topAreaCode) || (topAreaCode.length() >= 2 && cityCode.startsWith(topAreaCode.substring(0, 2)));
    }

    /** Other public groups of the same doctor first, then of the same department. */
    private static Object recommendedGroups(DoctorServer.Call call) {
        Store.Group base = group(call);
        Store.User doctor = call.store.userById(base.doctorId);
        List<Store.Group> sameDoctor = new ArrayList<>();
        List<Store.Group> sameDept = new ArrayList<>();
        for (Store.Group g : call.store.groups.values()) {
            if (g == base || g.disabled || !"1".equals(g.isPublic)) {
                continue;
            }
            Store.User other = call.store.userById(g.doctorId);
            if (base.doctorId != null && base.doctorId.equals(g.doctorId)) {
                sameDoctor.add(g);
            } else if (doctor != null && other != null && doctor.deptName != null && doctor.deptName.equals(other.deptName)) {
                sameDept.add(g);
            }
        }
        sameDoctor.addAll(sameDept);
        JsonArray list = new JsonArray();
        for (Store.Group g : page(sameDoctor, 0, 20)) {
            list.add(groupChatBean(call.store, g));
        }
        return list;
    }

    /** A report (the "jubao" JSON part and evidenceImg files); "0" = received, to be handled. */
    private static Object report(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject report = call.jsonPart("jubao").deepCopy();
        List<String> evidence = new ArrayList<>();
        for (DoctorServer.Part part : call.files("evidenceImg")) {
            evidence.add(call.store.saveFile(part));
        }
        report.addProperty("reporterUid", u.uid);
        report.addProperty("evidenceImgUrl", String.join(";", evidence));
        report.addProperty("jubaoStatus", "0");
        report.addProperty("createTime", System.currentTimeMillis());
        call.store.reports.add(report);
        return obj("jubaoStatus", "0");
    }

    // ---- chains (接龙) ----

    private static Object createChain(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.Group g = call.store.groups.get(call.need("gid"));
        if (g == null) {
            throw fail("群不存在");
        }
        Store.Chain chain = new Store.Chain();
        chain.chainId = String.valueOf(call.store.nextId());
        chain.gid = g.gid;
        chain.title = call.need("title");
        chain.sample = call.param("sample");
        chain.creatorUid = u.uid;
        chain.expTime = System.currentTimeMillis() + CHAIN_LIFETIME;
        if (!empty(call.param("content"))) {
            chain.entries.put(u.uid, call.param("content"));
        }
        call.store.chains.put(chain.chainId, chain);
        announceChain(chain);
        return obj("chainId", chain.chainId);
    }

    private static Store.Chain findChain(DoctorServer.Call call) {
        Store.Chain chain = call.store.chains.get(call.need("chainId"));
        if (chain == null) {
            throw fail("接龙不存在");
        }
        return chain;
    }

    private static Object chain(DoctorServer.Call call) {
        return chainView(findChain(call));
    }

    /** ChainListBean. */
    private static JsonObject chainView(Store.Chain chain) {
        JsonArray data = new JsonArray();
        chain.entries.forEach((uid, content) -> data.add(obj("uid", uid, "content", content)));
        return obj("chainId", chain.chainId, "gid", chain.gid, "title", chain.title, "sample", chain.sample,
                "expTime", chain.expTime, "data", data);
    }

    private static Object joinChain(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.Chain chain = findChain(call);
        if (chain.expTime < System.currentTimeMillis()) {
            throw fail("接龙已结束");
        }
        if ("true".equals(call.param("remove"))) {
            chain.entries.remove(u.uid);
        } else {
            chain.entries.put(u.uid, call.need("content"));
        }
        announceChain(chain);
        return true;
    }

    /**
     * The chat service carries the chain's card into its group (a text message with "customeChain"
     * and the chain as "data"), each time it is started or someone signs up; here it reaches the
     * signed-in user of the chat SDK stand-in when that user is in the group.
     */
    private static void announceChain(Store.Chain chain) {
        EMClient client = EMClient.getInstance();
        EMGroup group = client.groupManager().getGroup(chain.gid);
        String me = client.getCurrentUser();
        if (group == null || me == null || !(me.equals(group.getOwner()) || group.getAdminList().contains(me)
                || group.getMembers().contains(me))) {
            return;
        }
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(chain.creatorUid);
        message.setTo(chain.gid);
        message.addBody(new EMTextMessageBody("[接龙]" + chain.title));
        message.setAttribute("customeChain", true);
        try {
            message.setAttribute("data", new JSONObject(chainView(chain).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        client.chatManager().deliverIncomingMessage(message);
    }

    // ---- the hospital tools of a group (from its doctor's hospital) ----

    private static JsonObject hospitalOf(Store store, Store.Group g) {
        Store.User doctor = store.userById(g.doctorId);
        return doctor == null ? null : store.hospitals.get(doctor.joinHospitalId);
    }

    private static Object channelInfo(DoctorServer.Call call) {
        Store.Group g = group(call);
        Store.User doctor = call.store.userById(g.doctorId);
        JsonObject hospital = hospitalOf(call.store, g);
        JsonObject channel = null;
        if (hospital != null) {
            for (JsonElement district : hospital.getAsJsonArray("districtList")) {
                for (JsonElement type : district.getAsJsonObject().getAsJsonArray("channelTypeList")) {
                    for (JsonElement entry : type.getAsJsonObject().getAsJsonArray("channelList")) {
                        if (channel == null) {
                            channel = entry.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return obj("groupId", g.gid, "doctorId", g.doctorId,
                "joinHospitalId", doctor == null ? null : doctor.joinHospitalId, "groupCategory", g.groupCategory,
                "ddGhDisable", channel == null ? "1" : "0", "ddJoinId", doctor == null ? null : doctor.invitedBy,
                "defaultChannel", channel);
    }

    private static Object examInfo(DoctorServer.Call call) {
        JsonObject hospital = hospitalOf(call.store, group(call));
        if (hospital == null) {
            return obj();
        }
        String url = str(hospital, "examLinkUrl");
        return obj("hosLinkType", "h5", "hosLinkUrl", url, "hosOriId", str(hospital, "hospitalId"),
                "linkType", "h5", "linkUrl", url, "oriId", str(hospital, "hospitalId"));
    }

    private static Object tools(DoctorServer.Call call) {
        Store.Group g = group(call);
        JsonObject hospital = hospitalOf(call.store, g);
        if (hospital == null) {
            return obj("groupId", g.gid);
        }
        String id = str(hospital, "hospitalId");
        String tools = str(hospital, "toolsLinkUrl");
        return obj("groupId", g.gid, "phyLinkType", "h5", "phyOriId", id, "phyLinkUrl", tools + "/physical",
                "rptLinkType", "h5", "rptOriId", id, "rptLinkUrl", str(hospital, "examLinkUrl"),
                "sevLinkType", "h5", "sevOriId", id, "sevLinkUrl", tools);
    }

    // ---- quick answers and their groups ----

    private static Object saveQuickGroup(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject body = call.jsonObject();
        if (empty(str(body, "name"))) {
            throw fail("请输入分组名");
        }
        Store.QuickGroup group = call.store.quickGroups.get(str(body, "id"));
        if (group == null || !u.uid.equals(group.uid)) {
            group = new Store.QuickGroup();
            group.id = String.valueOf(call.store.nextId());
            group.uid = u.uid;
            group.createTime = System.currentTimeMillis();
            call.store.quickGroups.put(group.id, group);
        }
        group.name = str(body, "name").trim();
        group.serialNo = str(body, "serialNo");
        return obj("id", group.id, "name", group.name);
    }

    private static Object quickGroups(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonArray list = new JsonArray();
        // Every doctor has the default group "0", which the app neither renames nor deletes.
        list.add(obj("id", "0", "name", "默认分组"));
        for (Store.QuickGroup group : call.store.quickGroups.values()) {
            if (u.uid.equals(group.uid)) {
                list.add(obj("id", group.id, "name", group.name));
            }
        }
        return list;
    }

    private static Object deleteQuickGroup(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.QuickGroup group = call.store.quickGroups.get(call.need("id"));
        if (group == null || !u.uid.equals(group.uid)) {
            throw fail("分组不存在");
        }
        call.store.quickGroups.remove(group.id);
        call.store.quickAnswers.values().removeIf(answer -> group.id.equals(answer.gid));
        return true;
    }

    private static Object saveQuickAnswer(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject body = call.jsonObject();
        String gid = str(body, "gid");
        Store.QuickGroup group = call.store.quickGroups.get(gid);
        if (!"0".equals(gid) && (group == null || !u.uid.equals(group.uid))) {
            throw fail("请选择快捷回复分组");
        }
        if (empty(str(body, "content"))) {
            throw fail("请输入快捷回复");
        }
        Store.QuickAnswer answer = call.store.quickAnswers.get(str(body, "id"));
        if (answer == null || !u.uid.equals(answer.uid)) {
            answer = new Store.QuickAnswer();
            answer.id = String.valueOf(call.store.nextId());
            answer.uid = u.uid;
            answer.createTime = System.currentTimeMillis();
            call.store.quickAnswers.put(answer.id, answer);
        }
        answer.gid = gid;
        answer.content = str(body, "content");
        answer.serialNo = DoctorServer.toInt(str(body, "serialNo"), 0);
        return obj("id", answer.id, "gid", answer.gid, "content", answer.content);
    }

    private static Object quickAnswers(DoctorServer.Call call) {
        Store.User u = call.user();
        String gid = call.param("gid");
        JsonArray list = new JsonArray();
        for (Store.QuickAnswer answer : call.store.quickAnswers.values()) {
            if (u.uid.equals(answer.uid) && (empty(gid) || gid.equals(answer.gid))) {
                list.add(obj("id", answer.id, "gid", answer.gid, "content", answer.content));
            }
        }
        return list;
    }

    private static Object deleteQuickAnswer(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.QuickAnswer answer = call.store.quickAnswers.get(call.need("id"));
        if (answer == null || !u.uid.equals(answer.uid)) {
            throw fail("快捷回复不存在");
        }
        call.store.quickAnswers.remove(answer.id);
        return true;
    }
}
