/*
 * Stand-in for CombineBitmap (not served by any registry here): builds a group avatar from the
 * members' image URLs, written from the app's calls. The images are loaded with Glide, the ones
 * that fail are drawn with the placeholder, and the layout manager combines them on a Canvas; the
 * result goes into the ImageView, which shows the placeholder (or that group's last avatar) while
 * loading. Results are kept in memory by group id and URLs. A view that was given another avatar
 * meanwhile (a recycled list row) is left alone.
 */
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.othershe.combinebitmap.helper.Utils;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.util.Map;
import java.util.WeakHashMap;

public class CombineBitmap {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The latest avatar of each group (the same bitmaps as above), shown while a new one loads. */
    private static final LruCache<String, Bitmap> LAST_BY_GROUP = new LruCache<>(100);
    /** The avatar each view should end up with; a finished load for an older one is dropped. */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    private CombineBitmap() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private WechatLayoutManager layoutManager = new WechatLayoutManager();
        private int sizeDp = 40;
        private int gapDp = 1;
        private int gapColor = Color.WHITE;
        private int placeholder;
        private String groupId = "";
        private String[] urls = new String[0];
        private ImageView imageView;

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setLayoutManager(WechatLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the combined image in dp. */
        public Builder setSize(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        /** Space between the images in dp. */
        public Builder setGap(int gapDp) {
            this.gapDp = gapDp;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        /** Drawable shown while loading and in place of images that fail. */
        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId == null ? "" : groupId;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public void build() {
            if (imageView == null) {
                return;
            }
            int count = Math.min(urls.length, WechatLayoutManager.MAX_COUNT);
            StringBuilder keyBuilder = new StringBuilder(groupId);
            for (int i = 0; i < count; i++) {
                keyBuilder.append('|').append(urls[i]);
            }
            final String key = keyBuilder.toString();
            REQUESTED.put(imageView, key);
            Bitmap cached = CACHE.get(key);
            if (cached != null) {
                imageView.setImageBitmap(cached);
                return;
            }
            Bitmap last = LAST_BY_GROUP.get(groupId);
            if (last != null && !groupId.isEmpty()) {
                imageView.setImageBitmap(last);
            } else if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            if (count == 0) {
                return;
            }
            final int size = Utils.dp2px(context, sizeDp);
            final int gap = Utils.dp2px(context, gapDp);
            final int cell = layoutManager.cellSize(size, gap, count);
            final Bitmap[] bitmaps = new Bitmap[count];
            final int[] remaining = {count};
            final ImageView target = imageView;
            final WechatLayoutManager manager = layoutManager;
            final String group = groupId;
            for (int i = 0; i < count; i++) {
                final int index = i;
                Glide.with(context).asBitmap().load(urls[i]).centerCrop().into(new CustomTarget<Bitmap>(cell, cell) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        done(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        done(placeholderBitmap(cell));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                    }

                    private void done(Bitmap bitmap) {
                        bitmaps[index] = bitmap;
                        remaining[0]--;
                        if (remaining[0] > 0) {
                            return;
                        }
                        Bitmap combined = manager.combineBitmap(size, gap, gapColor, bitmaps);
                        CACHE.put(key, combined);
                        if (!group.isEmpty()) {
                            LAST_BY_GROUP.put(group, combined);
                        }
                        if (key.equals(REQUESTED.get(target))) {
                            target.setImageBitmap(combined);
                        }
                    }
                });
            }
        }

        private Bitmap placeholderBitmap(int side) {
            Drawable drawable = placeholder != 0 ? ContextCompat.getDrawable(context, placeholder) : null;
            Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            if (drawable == null) {
                bitmap.eraseColor(Color.LTGRAY);
                return bitmap;
            }
            drawable.setBounds(0, 0, side, side);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
