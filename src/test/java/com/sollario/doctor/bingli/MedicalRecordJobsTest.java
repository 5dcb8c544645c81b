/*
 * Drives the doctor app's medical-record screens end to end under Robolectric, against the server
 * reached through TestSupport.server(). Each test signs in fresh accounts through the same
 * repositories the app uses, opens a screen with start, follows each screen it launches with next,
 * clicks real views and waits with TestSupport.waitUntil for results that arrive later. Every
 * screen opened this way goes into the static STARTED list and is torn down newest first after the
 * test. Dialogs, list rows and toasts are reached through helpers that idle the main looper first,
 * and server-side state is checked by awaiting repository LiveData with await.
 */
package com.sollario.doctor.bingli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.MedicalRecordData;
import com.sollario.doctor.common.db.entity.RequestMedicalRecord;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.group.activity.BingLiDetailActivity;
import com.sollario.doctor.group.activity.CreatBingLiActivity;
import com.sollario.doctor.group.activity.CreatGroupNameActivity;
import com.sollario.doctor.group.activity.EditBingLiActivity;
import com.sollario.doctor.group.activity.GroupUserInfoActivity;
import com.sollario.doctor.group.activity.GroupUserSelectActivity;
import com.sollario.doctor.group.activity.PdfPreviewActivity;
import com.sollario.doctor.group.activity.SelectSendTypeActivity;
import com.sollario.doctor.home.activity.MyBingLiActivity;
import com.sollario.doctor.home.adapter.BingLiAdapter;
import com.sollario.doctor.utils.IntentUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * My medical records (list, add, view, edit, delete, share, copy from a group message),
 * sending a record to group members, previewing attachments and downloading PDFs, each started
 * from the group chat or the member's page the app opens them from, plus the refusal of a record
 * with a missing field.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordJobsTest {
    /**
     * Source of a new mobile number for each signIn call, so no test reuses an account. The start
     * is the base plus (nanoTime % 1000000) * 100, so separate runs start at different points:
     * with a remainder of 42 it starts at 13500004200 and the first number handed out is
     * 13500004201.
     */
    private static final AtomicLong NEXT = new AtomicLong(13500000000L + System.nanoTime() % 1000000 * 100);
    /** Screens a test started, closed after it as the user would leave them. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Runs once before any test, so the server exists before the first request; signIn and
     * mobileLogin reach the same server through this method for its store and its SMS codes.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** ButterKnife re-enables clicks from a runnable on the main looper; a screen's observers go with it. */
    @After
    public void closeScreens() {
        // Runs pending main-looper work first, so posted runnables finish while their screens are
        // still alive.
        ShadowLooper.idleMainLooper();
        // Walks backwards, so the screen started last, which sits on top, is closed first, as
        // pressing back would close it.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop().destroy();
        }
        // STARTED is static, so it must be emptied here or the next test would tear down these
        // screens again.
        STARTED.clear();
        // Runs the callbacks that pausing and destroying the screens posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * From a member's page the doctor agrees to the notice, adds a record, reads it, edits
     * its description and deletes it.
     */
    @Test
    public void myRecordIsAddedReadEditedAndDeleted() throws Exception {
        // The member signs in first and the doctor last, because the last signIn leaves its
        // account as the stored user and the chat user, and that account then acts on every
        // screen.
        UserVo member = signIn("USER");
        signIn("ADDOCTOR");
        // With this set to true, tapping clv_sync shows a notice dialog, and only after its
        // tv_agreement is tapped does MyBingLiActivity start; the other tests pass false and get
        // no dialog.
        PreferenceManager.getInstance().shengmingFirstShow(true);
        GroupUserInfoActivity page = memberPage(member);
        page.findViewById(R.id.clv_sync).performClick();
        inDialog(R.id.tv_agreement).performClick();
        MyBingLiActivity records = start(next(page, MyBingLiActivity.class));

        // The title bar's right action on the records list opens the add screen.
        records.getTitleBar().getRightLayout().performClick();
        CreatBingLiActivity create = start(next(records, CreatBingLiActivity.class));
        ((EditText) create.findViewById(R.id.et_bl_personname)).setText("李梅");
        ((RadioButton) create.findViewById(R.id.rb_wuman)).setChecked(true);
        ((EditText) create.findViewById(R.id.bl_et)).setText("咳嗽三天");
        // Both date fields are required; the missing-field test shows that saving stops at the
        // first empty one.
        pickToday(create, R.id.tv_bl_birthday);
        pickToday(create, R.id.tv_visit_time);
        create.getTitleBar().getRightLayout().performClick();
        // The add screen finishes once the save has gone through, so its new record should now be
        // in the list.
        TestSupport.waitUntil(create::isFinishing);

        // The list stays on the same records screen; the new record shows up there without the
        // screen being reopened.
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        firstRecord(list).findViewById(R.id.tv_read).performClick();
        BingLiDetailActivity detail = start(next(records, BingLiDetailActivity.class));
        TextView description = detail.findViewById(R.id.tv_rec_content);
        // The detail loads its text after it opens, so the test waits for the description instead
        // of reading it at once.
        TestSupport.waitUntil(() -> "咳嗽三天".equals(description.getText().toString()));
        // The name line is the name_sex string filled with the name and the sex label chosen by
        // the rb_wuman button.
        assertEquals(detail.getString(R.string.name_sex, "李梅", "女"), ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.tv_edit_medical).performClick();
        EditBingLiActivity edit = start(next(detail, EditBingLiActivity.class));
        ((EditText) edit.findViewById(R.id.bl_et)).setText("咳嗽五天");
        edit.getTitleBar().getRightLayout().performClick();
        // The detail screen stays open under the edit screen and shows the new description once
        // the edit is saved.
        TestSupport.waitUntil(() -> "咳嗽五天".equals(description.getText().toString()));

        detail.findViewById(R.id.tv_edit_medical).performClick();
        // A second edit screen is opened only for its tv_delete button, which asks for
        // confirmation in a dialog.
        EditBingLiActivity delete = start(next(detail, EditBingLiActivity.class));
        delete.findViewById(R.id.tv_delete).performClick();
        inDialog(R.id.tv_confirm).performClick();
        // Deleting closes the detail as well, which returns the test to the records list.
        TestSupport.waitUntil(detail::isFinishing);
        // Both the list on screen and the server's list are checked, so a row left behind on
        // either side fails the test.
        assertEquals(0, recordCount(list));
        assertTrue(await(new UserInfoRepository(RuntimeEnvironment.getApplication()).medicalRecordList()).getResult().isEmpty());
    }

    /**
     * On a member's page the doctor's records offer sharing with that member; a record is
     * shared, then sent from its detail into the group's chat, visible to the members picked.
     */
    @Test
    public void recordIsSharedAndSentToPickedGroupMembers() throws Exception {
        UserVo member = signIn("USER");
        UserVo doctor = signIn("ADDOCTOR");
        String recordId = saveRecord("过敏史");
        PreferenceManager.getInstance().shengmingFirstShow(false);
        GroupUserInfoActivity page = memberPage(member);
        // IntentUtils put the group id into the member page's intent under group_id; the sent
        // message is later read from this group's conversation.
        String groupId = page.getIntent().getStringExtra("group_id");
        page.findViewById(R.id.clv_sync).performClick();
        MyBingLiActivity records = start(next(page, MyBingLiActivity.class));
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        assertEquals("2024年03月02日", ((TextView) firstRecord(list).findViewById(R.id.tv_time)).getText().toString());

        // Sharing asks for confirmation; after tv_confirm the app shows the toast the test waits
        // for.
        firstRecord(list).findViewById(R.id.tv_send).performClick();
        inDialog(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(() -> "共享成功".equals(toastText()));

        firstRecord(list).findViewById(R.id.tv_read).performClick();
        BingLiDetailActivity detail = start(next(records, BingLiDetailActivity.class));
        // The title bar's send action is tapped only after the detail has loaded, so the record
        // being sent has its content.
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_rec_content)).length() > 0);
        detail.getTitleBar().getRightLayout().performClick();
        SelectSendTypeActivity sendType = start(next(detail, SelectSendTypeActivity.class));
        sendType.findViewById(R.id.cl_selet).performClick();
        GroupUserSelectActivity pick = start(next(sendType, GroupUserSelectActivity.class));
        // One member row is picked, then tv_remove and the tv_ok dialog button send the record.
        row(pick.findViewById(R.id.mRecyclerView), 0).performClick();
        pick.findViewById(R.id.tv_remove).performClick();
        inDialog(R.id.tv_ok).performClick();

        // The send lands as the last message of the group's conversation on the local chat client.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        // The body is placeholder text; the record travels in the medical flag and the
        // medical_content JSON attribute.
        assertEquals("[病历]", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertTrue(sent.getBooleanAttribute("medical", false));
        SendBingLiBean bean = GsonUtils.fromJson(sent.getStringAttribute("medical_content", null), SendBingLiBean.class);
        assertEquals(recordId, bean.getId());
        // The uid lists are compared as sets, so their order and any repeated uid do not count;
        // both the member and the sending doctor are expected.
        assertEquals(new HashSet<>(Arrays.asList(member.getUid(), doctor.getUid())), new HashSet<>(bean.getAllowUidList()));
        // After sending, every screen along the way is closed: the records list, the detail and
        // the send-type screen.
        assertTrue(records.isFinishing() && detail.isFinishing() && sendType.isFinishing());
    }

    /**
     * The record of someone else: a member's record message in the group opens for the
     * group's owner, who copies it into their own records.
     */
    @Test
    public void recordFromGroupMessageIsSyncedToOwner() throws Exception {
        UserVo author = signIn("ADDOCTOR");
        String recordId = saveRecord("术后复查");
        UserVo owner = signIn("ADDOCTOR");
        ChatActivity chat = groupChat(author);
        String groupId = chat.getIntent().getStringExtra("conversationId");

        // Built with the same body and the same two attributes that the send in the sharing test
        // produced, so the chat treats it as a record message from the author.
        SendBingLiBean bean = new SendBingLiBean();
        bean.setId(recordId);
        bean.setMedicalName("术后复查");
        bean.setUid(author.getUid());
        bean.setAllowUidList(Arrays.asList(author.getUid(), owner.getUid()));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(author.getUid());
        message.setTo(groupId);
        message.addBody(new EMTextMessageBody("[病历]"));
        message.setAttribute("medical", true);
        message.setAttribute("medical_content", bean.toJson());
        // Handed to the chat manager as an incoming message; the chat then shows a row with the
        // record name.
        EMClient.getInstance().chatManager().deliverIncomingMessage(message);
        // The record name is plain text inside the message row, so the tap goes to the nearest
        // clickable view around it.
        clickable(waitForText(chat, "术后复查")).performClick();
        BingLiDetailActivity detail = start(next(chat, BingLiDetailActivity.class));
        TextView share = detail.findViewById(R.id.tv_share);
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_rec_content)).length() > 0);
        // For a record written by someone else, the detail's tv_share button carries this text;
        // tapping it copies the record.
        assertEquals("将病历同步给我", share.getText().toString());
        share.performClick();
        TestSupport.waitUntil(() -> "同步成功".equals(toastText()));

        // The owner started with no records, so exactly one record, with the author's record name,
        // proves the copy.
        List<MedicalRecordData> mine = await(new UserInfoRepository(RuntimeEnvironment.getApplication()).medicalRecordList()).getResult();
        assertEquals(1, mine.size());
        assertEquals("术后复查", mine.get(0).getRecordName());
    }

    /**
     * A PDF picked on the add screen previews through the app's viewer page by its
     * FileProvider address; saved with an image, the record's image opens in the picture preview
     * and its PDF in the preview screen, which downloads it into Downloads once the doctor has
     * given all-files access.
     */
    @Test
    public void attachmentsPreviewAndPdfDownloads() throws Exception {
        UserVo member = signIn("USER");
        signIn("ADDOCTOR");
        PreferenceManager.getInstance().shengmingFirstShow(false);
        GroupUserInfoActivity page = memberPage(member);
        page.findViewById(R.id.clv_sync).performClick();
        MyBingLiActivity records = start(next(page, MyBingLiActivity.class));
        records.getTitleBar().getRightLayout().performClick();
        CreatBingLiActivity create = start(next(records, CreatBingLiActivity.class));

        File pdf = new File(create.getFilesDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        create.findViewById(R.id.img_add_pdf).performClick();
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result is a file Uri; the add screen turns it into a row in mRecyclerFile.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        row(create.findViewById(R.id.mRecyclerFile), 0).findViewById(R.id.img_preview).performClick();
        PdfPreviewActivity local = start(next(create, PdfPreviewActivity.class));
        // The viewer is a page bundled in the app's assets; it takes the file's content address as
        // its query string.
        assertEquals("file:///android_asset/pdfload/index.html?content://com.sollario.jiuyihao.fileProvider/files/report.pdf",
                shadowOf((WebView) local.findViewById(R.id.pdf_view)).getLastLoadedUrl());
        // Opening the asset throws if the page is missing, so this also proves the viewer page
        // ships with the app.
        local.getAssets().open("pdfload/index.html").close();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the picker ignores taps 600 ms apart
        row(create.findViewById(R.id.mRecyclerImg), 0).findViewById(R.id.fiv).performClick();
        LocalMedia image = new LocalMedia();
        image.setPath(new File(create.getCacheDir(), "scan.jpg").getPath());
        // Four bytes are written, which is enough for the picker's result to point at a file that
        // exists.
        Files.write(Paths.get(image.getPath()), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        image.setMimeType("image/jpeg");
        image.setWidth(1);
        image.setHeight(1);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(image))));
        ((EditText) create.findViewById(R.id.et_bl_personname)).setText("周平");
        ((EditText) create.findViewById(R.id.bl_et)).setText("出院小结");
        pickToday(create, R.id.tv_bl_birthday);
        pickToday(create, R.id.tv_visit_time);
        create.getTitleBar().getRightLayout().performClick();
        TestSupport.waitUntil(create::isFinishing);

        firstRecord(records.findViewById(R.id.mRecyclerView)).findViewById(R.id.tv_read).performClick();
        BingLiDetailActivity detail = start(next(records, BingLiDetailActivity.class));
        row(detail.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.fiv).performClick();
        // Tapping a saved image opens a screen of the picture library, recognised by its package
        // prefix.
        assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        row(detail.findViewById(R.id.mRecyclerViewFile), 0).performClick();
        PdfPreviewActivity preview = start(next(detail, PdfPreviewActivity.class));
        // Once saved, the PDF is served over http from the server, not from the local content
        // address.
        assertTrue(shadowOf((WebView) preview.findViewById(R.id.pdf_view)).getLastLoadedUrl().startsWith("file:///android_asset/pdfload/index.html?http://"));
        // Access is granted before the download is asked for, so the save into Downloads can go
        // ahead.
        grantAllFilesAccess();
        preview.getTitleBar().getRightLayout().performClick();
        inDialog(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(() -> "下载完成".equals(toastText()));
        // The download keeps the picked file's name, report.pdf, in the public Downloads folder.
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(downloaded.toPath()));
    }

    /** A record is saved only with every field; the first missing one is named and nothing is sent. */
    @Test
    public void recordWithMissingFieldIsRefused() throws Exception {
        signIn("ADDOCTOR");
        // Opened directly, without a member page, since only the form's checks are tested here.
        CreatBingLiActivity create = start(new Intent(RuntimeEnvironment.getApplication(), CreatBingLiActivity.class));
        View save = create.getTitleBar().getRightLayout();

        ((EditText) create.findViewById(R.id.et_bl_name)).setText("");
        // Each save is tried with one more field filled; the toast names the first field still
        // missing, in this order: record name, person name, birthday, visit date, description.
        save.performClick();
        assertEquals("请输入病历名称", toastText());
        ((EditText) create.findViewById(R.id.et_bl_name)).setText("体检");
        save.performClick();
        assertEquals("请输入您的姓名", toastText());
        ((EditText) create.findViewById(R.id.et_bl_personname)).setText("王强");
        save.performClick();
        assertEquals("请选择生日", toastText());
        pickToday(create, R.id.tv_bl_birthday);
        save.performClick();
        assertEquals("请选择就诊日期", toastText());
        pickToday(create, R.id.tv_visit_time);
        save.performClick();
        assertEquals("请输入基本病情描述", toastText());

        // The screen stays open after every refused save, and the server still holds no record for
        // this doctor.
        assertFalse(create.isFinishing());
        assertTrue(await(new UserInfoRepository(RuntimeEnvironment.getApplication()).medicalRecordList()).getResult().isEmpty());
    }

    // ---- helpers ----

    /**
     * Signs in a new account with the given role through the calls the app's login makes: SMS
     * code, login/mobile, the stored user and the chat sign-in.
     */
    private static UserVo signIn(String role) throws Exception {
        // A fresh number means a fresh account, with no records left over from other tests.
        String mobile = String.valueOf(NEXT.incrementAndGet());
        UserVo user = mobileLogin(mobile);
        // When the server gives the account another role, the role is changed in the server's
        // store and the login repeated, so the returned user carries the new role.
        if (!role.equals(user.getUserRole())) {
            TestSupport.server().store().setUserRole(mobile, role);
            user = mobileLogin(mobile);
        }
        // Saved as the app's current user, so later screens act as this account.
        UserVoUtil.saveUserInfo(user);
        // The previous chat account is signed out first, so the chat client runs as the new uid.
        EMClient.getInstance().logout(true);
        await(new EMClientRepository().loginToServer(user.getUid(), mobile, false));
        return user;
    }

    /**
     * Asks for an SMS code, then logs in with the code the server recorded for that number.
     */
    private static UserVo mobileLogin(String mobile) throws Exception {
        LoginRepository login = new LoginRepository(RuntimeEnvironment.getApplication());
        await(login.sendSMS(mobile));
        return await(login.mobileLogin(mobile, TestSupport.server().lastSmsCode(mobile), null)).getResult();
    }

    /** The chat of a new group of the signed-in doctor, made on the group-creation screen, with the member joined. */
    private static ChatActivity groupChat(UserVo member) throws Exception {
        // The group-creation screen is filled with a note and saved only once its group number has
        // loaded.
        CreatGroupNameActivity create = start(new Intent(RuntimeEnvironment.getApplication(), CreatGroupNameActivity.class));
        ((EditText) create.findViewById(R.id.tv_bz)).setText("哮喘");
        TestSupport.waitUntil(() -> ((TextView) create.findViewById(R.id.tv_group_num)).length() > 0);
        create.findViewById(R.id.tv_save_qrcode).performClick();
        ChatActivity chat = start(next(create, ChatActivity.class));
        // Reports the member as joined to the new group on the local chat client.
        EMClient.getInstance().groupManager().deliverMemberJoined(chat.getIntent().getStringExtra("conversationId"), member.getUid());
        return chat;
    }

    /** The member's page, opened from the group chat as a tap on their avatar opens it; the chat stays open beneath. */
    private static GroupUserInfoActivity memberPage(UserVo member) throws Exception {
        // The chat stays open, and stays in STARTED, beneath the member page.
        ChatActivity chat = groupChat(member);
        IntentUtils.startGroupUserInfoActivity(chat, chat.getIntent().getStringExtra("conversationId"), member.getUid(), null);
        return start(next(chat, GroupUserInfoActivity.class));
    }

    /** Saves a record of the signed-in doctor through the call the add screen makes; answers its id. */
    private static String saveRecord(String name) throws Exception {
        // Fills every field the add screen requires; the uid is that of the signed-in user.
        RequestMedicalRecord record = new RequestMedicalRecord();
        record.uid = UserVoUtil.getUserInfo().getUid();
        record.recordName = name;
        record.personName = "赵兰";
        record.sex = "女";
        record.birthday = "1980-05-01";
        record.medicalDate = "2024-03-02";
        record.description = "复诊";
        // The two null arguments send the record without images or files.
        return await(new UserInfoRepository(RuntimeEnvironment.getApplication())
                .medicalRecordSave(GsonUtils.toJson(record), null, null)).getResult().getId();
    }

    /** The doctor gives the app all-files access in the system settings (a device with shared storage). */
    private static void grantAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Adds an external storage directory so Downloads has somewhere to live.
        ShadowEnvironment.addExternalDir("sdcard");
        // Allows the all-files-access app op for this app's uid and package, as the system
        // settings switch would.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Opens a date field's picker and confirms the day it shows (today). */
    private static void pickToday(Activity screen, int field) throws InterruptedException {
        // Runs pending looper work first, so the runnable that re-enables clicks after the
        // previous tap has run and this tap is not ignored.
        ShadowLooper.idleMainLooper();
        screen.findViewById(field).performClick();
        // The date dialog is confirmed through its button labelled 确定, found by text since it has
        // no id here.
        inDialog("确定").performClick();
        // Lets the chosen date reach the field before the next step reads or saves it.
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The screen's class is read from the intent itself, so any intent returned by next can be
        // started as it is.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start, resume and being shown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Registered so closeScreens tears it down after the test.
        STARTED.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The next screen the activity starts, which must be of the given type. */
    private static Intent next(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        // A screen may start the next one after a delay, so the test waits; peek leaves the intent
        // queued.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Taking the intent removes it from the queue, so a later call on the same activity gets
        // the following one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row view of a list position, once the list is laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        TestSupport.waitUntil(() -> {
            // Lays the list out at 1080 px wide and at most 1920 px tall on each try, until the
            // asked position has a holder; rows that would sit below that height get none.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the first record of a records list, once the records are there. */
    private static View firstRecord(RecyclerView list) throws InterruptedException {
        TestSupport.waitUntil(() -> recordCount(list) > 0);
        return row(list, 0);
    }

    private static int recordCount(RecyclerView list) {
        // Counts the adapter's data, not the rows laid out, so records that are loaded but not yet
        // shown still count.
        return ((BingLiAdapter) list.getAdapter()).getData().size();
    }

    /** A view with this id in the top-most shown dialog that has one. */
    private static View inDialog(int id) {
        // Runs pending work so a dialog shown by the last click is in the shown list.
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog, so a dialog on top wins over an older one with the same
        // id.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Dialogs already dismissed stay in the list and are skipped here.
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no shown dialog has view " + id);
    }

    /** A shown view with this text in the top-most shown dialog that has one. */
    private static View inDialog(String text) {
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no shown dialog shows " + text);
    }

    /**
     * Searches depth first in child order and returns the first exact match; a view that is hidden
     * or gone is skipped together with all its children.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The shown TextView of the screen with this text, once it is there. */
    private static View waitForText(Activity screen, String text) throws InterruptedException {
        View[] found = new View[1];
        // The array holds the result because the lambda cannot assign to a local variable.
        TestSupport.waitUntil(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The view itself or the nearest clickable view around it. */
    private static View clickable(View view) {
        // Walks up the parent chain until it reaches a clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the latest toast (the toast library shows it in a view of its own). */
    private static String toastText() {
        // Runs pending work so a toast posted by the last action is the latest one.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; the callers' equals checks then stay false and keep
        // waiting.
        if (toast == null) {
            return null;
        }
        // The toast library shows its text in its own view under android.R.id.message; any other
        // toast falls back to Robolectric's recorded text.
        View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The data of the first finished answer; fails on an error. */
    private static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> done = new AtomicReference<>();
        // Loading states and null values are ignored; compareAndSet keeps the first finished
        // answer even if more follow.
        live.observeForever(resource -> {
            if (resource != null && resource.status != Status.LOADING) {
                done.compareAndSet(null, resource);
            }
        });
        TestSupport.waitUntil(() -> done.get() != null);
        // Any finished status other than SUCCESS fails the test with the whole resource in the
        // message.
        if (done.get().status != Status.SUCCESS) {
            throw new AssertionError("failed: " + done.get());
        }
        return done.get().data;
    }
}
