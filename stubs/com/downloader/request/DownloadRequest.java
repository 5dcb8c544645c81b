/*
 * Stand-in for PRDownloader (not served by any registry here): one download, written from the
 * app's calls. It runs on a background thread with HttpURLConnection (following redirects),
 * writes to "<file>.temp" and renames it when complete; a resumed download asks the server for the
 * rest with a Range header and starts over if the server sends the whole file. Progress (at most
 * about ten times a second) and the outcome are reported on the main thread.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final int RUNNING = 0;
    private static final int PAUSED = 1;
    private static final int CANCELLED = 2;
    private static final int FINISHED = 3;

    private static final int MAX_REDIRECTS = 5;
    private static final int TIMEOUT_MS = 20_000;
    private static final long PROGRESS_EVERY_MS = 100;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final SparseArray<DownloadRequest> ACTIVE = new SparseArray<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final File tempFile;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private int id;
    private volatile int state = RUNNING;
    private volatile boolean working;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.tempFile = new File(dirPath, fileName + ".temp");
    }

    static synchronized void register(DownloadRequest request) {
        ACTIVE.put(request.id, request);
    }

    private static synchronized void unregister(DownloadRequest request) {
        ACTIVE.remove(request.id);
    }

    /** The download with this id, while it is neither finished nor cancelled. */
    public static synchronized DownloadRequest find(int id) {
        return ACTIVE.get(id);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        id = NEXT_ID.getAndIncrement();
        register(this);
        tempFile.delete();
        submit();
        return id;
    }

    public synchronized void pause() {
        if (state == RUNNING) {
            state = PAUSED;
        }
    }

    public synchronized void resume() {
        if (state == PAUSED) {
            state = RUNNING;
            if (!working) {
                submit();
            }
        }
    }

    public synchronized void cancel() {
        state = CANCELLED;
        unregister(this);
        if (!working) {
            tempFile.delete();
        }
    }

    private void submit() {
        working = true;
        EXECUTOR.execute(this::run);
    }

    private void run() {
        try {
            transfer();
        } catch (IOException | RuntimeException e) {
            if (state == RUNNING) {
                fail(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
            }
        } finally {
            synchronized (this) {
                working = false;
                if (state == CANCELLED) {
                    tempFile.delete();
                } else if (state == RUNNING && find(id) == this) {
                    // Resumed while the previous run was winding down.
                    submit();
                }
            }
        }
    }

    private void transfer() throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail("cannot create " + dir);
            return;
        }
        long downloaded = tempFile.exists() ? tempFile.length() : 0;
        HttpURLConnection connection = open(downloaded);
        try {
            int code = connection.getResponseCode();
            boolean append = downloaded > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail("server answered " + code);
                return;
            }
            if (!append) {
                downloaded = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : downloaded + length;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (state != RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= PROGRESS_EVERY_MS) {
                        lastReport = now;
                        progress(downloaded, total);
                    }
                }
            }
            if (state != RUNNING) {
                return;
            }
            progress(downloaded, total < 0 ? downloaded : total);
            if (file.exists() && !file.delete()) {
                fail("cannot replace " + file);
                return;
            }
            if (!tempFile.renameTo(file)) {
                fail("cannot write " + file);
                return;
            }
            state = FINISHED;
            unregister(this);
            MAIN.post(() -> {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } finally {
            connection.disconnect();
        }
    }

    /** Connects, asking for the bytes from offset on, and follows redirects (also http to https). */
    private HttpURLConnection open(long offset) throws IOException {
        String location = url;
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(false);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code < 300 || code >= 400 || code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return connection;
            }
            String next = connection.getHeaderField("Location");
            connection.disconnect();
            if (next == null) {
                throw new IOException("redirect without a location");
            }
            location = new URL(new URL(location), next).toString();
        }
        throw new IOException("too many redirects");
    }

    private void progress(long current, long total) {
        MAIN.post(() -> {
            if (onProgressListener != null && state != CANCELLED) {
                onProgressListener.onProgress(new Progress(current, total));
            }
        });
    }

    private void fail(String message) {
        state = FINISHED;
        unregister(this);
        tempFile.delete();
        MAIN.post(() -> {
            if (onDownloadListener != null) {
                onDownloadListener.onError(new com.downloader.Error(message));
            }
        });
    }
}
