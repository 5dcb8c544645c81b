/*
 * Stand-in for the app's REST server (not reachable here): PatientReportServer (the patients who
 * reported to a doctor, their consultation orders, labels and notes) and the medical-record calls
 * of UserServer (myMedicalRecord/*). Patients and their orders come from the patient-side app,
 * which is not here: Store.reportPatient stands in for it. Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.DoctorServer.empty;
import static backend.DoctorServer.fail;
import static backend.DoctorServer.matches;
import static backend.DoctorServer.obj;
import static backend.DoctorServer.page;
import static backend.DoctorServer.str;

/**
 * Serves the doctor-side patient and medical-record calls from Store's in-memory maps: register
 * binds each path to a static handler, and the patient and label handlers first resolve the target
 * doctor through doctorId, which accepts the caller's own id, the doctor they assist when
 * assistantStatus is "1", or any id for an admin. An order moves from "1" to "2" on accept, which
 * stamps the acceptTime that visitedPatients sorts and filters on, or from "1" to "4" on reject.
 * Labels and notes are kept per doctor and patient in Store.doctorPatient, with label ids joined
 * by commas, so saveLabel refuses names containing commas or colons. Medical records are keyed by
 * the owner's uid, not by doctor.
 */
final class PatientApi {

    private PatientApi() {
    }

    static void register(DoctorServer server) {
        server.get("addc/getreportpersonlist", PatientApi::reportedPatients);
        server.post("addc/acceptorder", PatientApi::acceptOrder);
        server.post("addc/rejectperson", PatientApi::rejectOrder);
        server.get("wz/getwenzheninfo", PatientApi::orderInfo);
        server.get("addc/getvisitpersonlist", PatientApi::visitedPatients);
        server.get("addc/getvisitperson", PatientApi::patientDetail);
        server.post("addc/savepersonlabels", PatientApi::savePatientLabels);
        server.post("addc/savepersonnotes", PatientApi::savePatientNotes);
        server.get("addc/getdoctorlabel", PatientApi::labels);
        server.post("addc/savedoctorlabel", PatientApi::saveLabel);
        server.post("addc/deldoctorlabel", PatientApi::deleteLabel);
        server.post("myMedicalRecord/saverecord", PatientApi::saveRecord);
        server.get("myMedicalRecord/list", PatientApi::records);
        server.get("myMedicalRecord/view", PatientApi::viewRecord);
        server.get("myMedicalRecord/share", PatientApi::shareRecord);
        server.get("myMedicalRecord/sync", PatientApi::syncRecord);
        server.delete("myMedicalRecord", PatientApi::deleteRecord);
    }

    /** The doctor the call is about: the caller, or the doctor it assists. */
    private static String doctorId(DoctorServer.Call call) {
        Store.User u = call.user();
        String doctorId = call.param("doctorId");
        String own = String.valueOf(u.id);
        if (empty(doctorId) || doctorId.equals(own)) {
            return own;
        }
        if (doctorId.equals(u.joinDoctorId) && "1".equals(u.assistantStatus) || u.isAdmin()) {
            return doctorId;
        }
        throw fail("无权限");
    }

    /**
     * These lists count pages from 1, and take 0 as the first page too: the app's list screens
     * refresh with page 1 and load page 2 next, its search and label filter ask for page 0.
     */
    private static int pageNo(DoctorServer.Call call) {
        return Math.max(call.page() - 1, 0);
    }

    // ---- consultation orders ----

    /** OrderEntity (also the orderList rows of PatientDetailEntity). */
    private static JsonObject orderView(Store store, Store.ConsultOrder o) {
        Store.Person p = store.persons.get(o.personId);
        return obj("orderCode", o.orderCode, "doctorId", DoctorServer.toInt(o.doctorId, 0),
                "personId", o.personId, "personName", p == null ? null : p.personName,
                "personPhoneNumber", p == null ? null : p.phoneNumber, "uid", p == null ? null : p.uid,
                "jibing", o.jibing, "bingqing", o.bingqing, "typeId", DoctorServer.toInt(o.typeId, 0),
                "orderStatus", o.orderStatus, "price", o.price, "oriPrice", o.price, "platformFee", 0,
                "createTime", String.valueOf(o.createTime),
                "visitTime", o.acceptTime == 0 ? null : String.valueOf(o.acceptTime),
                "chTime", o.acceptTime == 0 ? null : String.valueOf(o.acceptTime), "num", 1, "isUse", "1");
    }

    private static Store.ConsultOrder order(DoctorServer.Call call, String doctorId) {
        Store.ConsultOrder o = call.store.consultOrders.get(call.need("orderCode"));
        if (o == null || !o.doctorId.equals(doctorId)) {
            throw fail("订单不存在");
        }
        return o;
    }

    /**
     * The patients who reported (scanned the doctor's code), newest first, 20 a page.
     * searchKind: "3" or "0" waiting (orders "1"), "4" in consultation ("2"/"3"), otherwise all.
     */
    private static Object reportedPatients(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        String kind = call.param("searchKind");
        String keywords = call.param("keywords");
        List<JsonObject> list = new ArrayList<>();
        for (Store.ConsultOrder o : call.store.consultOrders.values()) {
            Store.Person p = call.store.persons.get(o.personId);
            boolean wanted = "3".equals(kind) || "0".equals(kind) ? "1".equals(o.orderStatus)
                    : "4".equals(kind) ? "2".equals(o.orderStatus) || "3".equals(o.orderStatus) : true;
            if (o.doctorId.equals(doctorId) && wanted && p != null
                    && matches(keywords, p.personName, o.jibing, p.phoneNumber)) {
                list.add(0, obj("personId", p.personId, "personName", p.personName, "sex", p.sex, "age", p.age,
                        "area", p.area, "jibing", o.jibing, "bingqing", o.bingqing, "typeName", o.typeName,
                        "createTime", String.valueOf(o.createTime), "uid", p.uid, "orderCode", o.orderCode,
                        "orderStatus", o.orderStatus));
            }
        }
        JsonArray page = new JsonArray();
        page(list, pageNo(call), 20).forEach(page::add);
        return page;
    }

    private static Object acceptOrder(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        Store.ConsultOrder o = order(call, doctorId);
        if ("4".equals(o.orderStatus)) {
            throw fail("订单已拒收");
        }
        if (!empty(call.param("jibing"))) {
            o.jibing = call.param("jibing");
        }
        if ("1".equals(o.orderStatus)) {
            o.orderStatus = "2";
            o.acceptTime = System.currentTimeMillis();
        }
        return orderView(call.store, o);
    }

    private static Object rejectOrder(DoctorServer.Call call) {
        Store.ConsultOrder o = order(call, doctorId(call));
        if (!"1".equals(o.orderStatus)) {
            throw fail("订单已处理");
        }
        o.orderStatus = "4";
        return true;
    }

    private static Object orderInfo(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.ConsultOrder o = call.store.consultOrders.get(call.need("orderCode"));
        Store.Person p = o == null ? null : call.store.persons.get(o.personId);
        boolean mine = o != null && (o.doctorId.equals(String.valueOf(u.id)) || o.doctorId.equals(u.joinDoctorId)
                || (p != null && u.uid.equals(p.uid)));
        if (!mine) {
            throw fail("订单不存在");
        }
        return orderView(call.store, o);
    }

    // ---- the doctor's patients ----

    /** "id:name" pairs, as the app's label lists read them. */
    private static String labelText(Store store, String ids) {
        List<String> pairs = new ArrayList<>();
        for (String id : Store.splitSet(ids)) {
            Store.Label label = store.labels.get(id);
            if (label != null) {
                pairs.add(label.id + ":" + label.name);
            }
        }
        return String.join(",", pairs);
    }

    /** The patients whose consultations the doctor accepted, last visit first, 20 a page. */
    private static Object visitedPatients(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        String keywords = call.param("keywords");
        Set<String> labelIds = new LinkedHashSet<>();
        for (String value : call.all("labelIds")) {
            labelIds.addAll(Store.splitSet(value));
        }
        List<Integer> seen = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        List<Store.ConsultOrder> orders = new ArrayList<>(call.store.consultOrders.values());
        orders.sort((a, b) -> Long.compare(b.acceptTime, a.acceptTime));
        for (Store.ConsultOrder o : orders) {
            Store.Person p = call.store.persons.get(o.personId);
            if (!o.doctorId.equals(doctorId) || o.acceptTime == 0 || p == null || seen.contains(p.personId)) {
                continue;
            }
            seen.add(p.personId);
            Store.DoctorPatient dp = call.store.doctorPatient(doctorId, p.personId);
            Set<String> own = Store.splitSet(dp.labels);
            own.retainAll(labelIds);
            if (!matches(keywords, p.personName, o.jibing, dp.notes) || (!labelIds.isEmpty() && own.isEmpty())) {
                continue;
            }
            list.add(obj("personId", String.valueOf(p.personId), "personName", p.personName,
                    "sex", DoctorServer.toInt(p.sex, 0), "age", p.age, "disease", o.jibing,
                    "labels", labelText(call.store, dp.labels), "notes", dp.notes,
                    "lastVisitTime", String.valueOf(o.acceptTime)));
        }
        JsonArray page = new JsonArray();
        page(list, pageNo(call), 20).forEach(page::add);
        return page;
    }

    private static Store.Person patient(DoctorServer.Call call, String doctorId) {
        Store.Person p = call.store.persons.get(DoctorServer.toInt(call.param("personId"), -1));
        if (p == null) {
            throw fail("患者不存在");
        }
        for (Store.ConsultOrder o : call.store.consultOrders.values()) {
            if (o.personId == p.personId && o.doctorId.equals(doctorId)) {
                return p;
            }
        }
        throw fail("患者不存在");
    }

    private static Object patientDetail(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        Store.Person p = patient(call, doctorId);
        Store.DoctorPatient dp = call.store.doctorPatient(doctorId, p.personId);
        JsonArray orders = new JsonArray();
        for (Store.ConsultOrder o : call.store.consultOrders.values()) {
            if (o.personId == p.personId && o.doctorId.equals(doctorId)) {
                orders.add(orderView(call.store, o));
            }
        }
        return obj("personId", String.valueOf(p.personId), "personName", p.personName, "sex", p.sex,
                "age", p.age, "area", p.area, "phoneNumber", p.phoneNumber, "uid", p.uid, "doctorId", doctorId,
                "labels", labelText(call.store, dp.labels), "notes", dp.notes, "medicalResult", dp.medicalResult,
                "orderList", orders);
    }

    private static Object savePatientLabels(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        Store.Person p = patient(call, doctorId);
        List<String> known = new ArrayList<>();
        for (String id : Store.splitSet(call.param("labels"))) {
            Store.Label label = call.store.labels.get(id);
            if (label == null || !label.doctorId.equals(doctorId)) {
                throw fail("标签不存在");
            }
            known.add(id);
        }
        call.store.doctorPatient(doctorId, p.personId).labels = String.join(",", known);
        return true;
    }

    private static Object savePatientNotes(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        Store.Person p = patient(call, doctorId);
        call.store.doctorPatient(doctorId, p.personId).notes = call.param("notes");
        return true;
    }

    // ---- the doctor's labels ----

    private static JsonObject labelView(Store.Label label) {
        return obj("id", label.id, "name", label.name, "doctorId", label.doctorId, "isUse", label.isUse,
                "serialNo", label.serialNo);
    }

    private static Object labels(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        JsonArray list = new JsonArray();
        for (Store.Label label : call.store.labels.values()) {
            if (label.doctorId.equals(doctorId)) {
                list.add(labelView(label));
            }
        }
        return list;
    }

    private static Object saveLabel(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        JsonObject body = call.jsonObject();
        String name = str(body, "name");
        if (empty(name)) {
            throw fail("请输入标签名");
        }
        if (name.contains(",") || name.contains(":")) {
            throw fail("标签名不能包含逗号或冒号");
        }
        Store.Label label = call.store.labels.get(str(body, "id"));
        if (label == null || !label.doctorId.equals(doctorId)) {
            label = new Store.Label();
            label.id = String.valueOf(call.store.nextId());
            label.doctorId = doctorId;
            call.store.labels.put(label.id, label);
        }
        label.name = name.trim();
        label.isUse = str(body, "isUse") != null ? str(body, "isUse") : "1";
        label.serialNo = str(body, "serialNo") == null ? null : DoctorServer.toInt(str(body, "serialNo"), 0);
        return labelView(label);
    }

    /** Removes the label, also from the doctor's patients, and answers the removed label. */
    private static Object deleteLabel(DoctorServer.Call call) {
        String doctorId = doctorId(call);
        Store.Label label = call.store.labels.get(str(call.jsonObject(), "id"));
        if (label == null || !label.doctorId.equals(doctorId)) {
            throw fail("标签不存在");
        }
        call.store.labels.remove(label.id);
        for (Store.DoctorPatient dp : call.store.doctorPatients.values()) {
            Set<String> ids = Store.splitSet(dp.labels);
            if (ids.remove(label.id)) {
                dp.labels = String.join(",", ids);
            }
        }
        return labelView(label);
    }

    // ---- medical records ----

    private static JsonObject recordView(Store.MedicalRecord r) {
        return obj("id", r.id, "recordName", r.recordName, "personName", r.personName, "sex", r.sex,
                "birthday", r.birthday, "medicalDate", r.medicalDate, "description", r.description,
                "reportImgUrl", r.reportImgUrl, "reportFileUrl", r.reportFileUrl);
    }

    /** The app sends the dates as yyyy-MM-dd and reads them back as milliseconds. */
    private static String millis(String date) {
        if (empty(date) || date.trim().matches("\\d+")) {
            return date;
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime());
        } catch (ParseException e) {
            throw fail("日期格式不正确");
        }
    }

    private static String joinUrls(String kept, List<String> added) {
        List<String> urls = new ArrayList<>(Store.splitSet(kept));
        urls.addAll(added);
        return urls.isEmpty() ? null : String.join(";", urls);
    }

    /** A new record, or a change of the caller's record: the "record" JSON part, "imgs" and "files". */
    private static Object saveRecord(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject form = call.jsonPart("record");
        Store.MedicalRecord r = call.store.records.get(str(form, "id"));
        if (r != null && !u.uid.equals(r.ownerUid)) {
            throw fail("无权修改该病历");
        }
        if (r == null) {
            if (empty(str(form, "recordName"))) {
                throw fail("请输入病历名称");
            }
            r = new Store.MedicalRecord();
            r.id = String.valueOf(call.store.nextId());
            r.ownerUid = u.uid;
            r.createTime = System.currentTimeMillis();
            call.store.records.put(r.id, r);
        }
        r.recordName = DoctorServer.keep(form, "recordName", r.recordName);
        r.personName = DoctorServer.keep(form, "personName", r.personName);
        r.sex = DoctorServer.keep(form, "sex", r.sex);
        r.birthday = millis(DoctorServer.keep(form, "birthday", r.birthday));
        r.description = DoctorServer.keep(form, "description", r.description);
        if (str(form, "medicalDate") != null) {
            r.medicalDate = millis(str(form, "medicalDate"));
        }
        List<String> images = new ArrayList<>();
        for (DoctorServer.Part part : call.files("imgs")) {
            images.add(call.store.saveFile(part));
        }
        List<String> files = new ArrayList<>();
        for (DoctorServer.Part part : call.files("files")) {
            files.add(call.store.saveFile(part));
        }
        // A change sends the URLs it keeps; new uploads are added to them.
        r.reportImgUrl = joinUrls(form.has("reportImgUrl") || form.has("id") ? str(form, "reportImgUrl") : r.reportImgUrl, images);
        r.reportFileUrl = joinUrls(form.has("reportFileUrl") || form.has("id") ? str(form, "reportFileUrl") : r.reportFileUrl, files);
        return recordView(r);
    }

    private static Object records(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonArray list = new JsonArray();
        List<Store.MedicalRecord> own = new ArrayList<>();
        for (Store.MedicalRecord r : call.store.records.values()) {
            if (u.uid.equals(r.ownerUid)) {
                own.add(0, r);
            }
        }
        // The list carries the date as the app shows it; the single record (view) keeps millis.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy年MM月dd日");
        for (Store.MedicalRecord r : own) {
            JsonObject item = recordView(r);
            if (!empty(r.medicalDate)) {
                item.addProperty("medicalDate", shown.format(new Date(Long.parseLong(r.medicalDate))));
            }
            list.add(item);
        }
        return list;
    }

    /** Readable by its owner, by whom it was shared to, and by the viewers named in allowUidList. */
    private static Store.MedicalRecord readable(DoctorServer.Call call, Store.User u) {
        Store.MedicalRecord r = call.store.records.get(call.need("id"));
        if (r == null) {
            throw fail("病历不存在");
        }
        if (!u.uid.equals(r.ownerUid) && !r.sharedTo.contains(u.uid)
                && !Store.splitSet(call.param("allowUidList")).contains(u.uid)) {
            throw fail("无权查看该病历");
        }
        return r;
    }

    private static Object viewRecord(DoctorServer.Call call) {
        return recordView(readable(call, call.user()));
    }

    private static Object shareRecord(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.MedicalRecord r = call.store.records.get(call.need("id"));
        if (r == null || !u.uid.equals(r.ownerUid)) {
            throw fail("病历不存在");
        }
        r.sharedTo.add(call.need("toUid"));
        return true;
    }

    /** Copies a record someone shared into the caller's own records. */
    private static Object syncRecord(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.MedicalRecord from = call.store.records.get(call.need("id"));
        if (from == null || (!from.sharedTo.contains(u.uid) && !from.ownerUid.equals(call.param("fromUid")))) {
            throw fail("病历不存在");
        }
        Store.MedicalRecord copy = new Store.MedicalRecord();
        copy.id = String.valueOf(call.store.nextId());
        copy.ownerUid = u.uid;
        copy.recordName = from.recordName;
        copy.personName = from.personName;
        copy.sex = from.sex;
        copy.birthday = from.birthday;
        copy.medicalDate = from.medicalDate;
        copy.description = from.description;
        copy.reportImgUrl = from.reportImgUrl;
        copy.reportFileUrl = from.reportFileUrl;
        copy.createTime = System.currentTimeMillis();
        call.store.records.put(copy.id, copy);
        return true;
    }

    private static Object deleteRecord(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.MedicalRecord r = call.store.records.get(call.need("id"));
        if (r == null || !u.uid.equals(r.ownerUid)) {
            throw fail("病历不存在");
        }
        call.store.records.remove(r.id);
        return true;
    }
}
