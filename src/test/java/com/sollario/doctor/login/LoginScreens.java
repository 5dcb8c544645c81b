package com.sollario.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.MainActivity;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.MeSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * What the login tests share: following the screens the app starts, and signing in or out
 * through the calls the app's own login and logout make.
 */
final class LoginScreens {
    /**
     * One counter for the whole run, so numbers made within the same centisecond still differ.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    private LoginScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A mobile number no test has used yet. */
    static String newMobile() {
        // The time in centiseconds plus 7919 per call, wrapped to 8 digits after "136". For
        // example, a time ending 12345678 on the first call gives 12353597, i.e. "13612353597".
        // The value wraps every 100,000,000 centiseconds.
        return "136" + String.format("%08d", (System.currentTimeMillis() / 10 + NEXT.incrementAndGet() * 7919L) % 100_000_000L);
    }

    /**
     * Signs in as the SMS code login does: SMS code, login/mobile, the stored user, its profile
     * and the chat service.
     */
    static UserVo signIn(DoctorServer server, String mobile) throws Exception {
        // Signs out first, so the new sign-in does not build on the previous user's session.
        signOut();
        return MeSignIn.signIn(mobile, null);
    }

    /** Leaves the chat service and forgets the stored user, as the app's sign-out does. */
    static void signOut() throws InterruptedException {
        LiveData<Resource<Boolean>> out = new EMClientRepository().logout(true);
        // An observer keeps the logout LiveData active while the test waits on its value.
        out.observeForever(r -> { });
        // Waits for any final state. A failed logout is not reported.
        TestSupport.waitUntil(() -> out.getValue() != null && out.getValue().status != Status.LOADING);
        // The stored user is cleared whatever the logout answered.
        UserVoUtil.cleanUserInfo(app());
    }

    /** The data of a call that must succeed. */
    static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> answer = new AtomicReference<>();
        live.observeForever(r -> {
            // Skips null and LOADING. If several final answers arrive, the last one wins.
            if (r != null && r.status != Status.LOADING) {
                answer.set(r);
            }
        });
        TestSupport.waitUntil(() -> answer.get() != null);
        // The answer's message becomes the failure text when the call did not succeed.
        assertEquals(answer.get().getMessage(), Status.SUCCESS, answer.get().status);
        return answer.get().data;
    }

    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Builds the next screen the app starts, which must be of the given type. */
    static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        // Builds the screen from the intent the app actually started, so its extras arrive.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /**
     * The next screen the app starts of the given type; screens of other types started
     * meanwhile are passed over.
     */
    static Intent next(Class<? extends Activity> type) throws InterruptedException {
        List<String> others = new ArrayList<>();
        // Gives the app ten seconds to start the screen.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            // Drains every started intent. Ones of other types are consumed here and cannot be
            // found by a later call.
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
                others.add(String.valueOf(intent));
            }
            // Idling and sleeping let background answers post the next start.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started; started instead: " + others);
    }

    /**
     * Opens the screen the caller started for a result, lets the test use it, and hands the
     * result it set back to the caller.
     */
    static <A extends Activity> void answer(Activity caller, Class<A> type, Use<A> use) throws Exception {
        Intent request = next(type);
        A screen = Robolectric.buildActivity(type, request).setup().get();
        use.on(screen);
        // The screen must finish itself. Its result is read from the shadow afterwards.
        TestSupport.waitUntil(screen::isFinishing);
        // Delivers the result to the caller as its onActivityResult would receive it.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    interface Use<A> {
        void on(A screen) throws Exception;
    }

    /** The dialog on screen once it shows the text. */
    static Dialog dialogShowing(String text) throws InterruptedException {
        // Only the latest dialog is checked, and it must be showing and hold the text.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown text views under the view whose text is exactly the text. */
    static void clickText(View view, String text) {
        // Every match is clicked, not just the first. isShown skips views under hidden ancestors.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Whether a shown text view under the view has exactly the text. */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list's row at the position, laid out so it can be tapped. */
    static View row(RecyclerView list, int position) {
        // Runs posted adapter updates before the layout, so newly arrived rows are bound.
        ShadowLooper.idleMainLooper();
        // The width is exactly 1080 and the height at most 4000, so the layout below uses the
        // measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null when the position is not laid out within 4000 px.
        return holder == null ? null : holder.itemView;
    }
}
