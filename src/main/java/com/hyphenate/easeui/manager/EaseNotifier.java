/*
 * Alerts the user to an incoming message with one vibration pattern and the default notification
 * sound, at most once per second. vibrateAndPlayTone checks the ringer mode, then calls vibrate
 * and, only in normal mode, playTone. The last alert time and the cached Ringtone are shared
 * between calls. The method is synchronized, so messages arriving at the same time see one
 * throttle.
 */
package com.hyphenate.easeui.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

/**
 * Plays the device's notification sound and vibrates for a new message, following the phone's
 * ringer mode (silent: nothing, vibrate: vibration only).
 */
public class EaseNotifier {

    private static final String TAG = "EaseNotifier";

    /**
     * Messages arriving closer together than this share one alert.
     */
    private static final long MIN_INTERVAL_MS = 1000;

    /**
     * Waveform with no initial delay: 180 ms on, 80 ms off, 120 ms on. It plays once because the
     * repeat index is -1.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{0, 180, 80, 120};

    private final Context context;
    private long lastNotifyTime;
    private Ringtone ringtone;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        // The context is null when getNotifier was called before init.
        if (context == null || message == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by clock changes, and 0 means no alert yet. Example: after
        // an alert at 5000 ms, a message at 5600 ms is skipped and one at 6000 ms alerts.
        if (lastNotifyTime != 0 && now - lastNotifyTime < MIN_INTERVAL_MS) {
            return;
        }
        // Recorded before the ringer check, so a message in silent mode still opens a one-second
        // window.
        lastNotifyTime = now;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A missing AudioManager is treated as normal mode.
            int ringerMode = audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            vibrate();
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                playTone();
            }
        } catch (Exception e) {
            EMLog.e(TAG, "vibrateAndPlayTone failed: " + e.getMessage());
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect needs API 26; older devices use the array overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, -1));
        } else {
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
    }

    private void playTone() {
        // The ringtone is looked up once and reused. A failed lookup is retried on the next alert.
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (uri == null) {
                return;
            }
            ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone == null) {
                return;
            }
        }
        // A tone still playing is not restarted.
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}
