/*
 * Lists PDF URLs as grid cells showing the file name and, once it is known, the file size. Each
 * bind queues a HEAD request on EaseThreadManager's IO thread. setFileSize reads the
 * Content-Length and posts the formatted size back through the Activity's runOnUiThread, where it
 * is applied only if the holder's tag still holds the same URL. The constructor context must be an
 * Activity, because it is cast for that hop back to the UI thread.
 */
package com.sollario.doctor.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GridShowFileAdapter extends RecyclerView.Adapter<GridShowFileAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    public static final int KB = 1024;
    /**
     * Binary units: MB is 1,048,576 bytes and GB is 1,073,741,824 bytes, which still fits in an
     * int.
     */
    public static final int MB = 1024 * KB;
    public static final int GB = 1024 * MB;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private Activity mContext;

    private final ArrayList<String> list = new ArrayList<>();


    public GridShowFileAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        this.list.addAll(list);
        // A context that is not an Activity makes this cast throw ClassCastException at
        // construction.
        mContext = (Activity) context;
    }

    public ArrayList<String> getData() {
        return list;
    }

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
        View view = mInflater.inflate(R.layout.gv_file_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        int size = list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        viewHolder.mImg.setImageResource(R.mipmap.bg_pdf);
        // The name is the text after the last "/", so ".../docs/report.pdf" gives "report.pdf". A
        // path without "/" is shown whole, because lastIndexOf returns -1 and the substring starts
        // at 0.
        viewHolder.mTvPdfName.setText(list.get(position).substring(list.get(position).lastIndexOf("/") + 1));
        // The click listener is attached only if one was registered before this bind; registering
        // it later affects only rows bound after that.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(view -> {
                int pos = viewHolder.getAbsoluteAdapterPosition();
                mItemClickListener.onItemClick(view, pos);
            });
        }

        // A network request cannot run on the main thread, so it is moved to the IO pool. Each
        // bind starts one request; the holder is tagged with its url so a late answer for a row
        // it no longer shows is dropped.
        viewHolder.mTvLength.setTag(list.get(position));
        EaseThreadManager.getInstance().runOnIOThread(new Runnable() {
            @Override
            public void run() {
                setFileSize(list.get(position), viewHolder);
            }
        });

    }

    /**
     * Runs off the main thread and opens a connection to the URL. A non-200 response, an
     * IOException or a device older than Android N leaves the size text unchanged, and the
     * connection is disconnected in finally on every path.
     */
    private void setFileSize(String fileUrl, ViewHolder viewHolder) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(fileUrl);

            conn = (HttpURLConnection) url.openConnection();

            //只请求获取content length,不请求文件实际内容,减少网络数据
            conn.setRequestMethod("HEAD");

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                // getContentLengthLong needs API 24, so older devices skip the size. If the server
                // sends no Content-Length the value is -1, which byte2FitSize reports with its
                // negative-input string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    long contentLength = conn.getContentLengthLong();

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The tag check drops the result if the holder was rebound to another
                            // URL while the request was running.
                            if (fileUrl.equals(viewHolder.mTvLength.getTag())) {
                                viewHolder.mTvLength.setText(byte2FitSize(contentLength));
                            }
                        }
                    });

                }
            }
        } catch (IOException e) {
            //获取失败时不显示文件大小
        } finally {

            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Picks the largest unit the size reaches and prints three decimals in the default locale:
     * 1536 bytes gives "1.500KB" and 500 gives "500.000B". A locale with a decimal comma prints
     * "1,500KB".
     */
    public String byte2FitSize(long byteSize) {
        if (byteSize < 0) {
            return "shouldn't be less than zero!";
        } else if (byteSize < KB) {
            return String.format(Locale.getDefault(), "%.3fB", (double) byteSize);
        } else if (byteSize < MB) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) byteSize / KB);
        } else if (byteSize < GB) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) byteSize / MB);
        } else {
            return String.format(Locale.getDefault(), "%.3fGB", (double) byteSize / GB);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PICTURE;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        TextView mTvLength;

        TextView mTvPdfName;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mTvLength = view.findViewById(R.id.tv_pdf_length);
            mTvPdfName = view.findViewById(R.id.tv_pdf_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
