/*
 * Confirmation dialog that previews content before forwarding it into group `groupId`. The content
 * is either one `EMMessage` or a list of message ids sent as one combined forward. The constructor
 * you call decides the mode: it sets `emMessage` or `msgIds` and leaves the other null. `initData`
 * then runs both preview setters, and each returns at once on null. Clicks are sent by view id to
 * cancel, open the image viewer, show the full text, or forward. On forward the dialog closes at
 * once, and a later success callback posts a toast to the main thread and finishes
 * `GroupAdimnListActivity`.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.TextDialogFragment;
import com.hyphenate.util.EMLog;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.group.activity.GroupAdimnListActivity;

import java.util.ArrayList;
import java.util.List;

public class SendFarwardDialog extends BaseDialog {
    private DoubleDialog.InnerListener innerListener;
    private String groupName, groupId;
    private List<String> memberList;
    /**
     * Set only by the list constructor; a non-null, non-empty list selects the combined forward.
     */
    private List<String> msgIds;
    /**
     * Set only by the single-message constructor; the image and text click handlers cast its body
     * to the matching type.
     */
    private EMMessage emMessage;
    @BindView(R.id.img_head)
    ImageView imageViewHead;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.tv_visit_num)
    TextView tvVisitNum;
    @BindView(R.id.img_file)
    ImageView imageView;

    public SendFarwardDialog(Context context, String groupName, List<String> list, String groupId, EMMessage emMessage) {
        super(context);
        this.groupName = groupName;
        this.memberList = list;
        this.groupId = groupId;
        this.emMessage = emMessage;
    }

    public SendFarwardDialog(Context context, String groupName, List<String> list, String groupId, List<String> msgIds) {
        super(context);
        this.groupName = groupName;
        this.memberList = list;
        this.groupId = groupId;
        this.msgIds = msgIds;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        // The title and avatar are filled in either mode; only one of the two calls below changes
        // the preview.
        tvGroupName.setText(groupName);
        setContent(emMessage);
        setMsgIdsContent(msgIds);
        if (memberList != null && !memberList.isEmpty()) {
            List<String> headUrls = new ArrayList<>();
            List<String> newList = EaseCommonUtils.delRepeat1(memberList);
            for (int i = 0; i < newList.size(); i++) {
                // At most nine entries of the list from `delRepeat1` become avatar URLs; for
                // example, 15 entries give 9 tiles.
                if (i >= 9) break;
                headUrls.add(EaseCommonUtils.getBaseAvatarUrl(newList.get(i), null));
            }

            CombineBitmap.init(getContext())
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(40)
                    .setGap(2)
                    .setGroupId(groupId)
                    .setGapColor(Color.parseColor("#dcdddf"))
                    .setPlaceholder(R.drawable.icon_g_default)
                    .setUrls(headUrls.toArray(new String[headUrls.size()]))
                    .setImageView(imageViewHead)
                    .build();
        }
    }

    private void setContent(EMMessage message) {
        if (message == null) {
            return;
        }
        // Types other than TXT, IMAGE and COMBINE leave both preview views as the layout defines
        // them.
        switch (message.getType()) {
            case TXT:
                imageView.setVisibility(View.GONE);
                EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
                if (textMessageBody != null && !TextUtils.isEmpty(textMessageBody.getMessage())) {
                    // Text is limited to two lines at the measured width, and an empty body leaves
                    // `tvVisitNum` unchanged.
                    getLastIndexForLimit(tvVisitNum, 2, textMessageBody.getMessage());
                }
                break;
            case IMAGE:
                tvVisitNum.setVisibility(View.GONE);
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
                // Only received images are resized to the size that `EaseImageUtils` computes;
                // other images keep their layout size.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    ViewGroup.LayoutParams showSize = EaseImageUtils.getImageShowSize(getContext(), message);
                    ViewGroup.LayoutParams l = imageView.getLayoutParams();
                    l.width = showSize.width;
                    l.height = showSize.height;
                }
                showImageView(message);
                break;
            case COMBINE:
                imageView.setVisibility(View.GONE);
                // The text view is disabled, so the label is shown but the view is not enabled.
                tvVisitNum.setEnabled(false);
                tvVisitNum.setText("[聊天记录]群聊的聊天记录");
        }
    }

    private void setMsgIdsContent(List<String> list) {
        if (list == null) {
            return;
        }
        // The ids are not shown: the image is hidden and `tvVisitNum` shows a fixed, disabled
        // label.
        imageView.setVisibility(View.GONE);
        tvVisitNum.setEnabled(false);
        tvVisitNum.setText("[合并转发]群聊的聊天记录");
    }

    /**
     * Truncates text to `limit` lines by measuring it with the view's own paint.
     */
    private void getLastIndexForLimit(TextView textView, int limit, String text) {
        TextPaint paint = textView.getPaint();//获取画笔
        // The available width is the screen width less 104 dp, converted to pixels for the current
        // display.
        int width = ScreenUtils.getScreenWidth() - com.sollario.doctor.picture.tools.ScreenUtils.dip2px(getContext(), 104);//TextView 可用宽度
        // The layout measures how `text` wraps at that width; `getLineStart(limit)` is the index
        // where the first hidden line begins.
        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        //staticLayout.getLineCount()可以获取行数
        if (staticLayout.getLineCount() > limit) {
            //staticLayout.getLineStart(limit),截取一定宽度的字符,结尾显示省略号 ...
            String sub = text.substring(0, staticLayout.getLineStart(limit) - 1) + "...";
            // Emoji spans are added after truncation, so the cut is made on the raw text. For
            // example, if the third line starts at index 40, characters 0 to 38 are kept and "..."
            // is added.
            SpannableStringBuilder spannable = new SpannableStringBuilder(sub);
            EaseSmileUtils.addSmiles(getContext(), spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
        } else {
            // Text that fits is shown whole, with emoji replaced by `getSmiledText`.
            textView.setText(EaseSmileUtils.getSmiledText(getContext(), text), TextView.BufferType.SPANNABLE);
        }
    }

    private void showImageView(EMMessage message) {
        EaseImageUtils.showImage(getContext(), imageView, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_farward_group;
    }

    public void setInnerListener(DoubleDialog.InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    @OnClick({R.id.img_file, R.id.root, R.id.tv_visit_num, R.id.tv_ok, R.id.tv_canlce})
    public void onViewClicked(View v) {
        // A root click has no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_canlce:
                this.cancel();
                break;
            case R.id.img_file:
                // Assumes `emMessage` is an image message, because `onBubbleClick` casts its body
                // to an image body.
                onBubbleClick(emMessage);
                break;
            case R.id.tv_ok:
                // Nothing is forwarded without a listener; `ok()` runs before either forward
                // starts.
                if (innerListener != null) {
                    innerListener.ok();
                    if (emMessage != null) {
                        // The SDK callback can arrive off the main thread, so the toast and the
                        // activity finish are posted to the main thread.
                        DemoHelper.getInstance().forwardMessage(groupId, emMessage, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showLong("发送成功");
                                        App.getInstance().getLifecycleCallbacks().finishTarget(GroupAdimnListActivity.class);
                                    }
                                });
                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });
                    }
                    // The combined forward sends all `msgIds` to `groupId` as one forward.
                    if (msgIds != null && !msgIds.isEmpty()) {
                        DemoHelper.getInstance().forwardCombineMessage(groupId, msgIds, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The combined path also posts an event on the "forweas"
                                        // LiveDataBus channel before showing the toast.
                                        LiveDataBus.get().with("forweas").postValue(new EaseEvent(App.getInstance().getApplicationContext().getString(R.string.no_image_resource), EaseEvent.TYPE.MESSAGE));
                                        ToastUtils.showLong("发送成功");
                                        App.getInstance().getLifecycleCallbacks().finishTarget(GroupAdimnListActivity.class);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }

                }
                // The dialog closes right after the forwards are started, without waiting for
                // their callbacks.
                this.cancel();
                break;
            case R.id.tv_visit_num:
                // Assumes `emMessage` is a text message, because `showBigText` casts its body to a
                // text body.
                showBigText(emMessage);
                break;
        }
    }

    /**
     * on message bubble click event
     */
    public void onBubbleClick(EMMessage message) {
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        // With automatic thumbnail download on, a failed thumbnail is fetched again, but the
        // viewer still opens.
        if (EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
            // retry the thumbnail download if it failed
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                EMClient.getInstance().chatManager().downloadThumbnail(message);
            }
        } else {
            // With automatic download off, a thumbnail that is still downloading, pending or
            // failed starts a download and returns without opening the viewer.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING
                    || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.FAILED) {
                EMClient.getInstance().chatManager().downloadThumbnail(message);
                return;
            }
        }

        Intent intent = new Intent(getContext(), EaseShowBigImageActivity.class);
        Uri uri = imgBody.getLocalUri();
        EaseFileUtils.takePersistableUriPermission(getContext(), uri);
        EMLog.d("Tag", "big image uri: " + uri + "  exist: " + EaseFileUtils.isFileExistByUri(getContext(), uri));
        // If the local file exists, only its uri is passed; otherwise the viewer gets the message
        // id, the message and the file name so it can fetch the image.
        if (EaseFileUtils.isFileExistByUri(getContext(), uri)) {
            intent.putExtra("uri", uri);
        } else {
            intent.putExtra("messageId", message.getMsgId());
            intent.putExtra("msg", message);
            intent.putExtra("filename", imgBody.getFileName());
        }
        // A read ack is sent only for received, not yet acknowledged one-to-one messages, and only
        // when channel acks are disabled in the EaseIM config. Any exception from the ack is
        // printed and does not stop the viewer from starting.
        if (!EaseIM.getInstance().getConfigsManager().enableSendChannelAck() && message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getContext().startActivity(intent);
    }

    /**
     * Shows the full message text in a dialog fragment on the current activity, which must be an
     * `AppCompatActivity`.
     */
    private void showBigText(EMMessage message) {
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        TextDialogFragment newInstance = TextDialogFragment.newInstance(textMessageBody.getMessage());
        newInstance.show(((AppCompatActivity) App.getInstance().getLifecycleCallbacks().current()).getSupportFragmentManager(), "1234");
    }

    public interface InnerListener {
        void ok();
    }
}
