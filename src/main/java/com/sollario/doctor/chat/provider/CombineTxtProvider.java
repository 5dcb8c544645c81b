/*
 * Binds received chat messages into rows of a multi-type list, each showing the sender's avatar
 * and nickname, a timestamp and a text preview. The avatar is hidden when the item above comes
 * from the same sender. Text longer than 500 characters is cut to two laid-out lines and ends in a
 * clickable label that opens the full text in a dialog. Medical text messages and voice messages
 * show fixed placeholders. A partial refresh with the "nick" payload rebinds only the nickname and
 * does not reload the avatar.
 */
package com.sollario.doctor.chat.provider;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.FetchUserExtList;
import com.hyphenate.easeui.utils.FetchUserInfoList;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.TextDialogFragment;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.Date;
import java.util.List;

public class CombineTxtProvider extends BaseItemProvider<EMMessage> {

    /**
     * Full bind of a row. The avatar, timestamp and body are each set here, so a recycled view
     * does not keep values from a previous message.
     */
    @Override
    public void convert(BaseViewHolder holder, EMMessage item) {
        // 取出 控件实例
        TextView contentView = holder.getView(R.id.tv_chatcontent);
        //设置nickname
        setAvatarAndNick(item, holder.getView(R.id.tv_userid), holder.getView(R.id.iv_userhead));
        // 设置时间
        holder.setText(R.id.timestamp,
                EaseDateUtils.getTimestampString(getContext(), new Date(item.getMsgTime())));
        // 判断同人的上一条聊天记录
        int position = holder.getAbsoluteAdapterPosition();
        // At position 0 there is no item above, so avatar visibility is left as the layout or
        // recycled view had it.
        if (position > 0) {
            // 查询上一条数据是否为同一人的数据
            boolean isEqual = (getAdapter().getItem(position - 1))
                    .getFrom()
                    .equals(item.getFrom());
            // Both branches set visibility explicitly, so a recycled row that hid its avatar shows
            // it again for a new sender.
            if (isEqual) {
                holder.setVisible(R.id.iv_userhead, false);
            } else {
                holder.setVisible(R.id.iv_userhead, true);
            }
        }

        // Clearing first keeps text from a recycled row out of the bubble for types the switch
        // does not handle.
        contentView.setText("");
        switch (item.getType()) {
            case TXT:
                // A missing "medical" attribute defaults to false, so ordinary text messages take
                // the else branch.
                if (item.getBooleanAttribute("medical",
                        false)) {
                    contentView.setText("[病历]");
                } else {
                    EMTextMessageBody textBody = (EMTextMessageBody) item.getBody();
                    if (textBody != null && !TextUtils.isEmpty(textBody.getMessage())) {
                        // Only messages over 500 characters go through layout measuring. Shorter
                        // ones are rendered directly with smiley spans.
                        if (textBody.getMessage().length() > 500) {
                            getLastIndexForLimit(contentView, 2, textBody.getMessage());
                        } else {
                            contentView.setText(EaseSmileUtils.getSmiledText(context, textBody.getMessage()),
                                    TextView.BufferType.SPANNABLE);
                        }
                    }
                }
                break;
            // Voice messages show only a placeholder, and other message types leave contentView
            // empty.
            case VOICE:
                contentView.setText("[语音]");
                break;
        }

    }

    @Override
    public void onClick(BaseViewHolder holder, View view, EMMessage data, int position) {
        super.onClick(holder, view, data, position);
    }

    // 获取到省略的最后索引
    private void getLastIndexForLimit(TextView tv, int limitMaxLine, String message) {
        // str stays null unless the text needs more than limitMaxLine lines.
        String str = null;
        TextPaint paint = tv.getPaint();
        // The cut point is measured against a fixed 225dp width, not the TextView's actual width.
        int maxWidth = (int) EaseCommonUtils.dip2px(context, 225);
        StaticLayout staticLayout =
                new StaticLayout(message, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // If the text lays out to two lines or fewer, the else branch shows it unchanged even when
        // it is over 500 characters.
        if (staticLayout.getLineCount() > limitMaxLine) {
            // getLineStart(limitMaxLine) gives the offset of the first character on the third
            // line, because line indices start at 0.
            int startOffset = staticLayout.getLineStart(limitMaxLine);
            // Drops five characters before that offset to make room for the suffix. For example,
            // an offset of 60 keeps characters 0 to 54, then appends "..." and the four-character
            // label. Math.max keeps the end at 0 when the offset is below 5.
            str = message.substring(0, Math.max(0, startOffset - 1 - 4)) + "..." + "查看全部";
            // 创建一个 SpannableString对象
            SpannableStringBuilder sb = new SpannableStringBuilder(str);

            // 设置超链接文字点击事件
            sb.setSpan(new ClickableSpan() {
                // Removes the underline and makes the tap highlight transparent, so pressing the
                // label leaves no background behind.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // 去掉点击后背景
                    ds.setUnderlineText(false);
                    tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                }

                @Override
                public void onClick(View view) {
                    // The dialog receives the whole original message, not the truncated string.
                    showBigText(message);
                }
            }, str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置超链接文字颜色
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ease_all_text)),
                    str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Smiley spans are added after the label spans, on the same builder, so the emoji
            // rendering and the link can both appear in the shortened text.
            EaseSmileUtils.addSmiles(context, sb);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(sb);
        } else {
            // This branch sets plain text without smiley conversion and removes any click listener
            // on the view.
            tv.setText(message);
            tv.setOnClickListener(null);
        }

    }

    /**
     * Casts the activity reported as current by the app's lifecycle callbacks, so that activity
     * must be an AppCompatActivity.
     */
    private void showBigText(String message) {
        TextDialogFragment.newInstance(message).show(((AppCompatActivity) App.getInstance().getLifecycleCallbacks().current())
                .getSupportFragmentManager(), "1234");
    }

    /**
     * The avatar and nickname are resolved only when a user profile provider is registered. When
     * the user is unknown or has no avatar, a base avatar URL built from the sender id is used.
     */
    protected void setAvatarAndNick(EMMessage message, TextView tv_userid,
                                    EaseImageView iv_userhead
    ) {
        tv_userid.setVisibility(View.VISIBLE);

        EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
        EaseUser user = DemoHelper.getInstance().getUserInfo(message.getFrom());
        String nickname = "";
        if (userProvider != null) {
            nickname = user != null ? user.getNickname() : "";
            // 设置头像
            String avatarUrl = "";
            if (user != null) {
                avatarUrl = user.getAvatar();
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = EaseCommonUtils.getBaseAvatarUrl(message.getFrom());
                }
            } else {
                avatarUrl = EaseCommonUtils.getBaseAvatarUrl(message.getFrom());
            }
            // The partial refresh passes null here, which skips avatar loading and updates only
            // the nickname.
            if (iv_userhead != null) {
                ImageLoaderUtil.getInstance().loadImage(getContext(), avatarUrl, iv_userhead, R.drawable.icon_g_default);
            }
        }
        // A username equal to its nickname is treated as a profile not yet filled in, so the id is
        // queued for user info and extension fetches. The extension fetch is keyed by the
        // message's recipient.
        if (user != null) {
            if (user.getUsername().equals(user.getNickname())) {
                FetchUserInfoList.getInstance().addUserId(user.getUsername());
                FetchUserExtList.getInstance().addUserId(user.getUsername(),
                        message.getTo());
            }
            // 设置昵称
            user.setNickname(nickname);
            EaseUserUtils.setUserNick(user.getUsername(), tv_userid);
        }
    }

    /**
     * 局部刷新
     *
     * @param holder
     * @param item
     * @param payloads 用来保存多类型刷新
     */
    @Override
    public void convert(BaseViewHolder holder, EMMessage item, List<?> payloads) {
        // With no payloads the default bind path runs. Each "nick" payload rebinds only the
        // nickname, and any other payload value is ignored.
        super.convert(holder, item, payloads);
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads);
        } else {
            TextView tv_userid = holder.getView(R.id.tv_userid);
            for (Object p : payloads) {
                switch (String.valueOf(p)) {
                    case "nick":
                        tv_userid.setVisibility(View.VISIBLE);
                        // 设置昵称
                        setAvatarAndNick(item, holder.getView(R.id.tv_userid), null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The adapter uses this value to route items to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ease_row_received_combine_message;
    }
}
