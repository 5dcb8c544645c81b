package com.sollario.doctor.income;

import static com.sollario.doctor.me.MeSignIn.await;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.signIn;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.fragment.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * For the income and group-order tests, beside the sign-in steps of MeSignIn: gives a
 * doctor a member group through the app's own calls (vipserviceset, dpg/reportgroup) and a payer's
 * order to join it (dpgpay/order); opens the Me tab and follows the screens the app starts.
 */
final class IncomeSignIn {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private IncomeSignIn() {
    }

    /**
     * The signed-in doctor's free group and member group (with this member fee), made through the
     * calls of the fee and group-creation screens; answers the member group's id.
     */
    static String memberGroup(String fee) throws Exception {
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        // The member fee is set before either group is made, while the group owner is still the
        // signed-in user.
        await(repository.vipServiceSet(UserVoUtil.getUserInfo().getId(), fee));
        // The free group (type "0") is made before the member group (type "1"). Only the member
        // group's id is kept.
        newGroup(repository, "0");
        String gid = newGroup(repository, "1");
        // The profile is fetched last, once the fee and both groups are in place.
        await(repository.getUserInfo());
        return gid;
    }

    private static String newGroup(UserInfoRepository repository, String type) throws InterruptedException {
        RequstGpReportEntity report = new RequstGpReportEntity();
        // Type "1" gets the member-group name. Any other type gets the consultation-group name.
        report.groupName = type.equals("1") ? "高血压患者会员群" : "高血压患者咨询群";
        report.doctorId = UserVoUtil.getUserInfo().getId();
        report.uid = UserVoUtil.getUserInfo().getUid();
        report.groupType = type;
        // Both groups are made public.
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
        // This signs in a second account, which replaces the group owner as the current user. The
        // caller must already hold the gid, because the owner is no longer signed in afterwards.
        signIn(newMobile(), "ADDOCTOR");
        return await(new UserInfoRepository(RuntimeEnvironment.getApplication()).dpgpayOrder(gid)).getResult().getOrderCode();
    }

    /** Taps the Me menu row with the given name on a new main screen. */
    static void tapMeRow(String name) {
        // A new main screen is built on every call, so taps on earlier screens do not carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Lets the tab switch commit, so the MeFragment is among the fragments.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                RecyclerView list = f.getView().findViewById(R.id.mRecyclerView);
                // The list is laid out at a fixed 1080 by 4000 px so its rows exist as children. A
                // row below 4000 px is never found.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    // Every visible row must have a TextView with id tv_comment, or this throws
                    // before any match.
                    if (name.equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString())) {
                        row.performClick();
                        return;
                    }
                }
            }
        }
        // Reached both when no MeFragment is attached and when no laid-out row carries the name.
        throw new AssertionError("no Me row " + name);
    }

    /** The view of row position of a list once it is laid out and holds a view with this id. */
    static View row(RecyclerView list, int position, int id) throws InterruptedException {
        // textAt answers "" rather than null for a view that is not a TextView, so this waits only
        // for the view to exist.
        TestSupport.waitUntil(() -> textAt(list, position, id) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view of a list row as laid out now, or null while the row is not there. */
    static String textAt(RecyclerView list, int position, int id) {
        // The width is exactly 1080 and the height at most 4000, so the layout below uses the
        // measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        // null means the row or view is absent, and "" means a view that shows no text. Callers
        // tell these apart.
        return view == null ? null : view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The text of the latest toast (one toast library shows it in a view of its own). */
    static String toastText() {
        // Runs posted work so a toast shown from a callback is already the latest one.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view keeps its text in android.R.id.message. Other toasts fall back
        // to the shadow's recorded text.
        View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the shown view with this text in the popup over the screen, or on the screen. */
    static void clickText(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched only while it still shows. A dismissed one stays "latest"
        // but must not take the click.
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        // Lets the click's posted work run before the caller checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // A hidden or gone view ends the search of its whole subtree, so text under an invisible
        // parent is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the exact text and answers the first hit in depth-first order.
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
