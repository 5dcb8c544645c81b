/*
 * Robolectric tests that run each main chat feature once, starting from the screen where the app
 * starts it. The features covered are the conversation list, the messages-tab search, the
 * private-chat list, sending in a group, chains, merged forwards, forwarding, the group-send
 * helper and recalling. They share the server started before the class and ChatSignIn for doctors
 * and groups. The ChatScreens helpers type, tap and wait on views in these tests. When a tap
 * starts another screen, the test takes the Intent the shadow recorded and starts that activity
 * itself, or checks its component and extras. pictureFile writes a small PNG that ChatActionsTest
 * also uses.
 */
package com.sollario.doctor.chat;

import static com.sollario.doctor.chat.ChatScreens.chooseFromMessageMenu;
import static com.sollario.doctor.chat.ChatScreens.clickable;
import static com.sollario.doctor.chat.ChatScreens.confirmPopup;
import static com.sollario.doctor.chat.ChatScreens.incomingText;
import static com.sollario.doctor.chat.ChatScreens.input;
import static com.sollario.doctor.chat.ChatScreens.main;
import static com.sollario.doctor.chat.ChatScreens.messages;
import static com.sollario.doctor.chat.ChatScreens.openChat;
import static com.sollario.doctor.chat.ChatScreens.row;
import static com.sollario.doctor.chat.ChatScreens.sendButton;
import static com.sollario.doctor.chat.ChatScreens.start;
import static com.sollario.doctor.chat.ChatScreens.text;
import static com.sollario.doctor.chat.ChatScreens.type;
import static com.sollario.doctor.chat.ChatScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCombineMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.activity.ChatCombineActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.group.activity.ChainActivity;
import com.sollario.doctor.group.activity.GroupManagerActivity;
import com.sollario.doctor.group.activity.GroupPickActivity;
import com.sollario.doctor.group.activity.GroupSendHelperActivity;
import com.sollario.doctor.home.activity.SearchGroupAllListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The chat jobs, one test each, started where the app starts them: the conversation list, the
 * private-chat lists, a group chat (where an empty message is not sent), chains, merged forwards,
 * forwarding, the group-send helper and recalling messages. (The message types are in
 * MessageTypesTest, the jobs' other branches in ChatActionsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Shorthand for the chat type of the group messages delivered in these tests.
     */
    private static final EMMessage.ChatType GROUP = EMMessage.ChatType.GroupChat;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, so all the tests in the class share the same server.
        TestSupport.server();
    }

    /** A group message shows in the messages tab's conversation list; tapping it opens the chat. */
    @Test
    public void conversationListShowsAGroupMessageAndOpensItsChat() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("会话群");
        // Delivered before the main screen opens, so the message is already stored when the
        // conversation list first loads.
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(gid, GROUP, "u1", "你好医生"));

        MainActivity main = main();
        main.findViewById(R.id.tab_message).performClick();
        clickable(waitForText(main, "你好医生")).performClick();

        // The tap records the next activity without starting it, so its Intent is checked
        // directly.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gid, next.getStringExtra("conversationId"));
        // 2 is the group chat type; the default 0 makes a missing extra fail the check instead of
        // passing.
        assertEquals(2, next.getIntExtra("chatType", 0));
    }

    /** The messages tab's search opens the group search; it finds a group conversation by name. */
    @Test
    public void messagesTabSearchFindsAGroupConversation() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("随访群");
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(gid, GROUP, "u1", "复查结果出来了"));

        MainActivity main = main();
        main.findViewById(R.id.tab_message).performClick();
        main.findViewById(R.id.ll_creat_groupchat).performClick();
        // Tapping ll_creat_groupchat in the messages tab starts this group search, which is then
        // started by hand from the recorded Intent.
        SearchGroupAllListActivity search = start(SearchGroupAllListActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("随访");
        search.findViewById(R.id.tv_search).performClick();
        // The search for 随访 finds the group by part of its name, and the result row shows the
        // group's last message.
        waitForText(search, "复查结果出来了");
    }

    /** The private-chat tab lists the other doctors; tapping one opens a one-to-one chat. */
    @Test
    public void privateChatTabListsDoctorsAndOpensAChatWithOne() throws Exception {
        // The first doctor is kept as the one to open a chat with; the second sign-in is the one
        // who uses the app.
        UserVo colleague = ChatSignIn.doctor();
        ChatSignIn.doctor();

        MainActivity main = main();
        main.findViewById(R.id.tab_private).performClick();
        // The newest doctor is the last of the list.
        waitForText(main, "医生");
        // Each poll scrolls the shown lists to their end and then looks for the colleague's phone
        // number, which repeats until the newest entry has been bound into view.
        TestSupport.waitUntil(() -> ChatScreens.scrollShownListsToEnd(main.getWindow().getDecorView())
                && ChatScreens.find(main.getWindow().getDecorView(), colleague.getPhoneNumber()) != null);
        clickable(waitForText(main, colleague.getPhoneNumber())).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(colleague.getUid(), next.getStringExtra("conversationId"));
        // 1 is the one-to-one chat type, and the conversation id is the colleague's uid.
        assertEquals(1, next.getIntExtra("chatType", 0));
    }

    /**
     * In a group chat the doctor sends a text, sees a member's answer arrive, the title
     * names the group, and the title bar opens the group's settings.
     */
    @Test
    public void groupChatSendsAndReceivesTextAndTitleBarOpensGroupSettings() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("聊天群");
        ChatActivity chat = openChat(main(), gid, 2);

        type(chat, "今天门诊照常");
        waitForText(chat, "今天门诊照常");
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(gid, GROUP, "u_member", "收到，谢谢"));
        waitForText(chat, "收到，谢谢");
        // The doctor's own text was sent before the member's answer arrived, so it is at index 0,
        // and it must have reached SUCCESS status.
        assertEquals("今天门诊照常", text(messages(gid).get(0)));
        assertEquals(EMMessage.Status.SUCCESS, messages(gid).get(0).status());
        assertNotNull(waitForText(chat, "聊天群"));

        ((EaseTitleBar) chat.findViewById(R.id.title_bar_message)).getRightLayout().performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An empty or blank input is not sent. */
    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("空白群");
        ChatActivity chat = openChat(main(), gid, 2);

        // Three spaces are used so the blank case is covered, not only the empty one.
        input(chat).setText("   ");
        sendButton(chat).performClick();
        // Runs any work the click posted before the test checks that nothing was stored.
        ShadowLooper.idleMainLooper();

        assertTrue(messages(gid).isEmpty());
        // With blank input, the send button also stays disabled.
        assertFalse(sendButton(chat).isEnabled());
    }

    /**
     * The group owner starts a chain (接龙) from the chat; its card comes into the group, and
     * signing up from the card adds the entry to the chain.
     */
    @Test
    public void aChainStartedInTheGroupIsSignedUpFromItsCard() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("义诊群");
        ChatActivity chat = openChat(main(), gid, 2);

        chat.findViewById(R.id.tv_create_chain).performClick();
        // Tapping tv_create_chain starts ChainActivity to create a chain, and the same activity is
        // used again later to sign up.
        ChainActivity create = start(ChainActivity.class, shadowOf(chat).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.et_title_content)).setText("周六义诊报名");
        clickable(waitForText(create, "发送")).performClick();
        // The create screen finishes once the chain has been sent, and only then does its card
        // appear in the chat.
        TestSupport.waitUntil(create::isFinishing);

        row(waitForText(chat, "周六义诊报名")).findViewById(R.id.fl_join_btn).performClick();
        ChainActivity signUp = start(ChainActivity.class, shadowOf(chat).getNextStartedActivity());
        // A new chain starts with zero entries, and the header shows that count.
        waitForText(signUp, "参与接龙目前共0人");
        signUp.findViewById(R.id.iv_add).performClick();
        // Runs the main looper so that the row added by iv_add is laid out before getChildAt(0)
        // reads it.
        ShadowLooper.idleMainLooper();
        RecyclerView entries = signUp.findViewById(R.id.recyclerView);
        ((EditText) entries.getChildAt(0).findViewById(R.id.et_content)).setText("王医生 周六上午");
        clickable(waitForText(signUp, "发送")).performClick();
        TestSupport.waitUntil(signUp::isFinishing);

        // The card lists entries numbered from 1, so the single sign-up shows as "1. " followed by
        // its text.
        assertNotNull(waitForText(chat, "1. 王医生 周六上午"));
    }

    /**
     * A merged forward opens as its chat record: its texts are listed, a long one opens in
     * full, a picture opens big.
     */
    @Test
    public void aMergedForwardOpensAsItsChatRecord() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("转发群");
        // The three originals belong to another conversation and are never delivered; only their
        // ids go into the merged body.
        EMMessage shortText = incomingText("g_elsewhere", GROUP, "u_wang", "复查结果正常");
        StringBuilder longText = new StringBuilder();
        for (int i = 1; longText.length() <= 500; i++) {
            longText.append("第").append(i).append("条：按时服药，定期复查。\n");
        }
        EMMessage longOne = incomingText("g_elsewhere", GROUP, "u_wang", longText.toString());
        // The picture is built by hand because incomingText only makes text messages. It points at
        // the local file, so the record can open it without a download.
        EMMessage picture = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        picture.setChatType(GROUP);
        picture.setFrom("u_wang");
        picture.setTo("g_elsewhere");
        picture.addBody(new EMImageMessageBody(Uri.fromFile(pictureFile())));
        EMMessage combined = EMMessage.createReceiveMessage(EMMessage.Type.COMBINE);
        combined.setChatType(GROUP);
        combined.setFrom("u_wang");
        combined.setTo(gid);
        EMCombineMessageBody body = new EMCombineMessageBody();
        // The summary is the text the merged message shows in the chat, and the test taps that
        // text to open the record.
        body.setSummary("王医生：复查结果正常");
        // The order of the ids fixes the order of the record's rows: the short text, the long
        // text, then the picture at position 2.
        body.setOriginalMessageIdList(Arrays.asList(shortText.getMsgId(), longOne.getMsgId(), picture.getMsgId()));
        combined.addBody(body);
        EMClient.getInstance().chatManager().deliverIncomingMessage(combined);
        ChatActivity chat = openChat(main(), gid, 2);

        clickable(waitForText(chat, "王医生：复查结果正常")).performClick();
        ChatCombineActivity record = start(ChatCombineActivity.class, shadowOf(chat).getNextStartedActivity());
        waitForText(record, "复查结果正常");
        TextView cut = waitForText(record, "查看全部");
        Spanned shown = (Spanned) cut.getText();
        // Calls the first clickable span's onClick directly, as a tap on the 查看全部 link would, so
        // the full text opens.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(cut);
        ShadowLooper.idleMainLooper();
        // The full text opens as a fragment, which is found by the tag "1234" that the record uses
        // for it.
        assertNotNull(record.getSupportFragmentManager().findFragmentByTag("1234"));

        RecyclerView list = record.findViewById(R.id.mRecycler);
        // Position 2 is the picture, the third id in the merged body, and its image view starts
        // the big-picture screen.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.image).performClick();
        Intent big = shadowOf(record).getNextStartedActivity();
        assertEquals(EaseShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The big-picture screen receives the same file Uri that the original picture message
        // carried.
        assertEquals(Uri.fromFile(pictureFile()), big.getParcelableExtra("uri"));
    }

    /** A message is forwarded from its long-press menu to another group picked on the next screen. */
    @Test
    public void aMessageIsForwardedToAnotherGroup() throws Exception {
        ChatSignIn.doctor();
        String from = ChatSignIn.newGroup("来源群");
        String to = ChatSignIn.newGroup("目标群");
        ChatActivity chat = openChat(main(), from, 2);
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(from, GROUP, "u_member", "请大家注意休息"));

        chooseFromMessageMenu(waitForText(chat, "请大家注意休息"), "转发");
        GroupPickActivity pick = start(GroupPickActivity.class, shadowOf(chat).getNextStartedActivity());
        // The target group is picked in GroupPickActivity, and the confirm popup then sends the
        // forward.
        clickable(waitForText(pick, "目标群")).performClick();
        confirmPopup();

        // Forwarding is asynchronous, so the test polls until the target group holds the forwarded
        // text.
        TestSupport.waitUntil(() -> !messages(to).isEmpty() && "请大家注意休息".equals(text(messages(to).get(0))));
    }

    /** The group-send helper of the Me tab sends one text to every group picked. */
    @Test
    @Config(qualifiers = "h1280dp")
    public void groupSendHelperSendsATextToEachPickedGroup() throws Exception {
        // Two groups owned by the signed-in doctor, so that the helper sends to more than one.
        ChatSignIn.doctor();
        String first = ChatSignIn.newGroup("群发一");
        String second = ChatSignIn.newGroup("群发二");
        MainActivity main = main();
        main.findViewById(R.id.tab_me).performClick();
        clickable(waitForText(main, "群发助手")).performClick();
        GroupSendHelperActivity helper = start(GroupSendHelperActivity.class, shadowOf(main).getNextStartedActivity());

        helper.findViewById(R.id.select_bar_layout).performClick();
        // The helper starts the group picker for a result; that request is taken here so the
        // result can be returned by hand later.
        ShadowActivity.IntentForResult pickIntent = shadowOf(helper).getNextStartedActivityForResult();
        GroupPickActivity pick = start(GroupPickActivity.class, pickIntent.intent);
        clickable(waitForText(pick, "群发一")).performClick();
        clickable(waitForText(pick, "群发二")).performClick();
        // tv_remove ends the picking, which sets the picker's result and finishes it; idling the
        // looper lets that finish.
        pick.findViewById(R.id.tv_remove).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric does not pass the result from the finished picker back to the helper, so it
        // is handed over here with the picker's own code and Intent.
        shadowOf(helper).receiveResult(pickIntent.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        ((EditText) helper.findViewById(R.id.editText_content)).setText("明天停诊一天");
        helper.findViewById(R.id.button_send).performClick();
        confirmPopup();

        // The checks follow confirmPopup without a wait, so both sends must already be stored when
        // the popup has been answered.
        assertEquals("明天停诊一天", text(messages(first).get(0)));
        assertEquals("明天停诊一天", text(messages(second).get(0)));
    }

    /** The doctor recalls a message just sent from its long-press menu; it leaves the chat. */
    @Test
    public void aMessageJustSentIsRecalled() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("撤回群");
        ChatActivity chat = openChat(main(), gid, 2);
        type(chat, "发错了");

        chooseFromMessageMenu(waitForText(chat, "发错了"), "撤回");
        TestSupport.waitUntil(() -> ChatScreens.find(chat.getWindow().getDecorView(), "发错了") == null);
        // Recalling one's own message removes it from the client's store as well, which leaves the
        // new group with no messages.
        assertTrue(messages(gid).isEmpty());
    }

    // ---- helpers ----

    /** A small picture on this device. */
    static File pictureFile() throws Exception {
        // Kept in the app's cache directory under a fixed name, so every test that asks for it
        // shares the one file.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        // Written only when the file is missing, so later calls in the same run reuse it.
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8×8 ARGB bitmap saved as PNG. PNG is lossless, so the quality value of 100
                // has no effect.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }
}
