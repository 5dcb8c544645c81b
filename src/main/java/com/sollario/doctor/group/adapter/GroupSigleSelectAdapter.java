/*
 * Binds a selectable list of single-chat doctors using the same row layout and selection scheme as
 * the group picker, keyed by user ID instead of group ID. Each row shows the doctor's name, a
 * rounded avatar derived from the user ID, and a selection marker visible only in multi-select
 * mode. Toggling one ID repaints its row; switching mode or replacing the selection repaints all
 * rows.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SingleChatDocBean;
import com.sollario.doctor.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSigleSelectAdapter extends BaseQuickAdapter<SingleChatDocBean, BaseViewHolder> {

    /**
     * Holds user IDs, compared with item.getUid() in convert and in getPosition.
     */
    private List<String> selectedUsers = new ArrayList<>();
    private boolean isMultiSelect = false;

    public GroupSigleSelectAdapter() {
        super(R.layout.item_group_select);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.isMultiSelect = multiSelect;
        // Entering multi-select clears earlier picks; leaving it only hides the markers, so every
        // row is refreshed.
        if (multiSelect) {
            selectedUsers.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, SingleChatDocBean item) {
        holder.setText(R.id.name,item.getName());
        ImageView mAvatar = holder.getView(R.id.avatar);
        ImageView selectImg = holder.getView(R.id.img_select_status);
        if (!isMultiSelect) {
            // 隐藏选择状态
            selectImg.setVisibility(View.GONE);
        } else {
            selectImg.setVisibility(View.VISIBLE);
            if (selectedUsers.contains(item.getUid())) {
                selectImg.setImageResource(R.mipmap.icon_selector_p);
            } else {
                selectImg.setImageResource(R.mipmap.icon_selector_n);
            }
        }

        // The avatar URL is built from the user ID alone and drawn with corner radius 5, with the
        // default avatar as placeholder.
        String urls = EaseCommonUtils.getBaseAvatarUrl(item.getUid());
        ImageLoaderUtil.getInstance().loadImageConers(getContext(),urls,5,mAvatar,R.drawable.icon_avatar_default);
    }

    /**
     * 查询用户
     */
    public List<SingleChatDocBean> searchUser(String key) {
        List<SingleChatDocBean> searchResult = new ArrayList<>();
        // An empty key returns an empty list. Otherwise rows whose name contains the key are
        // returned, case-sensitively.
        if (TextUtils.isEmpty(key)) {
            return searchResult;
        }

        List<SingleChatDocBean> datas = getData();
        if (datas == null || datas.isEmpty()) {
            return searchResult;
        }

        int size = getData().size();
        for (int i = 0; i < size; i++) {
            SingleChatDocBean item = getData().get(i);
            String name = item.getName();
            if (name.contains(key)) {
                searchResult.add(item);
            }
        }
        return searchResult;
    }

    /**
     * Toggles one user ID and repaints its row; getPosition gives -1 if the ID is not in the data.
     */
    public void updateSelectedUsers(String user) {
        if (selectedUsers.contains(user)) {
            selectedUsers.remove(user);
        } else {
            selectedUsers.add(user);
        }
        notifyItemChanged(getPosition(user));
    }

    public void updateSelectedUsers(List<String> users) {
        // A null or empty list is ignored, so it cannot be used to clear the selection.
        if (users == null || users.isEmpty()) {
            return;
        }
        selectedUsers.clear();
        selectedUsers.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Returns the first row whose uid equals userId, or -1.
     */
    private int getPosition(String userId) {
        int position = -1;
        int len = getData().size();
        for (int i = 0; i < len; i++) {
            SingleChatDocBean entity = getData().get(i);
            if (entity.getUid().equals(userId)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
