package com.sollario.doctor.login;

import static com.sollario.doctor.login.LoginScreens.clickText;
import static com.sollario.doctor.login.LoginScreens.dialogShowing;
import static com.sollario.doctor.login.LoginScreens.fragment;
import static com.sollario.doctor.login.LoginScreens.newMobile;
import static com.sollario.doctor.login.LoginScreens.next;
import static com.sollario.doctor.login.LoginScreens.open;
import static com.sollario.doctor.login.LoginScreens.row;
import static com.sollario.doctor.login.LoginScreens.showsText;
import static com.sollario.doctor.login.LoginScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.me.activity.SettingsActivity;
import com.sollario.doctor.me.fragment.MeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.DoctorServer;

/**
 * Log out and session expiry. The way back to login goes through the one-key
 * sign-in, which keeps the screen of its first use (OneKeyLoginUtil), so this class has only one
 * test that takes it. com.umeng is instrumented for the reason given in LoginJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SessionJobsTest {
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
     * A signed-in user logs out from the Me tab's settings: the chat service is left, the
     * stored user forgotten and the Me tab shows the login prompt again.
     */
    @Test
    public void userLogsOutFromSettings() throws Exception {
        // Each test signs in a new number, so no account or stored user carries over from another
        // test.
        signIn(server, newMobile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        View me = fragment(main, MeFragment.class).getView();
        // The Me tab must first show the signed-in state, so the later return of the login prompt
        // proves that the logout changed it.
        assertEquals(View.GONE, me.findViewById(R.id.tv_login).getVisibility());
        RecyclerView menu = me.findViewById(R.id.mRecyclerView);
        // The row is found by its text, not its position. Every matching row is tapped.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (showsText(row(menu, i), "设置")) {
                row(menu, i).performClick();
            }
        }
        // The row tap only records the start of the settings screen; open waits for that start and
        // builds the screen.
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        clickText(dialogShowing("确定退出登录？").getWindow().getDecorView(), "确定");

        // The logout ends by finishing the screen, so the checks below wait for that and do not
        // run on the state before it.
        TestSupport.waitUntil(settings::isFinishing);
        assertFalse(UserVoUtil.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        // The Me view from before the logout is reused, so the prompt has to come back on the same
        // live screen.
        TestSupport.waitUntil(() -> me.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE);
    }

    /**
     * When the server no longer knows the stored session, the first answer saying so
     * signs the user out (chat service and stored user), tells the user, and the confirm leads
     * back to login.
     */
    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        UserVo user = signIn(server, newMobile());
        // The prefix makes the token differ from every token the server issued, so the stored
        // session is one it does not know.
        user.setToken("expired-" + user.getToken());
        // The bad token is saved before the main screen is built, so the main screen's first
        // request carries it.
        UserVoUtil.saveUserInfo(user);
        Robolectric.buildActivity(MainActivity.class).setup();

        // The checks below run while the notice is still open, so the sign-out happens before the
        // user confirms.
        Dialog notice = dialogShowing("账号已在其他设备登录");
        assertFalse(UserVoUtil.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        clickText(notice.getWindow().getDecorView(), "确定");
        next(LoginActivity.class);
    }
}
