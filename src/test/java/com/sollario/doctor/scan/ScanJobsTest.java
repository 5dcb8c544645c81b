package com.sollario.doctor.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.maning.mlkitscanner.scan.MNScanManager;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.ScanCodeManager;
import com.sollario.doctor.group.activity.JoinGroupActivity;
import com.sollario.doctor.home.fragment.GhFragment;
import com.sollario.doctor.home.fragment.SingleChatFragment;
import com.sollario.doctor.home.fragment.TabSecendFragment;
import com.sollario.doctor.me.MeSignIn;
import com.sollario.doctor.login.activity.QrCodeAuthorActivity;
import com.sollario.doctor.login.activity.RegistDocInfoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A QR code scanned from a tab's own scan button goes where ScanCodeManager and
 * the tab send it: a group code to the group, a patient report code and an unknown code to a
 * notice, a doctor-login authorisation code (for an uncertified user, through QrCodeAuthorActivity)
 * to the registration. Each test uses another of the three tabs that scan.
 * A picture of a chat is saved to the gallery from its preview's long-press dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    /**
     * The payload JSON comes after q=. The "st" field picks the kind of code.
     */
    private static final String GROUP_PAGE = "https://www.clinic.example/web/group.html?q=";

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** ButterKnife's click handlers stay off until their posted reset has run. */
    @After
    public void runPostedWork() {
        ShadowLooper.idleMainLooper();
    }

    /** A doctor scans another doctor's free group code on the messages tab and gets its join screen. */
    @Test
    public void groupCodeOpensTheGroupsJoinScreen() throws Exception {
        UserVo owner = signIn("ADDOCTOR");
        String gid = newGroup("糖尿病");
        // The scan is made by a second doctor, signed in after the owner, so the scanned group
        // belongs to someone else.
        signIn("ADDOCTOR");
        newGroup("高血压");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scanOnTab(main, R.id.tab_message, TabSecendFragment.class,
                GROUP_PAGE + "{\"st\":2,\"id\":\"" + owner.getId() + "\",\"gid\":\"" + gid + "\"}");
        Intent[] join = new Intent[1];
        // Assigned through an array because a lambda cannot assign a local variable.
        TestSupport.waitUntil(() -> (join[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(JoinGroupActivity.class.getName(), join[0].getComponent().getClassName());
        // The "group_id" extra holds a GroupBean, not the bare id.
        assertEquals(gid, ((GroupBean) join[0].getSerializableExtra("group_id")).getGid());
    }

    /**
     * A patient report code (a doctor's own code, st 1), an unknown code and an authorisation code
     * scanned by a certified doctor on the hospitals tab open nothing and show the notice.
     */
    @Test
    public void reportUnknownAndAuthorisationCodesShowTheNotice() throws Exception {
        UserVo doctor = signIn("ADDOCTOR");
        newGroup("冠心病");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An st 1 code carrying the scanner's own id, a plain string, and an authorisation code.
        String[] codes = {GROUP_PAGE + "{\"st\":1,\"id\":\"" + doctor.getId() + "\"}", "hello",
                "https://www.clinic.example/web/docad.html?ad=tok1"};
        for (String code : codes) {
            // Cleared so the wait sees this code's toast and not the previous one.
            ShadowToast.reset();
            scanOnTab(main, R.id.tab_hospital, GhFragment.class, code);
            TestSupport.waitUntil(() -> toastText() != null);
            // The code is the assertion message, so a failure names the code that caused it.
            assertEquals(code, ScanCodeManager.UNSUPPORTED, toastText());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    /**
     * An uncertified user's scan on the private-chat tab offers the certification; "去认证" opens
     * QrCodeAuthorActivity, whose scan of an authorisation code opens the registration for its token.
     */
    @Test
    public void authorisationCodeGoesThroughQrCodeAuthorToRegistration() throws Exception {
        // A null role leaves the account uncertified.
        signIn(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scanOnTab(main, R.id.tab_private, SingleChatFragment.class, "https://www.clinic.example/web/docad.html?ad=tok42");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent author = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeAuthorActivity.class.getName(), author.getComponent().getClassName());

        Activity qr = Robolectric.buildActivity(QrCodeAuthorActivity.class, author).setup().get();
        // No new code is set, so this scan reads the same tok42 code that scanOnTab gave the
        // scanner.
        qr.findViewById(R.id.ll_scan).performClick();
        Intent[] regist = new Intent[1];
        TestSupport.waitUntil(() -> (regist[0] = shadowOf(qr).getNextStartedActivity()) != null);
        assertEquals(RegistDocInfoActivity.class.getName(), regist[0].getComponent().getClassName());
        // The token is the value of the code's ad parameter.
        assertEquals("tok42", regist[0].getStringExtra("token"));
    }

    /**
     * A picture in a group chat opens in the preview; a long press there and the dialog's
     * confirm save it (GlideSaveImageUtil) as a JPEG under Pictures/MyAppImg.
     */
    @Test
    public void chatPictureIsSavedFromItsPreview() throws Exception {
        signIn("ADDOCTOR");
        String gid = newGroup("哮喘");
        // Granted so the save is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan-picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The source is an 8x8 PNG. The JPEG bytes checked at the end show that the app
            // encoded the image again instead of copying the file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EMMessage image = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        image.setChatType(EMMessage.ChatType.GroupChat);
        image.setFrom("u_patient");
        image.setTo(gid);
        EMImageMessageBody body = new EMImageMessageBody(Uri.fromFile(file));
        // Points the remote URL at the local file so the picture loads without a network.
        body.setRemoteUrl(Uri.fromFile(file).toString());
        image.addBody(body);
        EMClient.getInstance().chatManager().deliverIncomingMessage(image);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatActivity.actionStart(main, gid, 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EaseChatLayout) chat.findViewById(R.id.layout_chat)).getChatMessageListLayout().getListView();
        View[] picture = new View[1];
        // Waits until the last message's row is laid out and has its image view.
        TestSupport.waitUntil(() -> list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1) != null
                && (picture[0] = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.image)) != null);
        // The click listener may sit on an ancestor of the image, so the loop climbs until it
        // finds one.
        while (!picture[0].hasOnClickListeners()) {
            picture[0] = (View) picture[0].getParent();
        }
        picture[0].performClick();
        Intent previewIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        ((RecyclerView) root.getChildAt(0)).getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        // This JVM cannot close the gallery's file descriptors: what the app writes to the
        // gallery's next entry is kept here instead.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts a blank entry only to learn the newest id. The app's own insert is expected to
        // get the next id, one higher.
        Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentUris.parseId(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues())) + 1);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(entry, gallery);
        // Cleared so the wait catches the save toast only.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(com.luck.picture.lib.R.id.btn_commit).performClick();
        TestSupport.waitUntil(() -> toastText() != null);
        assertTrue(toastText(), toastText().startsWith("图片保存成功"));
        try (Cursor saved = resolver.query(entry, new String[]{MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            saved.moveToFirst();
            assertEquals("Pictures/MyAppImg", saved.getString(0));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);
        assertEquals((byte) 0xD8, gallery.toByteArray()[1]);
    }

    /** Opens the tab, sets the code the scanner reads and taps the tab's scan button. */
    private static void scanOnTab(MainActivity main, int tabId, Class<? extends Fragment> type, String code) {
        main.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
        View scan = null;
        // Keeps the scan button of the last matching fragment. If the tab's fragment is missing,
        // scan stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                scan = f.getView().findViewById(R.id.img_sys);
            }
        }
        // Set before the click so the scanner returns this code.
        MNScanManager.setCode(code);
        scan.performClick();
        // The scan result is handled in posted work.
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast, whichever toast helper showed it. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null while no toast has been shown, so callers can poll on it.
        if (toast == null) {
            return null;
        }
        View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Signs a new account in through the calls the app's login makes (see MeSignIn); with a role
     * the server gives it that role first, as its certification would.
     */
    private static UserVo signIn(String role) throws Exception {
        return MeSignIn.signIn(MeSignIn.newMobile(), role);
    }

    /** A free public group of the signed-in doctor, made as the group-creation screen makes it. */
    private static String newGroup(String name) throws Exception {
        RequstGpReportEntity report = new RequstGpReportEntity();
        report.groupName = name;
        report.groupType = "0";
        report.isPublic = "1";
        UserInfoRepository repository = new UserInfoRepository(RuntimeEnvironment.getApplication());
        String gid = await(repository.saveGroup(report)).getResult().getGroupId();
        await(repository.getUserInfo());
        return gid;
    }

    private static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> done = new AtomicReference<>();
        // Keeps only the first finished result. Later emissions are ignored, unlike the await in
        // PatientJobsTest, which keeps the latest.
        live.observeForever(resource -> {
            if (resource != null && resource.status != Status.LOADING) {
                done.compareAndSet(null, resource);
            }
        });
        TestSupport.waitUntil(() -> done.get() != null);
        if (done.get().status != Status.SUCCESS) {
            // The whole resource is printed, so the status and message both show.
            throw new AssertionError("failed: " + done.get());
        }
        return done.get().data;
    }
}
