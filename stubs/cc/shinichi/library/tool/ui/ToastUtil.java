/*
 * Stand-in for BigImageViewPager (not served by any registry here): its toast helper, an
 * android.widget.Toast shown on the main thread, written from the app's calls.
 */
package cc.shinichi.library.tool.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    /** Shows text for the long duration. */
    public void _long(Context context, String text) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mainHandler.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_LONG).show());
    }
}
