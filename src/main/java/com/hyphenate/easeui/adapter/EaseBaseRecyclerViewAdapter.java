/*
 * Backs a RecyclerView with a list of items and one placeholder row for the empty state.
 * getItemCount and getItemViewType both test mData for null or empty first. While there is no data
 * the list therefore holds one row of type VIEW_TYPE_EMPTY, or none when hidden;
 * onCreateViewHolder turns it into an EmptyViewHolder and onBindViewHolder fills it with the
 * no-data text. Otherwise each position gets a subclass holder, is bound through
 * ViewHolder.setData, and gets click and long-click listeners that look up the holder's current
 * position when tapped. Each data setter ends with notifyDataSetChanged, so the whole list is
 * rebound after every change.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T. While the list is empty it shows one "no data" row (the
 * layout of {@link #getEmptyLayoutId()}, or a centred text) unless that row is hidden.
 * Subclasses supply the rows' holders through {@link #getViewHolder(ViewGroup, int)}.
 */
public abstract class EaseBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<EaseBaseRecyclerViewAdapter.ViewHolder> {
    /**
     * Kept apart from the data row types, which getItemNotEmptyViewType must never set to -1.
     */
    public static final int VIEW_TYPE_EMPTY = -1;
    public static final int VIEW_TYPE_ITEM = 0;

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    protected Context mContext;
    /**
     * Null and empty are treated alike by the count and type methods. setData stores a copy, while
     * getData hands out this live list.
     */
    protected List<T> mData;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * When true an empty list reports 0 rows instead of 1.
     */
    private boolean hideEmptyView;
    /**
     * The default 0 selects the built-in centred TextView.
     */
    private int emptyLayoutId;
    /**
     * Null or empty leaves the placeholder's own text in place.
     */
    private String tvNoData;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == VIEW_TYPE_EMPTY) {
            return getEmptyViewHolder(parent);
        }
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Checked before the data because the placeholder's position 0 has no item behind it.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setNoDataText(tvNoData);
            return;
        }
        // A position past the end leaves the holder unbound rather than binding a null item.
        if (mData == null || position >= mData.size()) {
            return;
        }
        T item = getItem(position);
        holder.setData(item, position);
        // The position is read at tap time, not captured at bind time. A row that has moved since
        // binding reports where it is now, and a row being removed (NO_POSITION) is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                itemClickAction(v, pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // The long press counts as consumed only when the position is valid and the listener
            // returns true.
            return pos != RecyclerView.NO_POSITION && itemLongClickAction(v, pos);
        });
    }

    /**
     * A row was tapped; tells the item click listener.
     */
    public void itemClickAction(View v, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * A row was long-pressed; answers whether the item long click listener consumed it.
     */
    public boolean itemLongClickAction(View v, int position) {
        return mItemLongClickListener != null && mItemLongClickListener.onItemLongClick(v, position);
    }

    @Override
    public int getItemCount() {
        // Example: null data gives 1 row, or 0 with hideEmptyView set; three items give 3.
        if (mData == null || mData.isEmpty()) {
            return hideEmptyView ? 0 : 1;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list every position reports VIEW_TYPE_EMPTY; getItemCount limits this to
        // position 0.
        if (mData == null || mData.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        return getItemNotEmptyViewType(position);
    }

    /**
     * The view type of a data row; subclasses with several row kinds override it (never -1).
     */
    public int getItemNotEmptyViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * The holder of a data row.
     */
    public abstract ViewHolder getViewHolder(ViewGroup parent, int viewType);

    /**
     * The layout shown while the list is empty; 0 means a centred "no data" text.
     */
    public int getEmptyLayoutId() {
        return emptyLayoutId;
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
        // Refreshes only while the list is empty, the only time the placeholder is shown.
        if (mData == null || mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * The text of the "no data" row: set on the first TextView of the empty layout.
     */
    public void setTvNoData(String tvNoData) {
        this.tvNoData = tvNoData;
        if (mData == null || mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void hideEmptyView(boolean hide) {
        this.hideEmptyView = hide;
        // Always refreshes, since this changes the row count of an empty list.
        notifyDataSetChanged();
    }

    private ViewHolder getEmptyViewHolder(ViewGroup parent) {
        View view;
        int layoutId = getEmptyLayoutId();
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        if (layoutId != 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        } else {
            TextView text = new TextView(parent.getContext());
            // 40 dp of padding on every side, converted to pixels for the screen density.
            int padding = DensityUtil.dip2px(parent.getContext(), 40);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setText("暂无数据");
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = text;
        }
        return new EmptyViewHolder(view);
    }

    public void setData(List<T> data) {
        // Later changes to the caller's list reach the adapter only through another call. Null
        // stays null, which shows the placeholder.
        mData = data == null ? null : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // A null or empty batch changes nothing and skips the refresh.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // A null item is added as it is.
        mData.add(item);
        notifyDataSetChanged();
    }

    public void clearData() {
        // The list object is kept and emptied, so a list obtained earlier from getData is emptied
        // too.
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * The item at the position, or null outside the data.
     */
    public T getItem(int position) {
        // A negative or out-of-range position returns null instead of throwing.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * A row's holder: {@link #initView(View)} finds the row's views once, {@link #setData} binds
     * an item.
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // initView runs inside this constructor, before a subclass's own field initialisers
            // and constructor body. Fields set there are not yet assigned when initView sees them.
            initView(itemView);
        }

        public abstract void initView(View itemView);

        public abstract void setData(T item, int position);

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(@IdRes int id) {
            // The cast is unchecked, so a wrong V fails with ClassCastException at the caller's
            // assignment.
            return (V) itemView.findViewById(id);
        }
    }

    private static class EmptyViewHolder extends ViewHolder<Object> {

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
        }

        @Override
        public void setData(Object item, int position) {
        }

        void setNoDataText(String text) {
            // Null or empty text keeps the layout's text, or the built-in default text.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView textView = firstText(itemView);
            if (textView != null) {
                textView.setText(text);
            }
        }

        /**
         * Depth-first search in child order. A layout without any TextView is left unchanged.
         */
        private static TextView firstText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = firstText(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
