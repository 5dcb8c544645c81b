/*
 * Lists this device's videos, newest first, in a three-column grid and hands the tapped one back
 * to the hosting activity. initData either loads straight away or launches the permission request,
 * whose callback loads or shows the no-permission empty page. loadVideos shows the loading state,
 * runs queryVideos on an IO thread, then, back on the main thread, fills the adapter and picks the
 * empty or success state. Each row shows its length through formatDuration and a frame loaded by
 * Glide.
 */
package com.sollario.doctor.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitFragment;
import com.sollario.doctor.base.PageStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The videos on this device, newest first, as a grid of frames with their length. Picking one
 * ends the screen with RESULT_OK and the video's content uri ("uri"), length in milliseconds
 * ("dur") and size in bytes ("size").
 */
public class ImageGridFragment extends BaseInitFragment {
    private static final int SPAN_COUNT = 3;

    private RecyclerView rvImageGrid;
    private VideoAdapter adapter;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    loadVideos();
                } else {
                    // A denial is not asked again here; the page stays empty until initData runs
                    // again.
                    showPageState(PageStatus.EMPTY, getString(R.string.image_grid_no_permission), 0, false);
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_grid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvImageGrid = findViewById(R.id.rv_image_grid);
        rvImageGrid.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        adapter = new VideoAdapter();
        rvImageGrid.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener((a, view, position) -> {
            VideoEntity video = adapter.getItem(position);
            Activity activity = getActivity();
            // The fragment can already be detached when a click arrives; then there is no activity
            // to return a result to.
            if (activity == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("uri", video.uri);
            data.putExtra("dur", video.duration);
            data.putExtra("size", video.size);
            // setResult must come before finish, or the caller gets no data.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String permission = readPermission();
        // When the permission is already held, no dialog is shown and loading starts at once.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            permissionLauncher.launch(permission);
        }
    }

    private static String readPermission() {
        // READ_MEDIA_VIDEO applies from API 33 (TIRAMISU); older systems use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Reads the media store off the main thread.
     */
    private void loadVideos() {
        showPageState(PageStatus.LODING, null, 0, false);
        EaseThreadManager.getInstance().runOnIOThread(() -> {
            List<VideoEntity> videos = queryVideos();
            EaseThreadManager.getInstance().runOnMainThread(() -> {
                // getString needs an attached context and the adapter a live view, so a result
                // that arrives after the fragment left is dropped.
                if (!isAdded() || getView() == null) {
                    return;
                }
                // setList replaces the whole list, so a reload does not duplicate rows.
                adapter.setList(videos);
                if (videos.isEmpty()) {
                    showPageState(PageStatus.EMPTY, getString(R.string.image_grid_empty), 0, false);
                } else {
                    showPageState(PageStatus.SUCESS, null, 0, false);
                }
            });
        });
    }

    /**
     * Runs on the IO thread; the try-with-resources closes the cursor on every path. If the
     * fragment is detached, requireContext throws an IllegalStateException, which the catch turns
     * into an empty list.
     */
    private List<VideoEntity> queryVideos() {
        List<VideoEntity> videos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        try (Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list, which loadVideos shows as the empty page.
            if (cursor == null) {
                return videos;
            }
            // A missing column throws IllegalArgumentException, which is caught, so the result is
            // an empty list.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            while (cursor.moveToNext()) {
                VideoEntity video = new VideoEntity();
                video.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn));
                video.duration = cursor.getInt(durationColumn);
                video.size = cursor.getLong(sizeColumn);
                videos.add(video);
            }
        } catch (RuntimeException e) {
            // A media store that cannot be read shows as no videos.
        }
        return videos;
    }

    /**
     * m:ss, e.g. 75 000 ms is 1:15.
     */
    private static String formatDuration(int millis) {
        // Negative lengths count as 0, and integer division drops the milliseconds. For example,
        // 59 999 ms becomes 59 s, shown as "0:59". Minutes never roll over into hours: 3 725 000
        // ms is shown as "62:05".
        int seconds = Math.max(0, millis) / 1000;
        // Locale.ROOT keeps ASCII digits whatever the device language.
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Holds one cursor row; only queryVideos fills it.
     */
    private static class VideoEntity {
        Uri uri;
        int duration;
        long size;
    }

    private static class VideoAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

        VideoAdapter() {
            super(R.layout.item_image_grid);
        }

        @Override
        protected void convert(BaseViewHolder holder, VideoEntity item) {
            // Runs each time a cell is bound, so a recycled cell gets the text and image of its
            // new item.
            holder.setText(R.id.tv_image_grid_duration, formatDuration(item.duration));
            // Glide draws a frame of the video.
            Glide.with(getContext())
                    .load(item.uri)
                    .placeholder(R.drawable.ease_chat_row_image_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_image_grid_thumb));
        }
    }
}
