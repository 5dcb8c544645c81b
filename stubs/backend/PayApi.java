/*
 * Stand-in for the app's REST server (not reachable here): money: orders to join member groups
 * (order, list, Ping++ charge, the client's payment report), a doctor's income by month and its
 * details, cash-outs and donations, and the bank card. No payment service is reachable, so an
 * order is paid only when Store.confirmPayment (a test's own call) says so.
 * Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.DoctorServer.empty;
import static backend.DoctorServer.fail;
import static backend.DoctorServer.obj;
import static backend.DoctorServer.page;
import static backend.DoctorServer.str;

/**
 * Serves group-membership orders, a doctor's income and cash-outs from Store's in-memory
 * collections. order prices a paid group (groupType "1") at the doctor's vipAmount and answers the
 * amount in hundredths. payCharge builds a charge object locally, marks the order charged and
 * returns it as text; no handler here sets the paid flag. Income is grouped by paid month (yyyyMM,
 * newest first) through incomeByMonth, and monthStatus ties it to the cash-outs: a month already
 * in a cash-out is "1", the current month or a zero month is "2", and otherwise "0", the one
 * status cashout accepts.
 */
final class PayApi {

    private PayApi() {
    }

    static void register(DoctorServer server) {
        server.get("dcvippay/groupinfo", PayApi::groupPayInfo);
        server.post("dpgpay/order", PayApi::order);
        server.get("dpgpay/orderlist", PayApi::orders);
        server.get("dpgpay/payCharge", PayApi::payCharge);
        server.get("dpgpay/clientPayResult", PayApi::clientPayResult);
        server.get("addc/monthlyincome", PayApi::monthlyIncome);
        server.get("addc/monthlydetail", PayApi::monthlyDetail);
        server.post("addc/cashout", PayApi::cashout);
        server.get("addc/cashoutlist", PayApi::cashouts);
        server.get("addc/getbankact", PayApi::bank);
        server.post("addc/savebankact", PayApi::saveBank);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal amountOf(String text) {
        try {
            return empty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    // ---- member group orders ----

    private static Store.Group group(DoctorServer.Call call, String gid) {
        Store.Group g = call.store.groups.get(gid);
        if (g == null) {
            throw fail("群不存在");
        }
        return g;
    }

    private static boolean free(Store.Group g) {
        return !"1".equals(g.groupType);
    }

    /** GroupOrderInfoBean: what joining the group costs and who runs it. */
    private static Object groupPayInfo(DoctorServer.Call call) {
        Store.Group g = group(call, call.need("gid"));
        Store.User doctor = call.store.userById(g.doctorId);
        String assistant = null;
        for (Store.User u : call.store.users.values()) {
            if (g.doctorId != null && g.doctorId.equals(u.joinDoctorId) && "1".equals(u.assistantStatus)) {
                assistant = u.uid;
            }
        }
        return obj("gid", g.gid, "gname", g.gname, "introduction", g.goodat,
                "doctorUid", doctor == null ? g.ownerUid : doctor.uid,
                "doctorName", doctor == null ? null : doctor.displayName(),
                "title", doctor == null ? null : doctor.title,
                "hospitalName", doctor == null ? null : doctor.hospitalName,
                "deptName", doctor == null ? null : doctor.deptName, "assId", assistant, "free", free(g));
    }

    private static Object order(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.Group g = group(call, call.need("gid"));
        Store.User doctor = call.store.userById(g.doctorId);
        if (free(g)) {
            throw fail("免费群无需支付");
        }
        if (g.members.contains(u.uid)) {
            throw fail("您已是群成员");
        }
        BigDecimal amount = amountOf(doctor == null ? null : doctor.vipAmount);
        if (amount.signum() <= 0) {
            throw fail("医生尚未设置会员服务费");
        }
        Store.GroupOrder order = new Store.GroupOrder();
        order.orderCode = "DP" + Store.stamp() + call.store.nextId();
        order.uid = u.uid;
        order.gid = g.gid;
        order.amount = amount;
        order.createTime = System.currentTimeMillis();
        call.store.groupOrders.put(order.orderCode, order);
        return obj("orderCode", order.orderCode, "groupId", g.gid, "groupName", g.gname,
                "doctorName", doctor.displayName(), "psubjectBody", "加入群聊：" + g.gname,
                "amount", amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
    }

    private static Object orders(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonArray list = new JsonArray();
        List<Store.GroupOrder> own = new ArrayList<>();
        for (Store.GroupOrder order : call.store.groupOrders.values()) {
            if (u.uid.equals(order.uid)) {
                own.add(0, order);
            }
        }
        for (Store.GroupOrder order : own) {
            Store.Group g = call.store.groups.get(order.gid);
            list.add(obj("orderCode", order.orderCode, "uid", order.uid, "groupId", order.gid,
                    "groupName", g == null ? null : g.gname, "amount", money(order.amount),
                    "createTime", Store.time(order.createTime), "proStatus", order.paid ? "1" : "0",
                    "proStatusName", order.paid ? "已支付" : "待支付"));
        }
        return list;
    }

    /**
     * The Ping++ charge of an unpaid order, as text in "result" (the app hands it to
     * Pingpp.createPayment); on failure "result" holds the text the app shows.
     */
    private static Object payCharge(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.GroupOrder order = call.store.groupOrders.get(call.param("orderCode"));
        if (order == null || !u.uid.equals(order.uid)) {
            throw new DoctorServer.ApiError(DoctorServer.ERR_FAILED, "订单不存在", "订单不存在");
        }
        if (order.paid) {
            throw new DoctorServer.ApiError(DoctorServer.ERR_FAILED, "订单已支付", "订单已支付");
        }
        Store.Group g = call.store.groups.get(order.gid);
        JsonObject charge = obj("id", "ch_" + order.orderCode, "object", "charge", "order_no", order.orderCode,
                "amount", order.amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue(),
                "currency", "cny", "channel", "wx", "subject", g == null ? "加入群聊" : "加入群聊：" + g.gname,
                "paid", false, "created", order.createTime / 1000);
        order.charged = true;
        return charge.toString();
    }

    /**
     * The client's report after paying. orderVerify is the order code RSA-encrypted with the app's
     * public key, which cannot be read here without the private key; the client reports right
     * after paying its latest order, so the answer is whether that order is paid: true only once
     * the payment service confirmed it (Store.confirmPayment), a client's word alone is not enough.
     */
    private static Object clientPayResult(DoctorServer.Call call) {
        Store.User u = call.user();
        Store.GroupOrder latest = null;
        for (Store.GroupOrder order : call.store.groupOrders.values()) {
            if (u.uid.equals(order.uid) && (latest == null || order.createTime >= latest.createTime)) {
                latest = order;
            }
        }
        if (latest == null) {
            throw fail("订单不存在");
        }
        if (!latest.paid) {
            throw DoctorServer.successWithMessage("未查询到支付结果", false);
        }
        return true;
    }

    // ---- income ----

    private static String month(long millis) {
        return new SimpleDateFormat("yyyyMM").format(new Date(millis));
    }

    /** The paid orders of the doctor's member groups, by month (yyyyMM). */
    private static Map<String, List<Store.GroupOrder>> incomeByMonth(Store store, String doctorId) {
        Map<String, List<Store.GroupOrder>> months = new TreeMap<>((a, b) -> b.compareTo(a));
        for (Store.GroupOrder order : store.groupOrders.values()) {
            Store.Group g = store.groups.get(order.gid);
            if (order.paid && g != null && doctorId.equals(g.doctorId)) {
                months.computeIfAbsent(month(order.paidTime), k -> new ArrayList<>()).add(order);
            }
        }
        return months;
    }

    private static BigDecimal sum(List<Store.GroupOrder> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.GroupOrder order : orders) {
            total = total.add(order.amount);
        }
        return total;
    }

    /** "1" taken out, "2" not yet (this month, or nothing earned), "0" can be taken out. */
    private static String monthStatus(Store store, String doctorId, String month, BigDecimal amount) {
        for (Store.Cashout cashout : store.cashouts) {
            if (cashout.doctorId.equals(doctorId) && cashout.months.contains(month)) {
                return "1";
            }
        }
        return month.equals(month(System.currentTimeMillis())) || amount.signum() == 0 ? "2" : "0";
    }

    private static Store.User doctor(DoctorServer.Call call) {
        Store.User u = call.user();
        if (!u.isDoctor()) {
            throw fail("请先完成医生认证");
        }
        return u;
    }

    private static Object monthlyIncome(DoctorServer.Call call) {
        Store.User u = doctor(call);
        String doctorId = String.valueOf(u.id);
        String year = call.param("dateYear");
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal available = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Store.GroupOrder>> entry : incomeByMonth(call.store, doctorId).entrySet()) {
            String ym = entry.getKey();
            BigDecimal amount = sum(entry.getValue());
            String status = monthStatus(call.store, doctorId, ym, amount);
            if ("0".equals(status)) {
                available = available.add(amount);
            }
            if (!empty(year) && !ym.startsWith(year.trim())) {
                continue;
            }
            total = total.add(amount);
            List<String> groups = new ArrayList<>();
            List<String> payers = new ArrayList<>();
            for (Store.GroupOrder order : entry.getValue()) {
                if (!groups.contains(order.gid)) {
                    groups.add(order.gid);
                }
                if (!payers.contains(order.uid)) {
                    payers.add(order.uid);
                }
            }
            list.add(obj("uid", u.uid, "doctorId", u.id, "dateYm", ym,
                    "dateYmStr", ym.substring(0, 4) + "年" + ym.substring(4) + "月",
                    "groupCount", groups.size(), "userCount", payers.size(),
                    "userUnitPrice", amount.divide(BigDecimal.valueOf(Math.max(1, payers.size())), 2, RoundingMode.HALF_UP).doubleValue(),
                    "totalAmount", money(amount), "totalVipAmount", money(amount), "totalGroupAmount", money(amount),
                    "totalVipRefundAmount", "0.00", "totalPersonAmount", "0.00", "totalGroupRefundAmount", "0.00",
                    "proStatus", status));
        }
        return obj("uid", u.uid, "totalAmount", money(total), "cashAmount", money(available), "dataList", list);
    }

    private static Object monthlyDetail(DoctorServer.Call call) {
        Store.User u = doctor(call);
        String month = call.need("dateMonth").replaceAll("\\D", "");
        List<Store.GroupOrder> orders = incomeByMonth(call.store, String.valueOf(u.id)).getOrDefault(month, new ArrayList<>());
        BigDecimal total = sum(orders);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.GroupOrder order : orders) {
            Store.User payer = call.store.userByUid(order.uid);
            rows.add(0, obj("userNickName", payer == null ? order.uid : payer.displayName(),
                    "vipAmount", money(order.amount), "proStatusName", "已入账", "createTime", Store.time(order.paidTime)));
        }
        JsonArray page = new JsonArray();
        page(rows, call.page(), 20).forEach(page::add);
        return obj("totalAmount", money(total), "totalVipAmount", money(total), "dataList", page);
    }

    /**
     * Takes out the chosen months (dateYmStr "202401,202402"): recordType "0" to the bank card,
     * "1" as a donation.
     */
    private static Object cashout(DoctorServer.Call call) {
        Store.User u = doctor(call);
        String doctorId = String.valueOf(u.id);
        JsonObject body = call.jsonObject();
        List<String> months = new ArrayList<>(Store.splitSet(str(body, "dateYmStr")));
        if (months.isEmpty()) {
            throw fail("请选择提现月份");
        }
        Map<String, List<Store.GroupOrder>> income = incomeByMonth(call.store, doctorId);
        BigDecimal amount = BigDecimal.ZERO;
        for (String month : months) {
            BigDecimal monthAmount = sum(income.getOrDefault(month, new ArrayList<>()));
            if (!"0".equals(monthStatus(call.store, doctorId, month, monthAmount))) {
                throw fail("所选月份不可提现");
            }
            amount = amount.add(monthAmount);
        }
        Store.Cashout cashout = new Store.Cashout();
        cashout.doctorId = doctorId;
        cashout.recordType = empty(str(body, "recordType")) ? "0" : str(body, "recordType");
        cashout.months = months;
        cashout.amount = amount;
        Store.Bank bank = u.bank;
        cashout.cardNo = DoctorServer.keep(body, "cardNo", bank == null ? null : bank.cardNo);
        cashout.bname = DoctorServer.keep(body, "bname", bank == null ? null : bank.bname);
        cashout.name = DoctorServer.keep(body, "name", bank == null ? null : bank.name);
        cashout.openingBank = DoctorServer.keep(body, "openingBank", bank == null ? null : bank.openingBank);
        if ("0".equals(cashout.recordType) && empty(cashout.cardNo)) {
            throw fail("请先绑定银行卡");
        }
        cashout.reqTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        call.store.cashouts.add(cashout);
        return obj("reqTime", cashout.reqTime);
    }

    private static Object cashouts(DoctorServer.Call call) {
        Store.User u = doctor(call);
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Cashout cashout : call.store.cashouts) {
            if (cashout.doctorId.equals(String.valueOf(u.id))) {
                total = total.add(cashout.amount);
                rows.add(0, obj("projectName", "1".equals(cashout.recordType) ? "公益捐赠" : "提现到银行卡",
                        "name", "1".equals(cashout.recordType) ? "公益基金会" : cashout.bname, "logoUrl", "",
                        "totalAmount", money(cashout.amount), "reqTime", cashout.reqTime));
            }
        }
        JsonArray page = new JsonArray();
        page(rows, call.page(), 20).forEach(page::add);
        return obj("totalAmount", money(total), "num", String.valueOf(rows.size()), "dataList", page);
    }

    // ---- bank card ----

    /** The bound card, or no result when none is bound. */
    private static Object bank(DoctorServer.Call call) {
        Store.Bank bank = call.user().bank;
        return bank == null ? null : obj("bid", bank.bid, "bname", bank.bname, "cardNo", bank.cardNo,
                "name", bank.name, "openingBank", bank.openingBank);
    }

    private static Object saveBank(DoctorServer.Call call) {
        Store.User u = call.user();
        JsonObject body = call.jsonObject();
        String cardNo = str(body, "cardNo");
        if (empty(cardNo) || !cardNo.replace(" ", "").matches("\\d{12,19}")) {
            throw fail("银行卡号不正确");
        }
        if (empty(str(body, "name"))) {
            throw fail("请填写开户名");
        }
        Store.Bank bank = u.bank != null ? u.bank : new Store.Bank();
        // the app sends the bank's id from the bank list (maBank) and reads it back as such
        bank.bid = DoctorServer.keep(body, "bid", bank.bid);
        if (bank.bid == null) {
            bank.bid = String.valueOf(call.store.nextId());
        }
        bank.cardNo = cardNo.replace(" ", "");
        bank.name = str(body, "name");
        bank.bname = str(body, "bname");
        bank.openingBank = str(body, "openingBank");
        u.bank = bank;
        return true;
    }
}
