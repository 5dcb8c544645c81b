/*
 * Builds the frame of a chat message row in code and fills it in again for each message.
 * Construction fixes the side, builds the frame, lets the subclass add content, moves that content
 * into the bubble, then lets the subclass find its views. Each setUpView call then sets the time
 * stamp, avatar and nickname, the select box, the subclass binding, the click handlers and the
 * send status, in that order. Later changes to the same message come through updateView, which
 * calls onViewUpdate on the main thread. The multi-select choice is kept per conversation by
 * EaseChatMessageMultiSelectHelper, not by the row.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.forward.EaseChatMessageMultiSelectHelper;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.util.DensityUtil;

import java.util.Date;

/**
 * The view of one message in the message list. The frame (time stamp, avatar, nickname, send
 * status) is built here; a subclass inflates its bubble content into this view in
 * {@link #onInflateView()} (it is then moved into the bubble), finds its views in
 * {@link #onFindViewById()} and binds {@link #message} in {@link #onSetUpView()}.
 * Both hooks run in the constructor, the binding each time a message is shown.
 */
public abstract class EaseChatRow extends LinearLayout {
    /** Two messages further apart than this get a time stamp between them. */
    private static final long TIMESTAMP_GAP = 5 * 60 * 1000;

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    /**
     * Index in the adapter; setUpBaseView reads the item at position - 1 to decide whether to show
     * the time stamp.
     */
    protected int position;
    /** The adapter showing this row (an EaseBaseRecyclerViewAdapter when set by the kit). */
    protected Object adapter;
    /** The row is laid out as a sent message (bubble on the right). */
    protected boolean isSender;
    /** Same as isSender: the side the row was built for. */
    protected boolean showSenderType;
    protected MessageListItemClickListener itemClickListener;
    protected EaseMessageListItemStyle itemStyle;

    protected TextView timeStampView;
    protected EaseImageView userAvatarView;
    protected TextView usernickView;
    protected ViewGroup bubbleLayout;
    protected ProgressBar progressBar;
    protected TextView statusView;
    /** Shown in multi-select mode: whether the message is picked. */
    protected CheckBox selectBox;
    private LinearLayout contentColumn;

    /**
     * isSender must be set before init(), because buildFrame orders the views by it and subclasses
     * read it in onInflateView.
     */
    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.context = context;
        this.isSender = isSender;
        this.showSenderType = isSender;
        init();
    }

    public EaseChatRow(Context context, EMMessage message, int position, Object adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        // A null message gives a received-side row.
        this.isSender = message != null && message.direct() == EMMessage.Direct.SEND;
        this.showSenderType = isSender;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = dp(6);
        setPadding(dp(10), pad, dp(10), pad);
        buildFrame();
        // Counts the frame's children (the time stamp and the avatar line, so 2); anything past
        // this count was added by the subclass.
        int frameChildren = getChildCount();
        onInflateView();
        // Everything the subclass inflated into this row goes into the bubble.
        while (getChildCount() > frameChildren) {
            View child = getChildAt(frameChildren);
            // Always takes the child at frameChildren, since each removal shifts the rest down and
            // keeps their order. The view is removed before it is added, because a view that still
            // has a parent cannot be added to another.
            removeViewAt(frameChildren);
            bubbleLayout.addView(child);
        }
        // Runs after the move, so the views found here already sit in the bubble.
        onFindViewById();
    }

    private void buildFrame() {
        timeStampView = new TextView(context);
        timeStampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeStampView.setTextColor(Color.GRAY);
        timeStampView.setGravity(Gravity.CENTER);
        timeStampView.setVisibility(GONE);
        LayoutParams tsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tsParams.bottomMargin = dp(6);
        addView(timeStampView, tsParams);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        line.setGravity(isSender ? Gravity.END : Gravity.START);

        selectBox = new CheckBox(context);
        selectBox.setVisibility(GONE);
        line.addView(selectBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        userAvatarView = new EaseImageView(context);
        userAvatarView.setShapeType(EaseImageView.ShapeType.ROUND);
        userAvatarView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));

        LinearLayout column = new LinearLayout(context);
        contentColumn = column;
        column.setOrientation(VERTICAL);
        column.setGravity(isSender ? Gravity.END : Gravity.START);
        LayoutParams columnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        columnParams.leftMargin = dp(8);
        columnParams.rightMargin = dp(8);

        usernickView = new TextView(context);
        usernickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        usernickView.setTextColor(Color.GRAY);
        usernickView.setVisibility(GONE);
        column.addView(usernickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bubbleLine = new LinearLayout(context);
        bubbleLine.setOrientation(HORIZONTAL);
        bubbleLine.setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        statusView = new TextView(context);
        statusView.setText("!");
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundColor(Color.RED);
        statusView.setVisibility(GONE);
        bubbleLayout = new FrameLayout(context);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The progress and failure views exist only in a sent row, on the bubble's outer side. A
        // received row never adds them, so changing their visibility there shows nothing.
        if (isSender) {
            bubbleLine.addView(progressBar, new LayoutParams(dp(20), dp(20)));
            bubbleLine.addView(statusView, new LayoutParams(dp(20), dp(20)));
            bubbleLine.addView(bubbleLayout, bubbleParams);
        } else {
            bubbleLine.addView(bubbleLayout, bubbleParams);
        }
        column.addView(bubbleLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The avatar goes at the end for sent rows and at the start for received rows, and the
        // column takes the remaining width through weight 1.
        if (isSender) {
            line.addView(column, columnParams);
            line.addView(userAvatarView, avatarParams);
        } else {
            line.addView(userAvatarView, avatarParams);
            line.addView(column, columnParams);
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the message at the position; the listener gets the taps on bubble and avatar.
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener,
                          EaseMessageListItemStyle itemStyle) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.itemStyle = itemStyle;
        // A null message still replaces the fields but leaves the views as they were.
        if (message == null) {
            return;
        }
        // Order matters: the frame and select box use the new message first, then the subclass
        // binds its content, then the handlers and send status are set.
        setUpBaseView();
        setUpSelectBox();
        onSetUpView();
        setClickListener();
        onViewUpdate(message);
    }

    /**
     * Shows the message with the listener and style it already has.
     */
    public void setUpView(EMMessage message, int position) {
        // Reuses the listener and style from an earlier call. Before any such call both are null,
        // so no taps are forwarded and every optional part that applies is shown.
        setUpView(message, position, itemClickListener, itemStyle);
    }

    /**
     * The row's adapter, used to find the message before this one for the time stamp.
     */
    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }

    public void setItemStyle(EaseMessageListItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public EMMessage getMessage() {
        return message;
    }

    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    /**
     * The message changed (status, attachment, ...): shows it again on the main thread.
     */
    public void updateView(final EMMessage msg) {
        // Updates may arrive from a background thread, and views must only be touched on the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doUpdate(msg);
        } else {
            EaseThreadManager.getInstance().runOnMainThread(() -> doUpdate(msg));
        }
    }

    private void doUpdate(EMMessage msg) {
        // Drops an update for a different message id, which happens when the row was rebound
        // before the callback ran. When the row has no current message, any update is taken.
        if (msg == null || (message != null && !TextUtils.equals(msg.getMsgId(), message.getMsgId()))) {
            return;
        }
        message = msg;
        onViewUpdate(msg);
    }

    private void setUpBaseView() {
        boolean showTime = itemStyle == null || itemStyle.isShowTimestamp();
        EMMessage prev = null;
        // At position 0, or with an adapter of another type, prev stays null and the time stamp is
        // shown whenever the style allows it.
        if (position > 0 && adapter instanceof EaseBaseRecyclerViewAdapter) {
            Object item = ((EaseBaseRecyclerViewAdapter<?>) adapter).getItem(position - 1);
            if (item instanceof EMMessage) {
                prev = (EMMessage) item;
            }
        }
        // Example: prev at 1,000,000 ms and this message at 1,300,001 ms differ by 300,001, which
        // is over 300,000, so the stamp shows. A gap of exactly 300,000 hides it. abs makes the
        // order of the two times irrelevant.
        if (showTime && (prev == null || Math.abs(message.getMsgTime() - prev.getMsgTime()) > TIMESTAMP_GAP)) {
            timeStampView.setText(EaseDateUtils.getTimestampString(context, new Date(message.getMsgTime())));
            timeStampView.setVisibility(VISIBLE);
        } else {
            timeStampView.setVisibility(GONE);
        }

        String username = message.getFrom();
        EaseUser user = null;
        EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
        // Without a provider or a sender name, user stays null, so the row shows the default
        // avatar and the raw sender name.
        if (provider != null && username != null) {
            user = provider.getUser(username);
        }
        // A local notice of the conversation (e.g. "X joined") is centred, without avatar or name.
        boolean notice = message.getBooleanAttribute("em_notification_type", false);
        contentColumn.setGravity(notice ? Gravity.CENTER_HORIZONTAL : isSender ? Gravity.END : Gravity.START);
        boolean showAvatar = !notice && (itemStyle == null || itemStyle.isShowAvatar());
        userAvatarView.setVisibility(showAvatar ? VISIBLE : GONE);
        if (showAvatar) {
            String avatar = user != null ? user.getAvatar() : null;
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(context).load(avatar).into(userAvatarView);
            } else if (itemStyle != null && itemStyle.getAvatarDefaultSrc() != null) {
                // clear cancels any load still pending for this recycled view, so it cannot
                // overwrite the default drawable set next.
                Glide.with(context).clear(userAvatarView);
                userAvatarView.setImageDrawable(itemStyle.getAvatarDefaultSrc());
            } else {
                Glide.with(context).clear(userAvatarView);
                userAvatarView.setImageDrawable(null);
            }
        }
        // Nicknames appear only on received messages outside one-to-one chats, and fall back to
        // the sender name when there is no nickname.
        boolean showNick = !notice && !isSender && message.getChatType() != EMMessage.ChatType.Chat
                && (itemStyle == null || itemStyle.isShowUserNick());
        if (showNick) {
            String nick = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username;
            usernickView.setText(nick);
            usernickView.setVisibility(VISIBLE);
        } else {
            usernickView.setVisibility(GONE);
        }
    }

    private boolean isMultiStyle() {
        // Asks the helper on every call, so a conversation entering or leaving multi-select shows
        // up on the next bind or tap.
        return message != null && EaseChatMessageMultiSelectHelper.getInstance()
                .isMultiStyle(context, message.conversationId());
    }

    private void setUpSelectBox() {
        if (isMultiStyle()) {
            selectBox.setVisibility(VISIBLE);
            selectBox.setChecked(EaseChatMessageMultiSelectHelper.getInstance()
                    .isContainsMessage(context, message.conversationId(), message.getMsgId()));
        } else {
            // Leaving multi-select also unchecks the box, so a recycled row does not keep an old
            // tick.
            selectBox.setVisibility(GONE);
            selectBox.setChecked(false);
        }
    }

    /**
     * Flips the message in the helper's set and then redraws the box from the helper, so the box
     * and the helper agree.
     */
    private void toggleSelected() {
        EaseChatMessageMultiSelectHelper helper = EaseChatMessageMultiSelectHelper.getInstance();
        String conversationId = message.conversationId();
        if (helper.isContainsMessage(context, conversationId, message.getMsgId())) {
            helper.removeChatMessage(context, conversationId, message.getMsgId());
        } else {
            helper.addChatMessage(context, conversationId, message.getMsgId());
        }
        setUpSelectBox();
    }

    private void setClickListener() {
        // Set on every bind; the lambdas read the fields, so they act on the message bound last.
        selectBox.setOnClickListener(v -> toggleSelected());
        bubbleLayout.setOnClickListener(v -> {
            // In multi-select mode, a bubble tap toggles the selection instead of reaching the
            // listener.
            if (isMultiStyle()) {
                toggleSelected();
            } else if (itemClickListener != null) {
                itemClickListener.onBubbleClick(message);
            }
        });
        // Returns false in multi-select mode or without a listener, so the long press is not
        // consumed; otherwise the listener's answer decides.
        bubbleLayout.setOnLongClickListener(v -> !isMultiStyle() && itemClickListener != null
                && itemClickListener.onBubbleLongClick(v, message));
        userAvatarView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onUserAvatarClick(message.getFrom());
            }
        });
        userAvatarView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onUserAvatarLongClick(message.getFrom());
                return true;
            }
            return false;
        });
        // The red mark is visible only for a failed send, so this tap is the resend path.
        statusView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onResendClick(message);
            }
        });
    }

    /**
     * Shows the send status of the message; subclasses may redraw more (call super).
     */
    protected void onViewUpdate(EMMessage msg) {
        if (msg == null) {
            return;
        }
        // Received messages, and rows built for the received side, never show send status.
        if (!isSender || msg.direct() != EMMessage.Direct.SEND) {
            progressBar.setVisibility(GONE);
            statusView.setVisibility(GONE);
            return;
        }
        switch (msg.status()) {
            case CREATE:
            case INPROGRESS:
                progressBar.setVisibility(VISIBLE);
                statusView.setVisibility(GONE);
                onMessageInProgress();
                break;
            case FAIL:
                progressBar.setVisibility(GONE);
                statusView.setVisibility(VISIBLE);
                onMessageError();
                break;
            case SUCCESS:
            // Any status other than the three handled ones is treated like success.
            default:
                progressBar.setVisibility(GONE);
                statusView.setVisibility(GONE);
                onMessageSuccess();
                break;
        }
    }

    /**
     * Empty hooks for subclasses, called from onViewUpdate after the status views are set.
     */
    protected void onMessageSuccess() {
    }

    protected void onMessageError() {
    }

    protected void onMessageInProgress() {
    }

    /**
     * Converts dp to pixels through DensityUtil. It needs context, which the constructors set
     * before init().
     */
    protected int dp(float value) {
        return DensityUtil.dip2px(context, value);
    }

    /**
     * Inflates the bubble content into this view (e.g. {@code inflater.inflate(id, this)}).
     */
    protected abstract void onInflateView();

    /**
     * Finds the content's views; runs once, right after {@link #onInflateView()}.
     */
    protected abstract void onFindViewById();

    /**
     * Binds {@link #message} to the content's views.
     */
    protected abstract void onSetUpView();
}
