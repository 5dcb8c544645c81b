package com.sollario.doctor.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.activity.CreatGroupNameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared by the group tests. signIn signs a person in through the calls the app's login makes: the
 * SMS code and mobile sign-in of LoginRepository, UserVoUtil.saveUserInfo, then the chat sign-in of
 * EMClientRepository; each call uses a new mobile number. createGroup makes a group the way a
 * doctor does, on CreatGroupNameActivity.
 */
final class GroupTestSupport {
    /**
     * Each run starts at its own offset and counts up from it. For example, nanoTime % 1000000 =
     * 123456 gives 13900000000 + 12345600 = 13912345600, and the first number handed out is
     * 13912345601. Offsets are 100 apart, so a run gets 99 numbers before it reaches the next
     * possible start. Every value stays 11 digits, at most 13999999900 before incrementing.
     */
    private static final AtomicLong NEXT = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

    private GroupTestSupport() {
    }

    /** Signs in a new account with the given role (USER, ADDOCTOR...). */
    static UserVo signIn(String role) throws Exception {
        // A fresh number on every call, so every sign-in creates a new account.
        String mobile = String.valueOf(NEXT.incrementAndGet());
        UserVo user = mobileLogin(mobile);
        // The server picks the new account's role. When that role differs, the test server's store
        // is changed and the login is repeated, so the returned UserVo carries the requested role.
        if (!role.equals(user.getUserRole())) {
            TestSupport.server().store().setUserRole(mobile, role);
            user = mobileLogin(mobile);
        }
        // The user info is saved before the chat sign-in below.
        UserVoUtil.saveUserInfo(user);
        // Drops any earlier chat session. The chat client then belongs to the person signed in
        // last, so tests sign the acting person in last.
        EMClient.getInstance().logout(true);
        await(new EMClientRepository().loginToServer(user.getUid(), mobile, false));
        return user;
    }

    private static UserVo mobileLogin(String mobile) throws Exception {
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        // Uses the code the test server last sent to this number.
        Result<UserVo> result = await(login.mobileLogin(mobile, TestSupport.server().lastSmsCode(mobile), null));
        return result.getResult();
    }

    /** The data of the first finished answer; fails on an error. */
    static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        // Keeps only the first resource that is not null and not LOADING. Later emissions are
        // ignored by compareAndSet.
        AtomicReference<Resource<T>> done = new AtomicReference<>();
        live.observeForever(resource -> {
            if (resource != null && resource.status != Status.LOADING) {
                done.compareAndSet(null, resource);
            }
        });
        TestSupport.waitUntil(() -> done.get() != null);
        // Anything but SUCCESS fails the test and shows the resource.
        if (done.get().status != Status.SUCCESS) {
            throw new AssertionError("failed: " + done.get());
        }
        return done.get().data;
    }

    /** A doctor's new consultation group, made on CreatGroupNameActivity; answers its chat start. */
    static Intent createGroup(String disease) throws InterruptedException {
        // setup() takes the screen through create, start and resume.
        CreatGroupNameActivity screen = Robolectric.buildActivity(CreatGroupNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatGroupNameActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.tv_bz)).setText(disease);
        // The screen fills the group number after opening. Saving waits until it is shown.
        TestSupport.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_group_num)).length() > 0);
        screen.findViewById(R.id.tv_save_qrcode).performClick();
        // The chat start comes only after the create call answers, so it is polled for.
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Consumes the started intent, so the next peek sees a later start.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as the app started it. */
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted to the main thread, so views filled by posted tasks are ready for the
        // caller.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Waits for the next screen the activity starts and answers its intent. */
    static Intent nextStarted(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails when the screen started is not the expected one.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view of row position of a list, once the list is laid out. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        TestSupport.waitUntil(() -> {
            // The list is measured and laid out by hand, 1080 wide and at most 1920 high. Only
            // positions inside that first screenful ever get a view holder, so a later position
            // waits forever.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the latest toast (one toast library shows it in a view of its own). */
    static String toastText() {
        // Lets a toast posted by the last click show before it is read.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view is read from its android.R.id.message text. Otherwise the
        // shadow's recorded text is used.
        View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the shown view with this text on the screen or in the popup over it; false when none. */
    static boolean clickText(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        // The screen is searched first. The latest dialog is searched only when the screen has no
        // match and the dialog is showing.
        View view = find(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** Whether a shown view on the screen or in the popup over it has this text. */
    static boolean shows(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed does not count, even if it is still the latest one.
        return find(activity.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // Only the view's own visibility is checked, so a visible child under a hidden parent is
        // never reached. Matching needs the exact text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first in child order; the first match wins.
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
