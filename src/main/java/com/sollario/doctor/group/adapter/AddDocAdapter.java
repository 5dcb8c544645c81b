/*
 * Shows doctors as rows with avatar, name, title and a combined hospital and department line, and
 * keeps a list of selected uids. Each row's mark depends on three things: seletedAble, the item's
 * clickAble flag, and whether its uid is in selectedUsers. updateSelectedUsers toggles or replaces
 * the selection and redraws the affected rows. searchUser filters the loaded rows by name.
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

public class AddDocAdapter extends BaseQuickAdapter<SingleChatDocBean, BaseViewHolder> {


    /**
     * 选中的用户
     */
    private List<String> selectedUsers = new ArrayList<>();
    /**
     * When false, the mark view is hidden on every bound row.
     */
    private boolean seletedAble = true;

    public AddDocAdapter() {
        super(R.layout.item_addoc_select);
    }

    public boolean isSeletedAble() {
        return seletedAble;
    }

    public void setSeletedAble(boolean seletedAble) {
        this.seletedAble = seletedAble;
    }

    @Override
    protected void convert(BaseViewHolder holder, SingleChatDocBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_title, item.getTitle());

        String s1 = item.getHospitalName();
        String s2 = item.getDeptName();
        // Examples: hospital "H" and department "D" give "H  D"; only "D" gives "D"; only "H"
        // keeps "H"; neither gives "".
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            s1 = s1 + "  " + s2;
        } else if (TextUtils.isEmpty(s1)) {
            if (!TextUtils.isEmpty(s2)) {
                s1 = s2;
            } else {
                s1 = "";
            }
        }
        holder.setText(R.id.tv_hospital_department, s1);
        ImageView header = holder.getView(R.id.iv_avatar);
        ImageView check = holder.getView(R.id.verify_mark_bg);
        ImageLoaderUtil.getInstance()
                .loadImageConers(getContext(), EaseCommonUtils.getBaseAvatarUrl(item.getUid(), null), 5, header, R.drawable.ease_default_avatar);
        // In selectable mode, a row whose item is not clickable shows the disabled icon whatever
        // the selection. Otherwise the icon reflects whether its uid is selected.
        if (seletedAble) {
            if (item.isClickAble()) {
                if (selectedUsers.contains(item.getUid())) {
                    check.setImageResource(R.mipmap.icon_add_selector_p);
                } else {
                    check.setImageResource(R.mipmap.icon_selector_n);
                }

            } else {
                check.setImageResource(R.mipmap.icon_adddoc_disable);
            }
        } else {
            check.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list; the query is matched as a case-sensitive substring of the name. An empty
     * query or no loaded data gives an empty list.
     */
    public List<SingleChatDocBean> searchUser(String queryStr) {
        List<SingleChatDocBean> data = new ArrayList<>();
        if (TextUtils.isEmpty(queryStr)) {
            return data;
        }
        if (getData() == null || getData().isEmpty()) {
            return data;
        }
        for (int i = 0; i < getData().size(); i++) {
            SingleChatDocBean userEntity = getData().get(i);
            if (userEntity.getName().contains(queryStr)) {
                data.add(userEntity);
            }
        }
        return data;
    }

    /**
     * Toggles the uid: a selected uid is removed and an unselected one is added. Only the row
     * found by getPosition is then redrawn.
     */
    public void updateSelectedUsers(String id) {
        if (selectedUsers.contains(id)) {
            selectedUsers.remove(id);
        } else {
            selectedUsers.add(id);
        }
        int position = getPosition(id);
        notifyItemChanged(position);
    }

    /**
     * A null or empty list leaves the current selection untouched. Any other list replaces the
     * selection, and every row is redrawn.
     */
    public void updateSelectedUsers(List<String> chatWithUsers) {
        if (chatWithUsers == null || chatWithUsers.isEmpty()) {
            return;
        }
        selectedUsers.clear();
        selectedUsers.addAll(chatWithUsers);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the index of the first row with this uid, or -1 when no row
     * matches.
     */
    private int getPosition(String id) {
        for (int i = 0; i < getData().size(); i++) {
            SingleChatDocBean userEntity = getData().get(i);
            if (userEntity.getUid().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
