/*
 * Tests the doctor app's patient screens against the shared backend, seeding patients with
 * Store.reportPatient and steering most setup through repository calls rather than the UI. Each
 * test signs in a new doctor, and some accept a report through the repository so that the patient
 * tab and detail screen have a row to open. Screens are built one by one: a click records the
 * started intent on the application's shadow, and next or openDetail builds that intent's
 * activity. Server answers arrive asynchronously, so lists are laid out by hand and polled with
 * TestSupport.waitUntil, while await turns LiveData results into values or assertion failures.
 */
package com.sollario.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.hyphenate.chat.EMClient;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.LabelEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.PatientReportRepssitory;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.activity.ReceivePatientActivity;
import com.sollario.doctor.home.activity.ScanCodePatientActivity;
import com.sollario.doctor.home.activity.SearchScanCodeActivity;
import com.sollario.doctor.home.fragment.WaitingPatientFragment;
import com.sollario.doctor.patient.activity.AddLabelActivity;
import com.sollario.doctor.patient.activity.EditSelectLabelActivity;
import com.sollario.doctor.patient.activity.PatientDetailActivity;
import com.sollario.doctor.patient.activity.SelectLabelGroupActivity;
import com.sollario.doctor.patient.fragment.PatientFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The patient jobs: the patient lists (waiting patients accepted into a chat, then listed on the
 * patient tab), a patient's detail and notes, the doctor's labels, and accepting a reported
 * patient found by search. Patients come from the backend stand-in's Store.reportPatient, as
 * the patient-side app would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {
    /**
     * Phone numbers for new doctors: the start is 13600000000 plus the remainder of nanoTime by
     * 1000000, times 100. A remainder of 123456 gives 13612345600, so the first signIn uses
     * 13612345601 and each later one the next number.
     */
    private static final AtomicLong NEXT = new AtomicLong(13600000000L + System.nanoTime() % 1000000 * 100);

    @BeforeClass
    public static void startServer() throws Exception {
        // Called for the server it sets up; the helpers call TestSupport.server() again whenever
        // they need the store or an SMS code.
        TestSupport.server();
    }

    @Test
    public void waitingPatientIsAcceptedIntoChatAndListedOnPatientTab() throws Exception {
        UserVo doctor = signIn();
        report(doctor, "王五");
        ReceivePatientActivity receive = Robolectric.buildActivity(ReceivePatientActivity.class, new Intent()).setup().get();
        RecyclerView waiting = list(fragment(receive, WaitingPatientFragment.class));
        // The single reported patient must reach the waiting list before its accept button is
        // clicked.
        TestSupport.waitUntil(() -> count(waiting) == 1);
        row(waiting, 0).findViewById(R.id.tv_recive_ptt).performClick();
        TestSupport.waitUntil(() -> shadowOf(receive).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(receive).getNextStartedActivity().getComponent().getClassName());
        // Once the chat screen has started, the accepted patient is no longer in the waiting list.
        assertEquals(0, count(waiting));

        openPatientTab();
    }

    @Test
    public void patientDetailShowsThePatientAndSavesANote() throws Exception {
        UserVo doctor = signIn();
        // Accepting through the repository skips the waiting-list screen, so the patient tab
        // already holds the patient.
        accept(doctor, report(doctor, "赵六"));
        PatientDetailActivity detail = openDetail(openPatientTab());
        TextView name = detail.findViewById(R.id.tv_name);
        // Only the start of the text is compared, so anything shown after the name does not fail
        // the check.
        TestSupport.waitUntil(() -> name.getText().toString().startsWith("赵六"));
        assertEquals("感冒", ((TextView) detail.findViewById(R.id.tv_disease)).getText().toString());

        detail.findViewById(R.id.img_edit).performClick();
        // The edit icon opens the note dialog, taken as the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("复诊");
        dialog.findViewById(R.id.tv_ok).performClick();
        TextView notes = detail.findViewById(R.id.tv_notes);
        TestSupport.waitUntil(() -> "复诊".equals(notes.getText().toString()));
        // The list of the patient tab reads the note back from the server.
        RecyclerView patients = openPatientTab();
        assertEquals("复诊", ((TextView) row(patients, 0).findViewById(R.id.tv_remarks)).getText().toString());
    }

    @Test
    public void labelIsAddedGivenToThePatientAndDeleted() throws Exception {
        UserVo doctor = signIn();
        accept(doctor, report(doctor, "孙七"));
        PatientDetailActivity detail = openDetail(openPatientTab());
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().startsWith("孙七"));
        // Each step clicks a view, checks the started screen's class and builds it from the
        // recorded intent.
        SelectLabelGroupActivity select = next(detail, R.id.iv_lable_edit, SelectLabelGroupActivity.class);
        EditSelectLabelActivity edit = next(select, R.id.tvAddGroup, EditSelectLabelActivity.class);
        AddLabelActivity add = next(edit, R.id.tv_add, AddLabelActivity.class);
        ((EditText) add.findViewById(R.id.et_input)).setText("高血压");
        add.findViewById(R.id.tv_save).performClick();
        // The add screen finishes only after the label is saved.
        TestSupport.waitUntil(add::isFinishing);

        // The selection screen built earlier must show the new label once it refreshes.
        RecyclerView labels = select.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> count(labels) == 1);
        // Tapping the label row selects it, and the title bar's right-hand action confirms the
        // choice and closes the screen.
        row(labels, 0).findViewById(R.id.tv_lable).performClick();
        select.getTitleBar().getRightLayout().performClick();
        TestSupport.waitUntil(select::isFinishing);
        LabelsView shown = detail.findViewById(R.id.label_view);
        TestSupport.waitUntil(() -> shown.getChildCount() == 1
                && "高血压".equals(((TextView) shown.getChildAt(0)).getText().toString()));

        // Deleting it on the edit screen removes it from the selection screen's list too.
        SelectLabelGroupActivity again = next(detail, R.id.iv_lable_edit, SelectLabelGroupActivity.class);
        RecyclerView list = again.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> count(list) == 1);
        EditSelectLabelActivity edit2 = next(again, R.id.tvAddGroup, EditSelectLabelActivity.class);
        row(edit2.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.img_delet).performClick();
        TestSupport.waitUntil(() -> count(list) == 0);
        // The label is gone on the server too, not only from the lists.
        assertTrue(labels(doctor).isEmpty());
    }

    @Test
    public void emptyLabelIsRefusedAndAnEditedLabelIsNotRepeated() throws Exception {
        UserVo doctor = signIn();
        AddLabelActivity add = Robolectric.buildActivity(AddLabelActivity.class, new Intent()).setup().get();
        ((EditText) add.findViewById(R.id.et_input)).setText("   ");
        add.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // The refusal is a toast with this text, and the screen stays open.
        assertEquals("请输入表情名称", toastText());
        assertFalse(add.isFinishing());
        assertTrue(labels(doctor).isEmpty());

        // Saving a label again from its edit screen renames it: still one label, in every list.
        ((EditText) add.findViewById(R.id.et_input)).setText("糖尿病");
        add.findViewById(R.id.tv_save).performClick();
        TestSupport.waitUntil(add::isFinishing);
        // The edit screen receives the doctor's current labels as an ArrayList in the mylable
        // extra.
        Intent open = new Intent().putExtra("mylable", new java.util.ArrayList<>(labels(doctor)));
        EditSelectLabelActivity edit = Robolectric.buildActivity(EditSelectLabelActivity.class, open).setup().get();
        RecyclerView list = edit.findViewById(R.id.mRecyclerView);
        row(list, 0).findViewById(R.id.img_edit).performClick();
        // The edit icon's intent is taken from this activity's shadow and carries the label to
        // rename.
        Intent editIntent = shadowOf(edit).getNextStartedActivity();
        AddLabelActivity rename = Robolectric.buildActivity(AddLabelActivity.class, editIntent).setup().get();
        EditText input = rename.findViewById(R.id.et_input);
        assertEquals("糖尿病", input.getText().toString());
        input.setText("糖尿病二型");
        rename.findViewById(R.id.tv_save).performClick();
        TestSupport.waitUntil(rename::isFinishing);
        List<LabelEntity> now = labels(doctor);
        // Renaming must update the one label rather than add a second one.
        assertEquals(1, now.size());
        assertEquals("糖尿病二型", now.get(0).getName());
        TestSupport.waitUntil(() -> "糖尿病二型".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        // After the rename, the edit screen's list still has exactly one row.
        assertEquals(1, count(list));
    }

    @Test
    public void reportedPatientIsFoundBySearchAndAccepted() throws Exception {
        UserVo doctor = signIn();
        report(doctor, "周八");
        ScanCodePatientActivity reported = Robolectric.buildActivity(ScanCodePatientActivity.class, new Intent()).setup().get();
        // The title bar's right-hand action opens the search screen.
        reported.getTitleBar().getRightLayout().performClick();
        Intent searchIntent = shadowOf(reported).getNextStartedActivity();
        assertEquals(SearchScanCodeActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchScanCodeActivity search = Robolectric.buildActivity(SearchScanCodeActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("周八");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.tv_recive).performClick();
        // The row's status text turns to 已接收 once the server has accepted the order.
        TestSupport.waitUntil(() -> "已接收".equals(((TextView) row(list, 0).findViewById(R.id.tv_order_status)).getText().toString()));
        // The accepted patient is now one of the doctor's patients.
        assertEquals("周八", ((TextView) row(openPatientTab(), 0).findViewById(R.id.tv_patient_name)).getText().toString());
    }

    /**
     * The "待接收" tab lists only reports still waiting: an accepted one is not listed again, also
     * after the system recreates the screen.
     */
    @Test
    public void pendingTabListsOnlyWaitingReports() throws Exception {
        UserVo doctor = signIn();
        report(doctor, "吴九");
        // One report stays waiting and one is accepted, so the 待接收 tab must list only 吴九.
        accept(doctor, report(doctor, "郑十"));
        ActivityController<ScanCodePatientActivity> controller =
                Robolectric.buildActivity(ScanCodePatientActivity.class, new Intent()).setup();
        Fragment pending = ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                controller.get().findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        // Waits for the fragment's view as well as its rows, because the pager may create the view
        // after setup returns.
        TestSupport.waitUntil(() -> pending.getView() != null && count(list(pending)) == 1);
        assertEquals("吴九", ((TextView) row(list(pending), 0).findViewById(R.id.tv_name)).getText().toString());

        // The tag uses FragmentPagerAdapter's naming for position 0, which finds the fragment the
        // manager restored after recreation.
        Fragment restored = controller.recreate().get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        TestSupport.waitUntil(() -> restored.getView() != null && count(list(restored)) == 1);
    }

    // ---- helpers ----

    /** Signs a new doctor in through the calls the app's login makes. */
    private static UserVo signIn() throws Exception {
        // Each sign-in takes the next number from NEXT, so no two doctors share a number or an SMS
        // code.
        String mobile = String.valueOf(NEXT.incrementAndGet());
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        // The login needs the code the server just sent, which is read back from the server.
        await(login.sendSMS(mobile));
        Result<UserVo> result = await(login.mobileLogin(mobile, TestSupport.server().lastSmsCode(mobile), null));
        UserVo user = result.getResult();
        // Stores the user locally, as the app's login does, so screens see a signed-in doctor.
        UserVoUtil.saveUserInfo(user);
        // Signs out of the EMClient chat before signing the new doctor in under their uid.
        EMClient.getInstance().logout(true);
        await(new EMClientRepository().loginToServer(user.getUid(), mobile, false));
        return user;
    }

    /** A patient (of the patient-side app) reports to the doctor; answers the order code. */
    private static String report(UserVo doctor, String name) throws Exception {
        // Answers the order code that accept uses to accept this report.
        return TestSupport.server().store().reportPatient(doctor.getId(), name, "1", "40", "上海", "感冒", "咳嗽三天", "1");
    }

    private static void accept(UserVo doctor, String orderCode) throws Exception {
        // Accepts the order through the repository the app uses, failing the test if the call does
        // not succeed.
        await(new PatientReportRepssitory(RuntimeEnvironment.getApplication()).getAcceptOrder(doctor.getId(), "0", "", orderCode));
    }

    private static List<LabelEntity> labels(UserVo doctor) throws Exception {
        return await(new PatientReportRepssitory(RuntimeEnvironment.getApplication()).getDoctorLabels(doctor.getId())).getResult();
    }

    /** Opens the patient tab of the main screen; answers its list once it has loaded rows. */
    private static RecyclerView openPatientTab() throws Exception {
        // A new MainActivity is built on every call, so its patient tab loads the list afresh from
        // the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_patient).performClick();
        RecyclerView patients = list(fragment(main, PatientFragment.class));
        // A list with rows is required, so a call fails by timing out when the doctor has no
        // patients.
        TestSupport.waitUntil(() -> count(patients) > 0);
        return patients;
    }

    private static PatientDetailActivity openDetail(RecyclerView patients) {
        row(patients, 0).performClick();
        // The row click starts the detail screen from the adapter, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PatientDetailActivity.class, intent).setup().get();
    }

    /** Clicks a view of the screen and opens the screen it starts. */
    private static <T extends Activity> T next(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) throws Exception {
        AtomicReference<F> found = new AtomicReference<>();
        // Polls until a fragment of the wanted type has a view; when several match, the last one
        // in the manager's list is kept.
        TestSupport.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.set(type.cast(f));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    /** The rows of the list's data (an adapter also counts its empty view). */
    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at an exact 1080 by 1920 size so its view holders exist. A position
        // whose row does not fit on that screen has no holder, and the lookup then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the latest toast (the toast library shows it in a view of its own). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        // Falls back to the shadow's text when the toast carries no TextView with the
        // android.R.id.message id.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        // Observes forever and keeps only the newest Resource, never removing the observer.
        live.observeForever(last::set);
        // A LOADING status is skipped; the wait ends on the first result that is finished.
        TestSupport.waitUntil(() -> last.get() != null && last.get().status != Status.LOADING);
        if (last.get().status != Status.SUCCESS) {
            // Any finished status other than SUCCESS fails the test with the server's message.
            throw new AssertionError("call failed: " + last.get().getMessage());
        }
        return last.get().data;
    }
}
