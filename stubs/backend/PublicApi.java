/*
 * Stand-in for the app's REST server (not reachable here): PublicServer and the shared lookups of
 * UserServer: hospitals and their tips, departments, lookup lists, the disease library (diseases,
 * symptoms, checks) with favourites, hot words and search records, the version check and the
 * usage reports. Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.DoctorServer.empty;
import static backend.DoctorServer.fail;
import static backend.DoctorServer.matches;
import static backend.DoctorServer.obj;
import static backend.DoctorServer.page;
import static backend.DoctorServer.str;

final class PublicApi {

    /** The favourite type the disease screens use. */
    private static final String DISEASE = "2";

    private PublicApi() {
    }

    static void register(DoctorServer server) {
        server.get("search/hospitalList", call -> hospitals(call, false));
        server.get("hospital/list", call -> hospitals(call, true));
        server.get("hospital/tips", PublicApi::hospitalTips);
        server.get("hospital/{hospitalId}", PublicApi::hospital);
        server.get("mst/get", call -> call.store.lookupLists.getOrDefault(call.param("dataName"), new JsonArray()));
        server.get("mst/deptClass", call -> call.store.deptClasses);
        // The doctor title list the app reads as a file of its resource host.
        server.get("data/doctortitlelist.json", PublicApi::titleList);
        // The group announcement templates, also a file of the resource host (SampleBean).
        server.get("data/groupSample.json", call -> obj("groupSample", call.store.groupSamples));
        server.get("search/hotWordsList", PublicApi::hotWords);
        server.get("report/searchRecord", PublicApi::searchRecord);
        server.get("search/diseaseList", PublicApi::searchDiseases);
        server.get("disease", PublicApi::disease);
        server.get("disease/symptom", PublicApi::symptom);
        server.get("disease/check", PublicApi::check);
        server.get("favorite/{type}", call -> favorite(call, true));
        server.get("unfavorite/{type}", call -> favorite(call, false));
        server.get("myFavorite/disease", PublicApi::favoriteDiseases);
        server.get("app/checkVersion", PublicApi::checkVersion);
        server.get("report/access", PublicApi::reportAccess);
        server.get("report/login", PublicApi::reportLogin);
    }

    /** DoctorTitleBeans: the names of the "title" lookup list. */
    private static Object titleList(DoctorServer.Call call) {
        JsonArray titles = new JsonArray();
        for (JsonElement title : call.store.lookupLists.get("title")) {
            titles.add(obj("name", str(title.getAsJsonObject(), "name")));
        }
        return obj("titleList", titles);
    }

    // ---- hospitals ----

    /** HospitalDetailBean: the stored hospital without the fields only this server uses. */
    private static JsonObject hospitalDetail(JsonObject hospital) {
        JsonObject detail = hospital.deepCopy();
        detail.remove("levelCode");
        detail.remove("examLinkUrl");
        detail.remove("toolsLinkUrl");
        return detail;
    }

    /** Hospitals by keywords, 20 a page from 0: full details, or the short HospitalBean rows. */
    private static Object hospitals(DoctorServer.Call call, boolean details) {
        String keywords = call.param("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : call.store.hospitals.values()) {
            if (matches(keywords, str(h, "hospitalName"), str(h, "address"), str(h, "goodat"))) {
                found.add(details ? hospitalDetail(h) : obj("hospitalId", str(h, "hospitalId"),
                        "hospitalName", str(h, "hospitalName"), "level", str(h, "level"), "logoUrl", str(h, "logoUrl")));
            }
        }
        JsonArray page = new JsonArray();
        page(found, call.page(), 20).forEach(page::add);
        return obj("hospitalList", page);
    }

    private static Object hospital(DoctorServer.Call call) {
        JsonObject h = call.store.hospitals.get(call.param("hospitalId"));
        if (h == null) {
            throw fail("医院不存在");
        }
        return hospitalDetail(h);
    }

    /** The tips of the hospital, or of every hospital of the city. */
    private static Object hospitalTips(DoctorServer.Call call) {
        String hospitalId = call.param("hospitalId");
        String cityCode = call.param("cityCode");
        JsonArray tips = new JsonArray();
        for (JsonObject h : call.store.hospitals.values()) {
            boolean wanted = !empty(hospitalId) ? hospitalId.equals(str(h, "hospitalId"))
                    : empty(cityCode) || cityCode.equals(str(h, "cityCode"));
            if (wanted) {
                tips.addAll(h.getAsJsonArray("tipsList"));
            }
        }
        return tips;
    }

    // ---- searching ----

    /** The type's hot words, the most searched first. */
    private static Object hotWords(DoctorServer.Call call) {
        String typeId = empty(call.param("typeId")) ? "1" : call.param("typeId");
        List<JsonObject> words = new ArrayList<>(call.store.hotWords.getOrDefault(typeId, new ArrayList<>()));
        words.sort((a, b) -> Integer.compare(count(call.store, typeId, b), count(call.store, typeId, a)));
        JsonArray list = new JsonArray();
        words.forEach(list::add);
        return list;
    }

    private static int count(Store store, String typeId, JsonObject word) {
        return store.hotWordCounts.getOrDefault(typeId + ":" + str(word, "name"), 0);
    }

    private static Object searchRecord(DoctorServer.Call call) {
        Store.User u = call.userOrNull();
        String content = call.need("content");
        String typeId = empty(call.param("typeId")) ? "1" : call.param("typeId");
        call.store.searchRecords.add(obj("uid", u == null ? null : u.uid, "content", content,
                "hotWordsId", call.param("hotWordsId"), "typeId", typeId, "time", System.currentTimeMillis()));
        call.store.hotWordCounts.merge(typeId + ":" + content.trim(), 1, Integer::sum);
        return true;
    }

    private static Object searchDiseases(DoctorServer.Call call) {
        String keywords = call.param("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : call.store.diseases.values()) {
            if (matches(keywords, str(d, "diseaseName"), str(d, "className"), str(d, "subclassName"))) {
                found.add(obj("diseaseId", str(d, "diseaseId"), "diseaseName", str(d, "diseaseName")));
            }
        }
        JsonArray page = new JsonArray();
        page(found, call.page(), 100).forEach(page::add);
        return obj("pageSize", 100, "diseaseList", page);
    }

    // ---- the disease library ----

    private static JsonObject find(Map<Integer, JsonObject> table, String id, String what) {
        JsonObject found = table.get(DoctorServer.toInt(id, -1));
        if (found == null) {
            throw fail(what + "不存在");
        }
        return found.deepCopy();
    }

    private static Object disease(DoctorServer.Call call) {
        JsonObject d = find(call.store.diseases, call.need("diseaseId"), "疾病");
        Store.User u = call.userOrNull();
        boolean favorite = u != null && u.favorites.contains(DISEASE + ":" + str(d, "diseaseId"));
        d.addProperty("favoriteStatus", favorite ? 1 : 0);
        return d;
    }

    /** The diseases whose related list (symptomRelated / checkRelated) holds the id. */
    private static List<JsonObject> diseasesRelatedTo(Store store, String listName, String idName, int id) {
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject d : store.diseases.values()) {
            for (JsonElement entry : d.getAsJsonArray(listName)) {
                if (entry.getAsJsonObject().get(idName).getAsInt() == id) {
                    related.add(d);
                }
            }
        }
        return related;
    }

    /** The entries of one related list over several diseases, without repeats. */
    private static JsonArray union(List<JsonObject> diseases, String listName) {
        JsonArray all = new JsonArray();
        for (JsonObject d : diseases) {
            for (JsonElement entry : d.getAsJsonArray(listName)) {
                if (!all.contains(entry)) {
                    all.add(entry);
                }
            }
        }
        return all;
    }

    private static JsonArray diseaseRelated(List<JsonObject> diseases) {
        JsonArray list = new JsonArray();
        for (JsonObject d : diseases) {
            list.add(obj("diseaseId", d.get("diseaseId"), "diseaseName", d.get("diseaseName")));
        }
        return list;
    }

    private static Object symptom(DoctorServer.Call call) {
        JsonObject s = find(call.store.symptoms, call.need("symptomId"), "症状");
        List<JsonObject> diseases = diseasesRelatedTo(call.store, "symptomRelated", "symptomId", s.get("symptomId").getAsInt());
        s.add("checkRelated", union(diseases, "checkRelated"));
        s.add("diseaseRelated", diseaseRelated(diseases));
        return s;
    }

    private static Object check(DoctorServer.Call call) {
        JsonObject c = find(call.store.checks, call.need("checkId"), "检查");
        List<JsonObject> diseases = diseasesRelatedTo(call.store, "checkRelated", "checkId", c.get("checkId").getAsInt());
        c.add("symptomRelated", union(diseases, "symptomRelated"));
        c.add("diseaseRelated", diseaseRelated(diseases));
        return c;
    }

    private static Object favorite(DoctorServer.Call call, boolean add) {
        Store.User u = call.user();
        String type = call.param("type");
        String oid = call.need("oid");
        if (DISEASE.equals(type) && !call.store.diseases.containsKey(DoctorServer.toInt(oid, -1))) {
            throw fail("疾病不存在");
        }
        if (add) {
            u.favorites.add(type + ":" + oid);
        } else {
            u.favorites.remove(type + ":" + oid);
        }
        return true;
    }

    private static Object favoriteDiseases(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonArray list = new JsonArray();
        for (String favorite : u.favorites) {
            if (favorite.startsWith(DISEASE + ":")) {
                JsonObject d = call.store.diseases.get(DoctorServer.toInt(favorite.substring(DISEASE.length() + 1), -1));
                if (d != null) {
                    list.add(obj("diseaseId", str(d, "diseaseId"), "diseaseName", str(d, "diseaseName")));
                }
            }
        }
        return list;
    }

    // ---- version and usage reports ----

    private static Object checkVersion(DoctorServer.Call call) {
        Store s = call.store;
        return obj("verNo", s.versionNo, "downloadUrl", s.versionDownloadUrl, "verDec", s.versionDescription,
                "compulsoryInstall", s.versionCompulsory, "installMethod", s.versionInstallMethod);
    }

    /** The app reports a start, with or without a session. */
    private static Object reportAccess(DoctorServer.Call call) {
        call.store.accessCount++;
        return true;
    }

    /** Sent during sign-in, sometimes before the new token is stored, so a token is not required. */
    private static Object reportLogin(DoctorServer.Call call) {
        call.store.loginReports++;
        return true;
    }
}
