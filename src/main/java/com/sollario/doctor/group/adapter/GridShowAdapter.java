/*
 * Shows a grid of images from a list of paths or URLs, which are copied into the adapter's own
 * list at construction and loaded with Glide. Every row reports the picture view type, so binding
 * takes the image branch: the delete icon is hidden, the image is loaded center-cropped with a
 * grey placeholder, and taps go to the registered OnItemClickListener with the holder's current
 * position. remove changes the list without notifying RecyclerView, so a caller also needs to call
 * a notify method for the grid to update.
 */
package com.sollario.doctor.group.adapter;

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
    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    /**
     * This is the adapter's own copy of the caller's list. getData returns this live list, so
     * edits made through it change what the grid shows after the next notify.
     */
    private final ArrayList<String> list = new ArrayList<>();


    public GridShowAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        this.list.addAll(list);
    }

    public ArrayList<String> getData() {
        return list;
    }

    /**
     * Positions at or above the size are ignored; a negative position still throws from
     * ArrayList.remove.
     */
    public void remove(int position) {
        if (position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_histry_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * True only for the position one past the last image.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Hidden on every bind, since this grid only displays images.
        viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            viewHolder.tv_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Reading the position at click time, instead of capturing the bind-time
                        // value, keeps the index correct after rows move or are removed. The value
                        // is NO_POSITION (-1) if the holder has left the adapter.
                        int position = viewHolder.getAbsoluteAdapterPosition();
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int position = viewHolder.getAbsoluteAdapterPosition();
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Using the item view's context ties the Glide request to that view.
            // DiskCacheStrategy.ALL keeps both the source and the transformed image, so a cell
            // scrolled back into view is rebound from cache.
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position))
                    .centerCrop()
                    .placeholder(R.color.c_f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);

        }
    }

    /**
     * Every position reports TYPE_PICTURE, so this adapter produces no TYPE_CAMERA rows.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_PICTURE;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;
        TextView tv_hint;

        public ViewHolder(View view) {
            super(view);
            tv_hint = view.findViewById(R.id.tv_hint);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
