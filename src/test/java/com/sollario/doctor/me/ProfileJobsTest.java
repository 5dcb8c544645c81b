package com.sollario.doctor.me;

import static com.sollario.doctor.me.MeSignIn.meTab;
import static com.sollario.doctor.me.MeSignIn.newMobile;
import static com.sollario.doctor.me.MeSignIn.next;
import static com.sollario.doctor.me.MeSignIn.open;
import static com.sollario.doctor.me.MeSignIn.signIn;
import static com.sollario.doctor.me.MeSignIn.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.activity.AccountSecurityActivity;
import com.sollario.doctor.me.activity.BasicInformationActivity;
import com.sollario.doctor.me.activity.ChangeAvataActivity;
import com.sollario.doctor.me.activity.EditJobActivity;
import com.sollario.doctor.me.activity.LogoutActivity;
import com.sollario.doctor.me.activity.SettingsActivity;
import com.sollario.doctor.me.activity.UserDataManagementActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * The profile and account jobs, each reached from the Me tab as the app reaches
 * them: editing the profile (gender, title, avatar), binding and unbinding WeChat, and cancelling
 * the account. com.umeng is instrumented for the reason given in LoginJobsTest; com.tencent.mm
 * for WechatSignature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng", "com.tencent.mm"}, shadows = ProfileJobsTest.WechatSignature.class)
public class ProfileJobsTest {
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

    /**
     * A doctor opens the profile from the Me header; the basic information saves the
     * picked gender, the title screen offers the server's title list, and a new avatar is
     * uploaded and becomes the chat profile's avatar.
     */
    @Test
    public void editProfile() throws Exception {
        UserVo doctor = signIn(newMobile(), "ADDOCTOR");
        meTab().getView().findViewById(R.id.constraintLayout).performClick();
        UserDataManagementActivity data = open(UserDataManagementActivity.class);

        data.findViewById(R.id.constraintLayout1).performClick();
        BasicInformationActivity basic = open(BasicInformationActivity.class);
        basic.findViewById(R.id.constraintLayout).performClick();
        // Row 1 of the gender picker; the check below expects it to be "女".
        choose(1);
        // Saving the gender finishes the screen, and the stored user must then hold the new value.
        TestSupport.waitUntil(() -> basic.isFinishing() && "女".equals(UserVoUtil.getUserInfo().getSex()));

        // The profile screen stays open under the screens it starts, so it is tapped again
        // directly.
        data.findViewById(R.id.constraintLayout1).performClick();
        open(BasicInformationActivity.class).findViewById(R.id.constraintLayout2).performClick();
        EditJobActivity job = open(EditJobActivity.class);
        // The title list is fetched once on opening, and the picker keeps the list of its first showing.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        job.findViewById(R.id.tv_choose).performClick();
        // Row 1 of the server's title list is expected to be "副主任医师", so the check depends on the
        // order of that list.
        choose(1);
        assertEquals("副主任医师", ((TextView) job.findViewById(R.id.tv_choose)).getText().toString());

        data.findViewById(R.id.constraintLayout).performClick();
        ChangeAvataActivity avatar = open(ChangeAvataActivity.class);
        pickPicture(avatar, avatar.getTitleBar().getRightLayout());
        TestSupport.waitUntil(avatar::isFinishing);
        String head = UserVoUtil.getUserInfo().getHeadImgUrl();
        // The avatar address must point at the test server, which shows the file was uploaded
        // there. The address is the failure message.
        assertTrue(head, head.startsWith(server.url()));
        // The chat profile is fetched as another client would, so this checks what the chat
        // service holds, not the local copy.
        assertEquals(head, chatProfile(doctor.getUid()).getAvatarUrl());
    }

    /**
     * Account security from the admin's Me tab: with WeChat on the device the WeChat row
     * binds its user to the account, and on a second tap the confirm unbinds it.
     */
    @Test
    public void bindAndUnbindWechat() throws Exception {
        signIn(newMobile(), "ADMIN");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With WechatSignature, this installed package makes the WeChat SDK count WeChat as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // A WeChat id unique to this run, so no earlier binding holds it.
        UMShareAPI.setWechatUser("wx" + System.nanoTime(), "微信医生");
        tapRow(meTab(), "账户安全");
        AccountSecurityActivity security = open(AccountSecurityActivity.class);
        TextView state = security.findViewById(R.id.wx_name);
        assertEquals("未绑定", state.getText().toString());

        security.findViewById(R.id.rl_wx_bindStatus).performClick();
        TestSupport.waitUntil(() -> "已绑定(微信医生)".equals(state.getText().toString()));
        // Lets the click binding's posted task run, so the second tap is not ignored.
        ShadowLooper.idleMainLooper();
        security.findViewById(R.id.rl_wx_bindStatus).performClick();
        clickText(dialogShowing("解绑").getWindow().getDecorView(), "解绑");
        TestSupport.waitUntil(() -> "未绑定".equals(state.getText().toString()));
        assertNull(UserVoUtil.getUserInfo().getUnionId());
    }

    /**
     * A doctor cancels the account from the settings' account security: the agreement
     * must be ticked; after the confirm the chat service and the stored user are left and the
     * server has forgotten the account, so the number signs in as a new one.
     */
    @Test
    public void cancelAccount() throws Exception {
        String mobile = newMobile();
        UserVo doctor = signIn(mobile, "ADDOCTOR");
        tapRow(meTab(), "设置");
        open(SettingsActivity.class).findViewById(R.id.tv_account_security).performClick();
        open(AccountSecurityActivity.class).findViewById(R.id.rl_cancellation_acount).performClick();
        LogoutActivity logout = open(LogoutActivity.class);
        // Kept so the check below can show that no new dialog opened without the tick.
        Dialog before = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请勾选注销协议！", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        ((CheckBox) logout.findViewById(R.id.cb_check)).setChecked(true);
        logout.findViewById(R.id.btnNext).performClick();
        // Waits for the confirm dialog opened by the second tap.
        clickText(dialogShowing("确定").getWindow().getDecorView(), "确定");
        TestSupport.waitUntil(logout::isFinishing);
        assertFalse(UserVoUtil.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Signing the same number in again yields a different id, which shows the server forgot
        // the account.
        assertNotEquals(doctor.getId(), signIn(mobile, null).getId());
    }

    // ---- helpers ----

    /**
     * The served WeChat SDK counts WeChat as installed only when the package carries WeChat's own
     * signing certificate, which no test package can; here a WeChat package the test installs
     * counts as installed.
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
    public static class WechatSignature {
        @Implementation
        public boolean isWXAppInstalled() {
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, which the
                // catch turns into false.
                return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /** Turns the wheel of the option picker on screen to the row and confirms. */
    private static void choose(int row) throws InterruptedException {
        Dialog picker = dialogShowing("确定");
        NumberPicker wheel = wheel(picker.getWindow().getDecorView());
        wheel.setValue(row);
        clickText(picker.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
    }

    private static NumberPicker wheel(View view) {
        // Depth-first search that returns the first NumberPicker found, or null when there is
        // none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = wheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    /** The dialog on screen once it shows the text. */
    private static Dialog dialogShowing(String text) throws InterruptedException {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown text views under the view whose text is exactly the text. */
    private static void clickText(View view, String text) {
        // Hidden views never match. Every match is tapped, not just the first.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static boolean showsText(View view, String text) {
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

    /**
     * Taps the view that opens the picture selector and answers it the way the screen receives a
     * pick: through the activity-result callback it registered, with the selector's own result
     * intent holding one small image file the test writes. The selector ignores an opening in its
     * first 600 ms, so the clock is moved a second on first.
     */
    private static void pickPicture(Activity screen, View opener) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        opener.performClick();
        // The selector's start intent is kept as the request that the result below answers.
        Intent picker = next(PictureSelectorSupporterActivity.class);
        // The elapsed-time suffix gives each call its own file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head-" + SystemClock.elapsedRealtime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 pixel JPEG at quality 90; the width and height set below match it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(file.getName());
        media.setMimeType("image/jpeg");
        media.setWidth(8);
        media.setHeight(8);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        ShadowLooper.idleMainLooper();
    }

    /** The chat service's profile of the user, as another client would fetch it. */
    private static EMUserInfo chatProfile(String uid) throws InterruptedException {
        AtomicReference<EMUserInfo> profile = new AtomicReference<>();
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{uid}, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                // A map without the uid leaves the reference null, so the wait below keeps going;
                // an error also leaves it null until the wait gives up.
                profile.set(value.get(uid));
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
        TestSupport.waitUntil(() -> profile.get() != null);
        return profile.get();
    }
}
