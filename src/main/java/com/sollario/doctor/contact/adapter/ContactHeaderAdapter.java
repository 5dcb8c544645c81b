/*
 * Supplies a fixed header list of three contact entries, each pairing a string resource with a
 * drawable. The constructor builds the list from two parallel arrays and passes it to setData, so
 * the adapter is filled before any binding. getViewHolder creates one ContactItemView per row, and
 * the holder casts that view in initView and fills its label and image in setData.
 */
package com.sollario.doctor.contact.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.util.DensityUtil;
import com.sollario.doctor.R;
import com.sollario.doctor.common.model.ContactHeaderBean;
import com.sollario.doctor.common.widget.ContactItemView;

import java.util.ArrayList;
import java.util.List;

public class ContactHeaderAdapter extends EaseBaseRecyclerViewAdapter<ContactHeaderBean> {
    /**
     * Parallel to icons: index i of both arrays describes the same row, so both must keep the same
     * length and order.
     */
    private static final int[] names = { R.string.em_friends_new_chat, R.string.em_friends_group_chat, R.string.em_friends_chat_room };
    private static final int[] icons = { R.drawable.em_friends_new_chat, R.drawable.em_friends_group_chat, R.drawable.em_friends_chat_room };

    public ContactHeaderAdapter(){
        setHeaderData();
    }

    private void setHeaderData(){
        List<ContactHeaderBean> headerData = new ArrayList<>();
        for (int i = 0; i < names.length; ++i) {
            int name = names[i];
            int icon = icons[i];

            ContactHeaderBean bean = new ContactHeaderBean();
            bean.setImage(icon);
            bean.setName(name);

            headerData.add(bean);
        }
        setData(headerData);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        ContactItemView itemView = new ContactItemView(mContext);
        // Width fills the parent; the 58 dp height is converted to pixels using the screen
        // density.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 58)));
        return new MyViewHolder(itemView);
    }

    private static class MyViewHolder extends EaseBaseRecyclerViewAdapter.ViewHolder<ContactHeaderBean>{
        private ContactItemView contactItemView;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            contactItemView = (ContactItemView) itemView;
        }

        @Override
        public void setData(ContactHeaderBean item, int position) {
            // The bean holds a resource id rather than text, so it is resolved here through the
            // view's context.
            contactItemView.setName(itemView.getContext().getString(item.getName()));
            contactItemView.setImage(item.getImage());
        }
    }
}
