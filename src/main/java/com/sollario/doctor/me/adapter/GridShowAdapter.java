/*
 * Shows a grid of image paths with one cell per path, and every position reports TYPE_PICTURE. On
 * bind, onBindViewHolder hides the delete icon and makes the image tappable, reporting taps to the
 * registered OnItemClickListener with the adapter position current at tap time. It then loads the
 * path through Glide. The adapter keeps its own copy of the paths, which getData exposes and
 * remove edits, and neither calls a notify method.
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

public class GridShowAdapter extends RecyclerView.Adapter<GridShowAdapter.ViewHolder> {
    public static final String TAG =  "PictureSelector" ;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    /**
     * Filled from the constructor's list; getData hands out this same instance, so edits through
     * it change the grid's contents.
     */
    private final ArrayList<String> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    public GridShowAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        this.list.addAll(list);
    }
    public ArrayList<String> getData() {
        return list;
    }
    /**
     * Positions at or past the size are ignored; a negative position still throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (position < list.size()) {
            list.remove(position);
        }
    }
    @Override
    public int getItemCount() {
        // There is no trailing add cell here, unlike GridHistryAdapter: two paths give exactly two
        // cells, and an empty list gives none.
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position or contents, so onBindViewHolder takes the image
        // branch for every cell.
        return TYPE_PICTURE;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // The delete icon stays hidden on every cell.
        viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.tv_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
                        mItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });

        } else {


            // The listener is set again on each bind, so a recycled holder reports its current
            // row. getAbsoluteAdapterPosition is read at tap time and stays right after inserts or
            // removals.
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
                        mItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });

            // The placeholder colour shows until loading ends; DiskCacheStrategy.ALL caches both
            // the source and the transformed image on disk.
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position))
                    .centerCrop()
                    .placeholder(R.color.c_f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);
        }

    }

    /**
     * Passing null turns off click reporting, because the click handlers check for a listener
     * before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
    /**
     * Holds the child views, looked up once per inflated cell.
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
