package com.sollario.doctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.me.activity.MonthOrderActivity;
import com.sollario.doctor.pay.activity.GroupOrderListActivity;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The click on a delivered push notification opens the screen its payload
 * names; unread messages set the tab dot and the icon badge; a plugged-in headset is announced.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** ButterKnife's click handlers stay off until their posted reset has run. */
    @After
    public void runPostedWork() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Through the Xiaomi receiver, a monthly-order notice (19) opens that month's orders, a
     * group-order notice (16) the group orders, and a recharge notice (13) goes back to the main
     * screen's home tab; the vivo receiver takes a click and opens nothing.
     */
    @Test
    public void notificationClickOpensTheScreenItsPayloadNames() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts on the "me" tab, so a selected home tab later shows that the recharge notice
        // switched tabs.
        main.findViewById(R.id.tab_me).performClick();

        assertEquals(1, MiPushClient.deliverNotificationClicked(app, "{\"notifyType\":\"19\",\"dateYm\":\"2024-05\"}"));
        Intent month = clicked(app, MonthOrderActivity.class);
        // The month comes from the payload's dateYm.
        assertEquals("2024-05", month.getStringExtra("month"));

        MiPushClient.deliverNotificationClicked(app, "{\"notifyType\":\"16\"}");
        clicked(app, GroupOrderListActivity.class);

        // A month-order screen is open so the recharge notice has a screen to finish.
        Activity orders = Robolectric.buildActivity(MonthOrderActivity.class, month).setup().get();
        MiPushClient.deliverNotificationClicked(app, "{\"notifyType\":\"13\"}");
        // The finish and the tab switch are posted, so they run only when the looper idles.
        ShadowLooper.idleMainLooper();
        assertTrue(orders.isFinishing());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        assertEquals(1, PushClient.deliverNotificationClicked(app, Collections.singletonMap("f", "u_patient")));
        ShadowLooper.idleMainLooper();
        // Null means nothing was started; the earlier intents were all consumed by clicked().
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The headset-plug broadcast shows the notice with its state and microphone. */
    @Test
    public void headsetPlugIsAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        // Per ACTION_HEADSET_PLUG, state 1 means plugged in and microphone 0 means no microphone.
        // The notice shows these as true and false.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.headset_insert, true, false), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Badges: a message coming in while the main screen shows puts the dot on the messages
     * tab and its count on the launcher icon (on a Xiaomi phone, the count of the badge notice).
     */
    @Test
    public void incomingMessageSetsTabDotAndIconBadge() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the main screen is built, so the badge takes the Xiaomi path, which puts the
        // count on a notification.
        ShadowBuild.setBrand("Xiaomi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("u_patient_badge");
        message.addBody(new EMTextMessageBody("医生您好"));
        EMClient.getInstance().chatManager().deliverIncomingMessage(message);
        ShadowLooper.idleMainLooper();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_indicator);
        // Message view 0 is the dot on the first tab.
        assertEquals(View.VISIBLE, tabs.getMsgView(0).getVisibility());
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One incoming message, so the badge count is 1.
        assertEquals(1, shadowOf(notices).getNotification(1001).number);
    }

    /** The next screen the app started, which must be of the given type. */
    private static Intent clicked(Application app, Class<? extends Activity> type) {
        // Runs posted work first, because the receivers may start the screen from a post.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
