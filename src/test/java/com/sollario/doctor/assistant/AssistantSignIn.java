package com.sollario.doctor.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.fragment.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * For the assistant and review tests: signs a new account in through the calls the app's code
 * login makes (SMS code, login/mobile, the stored user, the profile fetch, the chat sign-in),
 * sends the certification forms the app's certification screens send, opens the Me tab and
 * follows the screens it starts.
 */
final class AssistantSignIn {
    private static int next;

    private AssistantSignIn() {
    }

    /** A fresh mobile number for each account, so tests share none. */
    static String newMobile() {
        return String.format("1360000%04d", ++next);
    }

    /** Signs in a new account; with a role the server gives it that role before the profile is fetched. */
    static UserVo signIn(String mobile, String role) throws Exception {
        DoctorServer server = TestSupport.server();
        if (EMClient.getInstance().isLoggedInBefore()) {
            await(new EMClientRepository().logout(true));
        }
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        Result<UserVo> result = await(login.mobileLogin(mobile, server.lastSmsCode(mobile), null));
        UserVo userVo = result.getResult();
        userVo.setCer(false);
        UserVoUtil.saveUserInfo(userVo);
        if (role != null) {
            server.store().setUserRole(mobile, role);
        }
        await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());
        await(new EMClientRepository().loginToServer(UserVoUtil.getUserInfo().getUid(), mobile, false));
        return UserVoUtil.getUserInfo();
    }

    /** A free public group of the signed-in doctor (its Me-tab tools need one); the user is fetched again. */
    static void newPublicGroup() throws Exception {
        RequstGpReportEntity report = new RequstGpReportEntity();
        report.groupName = "门诊群";
        report.groupType = "0";
        report.isPublic = "1";
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        await(repository.saveGroup(report));
        await(repository.getUserInfo());
    }

    /** The signed-in user's doctor form with its ID card and certificate, as the doctor certification sends it. */
    static void applyAsDoctor(String formJson) throws Exception {
        LocalMedia certificate = new LocalMedia();
        certificate.setCompressed(true);
        certificate.setCompressPath(picture("certificate.jpg"));
        await(new UserInfoRepository(RuntimeEnvironment.getApplication()).saveDoctor(formJson, null,
                new String[]{picture("idcard.jpg")}, Collections.singletonList(certificate), null));
    }

    /** The signed-in user's assistant form with its ID card, naming the doctor by phone number. */
    static void applyAsAssistant(String name, String doctorMobile) throws Exception {
        await(new UserInfoRepository(RuntimeEnvironment.getApplication()).saveAssistant(
                "{\"name\":\"" + name + "\",\"doctorPhoneNumber\":\"" + doctorMobile + "\"}", null,
                new String[]{picture("idcard.jpg")}, null));
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    /** Opens the Me tab of a new main screen. */
    static MeFragment meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no MeFragment");
    }

    /** Taps the Me menu row with the given name. */
    static void tapRow(MeFragment me, String name) {
        RecyclerView list = me.getView().findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the tab with that title on a segment tab bar. */
    static void tapTab(View tabBar, String title) {
        View tab = find(tabBar, title);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Builds the next screen the app starts, which must be of the given type. */
    static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        A activity = Robolectric.buildActivity(type, next(type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen the app starts of the given type; screens of other types are passed over. */
    static Intent next(Class<? extends Activity> type) throws InterruptedException {
        List<String> others = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
                others.add(String.valueOf(intent));
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started; started instead: " + others);
    }

    /** Lays a list out and returns its row showing the text, or null. */
    static View rowWith(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the list's row showing the text. */
    static View waitForRow(RecyclerView list, String text) throws InterruptedException {
        TestSupport.waitUntil(() -> rowWith(list, text) != null);
        return rowWith(list, text);
    }

    /** The TextView under the view whose text contains the text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the fragment of that type the activity shows. */
    static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Observes a repository answer until it is no longer loading; fails on an error. */
    static <T> T await(LiveData<Resource<T>> data) throws InterruptedException {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        data.observeForever(last::set);
        TestSupport.waitUntil(() -> last.get() != null && last.get().status != Status.LOADING);
        if (last.get().status != Status.SUCCESS) {
            throw new AssertionError("call failed: " + last.get().getMessage());
        }
        return last.get().data;
    }
}
