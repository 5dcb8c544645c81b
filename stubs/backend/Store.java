/*
 * Stand-in for the app's REST server (not reachable here): the in-memory store behind it: the
 * accounts and their tokens and SMS codes, doctor and assistant certification, groups, chains,
 * quick answers, patients and consultations, medical records, orders, income and cash-outs, plus
 * a little seed DATA (hospitals, departments, diseases, lookup lists, consultation types) that
 * the answers are computed from. Keeps what it is sent, in memory. The public methods are for
 * tests and for a person driving it by hand.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.DoctorServer.obj;

public final class Store {

    // ---- records ----

    /** An account: a plain user, a doctor or an assistant (UserVo's fields). */
    static final class User {
        long id;
        String uid;
        String phoneNumber;
        String userRole = "USER";
        String verifyRole = "USER";
        String name;
        String nickname;
        String sex;
        String birthday;
        String headImgUrl;
        String unionId;
        String wxNickname;
        String hospitalName;
        String joinHospitalId;
        String deptName;
        String deptSubclassId;
        String title;
        String goodat;
        String introduction;
        String diseaseLabel;
        String idcardImgUrl;
        String certificateUrl;
        String titleUrl;
        String doctorStatus;
        String assistantStatus;
        String errorMsg;
        /** For an assistant: the id of the doctor it works for. */
        String joinDoctorId;
        String vipAmount = "";
        /** For a fast-track doctor: who invited it. */
        String invitedBy;
        boolean disabled;
        long createTime;
        Bank bank;
        /** Per consultation type id: isUse, platformFee, serialNo, servicePrice. */
        final Map<String, JsonObject> visitSettings = new LinkedHashMap<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Set<String> contacts = new LinkedHashSet<>();

        boolean isDoctor() {
            return "ADDOCTOR".equals(userRole);
        }

        boolean isAdmin() {
            return "ADMIN".equals(userRole) || "PG".equals(userRole);
        }

        String displayName() {
            return name != null ? name : nickname != null ? nickname : wxNickname != null ? wxNickname : phoneNumber;
        }
    }

    static final class Bank {
        String bid;
        String bname;
        String cardNo;
        String name;
        String openingBank;
    }

    static final class Group {
        String gid;
        String gname;
        String ownerUid;
        String doctorId;
        /** "0" free, "1" member (paid) group. */
        String groupType = "0";
        String isPublic = "1";
        String membersOnly = "0";
        String goodat;
        String groupCategory = "1";
        long createTime;
        boolean disabled;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Map<String, String> nicknames = new HashMap<>();
        final List<String> recalledMessages = new ArrayList<>();
    }

    static final class Chain {
        String chainId;
        String gid;
        String title;
        String sample;
        String creatorUid;
        long expTime;
        final Map<String, String> entries = new LinkedHashMap<>();
    }

    static final class QuickGroup {
        String id;
        String uid;
        String name;
        String serialNo;
        long createTime;
    }

    static final class QuickAnswer {
        String id;
        String gid;
        String uid;
        String content;
        Integer serialNo;
        long createTime;
    }

    static final class Label {
        String id;
        String doctorId;
        String name;
        String isUse;
        Integer serialNo;
    }

    /** A patient (from the patient-side app, which is not here: see reportPatient). */
    static final class Person {
        int personId;
        String uid;
        String personName;
        /** "0" male, "1" female. */
        String sex;
        String age;
        String area;
        String phoneNumber;
    }

    /** What one doctor keeps about one patient. */
    static final class DoctorPatient {
        String labels = "";
        String notes;
        String medicalResult;
    }

    /** A consultation order: "1" new, "2" accepted, "4" refused. */
    static final class ConsultOrder {
        String orderCode;
        String doctorId;
        int personId;
        String jibing;
        String bingqing;
        String typeId;
        String typeName;
        String orderStatus = "1";
        int price;
        long createTime;
        long acceptTime;
    }

    /** A patient's evaluation; status "0" good, "1" average, "2" poor (the app's filter tabs). */
    static final class Evaluation {
        int id;
        String doctorId;
        long createTime;
        float score;
        String jibing;
        String content;
        String status;
    }

    static final class MedicalRecord {
        String id;
        String ownerUid;
        String recordName;
        String personName;
        String sex;
        String birthday;
        /** Milliseconds, as text. */
        String medicalDate;
        String description;
        String reportImgUrl;
        String reportFileUrl;
        long createTime;
        final Set<String> sharedTo = new LinkedHashSet<>();
    }

    /** An order to join a member group. Paid only once the payment service confirmed it. */
    static final class GroupOrder {
        String orderCode;
        String uid;
        String gid;
        BigDecimal amount;
        long createTime;
        /** Whether the app asked for its Ping++ charge, i.e. the payment could have begun. */
        boolean charged;
        boolean paid;
        long paidTime;
    }

    static final class Cashout {
        String doctorId;
        String recordType;
        List<String> months;
        BigDecimal amount;
        String bname;
        String cardNo;
        String name;
        String openingBank;
        String reqTime;
    }

    static final class Invite {
        String token;
        String inviterId;
        long expTime;
    }

    static final class StoredFile {
        String name;
        String contentType;
        byte[] bytes;
    }

    // ---- data ----

    String baseUrl = "http://127.0.0.1/";
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Chain> chains = new HashMap<>();
    final Map<String, QuickGroup> quickGroups = new LinkedHashMap<>();
    final Map<String, QuickAnswer> quickAnswers = new LinkedHashMap<>();
    final Map<String, Label> labels = new LinkedHashMap<>();
    final Map<Integer, Person> persons = new LinkedHashMap<>();
    final Map<String, DoctorPatient> doctorPatients = new HashMap<>();
    final Map<String, ConsultOrder> consultOrders = new LinkedHashMap<>();
    final Map<Integer, Evaluation> evaluations = new LinkedHashMap<>();
    final Map<String, MedicalRecord> records = new LinkedHashMap<>();
    final Map<String, GroupOrder> groupOrders = new LinkedHashMap<>();
    final List<Cashout> cashouts = new ArrayList<>();
    final Map<String, Invite> invites = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> groupCards = new ArrayList<>();
    final List<JsonObject> searchRecords = new ArrayList<>();
    final Map<String, Integer> hotWordCounts = new HashMap<>();
    final List<JsonObject> clearedChats = new ArrayList<>();
    int accessCount;
    int loginReports;

    /** How many free and member groups one doctor may own. */
    int maxPublicGroups = 5;
    int maxVipGroups = 5;

    /** What app/checkVersion answers. */
    long versionNo = 1;
    String versionDownloadUrl = "";
    String versionDescription = "";
    int versionCompulsory;
    String versionInstallMethod = "0";

    // seed DATA
    final Map<String, JsonObject> hospitals = new LinkedHashMap<>();
    final JsonArray deptClasses = new JsonArray();
    final Map<String, JsonArray> lookupLists = new HashMap<>();
    final List<JsonObject> visitTypes = new ArrayList<>();
    final Map<Integer, JsonObject> diseases = new LinkedHashMap<>();
    final Map<Integer, JsonObject> symptoms = new LinkedHashMap<>();
    final Map<Integer, JsonObject> checks = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> hotWords = new HashMap<>();
    final JsonArray groupSamples = new JsonArray();

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private long nextGroupId = 210000000001L;
    private int nextPersonId = 1;
    private long nextId = 1;

    Store() {
        seed();
    }

    // ---- for tests and by hand ----

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** What app/checkVersion answers from now on. */
    public synchronized void setVersion(long verNo, String downloadUrl, String description, boolean compulsory) {
        versionNo = verNo;
        versionDownloadUrl = downloadUrl;
        versionDescription = description;
        versionCompulsory = compulsory ? 1 : 0;
    }

    /** Gives an account another role (USER, ADDOCTOR, DCASST, ADMIN, PG); false when unknown. */
    public synchronized boolean setUserRole(String mobile, String role) {
        User user = userByMobile(mobile);
        if (user == null) {
            return false;
        }
        user.userRole = role;
        if ("ADDOCTOR".equals(role)) {
            user.verifyRole = role;
            user.doctorStatus = "1";
        } else if ("DCASST".equals(role)) {
            user.verifyRole = role;
            user.assistantStatus = "1";
        }
        return true;
    }

    /**
     * The payment service's confirmation of an order (there is no payment service here, so only
     * a test's own call makes an order paid): the payer joins the member group, also in the chat
     * service, and the doctor earns the amount.
     */
    public synchronized boolean confirmPayment(String orderCode) {
        return confirmPayment(orderCode, System.currentTimeMillis());
    }

    /** As confirmPayment, paid at the given time (e.g. last month, whose income can be taken out). */
    public synchronized boolean confirmPayment(String orderCode, long paidTime) {
        GroupOrder order = groupOrders.get(orderCode);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        order.paidTime = paidTime;
        Group group = groups.get(order.gid);
        if (group != null) {
            group.members.add(order.uid);
            GroupApi.syncChatGroup(group);
        }
        return true;
    }

    /** Whether the app asked for the order's payment charge (dpgpay/payCharge). */
    public synchronized boolean charged(String orderCode) {
        GroupOrder order = groupOrders.get(orderCode);
        return order != null && order.charged;
    }

    /**
     * A patient (of the patient-side app, which is not here) scans the doctor's code and asks for
     * a consultation: the patient record and a new consultation order. Returns the order code.
     */
    public synchronized String reportPatient(String doctorId, String personName, String sex, String age,
                                             String area, String jibing, String bingqing, String typeId) {
        Person person = new Person();
        person.personId = nextPersonId++;
        person.uid = "p" + person.personId;
        person.personName = personName;
        person.sex = sex;
        person.age = age;
        person.area = area;
        persons.put(person.personId, person);
        ConsultOrder order = new ConsultOrder();
        order.orderCode = "WZ" + stamp() + nextId();
        order.doctorId = doctorId;
        order.personId = person.personId;
        order.jibing = jibing;
        order.bingqing = bingqing;
        order.typeId = typeId;
        for (JsonObject type : visitTypes) {
            if (DoctorServer.str(type, "id").equals(typeId)) {
                order.typeName = DoctorServer.str(type, "name");
            }
        }
        order.createTime = System.currentTimeMillis();
        consultOrders.put(order.orderCode, order);
        return order.orderCode;
    }

    /** A patient's evaluation of a doctor (written in the patient-side app), score 1 to 5. */
    public synchronized int addEvaluation(String doctorId, float score, String jibing, String content) {
        Evaluation evaluation = new Evaluation();
        evaluation.id = (int) nextId();
        evaluation.doctorId = doctorId;
        evaluation.createTime = System.currentTimeMillis();
        evaluation.score = score;
        evaluation.jibing = jibing;
        evaluation.content = content;
        evaluation.status = score >= 4 ? "0" : score >= 3 ? "1" : "2";
        evaluations.put(evaluation.id, evaluation);
        return evaluation.id;
    }

    // ---- used by the handlers ----

    User userByToken(String token) {
        Long id = tokens.get(token);
        User user = id == null ? null : users.get(id);
        return user == null || user.disabled ? null : user;
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.phoneNumber)) {
                return user;
            }
        }
        return null;
    }

    User userByUid(String uid) {
        for (User user : users.values()) {
            if (uid != null && uid.equals(user.uid)) {
                return user;
            }
        }
        return null;
    }

    User userById(String id) {
        try {
            return id == null ? null : users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User userByUnionId(String unionId) {
        for (User user : users.values()) {
            if (unionId != null && unionId.equals(user.unionId)) {
                return user;
            }
        }
        return null;
    }

    User newUser(String mobile) {
        User user = new User();
        user.id = nextUserId++;
        user.uid = "u" + user.id;
        user.phoneNumber = mobile;
        user.createTime = System.currentTimeMillis();
        users.put(user.id, user);
        return user;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    void removeUser(User user) {
        users.remove(user.id);
        tokens.values().removeIf(id -> id == user.id);
    }

    String newSmsCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(key, code);
        return code;
    }

    String newGroupId() {
        return String.valueOf(nextGroupId++);
    }

    long nextId() {
        return nextId++;
    }

    /** Keeps an upload and gives the URL it is served at. */
    String saveFile(DoctorServer.Part part) {
        StoredFile file = new StoredFile();
        file.name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename;
        file.contentType = part.contentType != null ? part.contentType : "application/octet-stream";
        file.bytes = part.bytes;
        String id = String.valueOf(nextId());
        files.put(id, file);
        return baseUrl + "files/" + id + "/" + file.name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    List<Group> groupsOfDoctor(String doctorId) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.doctorId != null && group.doctorId.equals(doctorId)) {
                list.add(group);
            }
        }
        return list;
    }

    DoctorPatient doctorPatient(String doctorId, int personId) {
        return doctorPatients.computeIfAbsent(doctorId + ":" + personId, k -> new DoctorPatient());
    }

    static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- seed DATA: a few sample rows; every answer is computed from the store ----

    private void seed() {
        deptClasses.add(deptClass(1, "内科", 101, "心血管内科", 102, "内分泌科", 103, "消化内科"));
        deptClasses.add(deptClass(2, "外科", 201, "普通外科", 202, "骨科"));
        deptClasses.add(deptClass(3, "中医科", 301, "中医内科", 302, "针灸推拿科"));

        hospital("1001", "北京和平里中医医院", "三级甲等", "1", "中医医院", "北京市东城区和平里示例街1号",
                "010-60001001", "116.417", "39.958", "110100", "内科、针灸推拿科");
        hospital("1002", "上海滨江人民医院", "三级甲等", "1", "综合医院", "上海市浦东新区滨江示例路88号",
                "021-60001002", "121.506", "31.245", "310100", "心血管内科、骨科");
        hospital("1003", "广州南湖中西医结合医院", "二级甲等", "2", "中西医结合医院", "广州市白云区南湖示例大道12号",
                "020-60001003", "113.318", "23.206", "440100", "消化内科、中医内科");

        lookupLists.put("maBank", list(mst("1", "ICBC", "中国工商银行"), mst("2", "ABC", "中国农业银行"),
                mst("3", "BOC", "中国银行"), mst("4", "CCB", "中国建设银行"), mst("5", "CMB", "招商银行")));
        lookupLists.put("title", list(mst("1", "ZRYS", "主任医师"), mst("2", "FZRYS", "副主任医师"),
                mst("3", "ZZYS", "主治医师"), mst("4", "ZYYS", "住院医师")));

        visitTypes.add(obj("id", "1", "name", "图文问诊", "introduction", "以文字、图片与医生交流",
                "platformFee", "0", "answerCount", 20, "expireTime", 24, "expireUnit", "小时"));
        visitTypes.add(obj("id", "2", "name", "电话问诊", "introduction", "医生回拨电话沟通",
                "platformFee", "0", "answerCount", 1, "expireTime", 15, "expireUnit", "分钟"));
        visitTypes.add(obj("id", "3", "name", "视频问诊", "introduction", "与医生视频面对面交流",
                "platformFee", "0", "answerCount", 1, "expireTime", 15, "expireUnit", "分钟"));

        check(1, "血压测量", "测量动脉血压", "心血管", "体格检查", "男女均可", "否", "10元",
                "收缩压≥140mmHg或舒张压≥90mmHg提示高血压", "90-139/60-89mmHg");
        check(2, "空腹血糖", "空腹8小时以上的静脉血糖测定", "内分泌", "实验室检查", "男女均可", "是", "15元",
                "≥7.0mmol/L提示糖尿病", "3.9-6.1mmol/L");
        check(3, "胃镜", "经口插入内镜观察食管、胃和十二指肠", "消化", "内镜检查", "男女均可", "是", "300元",
                "可见黏膜充血、水肿、糜烂等", "黏膜光滑");
        symptom(1, "头痛", "头部疼痛，可由血压升高等引起");
        symptom(2, "多饮多尿", "饮水量和尿量明显增多");
        symptom(3, "上腹痛", "上腹部疼痛或不适");
        disease(1, "高血压", "内科", "心血管内科", "以体循环动脉压升高为主要特征的临床综合征",
                new int[]{1}, new int[]{1});
        disease(2, "2型糖尿病", "内科", "内分泌科", "以慢性高血糖为特征的代谢性疾病",
                new int[]{2}, new int[]{2});
        disease(3, "慢性胃炎", "内科", "消化内科", "胃黏膜的慢性炎症性病变",
                new int[]{3}, new int[]{3});

        hotWords.put("1", new ArrayList<>(List.of(obj("id", "1", "name", "高血压"), obj("id", "2", "name", "糖尿病"),
                obj("id", "3", "name", "胃炎"))));
        hotWords.put("2", new ArrayList<>(List.of(obj("id", "4", "name", "中医医院"), obj("id", "5", "name", "人民医院"))));

        groupSamples.add(groupSample("就诊须知", "本群为患者交流群，请勿发布广告；就诊前请携带身份证与既往病历。"));
        groupSamples.add(groupSample("停诊通知", "医生本周五停诊一天，已预约的患者请改约下周时间。"));
        groupSamples.add(groupSample("健康提醒", "换季时节注意保暖，按时服药，如有不适请及时就医。"));
    }

    private static JsonObject deptClass(int id, String className, Object... subs) {
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < subs.length; i += 2) {
            list.add(obj("id", subs[i], "name", subs[i + 1], "parentId", id, "parentName", className));
        }
        return obj("id", id, "className", className, "subDeptList", list);
    }

    private static JsonObject groupSample(String title, String content) {
        return obj("title", title, "content", content, "htmlContent", "<p>" + content + "</p>");
    }

    private static JsonObject mst(String id, String code, String name) {
        return obj("id", id, "code", code, "name", name);
    }

    private static JsonArray list(JsonObject... items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private void hospital(String id, String name, String level, String levelCode, String type, String address,
                          String phone, String longitude, String latitude, String cityCode, String goodat) {
        String site = "https://hospital-" + id + ".example/";
        JsonObject channel = obj("channelId", id + "01", "name", name + "官方挂号", "nameShort", "官方挂号",
                "logoUrl", "", "appointPeriod", "7", "appointUpdateTime", "08:00", "appointRatio", "90%",
                "linkType", "2", "linkUrl", site + "guahao", "centerLinkUrl", site + "center",
                "phoneNumber", phone, "phoneNumberText", "电话预约", "useScene", "预约挂号", "lastUseTime", "");
        // useScene "1": the app offers this channel's link for sharing instead of opening it.
        JsonObject shared = obj("channelId", id + "02", "name", name + "挂号分享", "nameShort", "挂号分享",
                "logoUrl", "", "appointPeriod", "7", "appointUpdateTime", "08:00", "appointRatio", "90%",
                "linkType", "2", "linkUrl", site + "share", "centerLinkUrl", site + "center",
                "phoneNumber", phone, "phoneNumberText", "电话预约", "useScene", "1", "lastUseTime", "");
        JsonObject channelType = obj("channelType", "1", "channelList", list(channel, shared));
        JsonObject district = obj("districtId", Integer.parseInt(id) * 10 + 1, "districtName", "本院区",
                "channelTypeList", list(channelType));
        JsonObject tip = obj("tipsId", id + "1", "tipsType", "1", "title", "就诊须知",
                "content", "请携带身份证和医保卡，提前30分钟到院取号。");
        JsonObject hospital = obj("hospitalId", id, "hospitalName", name, "level", level, "levelCode", levelCode,
                "type", type, "logoUrl", "", "imgUrl", "", "photoCount", 0, "address", address,
                "phoneNumber", phone, "longitude", longitude, "latitude", latitude, "cityCode", cityCode,
                "yibaoFlag", "1", "traffic", "公交、地铁可达", "goodat", goodat,
                "introduction", name + "是一所" + level + type + "。", "tipsList", list(tip),
                "districtList", list(district),
                // links of the group tools (dpgu/grouptools, dpgu/groupexaminfo)
                "examLinkUrl", site + "report", "toolsLinkUrl", site + "tools");
        hospitals.put(id, hospital);
    }

    private void check(int id, String name, String intro, String speciality, String classification, String sex,
                       String emptyStomach, String price, String analysis, String normal) {
        checks.put(id, obj("checkId", id, "checkName", name, "briefIntroduction", intro,
                "specialityClassification", speciality, "checkClassification", classification, "sex", sex,
                "emptyStomach", emptyStomach, "priceIndication", price, "analysis", analysis, "normalValue", normal,
                "clinicalSignificance", analysis, "process", "按医嘱进行", "unsuitability", "无",
                "adverseReaction", "一般无", "cautions", "检查前遵医嘱准备"));
    }

    private void symptom(int id, String name, String intro) {
        symptoms.put(id, obj("symptomId", id, "symptomName", name, "briefIntroduction", intro,
                "cause", "多种原因可引起", "prophylaxis", "规律作息，均衡饮食", "checkInfo", "遵医嘱检查",
                "diagnosis", "结合病史与检查", "diet", "清淡饮食"));
    }

    private void disease(int id, String name, String className, String subclassName, String intro,
                         int[] symptomIds, int[] checkIds) {
        JsonArray symptomRelated = new JsonArray();
        for (int symptomId : symptomIds) {
            symptomRelated.add(obj("symptomId", symptomId, "symptomName", DoctorServer.str(symptoms.get(symptomId), "symptomName")));
        }
        JsonArray checkRelated = new JsonArray();
        for (int checkId : checkIds) {
            checkRelated.add(obj("checkId", checkId, "checkName", DoctorServer.str(checks.get(checkId), "checkName")));
        }
        diseases.put(id, obj("diseaseId", id, "diseaseName", name, "className", className,
                "subclassName", subclassName, "briefIntroduction", intro, "briefIntroBasic", intro,
                "cause", "与遗传、环境和生活方式有关", "prophylaxis", "健康生活方式，定期体检",
                "complications", "长期控制不佳可累及心、脑、肾等器官", "symptom", "早期可无明显症状",
                "checkInfo", "见相关检查", "diagnosis", "依据临床表现和检查结果", "therapy", "生活方式干预与药物治疗",
                "nursing", "遵医嘱规律随访", "diet", "低盐低脂饮食",
                "checkRelated", checkRelated, "symptomRelated", symptomRelated));
    }

    static Set<String> splitSet(String text) {
        Set<String> set = new LinkedHashSet<>();
        if (text != null) {
            for (String item : text.split("[,;]")) {
                if (!item.trim().isEmpty()) {
                    set.add(item.trim());
                }
            }
        }
        return set;
    }
}
