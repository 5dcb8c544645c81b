package com.sollario.doctor.login;

import static com.sollario.doctor.login.LoginScreens.answer;
import static com.sollario.doctor.login.LoginScreens.app;
import static com.sollario.doctor.login.LoginScreens.await;
import static com.sollario.doctor.login.LoginScreens.clickText;
import static com.sollario.doctor.login.LoginScreens.dialogShowing;
import static com.sollario.doctor.login.LoginScreens.fragment;
import static com.sollario.doctor.login.LoginScreens.newMobile;
import static com.sollario.doctor.login.LoginScreens.next;
import static com.sollario.doctor.login.LoginScreens.open;
import static com.sollario.doctor.login.LoginScreens.row;
import static com.sollario.doctor.login.LoginScreens.signIn;
import static com.sollario.doctor.login.LoginScreens.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.maning.mlkitscanner.scan.MNScanManager;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.authentication.activity.DeptSubClassActivity;
import com.sollario.doctor.authentication.activity.DoctorAuthIdentityActivity;
import com.sollario.doctor.authentication.activity.SearchHospitalActivity;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.login.activity.QrCodeAuthorActivity;
import com.sollario.doctor.login.activity.RegistDocFreeGroupActivity;
import com.sollario.doctor.login.activity.RegistDocInfoActivity;
import com.sollario.doctor.login.activity.RegistDocVipHintActivity;
import com.sollario.doctor.me.fragment.MeFragment;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.DoctorServer;

/**
 * One-key login and fast doctor registration. The one-key sign-in keeps
 * the screen of its first use for good (OneKeyLoginUtil), so each test class has only one test
 * that goes through it. com.umeng is instrumented for the reason given in LoginJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class RegistrationJobsTest {
    /**
     * One server is shared by every test of the class.
     */
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * ButterKnife's click binding takes one tap per frame: a tap clears a process-wide flag and
     * posts the task that sets it again, which must run before the next test drops the queue.
     */
    @After
    public void letTheLastTapThrough() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * On a device whose carrier reports a number, the guest's tap on the Me header signs
     * in with that number at once (login/dypns) and goes on as the SMS code login does.
     */
    @Test
    public void guestLogsInWithOneKeyWhenDeviceHasNumber() throws Exception {
        signOut();
        String mobile = newMobile();
        // The carrier number is set before the main screen is built, so the header tap takes the
        // one-key path.
        UMVerifyHelper.setNumber(mobile);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_me).performClick();
            fragment(main, MeFragment.class).getView().findViewById(R.id.constraintLayout).performClick();

            // No login or code screen comes first. The one-key sign-in goes straight to the
            // identity choice.
            next(DoctorAuthIdentityActivity.class);
            assertTrue(UserVoUtil.isLogin());
            assertEquals(mobile, UserVoUtil.getUserInfo().getPhoneNumber());
            TestSupport.waitUntil(() -> UserVoUtil.getUserInfo().getUid().equals(EMClient.getInstance().getCurrentUser()));
        } finally {
            // Cleared even on failure, so later tests fall back to the phone login.
            UMVerifyHelper.setNumber(null);
        }
    }

    /**
     * An uncertified user taps the Me header, agrees to certify, scans a certified
     * doctor's invite code, fills in the doctor form (hospital, department and title from their
     * pickers), becomes a fast-track doctor, names the free patient group, which the server and
     * the chat service create, and is offered the member group next.
     */
    @Test
    public void userRegistersAsDoctorByInviteCode() throws Exception {
        String inviter = newMobile();
        // The inviter's role is set on the server store, then the invite token is fetched while
        // the inviter is still signed in. Signing in the new user must come after.
        signIn(server, inviter);
        server.store().setUserRole(inviter, "ADDOCTOR");
        String token = await(new UserInfoRepository(app()).getIninviteQrCode()).getResult().getToken();
        signIn(server, newMobile());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        fragment(main, MeFragment.class).getView().findViewById(R.id.constraintLayout).performClick();
        // The certification prompt must show before its confirm button is tapped.
        dialogShowing("您还未通过认证，请补充资料后使用该功能").findViewById(R.id.tv_confirm).performClick();
        QrCodeAuthorActivity scan = open(QrCodeAuthorActivity.class);
        // The scan result is set before the scan tap, with the inviter's token in the "ad"
        // parameter.
        MNScanManager.setCode("https://doctor.example/docad.html?ad=" + token);
        scan.findViewById(R.id.ll_scan).performClick();

        RegistDocInfoActivity info = open(RegistDocInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("李医生");
        info.findViewById(R.id.et_hos_name).performClick();
        // The picker's result is handed back to the form as the form's own request would receive
        // it.
        answer(info, SearchHospitalActivity.class, search -> {
            EditText keyword = search.findViewById(R.id.input_edit);
            keyword.setText("人民");
            // The search runs on the keyboard's search action, not on each text change.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView list = search.findViewById(R.id.mRecyclerView);
            // Waits until the first result row is bound, not merely created.
            TestSupport.waitUntil(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_hos_name) != null);
            row(list, 0).performClick();
        });
        info.findViewById(R.id.et_dept_name).performClick();
        answer(info, DeptSubClassActivity.class, dept -> {
            RecyclerView subs = dept.findViewById(R.id.rv_sub_child);
            TestSupport.waitUntil(() -> row(subs, 0) != null && row(subs, 0).findViewById(R.id.tv_name) != null);
            row(subs, 0).performClick();
            dept.findViewById(R.id.sub_comit).performClick();
        });
        settle(); // the title list comes while the form opens; the picker takes the list it has then
        info.findViewById(R.id.tv_title_select).performClick();
        // The picker is confirmed without moving it, so the form takes its initial title.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("主任医师", text(info, R.id.tv_title_select));
        ((EditText) info.findViewById(R.id.et_input_goot)).setText("高血压、糖尿病");
        ShadowLooper.idleMainLooper(); // the form's buttons take one tap per frame
        info.findViewById(R.id.tv_next_step).performClick();

        RegistDocFreeGroupActivity group = open(RegistDocFreeGroupActivity.class);
        // Doctor status "3" is what the app stores after the fast-track registration.
        assertEquals("3", UserVoUtil.getUserInfo().getDoctorStatus());
        // The hospital is the first search result for "人民".
        assertEquals("上海滨江人民医院", UserVoUtil.getUserInfo().getHospitalName());
        ((EditText) group.findViewById(R.id.tv_bz)).setText("高血压");
        group.findViewById(R.id.tv_save_qrcode).performClick();
        Intent vipHint = next(RegistDocVipHintActivity.class);
        // The group name is the nickname, " | ", then the free group's name. The extra key is
        // spelled "gourp_name".
        assertEquals("李医生 | 高血压患者咨询群", vipHint.getStringExtra("gourp_name"));
        // The chat service holds the group under the same name.
        assertEquals("李医生 | 高血压患者咨询群",
                EMClient.getInstance().groupManager().getGroupFromServer(vipHint.getStringExtra("group_id")).getGroupName());
    }

    /** Lets the app's background answers arrive for a second. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms: about a second plus idling time.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
