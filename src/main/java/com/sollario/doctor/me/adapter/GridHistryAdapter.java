/*
 * Shows a grid of image paths followed by one extra cell that acts as a tappable add slot.
 * getItemCount reports one more than the list size, and getItemViewType marks the position equal
 * to the size as TYPE_CAMERA. onBindViewHolder wires that cell's tv_hint to the click listener and
 * loads each picture cell's path through Glide. The adapter keeps its own copy of the paths, and
 * neither remove nor edits through getData calls a notify method, so the caller refreshes the view
 * itself.
 */
package com.sollario.doctor.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollario.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class GridHistryAdapter extends RecyclerView.Adapter<GridHistryAdapter.ViewHolder> {
    public static final String TAG =  "PictureSelector" ;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    /**
     * Filled from the constructor's list; getData returns this same instance, so changes made
     * through it alter what the grid shows.
     */
    private final ArrayList<String> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    public GridHistryAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        this.list.addAll(list);
    }
    public ArrayList<String> getData() {
        return list;
    }
    /**
     * Positions at or past the size are ignored, so the add slot's position removes nothing. A
     * negative position still throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (position < list.size()) {
            list.remove(position);
        }
    }
    @Override
    public int getItemCount() {
        // The extra one is the add slot. With three paths there are four cells: positions 0 to 2
        // are pictures and 3 is the add cell. An empty list still shows the single add cell.
        return list.size()+1;
    }
    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; the type only decides what onBindViewHolder wires up.
        View view = mInflater.inflate(R.layout.gv_histry_image, parent, false);
        return new ViewHolder(view);
    }
    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The delete icon is hidden on every cell, whatever its type.
        viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.tv_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position is read when the tap happens, not captured at bind, so it
                        // stays right after rows shift.
                        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
                        mItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });

        } else {

            // Picture cells get no click listener here. The placeholder colour shows until loading
            // ends, and DiskCacheStrategy.ALL keeps both the source and the transformed image on
            // disk.
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position))
                    .centerCrop()
                    .placeholder(R.color.c_f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);
        }

    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
    /**
     * Looks up the child views once per inflated cell so binding does not search the hierarchy
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hint;
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);

            tv_hint = view.findViewById(R.id.tv_hint);

            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

}
