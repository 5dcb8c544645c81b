/*
 * Checks, on a Robolectric group chat, that each custom message kind the app defines gets its own
 * row and that tapping the row starts the expected activity. Each case builds an incoming message,
 * either a text message carrying a boolean flag attribute plus a JSON content attribute, or a
 * COMBINE, IMAGE or CUSTOM body. It hands the message to the chat manager's
 * deliverIncomingMessage, waits for the row's text, taps it and reads the next started intent from
 * the activity's shadow. All messages in one test share one open ChatActivity, so each
 * getNextStartedActivity call takes the intent of the tap just before it.
 */
package com.sollario.doctor.chat;

import static com.sollario.doctor.chat.ChatScreens.clickable;
import static com.sollario.doctor.chat.ChatScreens.incomingText;
import static com.sollario.doctor.chat.ChatScreens.row;
import static com.sollario.doctor.chat.ChatScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCombineMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.chat.activity.ChatCombineActivity;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.group.activity.BingLiDetailActivity;
import com.sollario.doctor.group.activity.ChainActivity;
import com.sollario.doctor.group.activity.DiseaseDetailActivity;
import com.sollario.doctor.group.activity.JoinGroupActivity;
import com.sollario.doctor.common.db.entity.GroupBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * The app's own message types in a group chat: each is shown by its row, and a tap on it opens
 * what its view holder opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTypesTest {
    /**
     * The chat type given to every message built here, matching the group conversation that
     * ChatScreens.openChat opens.
     */
    private static final EMMessage.ChatType GROUP = EMMessage.ChatType.GroupChat;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before all tests, so the network calls made by ChatSignIn have a server to
        // answer them; the returned server is not kept here.
        TestSupport.server();
    }

    /** Every card row of a group chat shows its content and opens its screen. */
    @Test
    public void eachMessageTypeShowsItsRowAndOpensWhatItsHolderOpens() throws Exception {
        // Signing in comes first: newGroup saves the group for whoever is signed in, and this
        // doctor's uid and id go into the card JSON below.
        UserVo me = ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("病友群");
        ChatActivity chat = ChatScreens.openChat(ChatScreens.main(), gid, 2);

        EMMessage medical = incomingText(gid, GROUP, "u_other", "[病历]");
        medical.setAttribute("medical", true);
        // allowUidList holds the signed-in doctor's uid, so the record is one this viewer may
        // open; medicalName is the text the test waits for and taps.
        medical.setAttribute("medical_content", "{\"id\":\"r1\",\"uid\":\"u_other\",\"medicalName\":\"张三的病历\",\"allowUidList\":[\"" + me.getUid() + "\"]}");
        assertOpens(chat, medical, "张三的病历", BingLiDetailActivity.class.getName());

        EMMessage disease = incomingText(gid, GROUP, "u_other", "[知识卡片]");
        disease.setAttribute("group_disease", true);
        disease.setAttribute("group_disease_content", "{\"id\":7,\"diseaName\":\"高血压\",\"content\":\"常见慢病\",\"type\":0}");
        assertOpens(chat, disease, "高血压", DiseaseDetailActivity.class.getName());

        EMMessage groupCard = incomingText(gid, GROUP, "u_other", "[群名片]");
        groupCard.setAttribute("group", true);
        // The card points to the group this same doctor just created, so the tap opens that
        // group's chat; a card for someone else's group goes to the join screen instead, as the
        // second test shows.
        groupCard.setAttribute("group_content", "{\"gid\":\"" + gid + "\",\"id\":\"" + me.getId() + "\",\"gn\":\"病友群名片\"}");
        Intent opened = assertOpens(chat, groupCard, "病友群名片", ChatActivity.class.getName());
        assertEquals(gid, opened.getStringExtra("conversationId"));

        EMMessage link = incomingText(gid, GROUP, "u_other", "[链接]");
        link.setAttribute("link", true);
        link.setAttribute("link_content", "{\"title\":\"健康讲座\",\"desc\":\"周六上午\",\"url\":\"https://example.org/talk\"}");
        // This case does not use assertOpens: the tap starts an implicit ACTION_VIEW intent, which
        // has no component for assertOpens to read a class name from.
        EMClient.getInstance().chatManager().deliverIncomingMessage(link);
        clickable(waitForText(chat, "健康讲座")).performClick();
        Intent browser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/talk", browser.getDataString());

        EMMessage chain = incomingText(gid, GROUP, "u_other", "[接龙]");
        chain.setAttribute("customeChain", true);
        // The "data" attribute is a JSONObject rather than a string, and expTime lies 3,600,000 ms
        // (one hour) past now, so the chain has not expired while it is shown.
        chain.setAttribute("data", new JSONObject("{\"chainId\":\"c1\",\"gid\":\"" + gid + "\",\"title\":\"周末义诊报名\",\"expTime\":"
                + (System.currentTimeMillis() + 3_600_000) + ",\"data\":[]}"));
        EMClient.getInstance().chatManager().deliverIncomingMessage(chain);
        // The tap target is the join button inside the row, so row() climbs from the title view to
        // its row before the button is looked up.
        row(waitForText(chat, "周末义诊报名")).findViewById(R.id.fl_join_btn).performClick();
        Intent join = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChainActivity.class.getName(), join.getComponent().getClassName());
        // The chainId from the message data must reach ChainActivity as the "chain_id" extra.
        assertEquals("c1", join.getStringExtra("chain_id"));

        // A COMBINE message has no flag attributes; the row's text comes from the body's summary,
        // and an empty list of original ids is enough to build it.
        EMMessage combine = EMMessage.createReceiveMessage(EMMessage.Type.COMBINE);
        combine.setChatType(GROUP);
        combine.setFrom("u_other");
        combine.setTo(gid);
        EMCombineMessageBody combined = new EMCombineMessageBody();
        combined.setSummary("王医生：复查结果正常");
        combined.setOriginalMessageIdList(Collections.emptyList());
        combine.addBody(combined);
        assertOpens(chat, combine, "复查结果正常", ChatCombineActivity.class.getName());

        EMMessage image = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        image.setChatType(GROUP);
        image.setFrom("u_other");
        image.setTo(gid);
        EMImageMessageBody picture = new EMImageMessageBody(Uri.parse("file:///nonexistent/x.png"));
        picture.setRemoteUrl("https://example.org/x.png");
        image.addBody(picture);
        EMClient.getInstance().chatManager().deliverIncomingMessage(image);
        // The image row has no text: it is the newest row of the list.
        TestSupport.waitUntil(() -> lastRow(chat) != null && lastRow(chat).findViewById(R.id.image) != null);
        // lastRow is looked up again instead of reusing the view from the wait, since the wait
        // only proves that a row with an image view existed at that moment.
        clickable(lastRow(chat).findViewById(R.id.image)).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        EMMessage userCard = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
        userCard.setChatType(GROUP);
        userCard.setFrom("u_other");
        userCard.setTo(gid);
        // A custom body with the event "userCard", whose params supply the card's uid and
        // nickname; only the shown nickname is checked, and no tap is made.
        EMCustomMessageBody card = new EMCustomMessageBody("userCard");
        Map<String, String> params = new HashMap<>();
        params.put("uid", "u_card");
        params.put("nickname", "李医生");
        card.setParams(params);
        userCard.addBody(card);
        EMClient.getInstance().chatManager().deliverIncomingMessage(userCard);
        assertNotNull(waitForText(chat, "李医生"));
    }

    /** The card of a group the doctor is not in leads, through the join check, to the join screen. */
    @Test
    public void groupCardOfAGroupNotJoinedOpensTheJoinScreen() throws Exception {
        // The first doctor owns otherGroup; the second sign-in on the next lines replaces the
        // current user, so the viewer never joined the group on the card.
        UserVo other = ChatSignIn.doctor();
        String otherGroup = ChatSignIn.newGroup("别人的群");
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("我的群");
        ChatActivity chat = ChatScreens.openChat(ChatScreens.main(), gid, 2);

        EMMessage groupCard = incomingText(gid, GROUP, "u_other", "[群名片]");
        groupCard.setAttribute("group", true);
        groupCard.setAttribute("group_content", "{\"gid\":\"" + otherGroup + "\",\"id\":\"" + other.getId() + "\",\"gn\":\"别人的群名片\"}");
        // The tap passes through the app's join check before JoinGroupActivity starts, which is
        // why assertOpens polls for the started intent.
        Intent opened = assertOpens(chat, groupCard, "别人的群名片", JoinGroupActivity.class.getName());
        assertEquals("share", App.getInstance().joinMethod);
        // The "group_id" extra carries a serialized GroupBean, not a plain id string; its gid must
        // be the group named on the card.
        assertEquals(otherGroup, ((GroupBean) opened.getSerializableExtra("group_id")).getGid());
    }

    /**
     * A group notice naming its sender, who has no nickname, is shown as it came (ChatRowNotification
     * put the sender's nickname in place of the id, and failed when there was none).
     */
    @Test
    public void noticeNamingASenderWithoutNicknameIsShownAsItCame() throws Exception {
        ChatSignIn.doctor();
        String gid = ChatSignIn.newGroup("通知群");
        ChatActivity chat = ChatScreens.openChat(ChatScreens.main(), gid, 2);

        // The notice text begins with the sender's own id, and the check below expects exactly
        // that text, so the id is not swapped for a nickname.
        EMMessage notice = incomingText(gid, GROUP, "u_nonick", "u_nonick 加入了群聊");
        // This attribute makes the chat show the message as a notice row rather than as an
        // ordinary text bubble.
        notice.setAttribute("em_notification_type", true);
        EMClient.getInstance().chatManager().deliverIncomingMessage(notice);
        assertNotNull(waitForText(chat, "u_nonick 加入了群聊"));
    }

    /**
     * Delivers the message, taps the clickable view around its shown text, then polls until an
     * activity is started, because some taps start one only after an asynchronous step. Returns
     * the intent so callers can check its extras.
     */
    private static Intent assertOpens(Activity chat, EMMessage message, String shown, String screen) throws Exception {
        EMClient.getInstance().chatManager().deliverIncomingMessage(message);
        clickable(waitForText(chat, shown)).performClick();
        Intent[] next = new Intent[1];
        // A one-element array holds the result because the lambda can only assign into an
        // effectively final holder; each poll takes at most one started intent.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(screen, next[0].getComponent().getClassName());
        return next[0];
    }

    /** The newest row of the chat's message list, or null while it is not laid out. */
    private static View lastRow(ChatActivity chat) {
        // The message RecyclerView is reached through the EaseChatLayout in R.id.layout_chat.
        RecyclerView list = ((EaseChatLayout) chat.findViewById(R.id.layout_chat)).getChatMessageListLayout().getListView();
        // The newest row is at position itemCount − 1; findViewByPosition gives null while that
        // position has no laid-out view, for example before the new image row is bound.
        return list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
    }
}
