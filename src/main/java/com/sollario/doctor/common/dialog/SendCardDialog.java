/*
 * Confirmation dialog that shows a group's name and a combined avatar and, on confirm, sends a
 * group card into the conversation `groupId`. The card describes a possibly different group,
 * `groupIds`. The constructor only stores values. `initData` fills the bound views, so it depends
 * on the generated binding having assigned `tvGroupName` and `imageViewHead` first. On the ok
 * click the card is built from the SDK's group record for `groupIds`, serialized to JSON and
 * handed to `DemoHelper` together with a fixed text label.
 */
package com.sollario.doctor.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseDialog;
import com.sollario.doctor.common.db.entity.GroupCardBean;
import com.sollario.doctor.common.db.entity.GroupExtensionBean;

import java.util.ArrayList;
import java.util.List;

public class SendCardDialog extends BaseDialog {
    private DoubleDialog.InnerListener innerListener;
    /**
     * `groupName` is the title text; `groupId` is both the conversation the card is sent to and
     * the key given to `CombineBitmap`.
     */
    private String groupName, groupId;
    private List<String> memberList;
    /**
     * Id of the group the card describes; it is looked up through the group manager only when ok
     * is pressed.
     */
    private final String groupIds;
    @BindView(R.id.img_head)
    ImageView imageViewHead;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    public SendCardDialog(Context context, String groupName, List<String> list, String groupId, String groupIds) {
        super(context);
        this.groupName = groupName;
        this.memberList = list;
        this.groupId = groupId;
        this.groupIds = groupIds;
    }

    @Override
    protected void initUI() {

    }
    @Override
    protected void initData() {
        tvGroupName.setText(groupName);
        // A null or empty member list leaves the avatar view as the layout defines it.
        if (memberList != null && !memberList.isEmpty()) {
            List<String> headUrls = new ArrayList<>();
            List<String> newList = EaseCommonUtils.delRepeat1(memberList);
            for (int i = 0; i < newList.size(); i++) {
                // At most nine entries become avatar URLs: a 12-entry list from `delRepeat1` gives
                // 9 URLs, a 3-entry list gives 3.
                if (i >= 9) break;
                headUrls.add(EaseCommonUtils.getBaseAvatarUrl(newList.get(i), null));
            }

            // Draws the URLs into one tiled image in `imageViewHead` at size 40 with gap 2, using
            // the placeholder for tiles that are not loaded.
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
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_farward_group;
    }
    public void setInnerListener(DoubleDialog.InnerListener innerListener) {
        this.innerListener = innerListener;
    }
    @OnClick({R.id.root, R.id.tv_ok, R.id.tv_canlce, R.id.tv_visit_num, R.id.img_file})
    public void onViewClicked(View v) {
        // Only cancel and ok have cases, so clicks on root, `tv_visit_num` and `img_file` do
        // nothing here.
        switch (v.getId()){
            case R.id.tv_canlce:
                this.cancel();
                break;
            case R.id.tv_ok:
                // The card is built and sent only when a listener is set, and `ok()` runs before
                // the card is built; the dialog closes in both cases.
                if (innerListener != null) {
                    innerListener.ok();
                    GroupCardBean gourpCardBean = createGroupCardBean();
                    sendGroupCard(gourpCardBean);
                }
                this.cancel();
                break;
        }
    }
    /**
     * Fills the card with gid set to `groupIds`, id set to the doctor id from the group extension,
     * and gn set to the group name read from the SDK.
     */
    private GroupCardBean createGroupCardBean() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupIds);
        GroupCardBean gourpCardBean = new GroupCardBean();
        gourpCardBean.setGid(groupIds);
        // The group extension is parsed as JSON; when parsing fails or yields null, the raw extension
        // string is used as the card id instead.
        GroupExtensionBean extensionBean = null;
        try {
            extensionBean = GsonUtils.fromJson(group.getExtension(), GroupExtensionBean.class);
        } catch (RuntimeException e) {
            Log.w("gourpCard", "group extension is not JSON, using raw string", e);
        }
        gourpCardBean.setId(extensionBean != null ? extensionBean.getDoctorId() : group.getExtension());
        gourpCardBean.setGn(group.getGroupName());
        return gourpCardBean;
    }
    private void sendGroupCard(GroupCardBean gourpCardBean) {
        // The JSON from `toJson` travels as the message extension, next to the fixed text label
        // passed to `sendGroupCard`.
        String extension = gourpCardBean.toJson();
        Log.d("gourpCard", "开始发送群名片 groupId:" + groupId + " 群名片信息:" + extension);
        DemoHelper.getInstance().sendGroupCard("[群名片]", extension, groupId);
    }
    public interface InnerListener {
        public void ok();
    }
}
