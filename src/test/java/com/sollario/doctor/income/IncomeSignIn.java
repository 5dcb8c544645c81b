package com.sollario.doctor.income;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * For the income and group-order tests: signs an account in through the calls the app's code login
 * makes (SMS code, login/mobile, the stored user, the profile fetch and the chat sign-in), gives a
 * doctor a member group through the app's own calls (vipserviceset, dpg/reportgroup) and a payer's
 * order to join it (dpgpay/order); opens the Me tab and follows the screens the app starts.
 */
final class IncomeSignIn {
    private static int next;

    private IncomeSignIn() {
    }

    /** A fresh mobile number for each sign-in, so tests share no account. */
    static String newMobile() {
        return String.format("1350013%04d", ++next);
    }

    /** Signs in an account (new or known) as a certified doctor. */
    static UserVo signIn(String mobile) throws Exception {
        DoctorServer server = TestSupport.server();
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        Result<UserVo> result = await(login.mobileLogin(mobile, server.lastSmsCode(mobile), null));
        UserVo userVo = result.getResult();
        userVo.setCer(false);
        UserVoUtil.saveUserInfo(userVo);
        server.store().setUserRole(mobile, "ADDOCTOR");
        await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());
        EMClient.getInstance().logout(true);
        await(new EMClientRepository().loginToServer(UserVoUtil.getUserInfo().getUid(), mobile, false));
        return UserVoUtil.getUserInfo();
    }

    /**
     * The signed-in doctor's free group and member group (with this member fee), made through the
     * calls of the fee and group-creation screens; answers the member group's id.
     */
    static String memberGroup(String fee) throws Exception {
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        await(repository.vipServiceSet(UserVoUtil.getUserInfo().getId(), fee));
        newGroup(repository, "0");
        String gid = newGroup(repository, "1");
        await(repository.getUserInfo());
        return gid;
    }

    private static String newGroup(UserInfoRepository repository, String type) throws InterruptedException {
        RequstGpReportEntity report = new RequstGpReportEntity();
        report.groupName = type.equals("1") ? "高血压患者会员群" : "高血压患者咨询群";
        report.doctorId = UserVoUtil.getUserInfo().getId();
        report.uid = UserVoUtil.getUserInfo().getUid();
        report.groupType = type;
        report.isPublic = "1";
        return await(repository.saveGroup(report)).getResult().getGroupId();
    }

    /** The signed-in doctor's free group, which the Me tab's doctor menu asks for. */
    static void freeGroup() throws Exception {
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        newGroup(repository, "0");
        await(repository.getUserInfo());
    }

    /** Signs in a new doctor who orders to join the member group; answers the order code. */
    static String newOrder(String gid) throws Exception {
        signIn(newMobile());
        return await(new UserInfoRepository(RuntimeEnvironment.getApplication()).dpgpayOrder(gid)).getResult().getOrderCode();
    }

    /** Builds the next screen the app starts, which must be of the given type. */
    static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        return Robolectric.buildActivity(type, next(type)).setup().get();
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

    /** Taps the Me menu row with the given name on a new main screen. */
    static void tapMeRow(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                RecyclerView list = f.getView().findViewById(R.id.mRecyclerView);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (name.equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString())) {
                        row.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no Me row " + name);
    }

    /** The view of row position of a list once it is laid out and holds a view with this id. */
    static View row(RecyclerView list, int position, int id) throws InterruptedException {
        TestSupport.waitUntil(() -> textAt(list, position, id) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view of a list row as laid out now, or null while the row is not there. */
    static String textAt(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view == null ? null : view instanceof TextView ? ((TextView) view).getText().toString() : "";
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

    /** The text of the latest toast (one toast library shows it in a view of its own). */
    static String toastText() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the shown view with this text in the popup over the screen, or on the screen. */
    static void clickText(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
