/*
 * Robolectric tests that drive the less common branches of the chat features through the app's
 * real screens. Each test signs in one or more doctors and creates groups through ChatSignIn
 * against the test server, which is started once before the class. Each test then delivers
 * messages through the chat client as if they came from the service. It taps views and menus with
 * the ChatScreens helpers and follows each screen change by starting the recorded next Intent
 * itself. The ending is checked either on what a screen shows or on the messages the client keeps
 * for a conversation.
 */
package com.sollario.doctor.chat;

import static com.sollario.doctor.chat.ChatScreens.chooseFromMessageMenu;
import static com.sollario.doctor.chat.ChatScreens.clickable;
import static com.sollario.doctor.chat.ChatScreens.confirmPopup;
import static com.sollario.doctor.chat.ChatScreens.incomingText;
import static com.sollario.doctor.chat.ChatScreens.main;
import static com.sollario.doctor.chat.ChatScreens.messages;
import static com.sollario.doctor.chat.ChatScreens.openChat;
import static com.sollario.doctor.chat.ChatScreens.popupWith;
import static com.sollario.doctor.chat.ChatScreens.start;
import static com.sollario.doctor.chat.ChatScreens.text;
import static com.sollario.doctor.chat.ChatScreens.type;
import static com.sollario.doctor.chat.ChatScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCombineMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.activity.ChatHistoryActivity;
import com.sollario.doctor.common.db.entity.GroupBean;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.group.activity.ChatSigleCommonActivity;
import com.sollario.doctor.group.activity.GroupManagerActivity;
import com.sollario.doctor.group.activity.GroupPickActivity;
import com.sollario.doctor.group.activity.JoinGroupActivity;
import com.sollario.doctor.group.activity.SingleChatSetActivity;
import com.sollario.doctor.search.SearchGroupChatActivity;
import com.sollario.doctor.utils.IntentUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The branches of the chat jobs, through their screens: joining a group one is already in,
 * recalling another member's message, pictures, pinned messages, forwarding to a private chat and
 * as one merged message, clearing a one-to-one chat, finding a message in the chat record, and
 * the user types the conversation list keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {
    /**
     * Shorthand for the chat type of every group message delivered in these tests.
     */
    private static final EMMessage.ChatType GROUP = EMMessage.ChatType.GroupChat;

    /**
     * Runs once before any test in the class, so all the tests share one server for signing in and
     * creating groups.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /**
     * Joining a group one is already in (the chat service answers 601) opens its chat instead of
     * joining again.
     */
    @Test
    public void joiningAGroupAlreadyJoinedOpensItsChat() throws Exception {
        // The doctor who creates the group, then a second doctor who joins it directly through the
        // client, so the join screen opens for someone who is already a member.
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("已在群");
        ChatSignIn.doctor();
        EMClient.getInstance().groupManager().joinGroup(gid);
        MainActivity main = main();
        GroupBean bean = new GroupBean();
        bean.setGid(gid);
        IntentUtils.startJoinGroupActivity(main, bean);
        JoinGroupActivity join = start(JoinGroupActivity.class, shadowOf(main).getNextStartedActivity());
        // Waiting for the group's name makes sure the join screen has loaded the group before its
        // button is tapped.
        waitForText(join, "已在群");

        join.findViewById(R.id.tv_add).performClick();
        // The one-element array lets the lambda store the Intent it finds, since a local captured
        // by a lambda must stay effectively final.
        Intent[] next = new Intent[1];
        // Polls until the join screen has recorded a started activity, because the join answer
        // arrives asynchronously.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(join).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(gid, next[0].getStringExtra("conversationId"));
        // Besides opening the chat, the join screen must close itself so that Back does not return
        // to it.
        assertTrue(join.isFinishing());
    }

    /** The group owner recalls a member's message through the server (dpg/messagerecall). */
    @Test
    public void theGroupOwnerRecallsAMembersMessageThroughTheServer() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("管理群");
        // The 2 passed to openChat is the group chat type, the same value ChatJobsTest checks in
        // the chatType extra.
        ChatActivity chat = openChat(main(), gid, 2);
        // The message comes from another member, so the recall takes the owner's path rather than
        // the sender's own.
        EMMessage spam = incomingText(gid, GROUP, "u_member", "广告消息");
        EMClient.getInstance().chatManager().deliverIncomingMessage(spam);

        chooseFromMessageMenu(waitForText(chat, "广告消息"), "撤回");
        // Waits until no view in the chat shows the text, then checks that the client's store has
        // dropped the message too, not only the screen.
        TestSupport.waitUntil(() -> ChatScreens.find(chat.getWindow().getDecorView(), "广告消息") == null);
        assertNull(EMClient.getInstance().chatManager().getMessage(spam.getMsgId()));
    }

    /** A picture picked in the gallery from the chat's picture button goes out as an image message. */
    @Test
    public void aPicturePickedInTheGalleryIsSentToTheChat() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("图片群");
        ChatActivity chat = openChat(main(), gid, 2);

        // The gallery ignores taps within 600 ms of the last one, counted from the device's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The tap starts the gallery for a result, and the shadow records that request.
        chat.findViewById(R.id.tv_send_image).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        // The same small PNG that ChatJobsTest writes into the cache directory, reused so both
        // tests pick a real file.
        File file = ChatJobsTest.pictureFile();
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getAbsolutePath());
        picked.setMimeType("image/png");
        // Hands the chat the gallery's answer as if the picker had returned, with the one chosen
        // picture packed by PictureSelector into the result Intent.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        // Runs the work the result posted to the main thread, so the message exists before the
        // assertions read it.
        ShadowLooper.idleMainLooper();

        // The group is new and nothing else was sent, so index 0 is the image just sent.
        EMMessage sent = messages(gid).get(0);
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        // The message body must point at the very file that was picked.
        assertEquals(Uri.fromFile(file), ((EMImageMessageBody) sent.getBody()).getLocalUri());
    }

    /** The group owner pins a message: it shows above the list, and a tap on it shows it in front. */
    @Test
    public void theOwnerPinsAMessageThatThenShowsAboveTheList() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("置顶群");
        ChatActivity chat = openChat(main(), gid, 2);
        type(chat, "明早八点查房");

        chooseFromMessageMenu(waitForText(chat, "明早八点查房"), "置顶");
        // getText returns a CharSequence, so contentEquals compares its characters without
        // depending on its concrete type.
        TestSupport.waitUntil(() -> "明早八点查房".contentEquals(((TextView) chat.findViewById(R.id.tv_pin_content)).getText()));
        chat.findViewById(R.id.ll_pin).performClick();
        // Tapping the pinned bar opens a popup whose tv_msg holds the full pinned text.
        assertEquals("明早八点查房", ((TextView) popupWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString());
    }

    /** A message forwarded to a private chat goes to the doctor picked in the private-chat lists. */
    @Test
    public void aMessageIsForwardedToADoctorPickedInThePrivateChatLists() throws Exception {
        // The first doctor is kept as the colleague to forward to; the second sign-in becomes the
        // owner of the new group.
        UserVo colleague = ChatSignIn.doctor();
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("转私聊群");
        ChatActivity chat = openChat(main(), gid, 2);
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(gid, GROUP, "u_member", "请会诊"));

        chooseFromMessageMenu(waitForText(chat, "请会诊"), "转发给私聊");
        ChatSigleCommonActivity lists = start(ChatSigleCommonActivity.class, shadowOf(chat).getNextStartedActivity());
        clickable(waitForText(lists, "医生")).performClick();
        // scrollToEnd always returns false, so it never ends the wait by itself. Each poll first
        // looks for the colleague's phone number, and if it is absent, scrolls the lists further
        // before the next try.
        TestSupport.waitUntil(() -> ChatScreens.find(lists.getWindow().getDecorView(), colleague.getPhoneNumber()) != null
                || scrollToEnd(lists));
        clickable(waitForText(lists, colleague.getPhoneNumber())).performClick();
        confirmPopup();

        // Forwarding is asynchronous, so the test polls until the colleague's one-to-one
        // conversation holds the forwarded text.
        TestSupport.waitUntil(() -> !messages(colleague.getUid()).isEmpty()
                && "请会诊".equals(text(messages(colleague.getUid()).get(0))));
    }

    /** Messages picked in multi-select go to another group as one merged message. */
    @Test
    public void messagesPickedTogetherAreForwardedAsOneMergedMessage() throws Exception {
        ChatSignIn.doctor();
        String from = ChatSignIn.newGroup("多选群");
        String to = ChatSignIn.newGroup("合并目标群");
        ChatActivity chat = openChat(main(), from, 2);
        EMMessage first = incomingText(from, GROUP, "u_member", "体温三十八度");
        EMMessage second = incomingText(from, GROUP, "u_member", "已服退烧药");
        EMClient.getInstance().chatManager().deliverIncomingMessage(first);
        EMClient.getInstance().chatManager().deliverIncomingMessage(second);

        // Choosing 多选 on the first message marks it, so only the second needs a tap; together they
        // form the picked pair.
        chooseFromMessageMenu(waitForText(chat, "体温三十八度"), "多选");
        clickable(waitForText(chat, "已服退烧药")).performClick();
        chat.findViewById(R.id.tv_multi_forward).performClick();
        GroupPickActivity pick = start(GroupPickActivity.class, shadowOf(chat).getNextStartedActivity());
        clickable(waitForText(pick, "合并目标群")).performClick();
        confirmPopup();

        TestSupport.waitUntil(() -> !messages(to).isEmpty());
        EMMessage merged = messages(to).get(0);
        assertEquals(EMMessage.Type.COMBINE, merged.getType());
        // The merged body must keep the original ids in message order: the first delivered, then
        // the second.
        assertEquals(Arrays.asList(first.getMsgId(), second.getMsgId()),
                ((EMCombineMessageBody) merged.getBody()).getOriginalMessageIdList());
    }

    /** The title bar of a one-to-one chat opens its settings, where its history is cleared. */
    @Test
    public void aOneToOneChatsHistoryIsClearedFromItsSettings() throws Exception {
        UserVo colleague = ChatSignIn.doctor();
        ChatSignIn.doctor();
        // Chat type 1 opens a one-to-one chat, keyed by the colleague's uid.
        ChatActivity chat = openChat(main(), colleague.getUid(), 1);
        type(chat, "您好，想请教一个病例");
        // Waits on part of the typed text, which is enough to know the message is shown before the
        // settings are opened.
        waitForText(chat, "想请教一个病例");

        ((EaseTitleBar) chat.findViewById(R.id.title_bar_message)).getRightLayout().performClick();
        SingleChatSetActivity settings = start(SingleChatSetActivity.class, shadowOf(chat).getNextStartedActivity());
        settings.findViewById(R.id.tv_clear).performClick();
        confirmPopup();

        // No wait is used, so clearing must already be done once the confirm popup has been
        // answered.
        assertTrue(messages(colleague.getUid()).isEmpty());
    }

    /** The group's chat-record search (from the group settings) finds a message and opens it in the chat history. */
    @Test
    public void aMessageFoundInTheChatRecordOpensInTheChatHistory() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("记录群");
        // Both messages are delivered before the chat opens, so the search runs over stored
        // history rather than over messages that arrive live.
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(gid, GROUP, "u_member", "化验单已出"));
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(gid, GROUP, "u_member", "好的"));
        ChatActivity chat = openChat(main(), gid, 2);

        ((EaseTitleBar) chat.findViewById(R.id.title_bar_message)).getRightLayout().performClick();
        GroupManagerActivity settings = start(GroupManagerActivity.class, shadowOf(chat).getNextStartedActivity());
        settings.findViewById(R.id.clv_record).performClick();
        SearchGroupChatActivity search = start(SearchGroupChatActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("化验单");
        search.findViewById(R.id.tv_search).performClick();
        // Tapping the hit in the results is what starts the chat history screen.
        clickable(waitForText(search, "化验单已出")).performClick();

        ChatHistoryActivity history = start(ChatHistoryActivity.class, shadowOf(search).getNextStartedActivity());
        // The history screen must show the found message once it has loaded.
        waitForText(history, "化验单已出");
    }

    /** The conversation list fetches the user type of a one-to-one partner it does not know yet, and keeps it. */
    @Test
    public void theConversationListFetchesAndKeepsTheUserTypeOfAOneToOnePartner() throws Exception {
        UserVo colleague = ChatSignIn.doctor();
        ChatSignIn.doctor();
        // A one-to-one message from the colleague, sent with no group target, so the conversation
        // list will meet a partner it has no user type for.
        EMClient.getInstance().chatManager().deliverIncomingMessage(
                incomingText(null, EMMessage.ChatType.Chat, colleague.getUid(), "方便通话吗"));
        // Precondition: before the list opens, the colleague's user type is still marked expired,
        // that is, unknown.
        assertTrue(PreferenceManager.getInstance().isExpired(colleague.getUid()));

        MainActivity main = main();
        main.findViewById(R.id.tab_message).performClick();
        waitForText(main, "方便通话吗");
        // Opening the list must fetch the type and store it, which clears the expired mark.
        TestSupport.waitUntil(() -> !PreferenceManager.getInstance().isExpired(colleague.getUid()));
    }

    /**
     * Returns false on purpose, so it can sit on the right of an || inside waitUntil and scroll on
     * every poll without ending the wait.
     */
    private static boolean scrollToEnd(Activity activity) {
        ChatScreens.scrollShownListsToEnd(activity.getWindow().getDecorView());
        return false;
    }
}
