/*
 * Runs an administrator's review of doctor certifications end to end under Robolectric against the
 * shared backend server. Each test first creates applicants by signing in new numbers and sending
 * the doctor form, then signs in a fresh ADMIN account and opens the review screen from its Me
 * tab. Because every sign-in replaces the stored session, applicants must be created before
 * review() is called. Pager pages are reached through their pager fragment tags and rows by their
 * text. Outcomes are checked in the lists, or by signing the applicant in again and reading the
 * stored user.
 */
package com.sollario.doctor.assistant;

import static com.sollario.doctor.assistant.AssistantSignIn.applyAsDoctor;
import static com.sollario.doctor.assistant.AssistantSignIn.find;
import static com.sollario.doctor.assistant.AssistantSignIn.open;
import static com.sollario.doctor.assistant.AssistantSignIn.rowWith;
import static com.sollario.doctor.assistant.AssistantSignIn.tapTab;
import static com.sollario.doctor.assistant.AssistantSignIn.waitForRow;
import static com.sollario.doctor.me.MeSignIn.meTab;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.signIn;
import static com.sollario.doctor.me.MeSignIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.admin.activity.DoctorExamineActivity;
import com.sollario.doctor.admin.activity.DoctorInstructionActivity;
import com.sollario.doctor.admin.activity.DoctorVerDataActivity;
import com.sollario.doctor.admin.activity.SearchDoctorExamineActivity;
import com.sollario.doctor.admin.fragment.SearchExamineFragment;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.fragment.HomeFragment;
import com.sollario.doctor.me.MeSignIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * An administrator's review of doctor certifications from the Me tab's
 * "审核管理": the pending, accepted and rejected lists, a doctor's details and introduction,
 * accepting, rejecting and cancelling with a reason (a refusal without one is not sent), and the
 * search with its history.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamineJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; the tests use new numbers from newMobile instead of
        // resetting the server's data.
        TestSupport.server();
    }

    @After
    public void runPostedWork() {
        // Runs work the test left posted on the main looper, so it does not spill into the next
        // test.
        ShadowLooper.idleMainLooper();
    }

    /** A new user that has sent the doctor certification under the name, in review. */
    private static String applicant(String name, String goodat) throws Exception {
        // Each applicant is a plain user (null role), so only the form it sends makes it a pending
        // doctor.
        String mobile = newMobile();
        signIn(mobile, null);
        // The goodat field is added only when given: applicant("钱医生", "骨折复位") sends
        // ...,"title":"主治医师","goodat":"骨折复位"}, while a null specialty ends the JSON after the
        // title.
        applyAsDoctor("{\"name\":\"" + name + "\",\"hospitalName\":\"仁和医院\",\"deptName\":\"骨科\",\"title\":\"主治医师\""
                + (goodat == null ? "" : ",\"goodat\":\"" + goodat + "\"") + "}");
        // The number is returned so a test can sign the applicant in again to read its result.
        return mobile;
    }

    /** A new administrator's review screen, from its Me tab. */
    private static DoctorExamineActivity review() throws Exception {
        // From here the stored user is the administrator, not the last applicant.
        signIn(newMobile(), "ADMIN");
        tapRow(meTab(), "审核管理");
        return open(DoctorExamineActivity.class);
    }

    /** The list of the page at the position (0 pending, 1 accepted, 2 rejected) of the pager in the manager. */
    private static RecyclerView page(FragmentManager manager, int position) {
        // "android:switcher:<container id>:<position>" is the tag FragmentPagerAdapter gives a
        // page. The page exists only once the pager has created it, which is why the tests tap a
        // tab before asking for positions 1 and 2.
        return manager.findFragmentByTag("android:switcher:" + R.id.fl_container + ":" + position)
                .getView().findViewById(R.id.mRecyclerView);
    }

    /** The refusal popup on screen. */
    private static Dialog refuseDialog() throws InterruptedException {
        // Requiring tv_ok keeps an earlier, unrelated dialog that is still the latest one from
        // being taken for the refusal popup.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A pending doctor's details show its introduction page (its specialty, no introduction);
     * "通过" certifies it and it moves to the accepted list. The doctor's app, started again with
     * its stored session, shows the certification.
     */
    @Test
    public void adminAcceptsAPendingDoctor() throws Exception {
        applicant("钱医生", "骨折复位");
        // Reloads the applicant from the server; status "0" is the pending state. This UserVo is
        // kept so its session can be restored later.
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());
        UserVo doctor = UserVoUtil.getUserInfo();
        assertEquals("0", doctor.getDoctorStatus());
        DoctorExamineActivity review = review();
        // The same RecyclerView is reused after the acceptance; rowWith lays it out again, so it
        // shows the refreshed list.
        RecyclerView pending = page(review.getSupportFragmentManager(), 0);
        waitForRow(pending, "钱医生").performClick();

        DoctorVerDataActivity details = open(DoctorVerDataActivity.class);
        details.findViewById(R.id.tv_instruction).performClick();
        DoctorInstructionActivity instruction = open(DoctorInstructionActivity.class);
        assertEquals("骨折复位", ((TextView) instruction.findViewById(R.id.tv_shanchang)).getText().toString());
        // A specialty was sent, so its empty placeholder is hidden; no introduction was sent, so
        // that placeholder shows.
        assertEquals(View.GONE, instruction.findViewById(R.id.tv_empty_shangchang).getVisibility());
        assertEquals(View.VISIBLE, instruction.findViewById(R.id.tv_empty_jianjie).getVisibility());
        // Lets the work posted by the previous tap finish before the next tap.
        ShadowLooper.idleMainLooper();

        details.findViewById(R.id.tv_agree).performClick();
        // Acceptance closes the details screen before the pending list drops the row.
        TestSupport.waitUntil(details::isFinishing);
        TestSupport.waitUntil(() -> rowWith(pending, "钱医生") == null);
        tapTab(review.findViewById(R.id.tb_layout), "已通过");
        View accepted = waitForRow(page(review.getSupportFragmentManager(), 1), "钱医生");
        // Accepted rows show an empty status label.
        assertEquals("", ((TextView) accepted.findViewById(R.id.view_status)).getText().toString());

        // Storing the doctor's saved user signs it back in without a login. The Home tab then
        // refreshes it until the status reads "1" and the cl_doc_status banner is hidden.
        UserVoUtil.saveUserInfo(doctor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        TestSupport.waitUntil(() -> "1".equals(UserVoUtil.getUserInfo().getDoctorStatus())
                && home.findViewById(R.id.cl_doc_status).getVisibility() == View.GONE);
    }

    /**
     * "拒绝" asks for a reason: without one the popup stays and nothing is sent; with one the
     * doctor is refused with that reason and moves to the rejected list.
     */
    @Test
    public void rejectionNeedsAReason() throws Exception {
        // The number is kept to sign the applicant in after the rejection.
        String mobile = applicant("孙医生", null);
        DoctorExamineActivity review = review();
        waitForRow(page(review.getSupportFragmentManager(), 0), "孙医生").performClick();
        DoctorVerDataActivity details = open(DoctorVerDataActivity.class);
        details.findViewById(R.id.tv_refuse).performClick();

        Dialog dialog = refuseDialog();
        assertEquals("医生资质审核未通过", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // With the reason empty, the looper is idled, 300 ms pass for any background request, and
        // it is idled again. A popup still showing and a details screen not finishing show that
        // nothing was sent.
        dialog.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertFalse(details.isFinishing());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("证件照片不清晰");
        dialog.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(details::isFinishing);
        tapTab(review.findViewById(R.id.tb_layout), "已拒绝");
        waitForRow(page(review.getSupportFragmentManager(), 2), "孙医生");

        // Signing in again reloads the user: status "2" is rejected and errorMsg carries the typed
        // reason.
        signIn(mobile, null);
        assertEquals("2", UserVoUtil.getUserInfo().getDoctorStatus());
        assertEquals("证件照片不清晰", UserVoUtil.getUserInfo().getErrorMsg());
    }

    /** "取消认证" of an accepted doctor, with a reason, withdraws its certification. */
    @Test
    public void adminCancelsACertifiedDoctor() throws Exception {
        String mobile = newMobile();
        // The ADDOCTOR role plus a form holding only a name, with no pictures, puts this doctor
        // straight in the accepted list.
        signIn(mobile, "ADDOCTOR");
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).saveDoctor(
                "{\"name\":\"郑医生\"}", null, null, null, null));
        DoctorExamineActivity review = review();
        tapTab(review.findViewById(R.id.tb_layout), "已通过");
        waitForRow(page(review.getSupportFragmentManager(), 1), "郑医生").performClick();
        DoctorVerDataActivity accepted = open(DoctorVerDataActivity.class);
        // Cancelling uses the same reason popup as refusal, with its own title.
        accepted.findViewById(R.id.tv_cancle_ver).performClick();
        Dialog dialog = refuseDialog();
        assertEquals("医生资质审核已被取消", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("执业证已过期");
        dialog.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(accepted::isFinishing);

        // The reloaded user has lost its doctor flag and carries the cancellation reason.
        signIn(mobile, null);
        assertFalse(UserVoUtil.getUserInfo().isAddDoctor());
        assertEquals("执业证已过期", UserVoUtil.getUserInfo().getErrorMsg());
    }

    /**
     * The search of the review screen lists only the doctors matching the words, in each list,
     * and keeps the words in its history.
     */
    @Test
    public void searchFindsMatchingDoctorsAndKeepsHistory() throws Exception {
        // Both applicants are pending, so the search has a non-matching doctor to leave out.
        applicant("冯医生", null);
        applicant("陈医生", null);
        DoctorExamineActivity review = review();
        // The title bar's right button opens the search screen.
        review.getTitleBar().getRightLayout().performClick();
        SearchDoctorExamineActivity search = open(SearchDoctorExamineActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("冯医生");
        search.findViewById(R.id.tv_search).performClick();
        // Idling lets the results fragment be placed in its container before it is looked up.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, search.findViewById(R.id.container).getVisibility());
        SearchExamineFragment results = (SearchExamineFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The results fragment holds its own pager, so its child fragment manager is searched;
        // position 0 is pending.
        RecyclerView pending = page(results.getChildFragmentManager(), 0);
        waitForRow(pending, "冯医生");
        // Checked only after the match has appeared, so the absence of 陈医生 reflects the filter,
        // not a list still loading.
        assertNull(rowWith(pending, "陈医生"));
        View history = search.findViewById(R.id.tagView_history);
        // The searched words show up as a tag in the history, and the "no search" placeholder is
        // hidden.
        assertEquals("冯医生", find(history, "冯医生").getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_search).getVisibility());
    }
}
