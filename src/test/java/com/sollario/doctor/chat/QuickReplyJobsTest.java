package com.sollario.doctor.chat;

import static com.sollario.doctor.chat.ChatScreens.clickable;
import static com.sollario.doctor.chat.ChatScreens.confirmPopup;
import static com.sollario.doctor.chat.ChatScreens.find;
import static com.sollario.doctor.chat.ChatScreens.input;
import static com.sollario.doctor.chat.ChatScreens.main;
import static com.sollario.doctor.chat.ChatScreens.openChat;
import static com.sollario.doctor.chat.ChatScreens.popupWith;
import static com.sollario.doctor.chat.ChatScreens.start;
import static com.sollario.doctor.chat.ChatScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.repositories.UserInfoRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.quickanswer.AddQuickActivity;
import com.sollario.doctor.quickanswer.AddQuickGroupActivity;
import com.sollario.doctor.quickanswer.QuickAnwserActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The doctor's canned replies, opened from a chat's quick-reply button: adding a
 * reply and picking it into the chat input, managing the reply groups, deleting a reply, and the
 * refusal of an empty reply.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyJobsTest {

    /**
     * Starts the backend once for the whole class; every test's sign-in and reply calls go to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @After
    public void runPostedWork() {
        // Runs work the screens left posted on the main looper, so it does not run inside the next
        // test.
        ShadowLooper.idleMainLooper();
    }

    /** A new doctor's group chat. */
    private static ChatActivity chat() throws Exception {
        ChatSignIn.doctor();
        // The group's chat is opened as a new doctor, so each test starts from a doctor who has no
        // quick replies yet.
        return openChat(main(), ChatSignIn.newGroup("复诊群"), 2);
    }

    /** Taps the chat's quick-reply button; the request it starts. */
    private static ShadowActivity.IntentForResult tapQuickReplies(ChatActivity chat) {
        chat.findViewById(R.id.tv_quick_answer).performClick();
        // The request is kept so that the quick replies' result can be handed back to this chat
        // under the same intent.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** The row of a list on screen that shows the text. */
    private static View rowOf(TextView shown) {
        View view = shown;
        // The text must sit inside a RecyclerView row. Otherwise the walk passes the window's
        // root, where the parent is no View and the cast throws, or it reaches a detached view
        // with a null parent and fails on the next pass.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * "添加" on the quick replies saves a reply in the default group; tapping it returns it to
     * the chat, which puts it in the input box.
     */
    @Test
    public void addedReplyIsPickedIntoTheChatInput() throws Exception {
        ChatActivity chat = chat();
        ShadowActivity.IntentForResult request = tapQuickReplies(chat);
        QuickAnwserActivity quick = start(QuickAnwserActivity.class, request.intent);
        waitForText(quick, "默认分组");
        quick.getTitleBar().getRightLayout().performClick();

        AddQuickActivity add = start(AddQuickActivity.class, shadowOf(quick).getNextStartedActivity());
        // The add screen opens with the default group already chosen.
        assertEquals("默认分组", ((TextView) add.findViewById(R.id.tv_group_name)).getText().toString());
        ((EditText) add.findViewById(R.id.BLEditText)).setText("请按时服药");
        add.getTitleBar().getRightLayout().performClick();
        // The add screen closes only once the save has finished, so the reply is stored before the
        // list is searched for it.
        TestSupport.waitUntil(add::isFinishing);

        clickable(waitForText(quick, "请按时服药")).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        // Robolectric does not carry a result from one activity to another, so the picked reply is
        // passed to the chat by hand.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(quick).getResultIntent());
        assertEquals("请按时服药", input(chat).getText().toString());
    }

    /**
     * "管理分组" adds a group, which the quick replies list at once; in edit mode the new group
     * can be deleted and the default group cannot.
     */
    @Test
    public void groupsAreAddedAndDeleted() throws Exception {
        QuickAnwserActivity quick = start(QuickAnwserActivity.class, tapQuickReplies(chat()).intent);
        waitForText(quick, "默认分组");
        quick.findViewById(R.id.tv_manage_group).performClick();
        AddQuickGroupActivity groups = start(AddQuickGroupActivity.class, shadowOf(quick).getNextStartedActivityForResult().intent);
        waitForText(groups, "默认分组");

        groups.findViewById(R.id.tv_add_group).performClick();
        ((EditText) popupWith(R.id.et_input).findViewById(R.id.et_input)).setText("用药指导");
        confirmPopup();
        waitForText(groups, "用药指导");
        waitForText(quick, "用药指导");

        groups.getTitleBar().getRightText().performClick();
        // Lets edit mode's redraw run before the delete marks are read.
        ShadowLooper.idleMainLooper();
        // Both GONE and INVISIBLE pass; only a visible delete mark on the default group fails.
        assertNotEquals(View.VISIBLE, rowOf(waitForText(groups, "默认分组")).findViewById(R.id.delet).getVisibility());
        rowOf(waitForText(groups, "用药指导")).findViewById(R.id.delet).performClick();
        confirmPopup();
        // Both screens must drop the group: the manage screen and the quick replies list behind
        // it.
        TestSupport.waitUntil(() -> find(groups.getWindow().getDecorView(), "用药指导") == null
                && find(quick.getWindow().getDecorView(), "用药指导") == null);
    }

    /** A reply's "删除", once confirmed, deletes it. */
    @Test
    public void aReplyIsDeleted() throws Exception {
        ChatActivity chat = chat();
        // Seeds a reply through the repository rather than the UI, in the same group id that is
        // queried after the delete.
        ChatSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).saveKjhf(
                "{\"uid\":\"" + UserVoUtil.getUserInfo().getUid() + "\",\"gid\":\"0\",\"content\":\"明天记得复诊\"}"));
        QuickAnwserActivity quick = start(QuickAnwserActivity.class, tapQuickReplies(chat).intent);
        rowOf(waitForText(quick, "明天记得复诊")).findViewById(R.id.tv_delete).performClick();
        confirmPopup();

        // The empty view shows once the only row is gone. The check below then confirms the delete
        // reached the server and did not only leave the screen.
        TestSupport.waitUntil(() -> quick.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ChatSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).quickList("0"))
                .getResult().size());
    }

    /** An empty reply is refused with a prompt; nothing is saved and the screen stays. */
    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        QuickAnwserActivity quick = start(QuickAnwserActivity.class, tapQuickReplies(chat()).intent);
        waitForText(quick, "默认分组");
        quick.getTitleBar().getRightLayout().performClick();
        AddQuickActivity add = start(AddQuickActivity.class, shadowOf(quick).getNextStartedActivity());
        add.getTitleBar().getRightLayout().performClick();
        // Runs the click's posted work so that its toast exists.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入快捷回复", toastText());
        assertFalse(add.isFinishing());
        // Zero holds only because this doctor has saved nothing else in group "0".
        assertEquals(0, ChatSignIn.await(new UserInfoRepository(RuntimeEnvironment.getApplication()).quickList("0"))
                .getResult().size());
    }

    /** The text of the latest toast (the toast library shows it in a view of its own). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Without a view holding android.R.id.message, this falls back to the shadow's recorded
        // toast text. It returns null when no toast was shown.
        View view = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
