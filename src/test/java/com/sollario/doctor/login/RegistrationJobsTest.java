package com.sollario.doctor.login;

import static com.sollario.doctor.login.LoginScreens.answer;
import static com.sollario.doctor.login.LoginScreens.await;
import static com.sollario.doctor.login.LoginScreens.app;
import static com.sollario.doctor.login.LoginScreens.fragment;
import static com.sollario.doctor.login.LoginScreens.newMobile;
import static com.sollario.doctor.login.LoginScreens.next;
import static com.sollario.doctor.login.LoginScreens.open;
import static com.sollario.doctor.login.LoginScreens.row;
import static com.sollario.doctor.login.LoginScreens.signIn;
import static com.sollario.doctor.login.LoginScreens.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
 * One-key login and fast doctor registration (issue 6, jobs 3 and 6). The one-key sign-in keeps
 * the screen of its first use for good (OneKeyLoginUtil), so each test class has only one test
 * that goes through it. com.umeng is instrumented for the reason given in LoginJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class RegistrationJobsTest {
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Job 3: on a device whose carrier reports a number, the guest's tap on the Me header signs
     * in with that number at once (login/dypns) and goes on as the SMS code login does.
     */
    @Test
    public void guestLogsInWithOneKeyWhenDeviceHasNumber() throws Exception {
        signOut();
        String mobile = newMobile();
        UMVerifyHelper.setNumber(mobile);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_me).performClick();
            fragment(main, MeFragment.class).getView().findViewById(R.id.constraintLayout).performClick();

            next(DoctorAuthIdentityActivity.class);
            assertTrue(UserVoUtil.isLogin());
            assertEquals(mobile, UserVoUtil.getUserInfo().getPhoneNumber());
            TestSupport.waitUntil(() -> UserVoUtil.getUserInfo().getUid().equals(EMClient.getInstance().getCurrentUser()));
        } finally {
            UMVerifyHelper.setNumber(null);
        }
    }
}
