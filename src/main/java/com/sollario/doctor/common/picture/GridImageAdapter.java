package com.sollario.doctor.common.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollario.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images with a trailing add cell, shown while fewer than selectMax images are
 * held. The adapter works on the list handed to the constructor, so the screen's own list and
 * getData() are the same list. Items whose path is a web address are images uploaded before
 * (getUrlList); the others are new local picks (getfiles).
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Kept for log lines that use this adapter's tag.
     */
    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    private final ArrayList<LocalMedia> list;
    /**
     * getItemCount compares the list size with this value. setSelectMax sends no notify, so set it
     * before the grid is shown or refresh the view afterwards.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, List<LocalMedia> result) {
        mInflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so items it restores later show up here too.
        if (result instanceof ArrayList) {
            this.list = (ArrayList<LocalMedia>) result;
        } else {
            // A list that is not an ArrayList is copied, so later changes to the caller's list do
            // not reach the grid. Null gives an empty grid that shows only the add cell.
            this.list = result == null ? new ArrayList<>() : new ArrayList<>(result);
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    /**
     * How many more images may be picked besides the uploaded ones, e.g. 9 with 3 web images
     * gives 6.
     */
    public int getMaxSelect() {
        // Math.max keeps the result at 0 when selectMax is set below the number of web images,
        // e.g. 3 with 5 web images gives 0.
        return Math.max(selectMax - getUrlList().size(), 0);
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    /**
     * Images already uploaded (web paths), in grid order.
     */
    public List<LocalMedia> getUrlList() {
        List<LocalMedia> urls = new ArrayList<>();
        for (LocalMedia media : list) {
            if (isUrl(media)) {
                urls.add(media);
            }
        }
        return urls;
    }

    /**
     * New local picks (not web paths), in grid order.
     */
    public ArrayList<LocalMedia> getfiles() {
        ArrayList<LocalMedia> files = new ArrayList<>();
        for (LocalMedia media : list) {
            if (!isUrl(media)) {
                files.add(media);
            }
        }
        return files;
    }

    /**
     * Drops the local picks and keeps the uploaded images; sends no notify.
     */
    public void clearFiles() {
        // getfiles() builds a new list, so the list is not changed while it is being walked.
        list.removeAll(getfiles());
    }

    /**
     * Positions outside the list are ignored; sends no notify, the caller refreshes the view.
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    /**
     * Removes the picture, updates the grid (a full grid gets its add cell back) and tells the
     * screen through deleteItem. Used by the delete button and by deleting in the preview.
     */
    void delete(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        // This must be read before the removal. With selectMax 9 and 9 pictures the count goes
        // from 9 to 9 (8 pictures plus the add cell), so one removal and one insert are reported.
        boolean wasFull = list.size() >= selectMax;
        list.remove(position);
        notifyItemRemoved(position);
        if (wasFull) {
            // After the removal, list.size() is the position where the add cell now sits.
            notifyItemInserted(list.size());
        }
        // The cells after position moved down one and are rebound. E.g. removing position 2 of 5
        // pictures leaves 4 pictures plus the add cell, so positions 2 to 4 are rebound.
        notifyItemRangeChanged(position, getItemCount() - position);
        if (mItemClickListener != null) {
            mItemClickListener.deleteItem();
        }
    }

    private static boolean isUrl(LocalMedia media) {
        // A null item counts as a local pick.
        return media != null && PictureMimeType.isHasHttp(media.getPath());
    }

    @Override
    public int getItemCount() {
        // The add cell is shown only while the grid is not full.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    private boolean isShowAddItem(int position) {
        // The add cell always sits just after the last picture. When the grid is full,
        // getItemCount equals list.size(), so no position reaches it.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout. Binding sets the icon, the delete button and the click
        // listener every time because holders are recycled between the two types.
        View view = mInflater.inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // A recycled picture cell may still have a load running into this view.
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.mImg);
            viewHolder.mImg.setImageResource(R.drawable.ic_grid_image_add);
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
            viewHolder.mImg.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.openPicture();
                }
            });
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            // The position is read at click time, because items may have moved since binding.
            // delete ignores NO_POSITION (-1) through its range check.
            viewHolder.mIvDel.setOnClickListener(view -> delete(viewHolder.getAbsoluteAdapterPosition()));
            LocalMedia media = list.get(position);
            Glide.with(viewHolder.itemView.getContext())
                    .load(getShowPath(media))
                    .centerCrop()
                    .placeholder(R.color.c_f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);
            viewHolder.mImg.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // The position is read at click time. It can be NO_POSITION (-1) while the
                    // cell is being removed.
                    mItemClickListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition());
                }
            });
        }
    }

    /**
     * The compressed copy first, then the cut one, then the picked file or web path.
     */
    private static String getShowPath(LocalMedia media) {
        // The order matters: a cropped image that was then compressed shows the compressed file.
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else if (media.isCut()) {
            return media.getCutPath();
        }
        return media.getAvailablePath();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * A picture was tapped.
         */
        void onItemClick(View v, int position);

        /**
         * The add cell was tapped.
         */
        void openPicture();

        /**
         * A picture was removed with its delete button.
         */
        void deleteItem();
    }

    /**
     * One holder serves both cell types, because both use item_grid_image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }
}
