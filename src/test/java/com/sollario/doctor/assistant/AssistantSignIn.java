package com.sollario.doctor.assistant;

import static com.sollario.doctor.me.MeSignIn.await;
import static com.sollario.doctor.me.MeSignIn.next;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.repositories.UserInfoRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * For the assistant and review tests, beside the sign-in and Me-tab steps of MeSignIn: sends the
 * certification forms the app's certification screens send and follows the screens it starts.
 */
final class AssistantSignIn {
    private AssistantSignIn() {
    }

    /** A free public group of the signed-in doctor (its Me-tab tools need one); the user is fetched again. */
    static void newPublicGroup() throws Exception {
        RequstGpReportEntity report = new RequstGpReportEntity();
        report.groupName = "门诊群";
        report.groupType = "0";
        report.isPublic = "1";
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        await(repository.saveGroup(report));
        // The signed-in user is fetched after the group exists, so later steps see it.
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
        // A fixed name in the cache dir, so repeated calls overwrite the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    /** Taps the tab with that title on a segment tab bar. */
    static void tapTab(View tabBar, String title) {
        View tab = find(tabBar, title);
        // The title's own TextView may have no click listener. The tap goes to the nearest
        // ancestor that has one.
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

    /** Lays a list out and returns its row showing the text, or null. */
    static View rowWith(RecyclerView list, String text) {
        // RecyclerView makes rows only after layout. 1080×4000 px leaves room for many rows; rows
        // beyond that height are never created and so are not found.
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
        // Looked up again, because the wait's result is not kept and each call lays the list out
        // afresh.
        return rowWith(list, text);
    }

    /** The TextView under the view whose text contains the text, or null. */
    static TextView find(View view, String text) {
        // contains, not equals, so "姓名：王助理" matches "王助理". The first match in depth-first order
        // wins.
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
                // Needs the fragment's view to exist, i.e. the fragment has been created.
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

}
