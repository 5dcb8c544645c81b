/*
 * Stand-in for CountDownTimerSupport (not served by any registry here): a restartable countdown on
 * a main-thread Handler, written from the app's calls. start() ticks at once and then every
 * interval until the time is up, then finishes; reset() stops it quietly, ready to start from the
 * full time again.
 */
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimerSupport {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisInFuture;
    private long countDownInterval;
    private long endTime;
    private boolean running;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(countDownInterval, left));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = Math.max(1, countDownInterval);
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = Math.max(1, countDownInterval);
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts counting down the full time; does nothing while already running. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** Stops without telling the listener. */
    public void reset() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
