package com.sollario.doctor.income;

import static com.sollario.doctor.income.IncomeSignIn.memberGroup;
import static com.sollario.doctor.income.IncomeSignIn.newOrder;
import static com.sollario.doctor.income.IncomeSignIn.row;
import static com.sollario.doctor.income.IncomeSignIn.textAt;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.next;
import static com.sollario.doctor.me.MeSignIn.open;
import static com.sollario.doctor.me.MeSignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.maning.mlkitscanner.scan.MNScanManager;
import com.pingplusplus.android.Pingpp;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.home.fragment.TabSecendFragment;
import com.sollario.doctor.pay.activity.GroupOrderListActivity;
import com.sollario.doctor.pay.activity.OrderOnlineActivity;
import com.sollario.doctor.pay.activity.PayGroupFinshActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.DoctorServer;

/**
 * The group-order jobs: the list of a doctor's orders to join member groups, opened
 * as the app opens it from a payment notification, paying an order through the payment stand-in
 * (unpaid unless a test sets it and the payment service confirms), the success page and the group
 * chat; and paid member groups, which the code does not let a doctor join yet.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPayJobsTest {
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void reset() {
        Pingpp.setTestResult(null, null);
        // Runs work still posted to the main looper, so it does not carry over into the next test.
        ShadowLooper.idleMainLooper();
    }

    /** A doctor's member group and a new doctor's unpaid order to join it: {gid, order code}. */
    private static String[] unpaidOrder() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        String gid = memberGroup("20");
        return new String[]{gid, newOrder(gid)};
    }

    /** The order list, as a clicked payment notification (type 14) opens it. */
    private static RecyclerView orderList() throws InterruptedException {
        // The list is opened the way a clicked notification opens it, with type 14, and not by
        // starting it directly.
        MiPushClient.deliverNotificationClicked(RuntimeEnvironment.getApplication(), "{\"notifyType\":\"14\"}");
        GroupOrderListActivity list = open(GroupOrderListActivity.class);
        return list.findViewById(R.id.mRecyclerView);
    }

    /**
     * Idles the main looper first so a dialog that has been posted but not yet shown is counted.
     * Only the latest dialog is checked.
     */
    private static boolean dialogShows(String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first walk of the view tree that wants an exact match of the whole text. A partial
     * match does not count.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An unpaid order is paid from the list: once its charge is made the payer pays (the
     * test sets the payment stand-in and confirms as the payment service would), the success page
     * opens, the order shows as paid, and the page's button opens the group chat.
     */
    @Test
    public void payOrderFromList() throws Exception {
        String[] order = unpaidOrder();
        RecyclerView rows = orderList();
        // Rows load from the server after the list opens, so the test waits before clicking.
        TestSupport.waitUntil(() -> "去支付".equals(textAt(rows, 0, R.id.tv_pay)));

        Pingpp.setTestResult("success", null);
        row(rows, 0, R.id.tv_pay).findViewById(R.id.tv_pay).performClick();
        // Polls for up to 10 s until the click has made the charge on the server. If the deadline
        // passes, the loop ends quietly and confirmPayment below is left to fail the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!server.store().charged(order[1]) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Stands in for the payment service's confirmation, which must come after the charge
        // exists.
        assertTrue(server.store().confirmPayment(order[1]));
        PayGroupFinshActivity done = open(PayGroupFinshActivity.class);
        // The row switching to "前往群聊" shows that the list reloaded the order as paid.
        TestSupport.waitUntil(() -> "前往群聊".equals(textAt(rows, 0, R.id.tv_pay)));

        done.findViewById(R.id.tv_start_chat).performClick();
        assertEquals(order[0], next(ChatActivity.class).getStringExtra("conversationId"));
    }

    /**
     * An order not paid stays unpaid: the stand-in's unpaid answer shows the app's cancelled
     * notice, and a success the payment service did not confirm shows the server's message;
     * no success page opens.
     */
    @Test
    public void unconfirmedPaymentIsRefused() throws Exception {
        unpaidOrder();
        RecyclerView rows = orderList();
        View pay = row(rows, 0, R.id.tv_pay).findViewById(R.id.tv_pay);
        pay.performClick();
        TestSupport.waitUntil(() -> dialogShows("已取消支付"));
        // Dismissed so the cancelled dialog does not stay on screen during the second attempt.
        ShadowDialog.getLatestDialog().dismiss();

        Pingpp.setTestResult("success", null);
        pay.performClick();
        TestSupport.waitUntil(() -> "未查询到支付结果".equals(IncomeSignIn.toastText()));
        Intent started;
        // Drains every started activity. None of them may be the success page.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(!PayGroupFinshActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertEquals("去支付", textAt(rows, 0, R.id.tv_pay));
    }

    /** A paid order's row opens its group chat, and its query link the hotline page. */
    @Test
    public void paidOrderOpensChatAndHotline() throws Exception {
        String[] order = unpaidOrder();
        // Confirmed before the list opens, so the row shows as paid from its first load.
        server.store().confirmPayment(order[1]);
        RecyclerView rows = orderList();
        TestSupport.waitUntil(() -> "前往群聊".equals(textAt(rows, 0, R.id.tv_pay)));
        View item = row(rows, 0, R.id.tv_pay);
        item.findViewById(R.id.tv_pay).performClick();
        assertEquals(order[0], next(ChatActivity.class).getStringExtra("conversationId"));

        item.findViewById(R.id.tv_order_online).performClick();
        open(OrderOnlineActivity.class);
    }

    /**
     * As the code has it: a member group's code, scanned on the messages tab, is refused
     * with the app's notice and opens nothing (the paid-join screens have no caller).
     */
    @Test
    public void memberGroupCodeIsRefused() throws Exception {
        // The group belongs to this first doctor. A second doctor signs in and scans its code.
        String ownerId = signIn(newMobile(), "ADDOCTOR").getId();
        String gid = memberGroup("20");
        signIn(newMobile(), "ADDOCTOR");
        IncomeSignIn.freeGroup();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        View scan = null;
        // The scan button belongs to the messages tab's fragment. If that fragment is not found,
        // scan stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabSecendFragment) {
                scan = f.getView().findViewById(R.id.img_sys);
            }
        }
        MNScanManager.setCode("https://www.clinic.example/web/group.html?q={\"st\":2,\"id\":\"" + ownerId + "\",\"gid\":\"" + gid + "\"}");
        scan.performClick();
        TestSupport.waitUntil(() -> "当前暂不支持此类型二维码，敬请期待后续更新".equals(IncomeSignIn.toastText()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
