package com.sollario.doctor.login;

import static com.sollario.doctor.login.LoginScreens.app;
import static com.sollario.doctor.login.LoginScreens.fragment;
import static com.sollario.doctor.login.LoginScreens.newMobile;
import static com.sollario.doctor.login.LoginScreens.next;
import static com.sollario.doctor.login.LoginScreens.open;
import static com.sollario.doctor.login.LoginScreens.signOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.authentication.activity.DoctorAuthIdentityActivity;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.activity.BindActivity;
import com.sollario.doctor.login.activity.BindVfCodeActivity;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.login.activity.SplashActivity;
import com.sollario.doctor.login.activity.VfCodeActivity;
import com.sollario.doctor.me.activity.WebActivity;
import com.sollario.doctor.me.fragment.MeFragment;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import backend.DoctorServer;

/**
 * The jobs that start at the launcher or the login screen: first-run consent, the
 * phone and SMS code login, WeChat login with phone binding and the terms pages, plus the
 * refusals of the login screens. The UMeng analytics AAR (called at every sign-in) ships classes
 * without stack map frames, which a desktop JVM refuses to load; Robolectric instruments them
 * (and so computes the frames) when com.umeng is listed here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class LoginJobsTest {
    /**
     * One server is shared by every test of the class, so each test uses fresh mobile numbers
     * instead of a clean store.
     */
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * ButterKnife's click binding takes one tap per frame: a tap clears a process-wide flag and
     * posts the task that sets it again, which must run before the next test drops the queue.
     */
    @After
    public void letTheLastTapThrough() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first launch asks for consent; its privacy link opens the policy, refusing ends
     * the process (exit status 0), agreeing opens the main screen, and the next launch goes there
     * without asking again. (The dialog takes one tap per frame, hence the idling.)
     */
    @Test
    public void firstLaunchAsksConsentOnce() throws Exception {
        // setup() runs the launcher through create, start and resume, which shows the consent
        // dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_private_statement).performClick();
        // The privacy link starts WebActivity with the policy page in the "web_url" extra.
        assertTrue(next(WebActivity.class).getStringExtra("web_url").endsWith("隐私条款.html"));
        // Idles so the one-tap-per-frame guard resets before the next tap on the dialog.
        ShadowLooper.idleMainLooper();
        // The refusal calls System.exit(0). It is intercepted, so the run and the still-open
        // dialog survive for the agree tap.
        assertEquals(Integer.valueOf(0), exitStatusOf(() -> consent.findViewById(R.id.tv_no_use).performClick()));
        ShadowLooper.idleMainLooper();

        consent.findViewById(R.id.tv_agreement).performClick();
        next(MainActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
        // Only the first launch's dialog was ever shown, so the second launch asked nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * A guest taps the Me tab's header; with no carrier number the one-key sign-in falls
     * back to the phone login; the number gets an SMS code, the code signs in to the server and
     * the chat service, the user is stored and the new (uncertified) user is sent on to the
     * identity choice over the main screen.
     */
    @Test
    public void guestLogsInWithPhoneAndSmsCode() throws Exception {
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        fragment(main, MeFragment.class).getView().findViewById(R.id.constraintLayout).performClick();
        LoginActivity login = open(LoginActivity.class);
        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.et_input)).setText(mobile);
        login.findViewById(R.id.tv_next_step).performClick();

        VfCodeActivity code = open(VfCodeActivity.class);
        // The number is shown in 3-4-4 groups, e.g. 13612345678 shows as "136 1234 5678".
        assertEquals(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7),
                ((TextView) code.findViewById(R.id.tv_phone)).getText().toString());
        ((EditText) code.findViewById(R.id.splitEdit2)).setText(server.lastSmsCode(mobile));

        // Filling the code boxes is enough to submit. No button is tapped before the next screen
        // starts.
        next(DoctorAuthIdentityActivity.class);
        assertTrue(UserVoUtil.isLogin());
        assertEquals(mobile, UserVoUtil.getUserInfo().getPhoneNumber());
        // The chat service is signed in under the user's uid, not the phone number.
        assertEquals(UserVoUtil.getUserInfo().getUid(), EMClient.getInstance().getCurrentUser());
        assertTrue(login.isFinishing() && code.isFinishing());
    }

    /**
     * An empty number leaves "next" disabled; a full-length number that is not a mobile number
     * shows the hint and sends no SMS code.
     */
    @Test
    public void emptyOrMalformedPhoneIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        assertFalse(login.findViewById(R.id.tv_next_step).isEnabled());

        ((EditText) login.findViewById(R.id.et_input)).setText("12345678901");
        login.findViewById(R.id.tv_next_step).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_error_hint).getVisibility());
        // null means the server never issued a code for that number.
        assertNull(server.lastSmsCode("12345678901"));
    }

    /**
     * A wrong SMS code signs nobody in: the code boxes are emptied for another try, the screen
     * stays and the code sent stays valid.
     */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.et_input)).setText(mobile);
        login.findViewById(R.id.tv_next_step).performClick();
        VfCodeActivity code = open(VfCodeActivity.class);
        String sent = server.lastSmsCode(mobile);
        EditText boxes = code.findViewById(R.id.splitEdit2);
        // Enters a code guaranteed to differ from the one the server sent.
        boxes.setText(sent.equals("000000") ? "111111" : "000000");

        // Emptied boxes are the sign that the refusal has been handled.
        TestSupport.waitUntil(() -> boxes.getText().length() == 0);
        // The number is never stored as the user's, whoever was signed in before.
        assertFalse(mobile.equals(UserVoUtil.getUserInfo().getPhoneNumber()));
        assertFalse(code.isFinishing());
        assertEquals(sent, server.lastSmsCode(mobile));
    }

    /**
     * WeChat login of a WeChat user the server does not know leads to binding a phone
     * number; the code signs in with the WeChat profile, which the server binds to the account,
     * so the next WeChat login signs in at once.
     */
    @Test
    public void newWechatUserBindsPhoneAndSignsIn() throws Exception {
        // The nanoTime suffix gives an openid the shared server has never seen, which forces the
        // binding path.
        String openId = "wx" + System.nanoTime();
        // This is the WeChat profile that the login tap receives.
        UMShareAPI.setWechatUser(openId, "微信医生");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.wx_login).performClick();

        BindActivity bind = open(BindActivity.class);
        String mobile = newMobile();
        ((EditText) bind.findViewById(R.id.et_input)).setText(mobile);
        bind.findViewById(R.id.tv_next_step).performClick();
        BindVfCodeActivity code = open(BindVfCodeActivity.class);
        ((EditText) code.findViewById(R.id.splitEdit2)).setText(server.lastSmsCode(mobile));

        next(MainActivity.class);
        assertEquals("微信医生", UserVoUtil.getUserInfo().getWxNickname());
        // The chat sign-in finishes after the main screen starts, so this waits for it.
        TestSupport.waitUntil(() -> UserVoUtil.getUserInfo().getUid().equals(EMClient.getInstance().getCurrentUser()));

        // Signing out and logging in with the same openid must now skip binding and go straight to
        // the main screen.
        signOut();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        ((CheckBox) again.findViewById(R.id.checkBox)).setChecked(true);
        again.findViewById(R.id.wx_login).performClick();
        next(MainActivity.class);
        assertEquals(mobile, UserVoUtil.getUserInfo().getPhoneNumber());
        assertTrue(UserVoUtil.isLogin());
    }

    /**
     * The agreement text of the login screen opens the user agreement and the privacy
     * policy in the web page screen.
     */
    @Test
    public void agreementLinksOpenTermsPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        // Spans come in text order: the user agreement first, then the privacy policy.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        List<String> urls = new ArrayList<>();
        for (ClickableSpan link : links) {
            // Calls the span directly. No touch event is simulated.
            link.onClick(agreement);
            WebActivity web = open(WebActivity.class);
            urls.add(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        assertTrue(urls.get(0).endsWith("用户协议.html"));
        assertTrue(urls.get(1).endsWith("隐私条款.html"));
    }

    // ---- helpers ----

    /**
     * Runs the action with System.exit intercepted; the status it asked for, or null.
     */
    private static Integer exitStatusOf(Runnable action) {
        // An array, so the anonymous manager can write the status back.
        final Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so other checks, including the restore in finally,
        // still pass. Setting a manager at run time needs a JVM that permits it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit, and the catch below absorbs it.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the process would have ended here
        } finally {
            // The previous manager is restored even if the action throws something else.
            System.setSecurityManager(before);
        }
        // null when the action never asked to exit.
        return status[0];
    }
}
