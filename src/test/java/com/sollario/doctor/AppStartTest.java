package com.sollario.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The server must run, and the app must point at it, before any activity of this class starts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /**
     * Starts the launcher the manifest names; the first run asks for consent, and agreeing leads
     * to the main screen with its tabs.
     */
    @Test
    public void launcherAsksConsentThenOpensMainScreenWithTabs() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The launcher is looked up from the manifest rather than named, so the test follows
        // whatever class it declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agreement).performClick();
        // Runs what the agree tap left queued on the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_home)).getText().toString());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.cl_doc_status).getVisibility()); // a guest has no certification state
        main.findViewById(R.id.tab_me).performClick();
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
    }
}
