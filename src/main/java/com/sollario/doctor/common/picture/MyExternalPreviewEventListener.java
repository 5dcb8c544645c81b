package com.sollario.doctor.common.picture;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

/**
 * Preview listener for a GridImageAdapter: an image deleted in the full-screen preview is removed
 * from the grid as well, and the screen hears of it as from the grid's delete button. Long press
 * does not offer a download.
 */
public class MyExternalPreviewEventListener implements OnExternalPreviewEventListener {
    private final GridImageAdapter adapter;

    public MyExternalPreviewEventListener(GridImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPreviewDelete(int position) {
        // Goes through delete so the range check, the grid refresh and deleteItem match what the
        // grid's own delete button does.
        adapter.delete(position);
    }

    @Override
    public boolean onLongPressDownload(Context context, LocalMedia media) {
        // Returning false leaves long press without the download action.
        return false;
    }
}
