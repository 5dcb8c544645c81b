package com.sollario.doctor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.MainActivity;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.chat.activity.ChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of the chat tests: opening a chat the way the app does (ChatActivity.actionStart from
 * the main screen) and finding what a screen shows.
 */
final class ChatScreens {
    private ChatScreens() {
    }

    static MainActivity main() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The chat screen ChatActivity.actionStart opens from the caller. */
    static ChatActivity openChat(Activity caller, String conversationId, int chatType) {
        ChatActivity.actionStart(caller, conversationId, chatType);
        // actionStart only records the intent; Robolectric starts nothing, so the recorded intent
        // is built into an activity here.
        return start(ChatActivity.class, shadowOf(caller).getNextStartedActivity());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent means nothing was started; a different component means some other screen
        // was started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the new screen posted to the main thread, so its views are filled in.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static EMMessage incomingText(String to, EMMessage.ChatType chatType, String from, String text) {
        // A receive message, so the chat shows it as coming from the given sender.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(chatType);
        message.setFrom(from);
        message.setTo(to);
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    /** The shown TextView of the activity whose text contains the text; waits for it a while. */
    static TextView waitForText(Activity activity, String text) throws InterruptedException {
        try {
            TestSupport.waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(activity.getWindow().getDecorView(), shown);
            throw new AssertionError(activity.getClass().getSimpleName() + " does not show '" + text + "'; it shows:" + shown);
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    private static void texts(View view, StringBuilder shown) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** The shown TextView whose text contains the given text, or null. */
    static TextView find(View view, String text) {
        // Hidden views and all their children are skipped; the first match in depth-first order
        // wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view from this one up that reacts to a tap (a row, a bubble). */
    static View clickable(View view) {
        // Returns the top view unchanged when no view up the chain has a click listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    static EditText input(ChatActivity chat) {
        return ((EaseChatLayout) chat.findViewById(R.id.layout_chat)).getChatInputMenu().getEditText();
    }

    static View sendButton(ChatActivity chat) {
        return ((EaseChatLayout) chat.findViewById(R.id.layout_chat)).getChatInputMenu().getSendButton();
    }

    /** Types the text into the chat's input box and taps send. */
    static void type(ChatActivity chat, String text) {
        input(chat).setText(text);
        sendButton(chat).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** The messages of a conversation of the signed-in user (none when there is no conversation). */
    static List<EMMessage> messages(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        return conversation == null ? new ArrayList<>() : conversation.getAllMessages();
    }

    /** Long-presses the message shown by the view and picks the entry of its menu. */
    static void chooseFromMessageMenu(TextView shown, String entry) {
        View bubble = shown;
        // The long-press menu hangs on the nearest long-clickable view up from the text, not on
        // the text itself.
        while (!bubble.isLongClickable() && bubble.getParent() instanceof View) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (entry.contentEquals(item.getTitle())) {
                // Robolectric does not tap popup items, so the menu's own listener is called with
                // the matching item.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** The popup (XPopup) on screen, once it shows the view of the id. */
    static Dialog popupWith(int viewId) throws InterruptedException {
        // The popup is waited for, since it appears only after the long press or tap has been
        // handled.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the confirm button of the confirm popup on screen: the app's own confirm layouts name
     * it tv_confirm, XPopup's default one shows "确定".
     */
    static void confirmPopup() throws InterruptedException {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && confirmButton(ShadowDialog.getLatestDialog()) != null);
        confirmButton(ShadowDialog.getLatestDialog()).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View confirmButton(Dialog dialog) {
        View button = dialog.findViewById(R.id.tv_confirm);
        // Matches the whole text, so a label that merely contains "确定" is not tapped.
        return button != null ? button : findExactly(dialog.getWindow().getDecorView(), "确定");
    }

    private static View findExactly(View view, String text) {
        // Unlike find, a hidden parent does not stop the search; each TextView is checked on its
        // own.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findExactly(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The chat row a view of a message belongs to. */
    static EaseChatRow row(View view) {
        while (!(view instanceof EaseChatRow)) {
            // The view must be inside an EaseChatRow; past the top view the parent is not a View
            // and the cast fails.
            view = (View) view.getParent();
        }
        return (EaseChatRow) view;
    }

    /** Scrolls each list on screen to its last row; true once every one shows its last row. */
    static boolean scrollShownListsToEnd(View view) {
        boolean atEnd = true;
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            // An empty adapter gives -1, which counts as at the end.
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            // findViewByPosition is null until the scroll has been laid out, so callers repeat
            // this until it answers true.
            atEnd = last < 0 || list.getLayoutManager().findViewByPosition(last) != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Every list must be at its end, so one false makes the whole answer false.
                atEnd &= scrollShownListsToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
        return atEnd;
    }
}
