/*
 * Lists a sectioned menu, with header rows showing a group title from item_menu_group and content
 * rows showing an entry from item_menu_content. One entry is highlighted by comparing each content
 * item's id with seletedPos. Tapping a row only reports its id to the listener, so the caller must
 * call setSeletedPos to move the highlight and redraw every row.
 */
package com.sollario.doctor.common.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.SectionMenuBean;

import java.util.List;

public class MenuRightAdapter extends BaseSectionQuickAdapter<SectionMenuBean, BaseViewHolder> {

    public MenuRightAdapter(List<SectionMenuBean> list) {
        super(R.layout.item_menu_group, list);
        setNormalLayout(R.layout.item_menu_content);
    }

    public void setMenuSeletedLisenner(MenuSeletedLisenner menuSeletedLisenner) {
        this.menuSeletedLisenner = menuSeletedLisenner;
    }

    private MenuSeletedLisenner menuSeletedLisenner;

    /**
     * Holds an item id rather than an adapter position; it starts at 0, so an entry whose id is 0
     * is highlighted first.
     */
    private int seletedPos = 0;

    public void setSeletedPos(int seletedPos) {
        this.seletedPos = seletedPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SectionMenuBean item) {
        // A header whose object is not a String is left without new text.
        if (item != null && item.getObject() instanceof String) {
            helper.setText(R.id.tv_group, (String) item.getObject());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMenuBean item) {
        String object = (String) item.object;
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(object);
        if (seletedPos == item.getId()) {
            tv_content.setTextColor(getContext().getResources().getColor(R.color.c_19a3ae));
        } else {
            tv_content.setTextColor(getContext().getResources().getColor(R.color.color_8C8E8E));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed on without changing seletedPos here.
                if (menuSeletedLisenner != null) {
                    menuSeletedLisenner.onSeletedMenu(item.getId());
                }
            }
        });
    }


    public interface MenuSeletedLisenner {
        void onSeletedMenu(int item);
    }
}
