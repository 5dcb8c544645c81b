package com.sollario.doctor.assistant;

import static com.sollario.doctor.assistant.AssistantSignIn.applyAsAssistant;
import static com.sollario.doctor.assistant.AssistantSignIn.find;
import static com.sollario.doctor.assistant.AssistantSignIn.listOf;
import static com.sollario.doctor.assistant.AssistantSignIn.newPublicGroup;
import static com.sollario.doctor.assistant.AssistantSignIn.open;
import static com.sollario.doctor.assistant.AssistantSignIn.rowWith;
import static com.sollario.doctor.assistant.AssistantSignIn.tapTab;
import static com.sollario.doctor.assistant.AssistantSignIn.waitForRow;
import static com.sollario.doctor.me.MeSignIn.meTab;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.signIn;
import static com.sollario.doctor.me.MeSignIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.admin.activity.AdDocQrCodeActivity;
import com.sollario.doctor.admin.activity.AdminQrCodeActivity;
import com.sollario.doctor.admin.activity.AssiasBVerDataActivity;
import com.sollario.doctor.assias.AssiasByDoctorActivity;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.activity.AssisVerDataActivity;
import com.sollario.doctor.group.activity.MyAssistantActivity;
import com.sollario.doctor.group.fragment.GroupAssistantCerFragment;
import com.sollario.doctor.group.fragment.GroupAssistantFragment;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.me.MeSignIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The assistant jobs, each started from the Me tab: a doctor's assistants (applications
 * accepted or rejected, certified assistants cancelled), an assistant's own doctor, and the
 * QR codes that invite doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** ButterKnife's clicks stay off until the main looper runs their reset. */
    @After
    public void runPostedWork() {
        ShadowLooper.idleMainLooper();
    }

    /** A new doctor with a public group, and a new user applying to be its assistant; the doctor is signed in last. */
    private static void doctorWithApplicant(String doctorMobile, String assistantName) throws Exception {
        // The doctor signs in once before the applicant, whose application names the doctor by
        // that mobile.
        signIn(doctorMobile, "ADDOCTOR");
        signIn(newMobile(), null);
        applyAsAssistant(assistantName, doctorMobile);
        signIn(doctorMobile, null);
        newPublicGroup();
    }

    /**
     * "我的助理" lists an application under "申请记录"; its details accept it, the
     * assistant moves to the certified list, whose details cancel the certification again.
     */
    @Test
    public void doctorAcceptsAnApplicantThenCancelsIt() throws Exception {
        doctorWithApplicant(newMobile(), "王助理");
        tapRow(meTab(), "我的助理");
        MyAssistantActivity mine = open(MyAssistantActivity.class);
        // Switching to "申请记录" first puts the applications list on screen before listOf takes it.
        tapTab(mine.findViewById(R.id.tb_layout), "申请记录");
        RecyclerView applications = listOf(mine, GroupAssistantFragment.class);
        // The row appears only once the server's list has come back; tapping it opens the
        // application's details.
        waitForRow(applications, "王助理").performClick();

        AssisVerDataActivity details = open(AssisVerDataActivity.class);
        assertEquals("姓名：王助理", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        details.findViewById(R.id.tv_agree).performClick();
        // The details screen closes once the accept has gone through, which is the signal to look
        // at the lists again.
        TestSupport.waitUntil(details::isFinishing);

        RecyclerView certified = listOf(mine, GroupAssistantCerFragment.class);
        // An accepted assistant leaves the applications list and shows up in the certified one.
        TestSupport.waitUntil(() -> rowWith(applications, "王助理") == null);
        waitForRow(certified, "王助理").performClick();
        AssiasBVerDataActivity certifiedDetails = open(AssiasBVerDataActivity.class);
        // The certified assistant's details offer the cancel button.
        assertEquals(View.VISIBLE, certifiedDetails.findViewById(R.id.tv_cancle_ver).getVisibility());
        certifiedDetails.findViewById(R.id.tv_cancle_ver).performClick();
        // The confirm ignores taps within 800 ms of the last one, counted from the clock's start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Cancelling asks for confirmation in a popup; after 确定 the screen closes and the row
        // leaves the certified list.
        confirm("确定");
        TestSupport.waitUntil(certifiedDetails::isFinishing);
        TestSupport.waitUntil(() -> rowWith(certified, "王助理") == null);
    }

    /** The refuse button of an application rejects it; it leaves the list. */
    @Test
    public void doctorRejectsAnApplicationFromItsRow() throws Exception {
        doctorWithApplicant(newMobile(), "李助理");
        tapRow(meTab(), "我的助理");
        MyAssistantActivity mine = open(MyAssistantActivity.class);
        tapTab(mine.findViewById(R.id.tb_layout), "申请记录");
        RecyclerView applications = listOf(mine, GroupAssistantFragment.class);
        // The refuse button on the row itself rejects the application without opening its details.
        waitForRow(applications, "李助理").findViewById(R.id.refuse).performClick();

        TestSupport.waitUntil(() -> rowWith(applications, "李助理") == null);
    }

    /** A certified assistant's "我所属医生" shows the doctor it works for. */
    @Test
    public void assistantSeesItsDoctor() throws Exception {
        String doctorMobile = newMobile();
        signIn(doctorMobile, "ADDOCTOR");
        // The doctor's profile is saved through the repository and awaited; its name, hospital,
        // department and title are what the assistant's screen later shows.
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).saveDoctor(
                "{\"name\":\"周医生\",\"hospitalName\":\"仁和医院\",\"deptName\":\"心内科\",\"title\":\"主任医师\"}",
                null, null, null, null));
        newPublicGroup();
        String assistantMobile = newMobile();
        signIn(assistantMobile, null);
        applyAsAssistant("赵助理", doctorMobile);
        // The assistant's uid and id are read while it is still signed in; the doctor's acceptance
        // below needs both.
        String assistantUid = UserVoUtil.getUserInfo().getUid();
        String assistantId = UserVoUtil.getUserInfo().getId();
        signIn(doctorMobile, null);
        // The doctor accepts through the repository call acdeptAssi instead of the screens the
        // first test walks through.
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).acdeptAssi(assistantUid, assistantId));
        signIn(assistantMobile, null);

        tapRow(meTab(), "我所属医生");
        AssiasByDoctorActivity mine = open(AssiasByDoctorActivity.class);
        TextView name = mine.findViewById(R.id.tv_name);
        // The name fills in once the server answers, so the other texts are checked only after it.
        TestSupport.waitUntil(() -> "周医生".contentEquals(name.getText()));
        assertEquals("仁和医院", ((TextView) mine.findViewById(R.id.tv_hospitle)).getText().toString());
        // Department and title come from the saved profile, joined by one space: "心内科" and "主任医师"
        // give "心内科 主任医师".
        assertEquals("心内科 主任医师", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * An administrator's "我的二维码" and a certified doctor's "邀请医生入驻" (on its own
     * QR screen) each draw an invite code that counts down from ten minutes.
     */
    @Test
    public void adminAndDoctorShowDoctorInviteCodes() throws Exception {
        // An administrator reaches its invite code straight from the Me tab.
        signIn(newMobile(), "ADMIN");
        tapRow(meTab(), "我的二维码");
        AdminQrCodeActivity admin = open(AdminQrCodeActivity.class);
        assertInviteCodeShown(admin.findViewById(R.id.img_qrcode), admin.findViewById(R.id.tv_time));

        signIn(newMobile(), "ADDOCTOR");
        newPublicGroup();
        // A doctor gets there through its patient QR screen, whose title bar's right action opens
        // the doctor invite.
        tapRow(meTab(), "邀请患者入群");
        MyQrCodeActivity qr = open(MyQrCodeActivity.class);
        qr.getTitleBar().getRightLayout().performClick();
        AdDocQrCodeActivity invite = open(AdDocQrCodeActivity.class);
        assertInviteCodeShown(invite.findViewById(R.id.img_qrcode), invite.findViewById(R.id.tv_time));
    }

    /**
     * Waits until the QR image is a bitmap and the countdown reads within its first minute:
     * "10分00秒" and "09分00秒" to "09分59秒" match, "08分59秒" does not.
     */
    private static void assertInviteCodeShown(ImageView code, TextView time) throws InterruptedException {
        TestSupport.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        TestSupport.waitUntil(() -> time.getText().toString().matches("(10分00|09分[0-5]\\d)秒"));
    }

    /** Taps the button with that text on the popup on screen. */
    private static void confirm(String button) throws InterruptedException {
        // Waits for a showing popup that holds the button text, since the popup may appear only
        // after the looper runs.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = find(dialog.getWindow().getDecorView(), button);
        assertNotNull(found);
        found.performClick();
        // Runs the work the tap queued before the test goes on.
        ShadowLooper.idleMainLooper();
    }
}
