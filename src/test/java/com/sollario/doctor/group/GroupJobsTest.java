/*
 * Robolectric tests that drive the doctor app's group screens the way a person would, then check
 * the result in the chat client's group data or on the next screen. Each test first signs in a
 * fresh account through GroupTestSupport.signIn, because group creation and the group home act for
 * the signed-in user. Groups are made through createGroup on CreatGroupNameActivity. Screens are
 * then walked by clicking views, catching each started intent with nextStarted and building it
 * with start. The chat client singleton EMClient is shared by all tests and is re-signed-in by
 * each signIn call.
 */
package com.sollario.doctor.group;

import static com.sollario.doctor.group.GroupTestSupport.createGroup;
import static com.sollario.doctor.group.GroupTestSupport.nextStarted;
import static com.sollario.doctor.group.GroupTestSupport.signIn;
import static com.sollario.doctor.group.GroupTestSupport.start;
import static com.sollario.doctor.group.GroupTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.group.activity.CreatGroupNameActivity;
import com.sollario.doctor.group.activity.EditGroupMarkActivity;
import com.sollario.doctor.group.activity.EditGroupNameActivity;
import com.sollario.doctor.group.activity.GroupAdimnListActivity;
import com.sollario.doctor.group.activity.GroupAnnSampleActivity;
import com.sollario.doctor.group.activity.GroupAnnouncementActivity;
import com.sollario.doctor.group.activity.GroupManagerActivity;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.me.activity.GroupInvaluCardActivity;
import com.sollario.doctor.me.activity.VipPriceSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Creating a group, my groups and group cards, the group home (announcement, ban). */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * TestSupport.server() is called once, before any test, so the sign-ins and group calls of
     * every test in the class find it already set up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** A doctor names a consultation group; the group is made and its chat opens. */
    @Test
    public void createGroupOpensItsChat() throws Exception {
        // Creating a group is done as a doctor, so the role is ADDOCTOR; signIn takes a new mobile
        // number on each call, so tests never share an account.
        signIn("ADDOCTOR");
        // createGroup types the disease into tv_bz, waits for tv_group_num to fill, clicks save
        // and answers the next intent the screen started, whatever its class.
        Intent chat = createGroup("糖尿病");

        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent's conversationId extra is the group id, and getGroup reads that group
        // from the chat client's data.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(chat.getStringExtra("conversationId"));
        assertNotNull(group);
        // Only the end of the name is checked: the name has a prefix before "| " that this test
        // does not fix.
        assertTrue(group.getGroupName().endsWith("| 糖尿病患者咨询群"));
    }

    /** An empty disease name is refused with the code's own message, and nothing is sent. */
    @Test
    public void emptyGroupNameIsRefused() throws Exception {
        signIn("ADDOCTOR");
        CreatGroupNameActivity screen = Robolectric.buildActivity(CreatGroupNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatGroupNameActivity.class)).setup().get();
        // Clicks only after tv_group_num has text, the same wait createGroup makes, so the refusal
        // below comes after the screen has loaded with tv_bz left empty.
        TestSupport.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_group_num)).length() > 0);
        screen.findViewById(R.id.tv_save_qrcode).performClick();
        // Runs the posted main-looper work, so the toast exists before toastText reads it.
        ShadowLooper.idleMainLooper();

        assertEquals("病种名称不能为空", toastText());
        // A null next-started intent shows that no screen was opened after the refusal.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A member group needs the member service fee first: the app offers its settings instead. */
    @Test
    public void memberGroupWithoutFeeLeadsToFeeSettings() throws Exception {
        signIn("ADDOCTOR");
        CreatGroupNameActivity screen = Robolectric.buildActivity(CreatGroupNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatGroupNameActivity.class)).setup().get();
        TestSupport.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_vip_group_num)).length() > 0);
        // const_vip selects the member group, whose count in tv_vip_group_num was waited for
        // above.
        screen.findViewById(R.id.const_vip).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.tv_bz)).setText("糖尿病");
        screen.findViewById(R.id.tv_save_qrcode).performClick();

        // The prompt may be on the screen or in a dialog over it; shows searches both, and
        // waitUntil polls until it appears.
        TestSupport.waitUntil(() -> GroupTestSupport.shows(screen, "去设置"));
        assertTrue(GroupTestSupport.clickText(screen, "去设置"));
        // nextStarted asserts the class of the started screen, so reaching the fee settings is the
        // whole check here.
        nextStarted(screen, VipPriceSettingActivity.class);
    }

    /** "群管理" lists the doctor's groups, and a group opens its chat. */
    @Test
    public void myGroupsListOpensGroupChat() throws Exception {
        signIn("ADDOCTOR");
        String groupId = createGroup("高血压").getStringExtra("conversationId");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAdimnListActivity.class);
        // The grouplist extra picks which list the screen shows; GROUP_ALL_JOIN is the one
        // expected to hold the group just made.
        intent.putExtra("grouplist", GroupAdimnListActivity.GROUP_ALL_JOIN);
        GroupAdimnListActivity list = start(intent);
        // row measures and lays out the list at 1080 pixels wide until row 0 has a view holder;
        // the fresh account has made one group, so row 0 is expected to be it, as the assertion
        // checks.
        GroupTestSupport.row(list.findViewById(R.id.rv_list), 0).performClick();

        assertEquals(groupId, nextStarted(list, ChatActivity.class).getStringExtra("conversationId"));
    }

    /** The group invitation card, from "我的二维码", is posted with the mailing address. */
    @Test
    public void groupInvitationCardIsPosted() throws Exception {
        signIn("ADDOCTOR");
        // The group is made before the QR-code screen opens, so the account already has a group
        // when the card is asked for.
        createGroup("胃炎");
        MyQrCodeActivity qrCode = start(new Intent(RuntimeEnvironment.getApplication(), MyQrCodeActivity.class));
        qrCode.findViewById(R.id.tv_shen_qing).performClick();
        GroupInvaluCardActivity card = start(nextStarted(qrCode, GroupInvaluCardActivity.class));

        ((EditText) card.findViewById(R.id.et_name)).setText("张三");
        ((EditText) card.findViewById(R.id.et_phonet)).setText("13800000000");
        ((EditText) card.findViewById(R.id.et_address)).setText("北京市东城区示例街1号");
        card.findViewById(R.id.tv_commit).performClick();

        // The toast is read only after the card screen has finished, once the post has come back.
        TestSupport.waitUntil(card::isFinishing);
        assertEquals("提交成功", toastText());
    }

    /** A remark saved in one group's home does not stop the next group home from opening. */
    @Test
    public void groupHomeOpensAfterARemarkInAnotherGroup() throws Exception {
        signIn("ADDOCTOR");
        // Two groups are made first, so the second home opens for a group that exists before the
        // remark event from the first one goes out.
        String first = createGroup("鼻炎").getStringExtra("conversationId");
        String second = createGroup("咽炎").getStringExtra("conversationId");
        GroupManagerActivity home = groupHome(first);
        home.findViewById(R.id.clv_gMark).performClick();
        EditGroupMarkActivity mark = start(nextStarted(home, EditGroupMarkActivity.class));
        ((EditText) mark.findViewById(R.id.et_groupMark)).setText("随访");
        mark.getTitleBar().getRightLayout().performClick();
        TestSupport.waitUntil(mark::isFinishing);
        ShadowLooper.idleMainLooper(); // the remark's event goes out before anyone can open another group

        // No assertion follows: the test passes when groupHome's wait for the second group's name
        // is met.
        groupHome(second);
    }

    /** The group home opens from the chat's title bar; the owner renames the group there. */
    @Test
    public void groupHomeRenamesTheGroup() throws Exception {
        signIn("ADDOCTOR");
        ChatActivity chat = start(createGroup("冠心病"));
        String groupId = chat.getIntent().getStringExtra("conversationId");
        ((EaseTitleBar) chat.findViewById(R.id.title_bar_message)).getRightLayout().performClick();
        GroupManagerActivity home = start(nextStarted(chat, GroupManagerActivity.class));
        // The name row is clicked only once tv_gName shows the loaded group, so the home acts on
        // loaded data.
        TestSupport.waitUntil(() -> ((TextView) home.findViewById(R.id.tv_gName)).length() > 0);

        home.findViewById(R.id.clv_gName).performClick();
        EditGroupNameActivity rename = start(nextStarted(home, EditGroupNameActivity.class));
        ((EditText) rename.findViewById(R.id.et_groupName)).setText("冠心病随访群");
        rename.getTitleBar().getRightLayout().performClick();

        TestSupport.waitUntil(rename::isFinishing);
        // The new name is read back from the chat client's data, not from the screen.
        assertEquals("冠心病随访群", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());
        assertEquals(View.GONE, home.findViewById(R.id.constraintLayout5).getVisibility()); // the owner can't ban the group
    }

    /**
     * The owner imports an announcement template (the resource host's list, here the
     * backend's) and publishes it; the group takes it.
     */
    @Test
    public void announcementTemplateIsImportedAndPublished() throws Exception {
        GroupUserEntity owner = new GroupUserEntity(); // the signed-in user's row, as the app's login stores it
        owner.setUsername(signIn("ADDOCTOR").getUid());
        // The owner row is stored before the group is made, so the home and announcement screens
        // find the signed-in user.
        DemoHelper.getInstance().insert(owner);
        String groupId = createGroup("哮喘").getStringExtra("conversationId");
        GroupManagerActivity home = groupHome(groupId);
        home.findViewById(R.id.clv_gPublic).performClick();
        GroupAnnouncementActivity announcement = start(nextStarted(home, GroupAnnouncementActivity.class));
        announcement.findViewById(R.id.btn_selected).performClick();
        Intent pick = nextStarted(announcement, GroupAnnSampleActivity.class);
        GroupAnnSampleActivity samples = start(pick);
        GroupTestSupport.row(samples.findViewById(R.id.mRecyclerView), 0).performClick();
        samples.getTitleBar().getRightLayout().performClick();
        // Separately built activities do not pass results to each other, so the samples' result
        // intent is handed to the announcement screen by hand; receiveResult matches it to the
        // request by the same pick intent.
        shadowOf(announcement).receiveResult(pick, Activity.RESULT_OK, shadowOf(samples).getResultIntent());
        String template = ((TextView) announcement.findViewById(R.id.et_input)).getText().toString();
        // Only the template's opening text is fixed; the whole text is kept to compare after
        // publishing.
        assertTrue(template.startsWith("本群为患者交流群"));

        announcement.getTitleBar().getRightText().performClick();
        TestSupport.waitUntil(announcement::isFinishing);
        // The published announcement must equal the imported template exactly.
        assertEquals(template, EMClient.getInstance().groupManager().getGroup(groupId).getAnnouncement());
    }

    /**
     * A platform administrator bans a group from its home; the ban holds, and the home
     * opened again shows the group banned.
     */
    @Test
    public void adminBansAGroup() throws Exception {
        signIn("ADDOCTOR");
        String groupId = createGroup("痛风").getStringExtra("conversationId");
        // signIn logs the chat client out and back in, so from here the administrator acts on the
        // doctor's group.
        signIn("ADMIN");
        GroupManagerActivity home = groupHome(groupId);
        // For the administrator the ban row is visible, while groupHomeRenamesTheGroup checks that
        // it is GONE for the owner.
        assertEquals(View.VISIBLE, home.findViewById(R.id.constraintLayout5).getVisibility());
        home.findViewById(R.id.switch_group_disable).performClick();
        // The ban is applied asynchronously, so the test polls the chat client's group until it
        // reads as disabled.
        TestSupport.waitUntil(() -> EMClient.getInstance().groupManager().getGroup(groupId).isDisabled());

        GroupManagerActivity again = groupHome(groupId);
        // A freshly opened home must show the switch checked, which means it takes the state from
        // loaded data.
        TestSupport.waitUntil(() -> ((Switch) again.findViewById(R.id.switch_group_disable)).isChecked());
    }

    /** The group's home, opened with its id as the app opens it, once the group has loaded. */
    private static GroupManagerActivity groupHome(String groupId) throws Exception {
        // The group id goes in the groupId extra, the one the home screen reads.
        GroupManagerActivity home = start(new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class)
                .putExtra("groupId", groupId));
        // Returns only after tv_gName has text, so callers can click the home's rows at once.
        TestSupport.waitUntil(() -> ((TextView) home.findViewById(R.id.tv_gName)).length() > 0);
        return home;
    }
}
