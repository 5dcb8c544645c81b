/*
 * Drives the doctor app's Me-area screens under Robolectric against one shared DoctorServer, which
 * each test seeds through its store and reads back for SMS codes. Each test signs in a fresh
 * number through the MeSignIn helpers, starts from the Me tab or from a screen built directly,
 * clicks real views and opens each started screen in turn. Server replies arrive asynchronously,
 * so the checks poll with TestSupport.waitUntil. Where nothing observable happens, a check waits a
 * fixed time and then idles the main looper. The @After hook runs posted main-looper work so the
 * next test's clicks still fire.
 */
package com.sollario.doctor.me;

import static com.sollario.doctor.me.MeSignIn.meTab;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.next;
import static com.sollario.doctor.me.MeSignIn.open;
import static com.sollario.doctor.me.MeSignIn.signIn;
import static com.sollario.doctor.me.MeSignIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.admin.activity.AdDocQrCodeActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.activity.CreatGroupNameActivity;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.home.activity.PrintCodeActivity;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.me.activity.AccountSecurityActivity;
import com.sollario.doctor.me.activity.BindThePhoneActivity;
import com.sollario.doctor.me.activity.EditUserInfoActivity;
import com.sollario.doctor.me.activity.EvaluateCommentActivity;
import com.sollario.doctor.me.activity.LogoutActivity;
import com.sollario.doctor.me.activity.SettingsActivity;
import com.sollario.doctor.me.activity.UpdatePhoneActivity;
import com.sollario.doctor.me.activity.UserDataManagementActivity;
import com.sollario.doctor.me.activity.WebActivity;
import com.sollario.doctor.me.fragment.MeFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.DoctorServer;

/**
 * The Me jobs, each started from the screen the app starts it from: the Me tab and
 * settings, editing the profile, the QR code and card, account security, patient evaluations,
 * the update check and the web pages, plus their refusals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class MeJobsTest {
    /**
     * Set once per class in startServer and shared by every test, so each test signs in a new
     * number to keep its SMS codes and records apart.
     */
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    /**
     * ButterKnife's click handlers stay disabled until a runnable they post to the main looper
     * has run; a looper reset between tests would drop it and leave every later click dead.
     */
    @After
    public void runPostedWork() {
        ShadowLooper.idleMainLooper();
    }

    /** A certified doctor's Me tab shows the badge and its "设置" row opens the settings. */
    @Test
    public void meTabShowsDoctorAndOpensSettings() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        MeFragment me = meTab();
        // The tv_ver text must read 已认证 for a user signed in with the ADDOCTOR role.
        assertEquals("已认证", ((TextView) me.getView().findViewById(R.id.tv_ver)).getText().toString());

        tapRow(me, "设置");
        SettingsActivity settings = open(SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
    }

    /**
     * An uncertified user's role-gated rows show the certification dialog and open nothing; a
     * guest's rows go to the login.
     */
    @Test
    public void gatedRowsAreRefused() throws Exception {
        signIn(newMobile(), null);
        MeFragment me = meTab();
        tapRow(me, "群管理");
        // The refusal dialog is shown through posted work, so the looper is idled before checking
        // that no screen was started.
        ShadowLooper.idleMainLooper();
        // A null next started activity means the tap on 群管理 opened nothing for the user signed in
        // with a null role.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Clears the stored user so the freshly built Me tab treats the session as a guest, whose
        // gated rows must lead to LoginActivity.
        UserVoUtil.cleanUserInfo(RuntimeEnvironment.getApplication());
        tapRow(meTab(), "群管理");
        next(LoginActivity.class);
    }

    /** From the Me header to profile management; the introduction is saved on the server. */
    @Test
    public void editIntroduction() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        meTab().getView().findViewById(R.id.constraintLayout).performClick();
        UserDataManagementActivity data = open(UserDataManagementActivity.class);
        data.findViewById(R.id.constraintLayout3).performClick();
        EditUserInfoActivity edit = open(EditUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_input)).setText("十年心内科");
        // The title bar's right-hand action saves the text; finishing the screen marks a
        // successful save.
        edit.getTitleBar().getRightLayout().performClick();
        TestSupport.waitUntil(edit::isFinishing);

        // Awaits a fresh getUserInfo call before the check reads the user stored by UserVoUtil, so
        // the introduction compared is the one the server now holds.
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());
        assertEquals("十年心内科", UserVoUtil.getUserInfo().getIntroduction());
    }

    /**
     * A doctor with a group taps "邀请患者入群": the QR code is drawn, and "下载邀请卡"
     * opens the printable invitation card drawn from the group.
     */
    @Test
    public void qrCodeAndCard() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        // A group is created first, because the invitation row needs the doctor to have one.
        CreatGroupNameActivity create = Robolectric.buildActivity(CreatGroupNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatGroupNameActivity.class)).setup().get();
        ((EditText) create.findViewById(R.id.tv_bz)).setText("高血压");
        // Waits until the screen has filled in the group number, which the save click needs.
        TestSupport.waitUntil(() -> ((TextView) create.findViewById(R.id.tv_group_num)).length() > 0);
        create.findViewById(R.id.tv_save_qrcode).performClick();
        // A started activity shows that the group save went through; the user is then reloaded so
        // the Me tab sees the group.
        TestSupport.waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        MeSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).getUserInfo());

        tapRow(meTab(), "邀请患者入群");
        MyQrCodeActivity qr = open(MyQrCodeActivity.class);
        ImageView code = qr.findViewById(R.id.img_qr_code);
        // The QR image is drawn asynchronously, so the test polls until the ImageView holds a
        // drawable.
        TestSupport.waitUntil(() -> code.getDrawable() != null);
        qr.findViewById(R.id.tv_print).performClick();
        PrintCodeActivity print = open(PrintCodeActivity.class);
        ImageView card = print.findViewById(R.id.img_card);
        // The card is drawn from the group data, and a non-null drawable is the only check made on
        // it.
        TestSupport.waitUntil(() -> card.getDrawable() != null);
    }

    /**
     * Account security from the admin's Me tab: the current number's SMS code opens the
     * change of number, the new number's code moves the account and the chat sign-in to it.
     */
    @Test
    public void changePhoneNumber() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "ADMIN");
        tapRow(meTab(), "账户安全");
        AccountSecurityActivity security = open(AccountSecurityActivity.class);
        security.findViewById(R.id.rl_phont_bindStatus).performClick();
        BindThePhoneActivity bind = open(BindThePhoneActivity.class);
        ((EditText) bind.findViewById(R.id.etNewPhone)).setText(mobile);
        // Captures the last code already sent to this number, so the wait below can tell a new
        // code from the earlier one.
        String before = server.lastSmsCode(mobile);
        bind.findViewById(R.id.btnCode).performClick();
        // Passes only once the server holds a code for the number that differs from the captured
        // one, meaning btnCode's request reached it.
        TestSupport.waitUntil(() -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(before));
        ((EditText) bind.findViewById(R.id.etPhoneCode)).setText(server.lastSmsCode(mobile));
        bind.findViewById(R.id.btnNext).performClick();

        UpdatePhoneActivity update = open(UpdatePhoneActivity.class);
        String newMobile = newMobile();
        ((EditText) update.findViewById(R.id.et_input)).setText(newMobile);
        update.findViewById(R.id.tv_get_code).performClick();
        // The new number has had no code before, so any non-null code is the one just requested.
        TestSupport.waitUntil(() -> server.lastSmsCode(newMobile) != null);
        ((EditText) update.findViewById(R.id.et_vfcode)).setText(server.lastSmsCode(newMobile));
        update.findViewById(R.id.tv_next_step).performClick();
        TestSupport.waitUntil(() -> newMobile.equals(UserVoUtil.getUserInfo().getPhoneNumber()));
        // The account must also be signed in to the EMClient chat under the user's uid, which the
        // number change re-establishes.
        TestSupport.waitUntil(() -> UserVoUtil.getUserInfo().getUid().equals(EMClient.getInstance().getCurrentUser()));
    }

    /** A wrong SMS code for the current number is refused: the change of number does not open. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "ADDOCTOR");
        BindThePhoneActivity bind = Robolectric.buildActivity(BindThePhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindThePhoneActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.etNewPhone)).setText(mobile);
        String before = server.lastSmsCode(mobile);
        bind.findViewById(R.id.btnCode).performClick();
        TestSupport.waitUntil(() -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(before));
        String sent = server.lastSmsCode(mobile);
        ((EditText) bind.findViewById(R.id.etPhoneCode)).setText(sent.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btnNext).performClick();
        // A refusal has no event to wait for, so the test allows the server half a second to
        // answer before running posted work.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        Intent started;
        // Drains every started intent, asserting that none of them targets UpdatePhoneActivity.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(UpdatePhoneActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** A patient's evaluation is listed under 患者评价 and the doctor deletes it. */
    @Test
    public void evaluationsListedAndDeleted() throws Exception {
        UserVo doctor = signIn(newMobile(), "ADDOCTOR");
        // Seeds one evaluation for this doctor with a score of 5 directly in the server store.
        server.store().addEvaluation(doctor.getId(), 5, "感冒", "医生很耐心");
        UserDataManagementActivity data = Robolectric.buildActivity(UserDataManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDataManagementActivity.class)).setup().get();
        data.findViewById(R.id.constraintLayout6).performClick();
        EvaluateCommentActivity comments = open(EvaluateCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Robolectric does not lay out views by itself, so the list is measured and laid out by
        // hand to create its child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("医生很耐心", ((TextView) list.getChildAt(0).findViewById(R.id.tv_eva_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_anwer).performClick();
        // The delete action on tv_anwer shows a confirmation dialog, taken here as the newest
        // dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        // The row is gone once the adapter's data is empty after the server confirms the deletion.
        TestSupport.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /**
     * After another tab, the tab labelled 全部 lists every evaluation again; the tabs' lists come
     * back when the system recreates the screen.
     */
    @Test
    public void allTabListsEveryEvaluation() throws Exception {
        UserVo doctor = signIn(newMobile(), "ADDOCTOR");
        server.store().addEvaluation(doctor.getId(), 5, "感冒", "医生很耐心");
        server.store().addEvaluation(doctor.getId(), 3, "胃炎", "等候较久");
        ActivityController<EvaluateCommentActivity> controller = Robolectric.buildActivity(EvaluateCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateCommentActivity.class)).setup();
        EvaluateCommentActivity comments = controller.get();
        // Switches to the rb_good tab first, so that choosing 全部 afterwards has to reload the full
        // list.
        comments.findViewById(R.id.rb_good).performClick();
        RadioGroup tabs = comments.findViewById(R.id.rg_group);
        // Finds the 全部 button by its text rather than by a view id.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("全部".contentEquals(((RadioButton) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : comments.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment that is not hidden, which is the tab now on screen.
            shown = f.isHidden() ? shown : f;
        }
        RecyclerView list = shown.getView().findViewById(R.id.mRecyclerView);
        // Both seeded evaluations, scores 5 and 3, must be listed for the test to pass.
        TestSupport.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);

        // After recreation the first fragment held by the manager must load both evaluations
        // again.
        Fragment all = controller.recreate().get().getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitUntil(() -> all.getView() != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView)
                all.getView().findViewById(R.id.mRecyclerView)).getAdapter()).getData().size() == 2);
    }

    /** A newer version on the server offers the update at the login; the same version does not. */
    @Test
    public void newerVersionOffersUpdate() throws Exception {
        int installed = AppUtils.getAppVersionCode();
        // Publishes the installed version code itself, so the login screen's check finds nothing
        // newer and must show no dialog.
        server.store().setVersion(installed, "https://example.invalid/app.apk", "已是当前版本", false);
        Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        // There is no event to wait for when no update is offered, so a fixed pause and a looper
        // idle stand in before checking.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // One version code above the installed one, so the check must offer the update dialog.
        server.store().setVersion(installed + 1, "https://example.invalid/app.apk", "修复问题", false);
        Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The cancellation agreement link opens the web page with its title and address. */
    @Test
    public void webPageOpens() throws Exception {
        signIn(newMobile(), "ADDOCTOR");
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class)).setup().get();
        logout.findViewById(R.id.tv_cancellation_acount).performClick();
        WebActivity web = open(WebActivity.class);
        WebView page = web.findViewById(R.id.webView);
        // The agreement is loaded from the app's bundled assets.
        assertEquals("file:////android_asset/cancellation.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(web.getTitleBar());
    }
}
