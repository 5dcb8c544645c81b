/*
 * Stand-in for BigImageViewPager (not served by any registry here): the full-screen preview,
 * written from the app's calls. The images page sideways on a RecyclerView with a PagerSnapHelper,
 * each loaded with Glide (the thumbnail first, then the full image) and fitted to the screen; a
 * tap closes it, a long press goes to the app's listener (and never also closes it), and a
 * vertical swipe closes it when enabled. It is a plain Activity, so any theme suits its manifest
 * entry.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

public class ImagePreviewActivity extends Activity {

    private List<ImageInfo> images;
    private OnBigImageLongClickListener longClickListener;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePreview preview = ImagePreview.getInstance();
        images = new ArrayList<>(preview.getImageInfoList());
        longClickListener = preview.getBigImageLongClickListener();
        if (images.isEmpty()) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        RecyclerView pager = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(new PageAdapter());
        new PagerSnapHelper().attachToRecyclerView(pager);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int start = Math.max(0, Math.min(images.size() - 1, preview.getIndex()));
        layoutManager.scrollToPosition(start);
        if (preview.isShowIndicator()) {
            indicator = new TextView(this);
            indicator.setTextColor(Color.WHITE);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = (int) (40 * getResources().getDisplayMetrics().density);
            root.addView(indicator, params);
            showPosition(start);
            pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            showPosition(position);
                        }
                    }
                }
            });
        }
        watchVerticalSwipes(pager, preview.isEnableDragClose(), preview.isEnableUpDragClose());
        setContentView(root);
    }

    private void showPosition(int position) {
        indicator.setText((position + 1) + "/" + images.size());
    }

    private void watchVerticalSwipes(RecyclerView pager, boolean down, boolean up) {
        if (!down && !up) {
            return;
        }
        float minDistance = 80 * getResources().getDisplayMetrics().density;
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dy) > minDistance && Math.abs(dy) > 2 * Math.abs(dx)
                        && ((dy > 0 && down) || (dy < 0 && up))) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        pager.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            ImagePreview.getInstance().reset();
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a plain ImageView fitted to the screen, so in this stub an image cannot
            // be pinch-zoomed, unlike BigImageViewPager, whose preview lets the user zoom into
            // large images.
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            ImageInfo info = images.get(position);
            String origin = info.getOriginUrl() != null ? info.getOriginUrl() : info.getThumbnailUrl();
            Glide.with(ImagePreviewActivity.this)
                    .load(origin)
                    .thumbnail(Glide.with(ImagePreviewActivity.this).load(info.getThumbnailUrl()))
                    .into(image);
            image.setOnClickListener(v -> finish());
            image.setOnLongClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (longClickListener == null || at == RecyclerView.NO_POSITION) {
                    return false;
                }
                longClickListener.onLongClick(v, at);
                // Consumed whatever the listener answers, so lifting the finger does not also
                // count as the tap that closes the preview.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
