/*
 * Builds a group broadcast screen. The user types text, picks media into a one-item grid, chooses
 * target groups in GroupPickActivity and confirms. Each chosen group then gets a text message and
 * one image message per picked image through the EMClient chat manager. One ActivityResultLauncher
 * serves both the picture selector and the group picker, and its callback tells them apart by
 * result code. selectGroupIds holds the chosen groups, decides which of the two header layouts is
 * shown, and is handed back to the picker. The picked media live in mDataZm, which is saved and
 * restored across recreation under "selectorList".
 */
package com.sollario.doctor.group.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.tool.ui.ToastUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.lxj.xpopup.XPopup;
import com.noober.background.view.BLButton;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.engine.GlideEngine;
import com.sollario.doctor.common.manager.PhotoHelper;
import com.sollario.doctor.common.picture.GridImageAdapter;
import com.sollario.doctor.common.picture.MyExternalPreviewEventListener;

import java.util.ArrayList;
import java.util.List;

public class GroupSendHelperActivity extends BaseInitActivity {

    /**
     * Used as a result code, not a request code: the launcher callback treats a result carrying
     * this code as the group picker's answer.
     */
    public static final int REQUESTCODE_GROUPPICK = 1001;

    @BindView(R.id.select_group)
    LinearLayout selectGroupLayout;
    @BindView(R.id.textView_add_group)
    TextView textViewAddGroup;
    @BindView(R.id.textView_select_group)
    TextView textViewSelectGroup;
    @BindView(R.id.select_group_title_bar)
    LinearLayout selectGroupTitleBar;
    @BindView(R.id.textView_group_count)
    TextView textViewGroupCount;
    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_send)
    BLButton buttonSend;
    private GridImageAdapter mZmAdapter;
    private final List<LocalMedia> mDataZm = new ArrayList<>();
    /**
     * Caps both the picker and the adapter at one item, so each group gets at most one image
     * message per send.
     */
    private int maxSelectNum = 1;
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Starts as an empty ArrayList and is later replaced by the list the picker returns;
     * startPickActivity casts it back to ArrayList, which holds because only ArrayLists are
     * assigned here.
     */
    private List<String> selectGroupIds = new ArrayList<>();

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("群消息发送助手");
        // The launcher is registered here, during initialisation, because
        // registerForActivityResult may not be called once the activity is started; both the media
        // picker and startPickActivity reuse it.
        launcherResult = createActivityResultLauncher();
        iniImageAdapter(savedInstanceState);
        // No group is chosen on first show, so the add-group prompt is visible and the count bar
        // is hidden.
        showVisible(selectGroupIds.isEmpty());
    }

    /**
     * The two layouts are exclusive: true (no groups) shows the select prompt and hides the bar
     * with the count, false does the reverse.
     */
    private void showVisible(boolean show) {
        selectGroupLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        selectGroupTitleBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the adapter contents in one go. The removed and inserted ranges use the adapter's
     * own row counts, so any add tile is included in both.
     */
    public void updateAdapterData(GridImageAdapter adapter, ArrayList<LocalMedia> data) {
        int oldRemoveSize = adapter.getItemCount();
        adapter.notifyItemRangeRemoved(0, oldRemoveSize);
        adapter.getData().clear();
        adapter.getData().addAll(data);
        adapter.notifyItemRangeInserted(0, adapter.getItemCount());
    }

    /**
     * Opens a full-screen preview at the tapped position over the adapter's current list, handing
     * the adapter to MyExternalPreviewEventListener.
     */
    private void openPicturePreview(int position, GridImageAdapter mAdapter) {
        PictureSelector.create(this).openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new MyExternalPreviewEventListener(mAdapter))
                .startActivityPreview(position, true, mAdapter.getData());
    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            // RESULT_OK comes from the picture selector, whose result intent is unpacked into the
            // chosen LocalMedia list.
            if (resultCode == RESULT_OK) {
                analyticalSelectResults(PictureSelector.obtainSelectorList(result.getData()));
            } else if (resultCode == REQUESTCODE_GROUPPICK) {
                // 群组选择页返回的群组ID列表
                selectGroupIds = result.getData().getStringArrayListExtra("select_group_ids");
                // Refreshes the header from the returned list: an empty list brings back the add
                // prompt; otherwise the size is formatted into group_count, e.g. 3 chosen groups
                // fills it with 3.
                showVisible(selectGroupIds.isEmpty());
                textViewGroupCount.setText(getString(R.string.group_count, selectGroupIds.size()));
            }
        });
    }

    /**
     * Fills in missing dimensions before the list reaches the adapter. Any item reporting 0 width
     * or height is measured from its path, as an image or as a video depending on its MIME type,
     * and other types keep their zero sizes. The adapter content is then replaced by this result,
     * not appended to.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(getBaseContext(), media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getBaseContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
        }
        updateAdapterData(mZmAdapter, result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a copy of the picked media so iniImageAdapter can put it back into mDataZm after
        // recreation.
        outState.putParcelableArrayList("selectorList", new ArrayList<>(mDataZm));
    }

    private void iniImageAdapter(Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Change animations are switched off so refreshing a tile does not cross-fade it; the cast
        // relies on the animator being a SimpleItemAnimator.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // 处理adapter
        mZmAdapter = new GridImageAdapter(this, mDataZm);
        mZmAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mZmAdapter);
        // Restores the saved selection into the same list the adapter was built on, replacing what
        // it held; a missing bundle or key leaves it empty.
        if (savedInstanceState != null
                && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mDataZm.clear();
            mDataZm.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        // 处理回调函数
        mZmAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void openPicture() {
                // Opens the media picker limited to maxSelectNum and passes the current items; the
                // pick comes back through launcherResult as RESULT_OK.
                PhotoHelper.getInstance().openPictre(GroupSendHelperActivity.this, false, false, true, maxSelectNum, mZmAdapter.getData(), launcherResult);
            }

            @Override
            public void onItemClick(View v, int position) {
                openPicturePreview(position, mZmAdapter);
            }

            @Override
            public void deleteItem() {

            }
        });
    }

    @OnClick({R.id.button_send, R.id.select_bar_layout})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_send) {
            // Sends with the text as it is at tap time and the adapter's current media; all checks
            // happen in sendGroupMsg.
            sendGroupMsg(editTextContent.getText().toString(), selectGroupIds, mZmAdapter.getData());
        } else if (id == R.id.select_bar_layout) {
            startPickActivity();
        }
    }

    /**
     * Checks run in order and stop at the first failure: text or media must be present, then at
     * least one group, and only then does the confirm dialog appear. For example, empty text with
     * one image and no groups shows the second toast.
     */
    private void sendGroupMsg(String content, List<String> selectGroupIds, ArrayList<LocalMedia> data) {

        if (TextUtils.isEmpty(content) && data.isEmpty()) {
            ToastUtils.showLong("请输入内容或选择图片");
            return;
        }

        if (selectGroupIds.isEmpty()) {
            ToastUtils.showLong("请选择要群发的群聊");
            return;
        }

        showHintDialog(content, selectGroupIds, data);

    }

    private void showHintDialog(String content, List<String> selectGroupIds, ArrayList<LocalMedia> data) {
        // Nothing is sent until the user confirms; the cancel button has no action attached.
        new XPopup.Builder(GroupSendHelperActivity.this)
                .asConfirm("温馨提示", "确认要群发吗？", "取消", "确定"
                        , () -> sendMessagesToSelectedGroups(content, data, selectGroupIds),
                        null, false, R.layout.common_confirm).show();
    }


    /**
     * Messages go out group by group: the text first when it is not empty, then one image message
     * per item whose MIME type starts with image, while other media types are skipped. With 2
     * groups, text and one image, this makes 4 sends. The loading dialog and the success toast
     * bracket only this loop, since no send callback is attached to the messages.
     */
    private void sendMessagesToSelectedGroups(String content, List<LocalMedia> selectedType, List<String> selectedGroups) {
        showLoading("正在发送中...");

        for (String groupId : selectedGroups) {
            if (!TextUtils.isEmpty(content)) {
                sendGroupTextMsg(groupId, content);
            }

            for (LocalMedia media : selectedType) {
                String mimeType = media.getMimeType();
                if (mimeType.startsWith("image")) {
                    String path = media.getPath();
                    if (!path.startsWith("content://") && !path.startsWith("file://")) {
                        path = "file://" + path;
                    }
                    sendGroupTextMsg(groupId, Uri.parse(path));
                }
            }
        }

        dismissLoading();
        ToastUtil.getInstance()._long(GroupSendHelperActivity.this, "发送成功");
    }

    private void sendGroupTextMsg(String groupId, String msg) {

        // 创建文本消息
        EMMessage message = EMMessage.createTextSendMessage(msg, groupId);
        // 设置消息类型为群组消息
        message.setChatType(EMMessage.ChatType.GroupChat);
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * This overload builds an image message from the URI, not a text one, and addresses it to the
     * group as a group chat.
     */
    private void sendGroupTextMsg(String groupId, Uri imgUri) {
        // 创建图片消息
        EMMessage message = EMMessage.createImageSendMessage(imgUri, true, groupId);
        // 设置消息类型为群组消息
        message.setChatType(EMMessage.ChatType.GroupChat);
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void startPickActivity() {
        // Hands the picker the current group ids and the send mode; its answer arrives in the
        // launcher callback with REQUESTCODE_GROUPPICK as the result code.
        Intent intent = new Intent(this, GroupPickActivity.class);
        intent.putStringArrayListExtra("select_group_ids", (ArrayList<String>) selectGroupIds);
        intent.putExtra("group_select_type", "send");
        launcherResult.launch(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_send_helper;
    }
}
