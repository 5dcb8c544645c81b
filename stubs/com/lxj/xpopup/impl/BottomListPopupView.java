/*
 * Stand-in for XPopup (not served by any registry here): a list of text rows across the bottom of
 * the screen; tapping a row hands its position and text to the listener, then the popup closes.
 * Written from the app's calls. With the app's layouts, the sheet's RecyclerView (id recyclerView,
 * else the first one in it), tv_title and tv_cancel, and each row's tv_text (else its first
 * TextView) and iv_image are used; without them a layout is built in code.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class BottomListPopupView extends BottomPopupView {

    protected int bindLayoutId;
    protected int bindItemLayoutId;
    protected CharSequence title;
    protected String[] data;
    protected int[] iconIds;
    protected int checkedPosition = -1;
    protected OnSelectListener selectListener;
    protected RecyclerView recyclerView;
    protected TextView tv_title;
    protected TextView tv_cancel;

    /**
     * @param bindLayoutId     the app's layout for the sheet, or 0 for the built-in one
     * @param bindItemLayoutId the app's layout for one row, or 0 for the built-in one
     */
    public BottomListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        return this;
    }

    /** Marks one row as selected (its views get the selected state); -1 for none. */
    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected View createContent() {
        if (bindLayoutId != 0) {
            return super.createContent();
        }
        return buildDefaultContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            tv_title = ViewIds.find(this, "tv_title");
            tv_cancel = ViewIds.find(this, "tv_cancel");
            recyclerView = ViewIds.find(this, "recyclerView");
            if (recyclerView == null) {
                recyclerView = ViewIds.first(this, RecyclerView.class);
            }
            if (recyclerView == null && getChildAt(0) instanceof ViewGroup) {
                recyclerView = new RecyclerView(getContext());
                ((ViewGroup) getChildAt(0)).addView(recyclerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (tv_title != null) {
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
            } else {
                tv_title.setText(title);
            }
        }
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(v -> dismiss());
        }
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            recyclerView.setAdapter(new RowAdapter());
        }
    }

    private boolean isDark() {
        return popupInfo != null && popupInfo.isDarkTheme;
    }

    /** Title, the rows and a cancel row on a card rounded at the top. */
    private View buildDefaultContent() {
        Context context = getContext();
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(isDark() ? 0xFF333333 : Color.WHITE);
        float radius = popupInfo != null && popupInfo.borderRadius > 0
                ? popupInfo.borderRadius : XPopupUtils.dp2px(context, 15);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        sheet.setBackground(background);

        tv_title = row(context);
        tv_title.setTextColor(isDark() ? 0xFFAAAAAA : 0xFF999999);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sheet.addView(tv_title);

        recyclerView = new RecyclerView(context);
        sheet.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View gap = new View(context);
        gap.setBackgroundColor(isDark() ? 0xFF222222 : 0xFFF1F1F1);
        sheet.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                XPopupUtils.dp2px(context, 6)));
        tv_cancel = row(context);
        // The cancel text is fixed here, whatever the device language; the library takes it from a
        // string resource that it translates.
        tv_cancel.setText("取消");
        sheet.addView(tv_cancel);
        return sheet;
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(isDark() ? Color.WHITE : 0xFF222222);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                XPopupUtils.dp2px(context, 50)));
        return row;
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView image;

        RowHolder(View itemView, TextView text, ImageView image) {
            super(itemView);
            this.text = text;
            this.image = image;
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (bindItemLayoutId != 0) {
                View item = LayoutInflater.from(parent.getContext()).inflate(bindItemLayoutId, parent, false);
                TextView text = ViewIds.find(item, "tv_text");
                if (text == null) {
                    text = ViewIds.first(item, TextView.class);
                }
                return new RowHolder(item, text, ViewIds.find(item, "iv_image"));
            }
            TextView text = row(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    XPopupUtils.dp2px(parent.getContext(), 50)));
            return new RowHolder(text, text, null);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            if (holder.text != null) {
                holder.text.setText(data[position]);
                // A checked row only changes its text color here, and only in the built-in layout;
                // the library also shows a check mark beside the checked row.
                if (bindItemLayoutId == 0) {
                    holder.text.setTextColor(position == checkedPosition ? ConfirmPopupView.ACCENT_COLOR
                            : isDark() ? Color.WHITE : 0xFF222222);
                }
            }
            if (holder.image != null) {
                if (iconIds != null && position < iconIds.length) {
                    holder.image.setVisibility(VISIBLE);
                    holder.image.setImageResource(iconIds[position]);
                } else {
                    holder.image.setVisibility(GONE);
                }
            }
            holder.itemView.setSelected(position == checkedPosition);
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectListener != null) {
                    selectListener.onSelect(at, data[at]);
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.length;
        }
    }
}
