/*
 * These Robolectric tests drive the group screens end to end against the test server that
 * TestSupport starts. Each test signs in one or more accounts and then creates a group with the
 * account signed in last. createGroup returns the chat intent, and its "conversationId" extra is
 * the group id. Tests start screens with start, catch the screen each one opens with nextStarted,
 * and poll with TestSupport.waitUntil for work that finishes asynchronously. Results are checked
 * on the EMClient group state, on dialogs and toasts, or on whether the screen is finishing.
 */
package com.sollario.doctor.group;

import static com.sollario.doctor.group.GroupTestSupport.row;
import static com.sollario.doctor.group.GroupTestSupport.createGroup;
import static com.sollario.doctor.group.GroupTestSupport.nextStarted;
import static com.sollario.doctor.group.GroupTestSupport.signIn;
import static com.sollario.doctor.group.GroupTestSupport.start;
import static com.sollario.doctor.group.GroupTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.EaseLoaclUser;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.group.activity.GroupAddDocPickActivity;
import com.sollario.doctor.group.activity.GroupAllUserActivity;
import com.sollario.doctor.group.activity.GroupEditAdminActivity;
import com.sollario.doctor.group.adapter.AddDocAdapter;
import com.sollario.doctor.group.adapter.GroupAllUserAdapter;
import com.sollario.doctor.group.adapter.RemoveGroupAdminAdapter;
import com.sollario.doctor.group.activity.GroupManagerActivity;
import com.sollario.doctor.group.activity.GroupUserInfoActivity;
import com.sollario.doctor.group.activity.JoinGroupActivity;
import com.sollario.doctor.group.activity.ReportActivity;
import com.sollario.doctor.me.viewmodels.UserViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Group members, joining a group, reporting a group or a user. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobsTest {

    /**
     * Runs once before any test in the class, because every sign-in and group creation below goes
     * to this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** The group home of a group, started as the chat screen starts it. */
    private static GroupManagerActivity groupHome(String groupId) throws Exception {
        // The group home reads its group from the "groupId" extra, so the intent must carry that
        // key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        GroupManagerActivity home = start(intent);
        // The group name appears only after the group details load, so callers can click the
        // home's rows only after this wait.
        TestSupport.waitUntil(() -> ((TextView) home.findViewById(R.id.tv_gName)).length() > 0);
        return home;
    }

    /** The owner finds a member in the member list and mutes them on their page. */
    @Test
    public void ownerMutesAMember() throws Exception {
        // The member is signed in first so that its uid is known; the second sign-in is the
        // account that then creates the group.
        UserVo member = signIn("USER");
        signIn("ADDOCTOR");
        String groupId = createGroup("哮喘").getStringExtra("conversationId");
        // Joining the member gives the group two people, the creator and the member, which the
        // list check below counts on.
        EMClient.getInstance().groupManager().deliverMemberJoined(groupId, member.getUid());

        GroupManagerActivity home = groupHome(groupId);
        home.findViewById(R.id.tv_group_more).performClick();
        GroupAllUserActivity members = start(nextStarted(home, GroupAllUserActivity.class));
        RecyclerView list = members.findViewById(R.id.mRecyclerView);
        // Rows load asynchronously; 2 rows means the creator and the member are both listed.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        GroupAllUserAdapter rows = (GroupAllUserAdapter) list.getAdapter();
        // Row order is not fixed, so the test taps the row whose username is the member's uid: if
        // row 0 is the creator, it taps row 1.
        row(list, member.getUid().equals(rows.getItem(0).getUsername()) ? 0 : 1).performClick();
        Intent memberPage = nextStarted(members, GroupUserInfoActivity.class);
        // The member page identifies its user by the uid passed as "group_uname".
        assertEquals(member.getUid(), memberPage.getStringExtra("group_uname"));
        GroupUserInfoActivity page = start(memberPage);
        ((Switch) page.findViewById(R.id.switch_group)).performClick();

        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The mute is applied asynchronously, so the test polls the group's mute list until the
        // member's uid appears.
        TestSupport.waitUntil(() -> group.getMuteList().contains(member.getUid()));
    }

    /** After the owner closes the remove dialog by tapping outside it, the blacklist switch still asks to blacklist. */
    @Test
    public void blacklistAsksAfterRemovalDismissed() throws Exception {
        UserVo member = signIn("USER");
        signIn("ADDOCTOR");
        String groupId = createGroup("荨麻疹").getStringExtra("conversationId");
        EMClient.getInstance().groupManager().deliverMemberJoined(groupId, member.getUid());
        // The member page is opened directly with the two extras it reads, skipping the member
        // list.
        GroupUserInfoActivity page = start(new Intent(RuntimeEnvironment.getApplication(), GroupUserInfoActivity.class)
                .putExtra("group_id", groupId).putExtra("group_uname", member.getUid()));

        page.findViewById(R.id.tv_remove).performClick();
        assertTrue(GroupTestSupport.shows(page, "确定将该用户移出群组"));
        // the popup's shade, around it
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Runs the work the dismissal posted, so the switch tap below sees the page as it is once
        // the dialog has closed.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.switch_blank).performClick();
        assertTrue(GroupTestSupport.shows(page, "确定将该用户加入黑名单"));
    }

    /** The owner makes a member an admin; nobody is picked before a row is tapped. */
    @Test
    public void ownerMakesAMemberAnAdmin() throws Exception {
        // The member is a certified doctor, and two such accounts are signed in; the later one
        // creates the group.
        UserVo member = signIn("ADDOCTOR");
        signIn("ADDOCTOR");
        String groupId = createGroup("鼻炎").getStringExtra("conversationId");
        EMClient.getInstance().groupManager().deliverMemberJoined(groupId, member.getUid());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditAdminActivity.class);
        intent.putExtra("group_id", groupId);
        // ACTION_ADD opens the screen for adding admins.
        intent.putExtra("edit", GroupEditAdminActivity.ACTION_ADD);
        GroupEditAdminActivity edit = start(intent);
        LiveData<Resource<Result<List<EaseLoaclUser>>>> profiles =
                new ViewModelProvider(edit).get(UserViewModel.class).getUserListObs();
        // The profile list must leave LOADING before the picked list is checked, or the empty
        // check could pass only because nothing has loaded yet.
        TestSupport.waitUntil(() -> profiles.getValue() != null && profiles.getValue().status != Status.LOADING);
        // The second list holds the picked members, and it must be empty before any row is tapped.
        assertEquals(0, ((RecyclerView) edit.findViewById(R.id.mRecyclerView1)).getAdapter().getItemCount());

        RecyclerView list = edit.findViewById(R.id.mRecyclerView);
        RemoveGroupAdminAdapter rows = (RemoveGroupAdminAdapter) list.getAdapter();
        // Two candidates: the creator and the member.
        TestSupport.waitUntil(() -> rows.getData().size() == 2);
        row(list, member.getUid().equals(rows.getItem(0).getUsername()) ? 0 : 1).performClick();
        // On this screen tv_remove is the confirm button that applies the pick.
        edit.findViewById(R.id.tv_remove).performClick();
        ShadowLooper.idleMainLooper(); // lets the click debouncer take clicks again
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The admin change is applied asynchronously, so the test polls the admin list.
        TestSupport.waitUntil(() -> group.getAdminList().contains(member.getUid()));
    }

    /**
     * The owner adds a doctor to the group: a doctor already in it cannot be picked, and the
     * screen closes once added, even with the search open.
     */
    @Test
    public void ownerAddsADoctorToTheGroup() throws Exception {
        // There are three accounts: the member who is already in the group, the doctor to add, and
        // the creator, who signs in last.
        UserVo member = signIn("ADDOCTOR");
        UserVo doctor = signIn("ADDOCTOR");
        signIn("ADDOCTOR");
        String groupId = createGroup("湿疹").getStringExtra("conversationId");
        EMClient.getInstance().groupManager().deliverMemberJoined(groupId, member.getUid());

        GroupAddDocPickActivity pick = start(new Intent(RuntimeEnvironment.getApplication(), GroupAddDocPickActivity.class)
                .putExtra("group_id", groupId));
        RecyclerView list = pick.findViewById(R.id.mRecyclerView);
        AddDocAdapter rows = (AddDocAdapter) list.getAdapter();
        // The test waits until more than one doctor is listed, so both the member and the doctor
        // to add can be checked.
        TestSupport.waitUntil(() -> rows.getData().size() > 1);
        for (SingleChatDocBean row : rows.getData()) {
            // Only a doctor already in the group is locked: for the member row isClickAble is
            // false, and for every other row it is true.
            assertEquals(!member.getUid().equals(row.getUid()), row.isClickAble());
        }
        for (int i = 0; i < rows.getData().size(); i++) {
            if (doctor.getUid().equals(rows.getItem(i).getUid())) {
                // The test scrolls to the row first so that its view is laid out before it is
                // tapped.
                list.scrollToPosition(i);
                row(list, i).performClick();
            }
        }
        // Focusing the input opens the search, and idling lets its focus handling run before
        // confirming.
        pick.findViewById(R.id.input_edit).requestFocus();
        ShadowLooper.idleMainLooper();
        pick.findViewById(R.id.tv_remove).performClick();
        // The confirm dialog is shown asynchronously, so the test waits for both the dialog and
        // its confirm button.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The screen finishes once the doctor is added; only then is the group's member list
        // checked.
        TestSupport.waitUntil(pick::isFinishing);
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(doctor.getUid()));
    }

    /**
     * Another doctor joins a public group on its join page, gets the joined notice in the
     * group's conversation and lands in its chat.
     */
    @Test
    public void joinGroupOpensItsChat() throws Exception {
        signIn("ADDOCTOR");
        String groupId = createGroup("肺炎").getStringExtra("conversationId");
        // The joiner signs in after the group exists, so the join below is made as the joiner, not
        // the creator.
        UserVo joiner = signIn("ADDOCTOR");

        GroupBean bean = new GroupBean();
        bean.setGid(groupId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class);
        // The join screen takes a GroupBean under "group_id" with only the gid set, and it loads
        // the rest itself.
        intent.putExtra("group_id", bean);
        JoinGroupActivity join = start(intent);
        // The test waits for the loaded name before tapping join, so the join acts on a loaded
        // group.
        TestSupport.waitUntil(() -> ((TextView) join.findViewById(R.id.tv_groupName)).length() > 0);
        join.findViewById(R.id.tv_add).performClick();

        // Joining opens the chat of the same group, keyed by "conversationId".
        assertEquals(groupId, nextStarted(join, ChatActivity.class).getStringExtra("conversationId"));
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        assertTrue(group.getMembers().contains(joiner.getUid()));
        EMMessage notice = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        // The group's last message must be the auto-accept notice, formatted with the group's
        // name.
        assertEquals(join.getString(R.string.demo_group_listener_onAutoAcceptInvitationFromGroup, group.getGroupName()),
                ((EMTextMessageBody) notice.getBody()).getMessage());
    }

    /** A group is reported from its home page with a type, a description and a screenshot. */
    @Test
    public void reportGroupIsReceived() throws Exception {
        signIn("ADDOCTOR");
        GroupManagerActivity home = groupHome(createGroup("痛风").getStringExtra("conversationId"));
        home.findViewById(R.id.clv_jubao).performClick();
        ReportActivity report = start(nextStarted(home, ReportActivity.class));

        ((LabelsView) report.findViewById(R.id.label_doctitle)).getChildAt(1).performClick();
        ((EditText) report.findViewById(R.id.et_input)).setText("群内发布广告");
        // Row 0 of this list opens the image picker; after one image is picked the adapter holds 2
        // items.
        RecyclerView screenshots = report.findViewById(R.id.mRecyclerView);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the picker ignores taps 600 ms apart
        row(screenshots, 0).findViewById(R.id.fiv).performClick();
        // The picker intent is kept so that its result can be delivered back to the report screen.
        Intent picker = shadowOf(report).getNextStartedActivity();
        File shot = new File(report.getCacheDir(), "shot.jpg");
        // Writes a small file so that the path in the picked media exists on disk.
        Files.write(shot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The media carries the path, type and size that the report's screenshot list reads.
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(1);
        media.setHeight(1);
        // The selection goes under the picker's result key as an ArrayList, which
        // putParcelableArrayListExtra requires.
        Intent picked = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Collections.singletonList(media)));
        // Delivers the pick to the report screen as an OK result for the captured intent.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(2, screenshots.getAdapter().getItemCount());
        report.findViewById(R.id.tv_commit).performClick();

        // Submission is asynchronous, so the test waits for the success text before tapping the
        // back option.
        TestSupport.waitUntil(() -> GroupTestSupport.shows(report, "提交成功"));
        assertTrue(GroupTestSupport.clickText(report, "返回上一级"));
        assertTrue(report.isFinishing());
    }

    /** A report is sent only with a type and a description; each missing one is named. */
    @Test
    public void reportNeedsTypeAndDescription() throws Exception {
        signIn("ADDOCTOR");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        // This report is of a user, so it carries a user id and name rather than a group.
        intent.putExtra("report", ReportActivity.REPORTTYPE.USER);
        intent.putExtra("id", "u1");
        intent.putExtra("name", "张三");
        ReportActivity report = start(intent);

        ((EditText) report.findViewById(R.id.et_input)).setText("冒充医生");
        // With a description but no type, the toast names the missing type.
        report.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择举报类型", toastText());

        ((LabelsView) report.findViewById(R.id.label_doctitle)).getChildAt(3).performClick();
        ((EditText) report.findViewById(R.id.et_input)).setText("");
        // With a type but an empty description, the toast names the missing description.
        report.findViewById(R.id.tv_commit).performClick();
        assertEquals("请描述一下你要举报的内容", toastText());
        // Neither refused attempt shows the success text.
        assertFalse(GroupTestSupport.shows(report, "提交成功"));
    }
}
