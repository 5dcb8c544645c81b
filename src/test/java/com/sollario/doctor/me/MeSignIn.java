package com.sollario.doctor.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.me.fragment.MeFragment;

import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * For the Me jobs' tests: signs a new account in through the calls the app's code login makes (SMS code, login/mobile,
 * the stored user, the profile fetch and the chat sign-in), optionally with a role; opens the Me tab and follows the screens it starts.
 */
public final class MeSignIn {
    /**
     * Counter behind newMobile; it only grows.
     */
    private static int next;

    private MeSignIn() {
    }

    /** A fresh mobile number for each sign-in, so tests share no account. */
    public static String newMobile() {
        // For example, the first call gives "13700000001". Four padded digits keep 11 digits up to
        // 9999; the 10000th call would give 12.
        return String.format("1370000%04d", ++next);
    }

    /**
     * Signs in a new account; with a role (e.g. "ADDOCTOR") the server gives it that role before
     * the profile is fetched, as its certification would.
     */
    public static UserVo signIn(String mobile, String role) throws Exception {
        DoctorServer server = TestSupport.server();
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        // The code read back from the server is the one sendSMS just requested.
        Result<UserVo> result = await(login.mobileLogin(mobile, server.lastSmsCode(mobile), null));
        UserVo userVo = result.getResult();
        // The stored user starts uncertified, so any certification comes from the profile fetch
        // below and not from the login answer.
        userVo.setCer(false);
        UserVoUtil.saveUserInfo(userVo);
        if (role != null) {
            server.store().setUserRole(mobile, role);
        }
        // The profile is fetched after the role is set, so the stored user carries the role.
        await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());
        // Leaves any chat session of an earlier sign-in before this user's chat sign-in.
        EMClient.getInstance().logout(true);
        await(new EMClientRepository().loginToServer(UserVoUtil.getUserInfo().getUid(), mobile, false));
        return UserVoUtil.getUserInfo();
    }

    /** Builds the next screen the app starts, which must be of the given type. */
    public static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** The next screen the app starts of the given type; screens of other types are passed over. */
    public static Intent next(Class<? extends Activity> type) throws InterruptedException {
        List<String> others = new ArrayList<>();
        // Waits at most 10 seconds before failing with the screens that did start.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent without a component is passed over, not matched.
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
                // Screens of other types are dropped from the queue; they are kept only for the
                // failure message.
                others.add(String.valueOf(intent));
            }
            // Idling and sleeping let background answers post their screen starts.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started; started instead: " + others);
    }

    /** Opens the Me tab of a new main screen. */
    public static MeFragment meTab() {
        // A new main screen on each call, so the tab reads the stored user as it is now.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Lets the tab switch commit, so the fragment manager holds the Me fragment.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no MeFragment");
    }

    /** Taps the Me menu row with the given name. */
    public static void tapRow(MeFragment me, String name) {
        RecyclerView list = me.getView().findViewById(R.id.mRecyclerView);
        // Laid out so rows exist as child views. Only rows within 4000 pixels are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString())) {
                // Only the first row with the name is tapped.
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Observes a repository answer until it is no longer loading; fails on an error. */
    public static <T> T await(LiveData<Resource<T>> data) throws InterruptedException {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        // There is no lifecycle owner here, so observeForever is used; the observer is never
        // removed.
        data.observeForever(last::set);
        // LOADING is an intermediate state; the wait ends on the first other state.
        TestSupport.waitUntil(() -> last.get() != null && last.get().status != Status.LOADING);
        // Any final state other than SUCCESS fails, along with the message it carries.
        if (last.get().status != Status.SUCCESS) {
            throw new AssertionError("call failed: " + last.get().getMessage());
        }
        return last.get().data;
    }
}
