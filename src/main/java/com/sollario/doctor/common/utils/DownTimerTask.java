/*
 * Drives a countdown on a TextView. A Timer thread posts a tick message to a Handler every second,
 * and the Handler updates the view. Each tick lowers the remaining seconds and shows them through
 * a formatted hint string. At zero, or when resetDownTimer posts its message, the timer is
 * cancelled and the view becomes clickable again with its restart text. cancleDownTimer stops the
 * timer and drops the Handler, after which resetDownTimer does nothing.
 */
package com.sollario.doctor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sollario.doctor.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DownTimerTask {
    private WeakReference<Context> context;
    private TextView mGetCodeView;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Every countdown start and every reset sets the count back to this value.
     */
    private final int DEFAULT_SECOND = 60;
    private int second;

    private int hintText;
    /**
     * Uses a built-in hint string resource, which is formatted with the seconds left.
     */
    public DownTimerTask(int second, TextView mGetCodeView, Context context) {
        this.second = second;
        this.mGetCodeView = mGetCodeView;
        this.mGetCodeView.setClickable(false);
        this.context = new WeakReference<>(context);
        hintText =R.string.setnewpwd_getpwd_again_second;
    }

    /**
     * Blocks clicks until the countdown ends; uses the given hint string.
     */
    public DownTimerTask(int second, TextView mGetCodeView, Context context, int hintText) {
        this.second = second;
        this.mGetCodeView = mGetCodeView;
        this.mGetCodeView.setClickable(false);
        this.context = new WeakReference<>(context);
        this.hintText = hintText;
    }

    public void startDownTimer() {
        mGetCodeView.setClickable(false);
        // The seconds given to either constructor are overwritten here, so each countdown runs
        // from 60.
        second = DEFAULT_SECOND;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);// 通知handler，并且发送消息
            }
        };
        timer = new Timer();
        // The first tick fires at once. With 60 seconds the view shows 59 right away and 0 after
        // 59 seconds, and the tick at 60 seconds restores the button.
        timer.schedule(timerTask, 0, 1000);
    }

    public void resetDownTimer() {
        try {
            if (handler != null) {
                // Queued ticks are dropped before the reset message is sent, so no stale tick
                // redraws the countdown after the reset.
                handler.removeCallbacksAndMessages(null);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);// 通知handler，并且发送消息
            }
        } catch (Exception e) {
        }
    }

    public void cancleDownTimer() {
        if (handler != null && timer != null) {
            handler.removeCallbacksAndMessages(null);
            timer.cancel();
            // Once handler is null, later calls to resetDownTimer skip their work.
            handler = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that creates this object.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                if (second > 0) {
                    second--;// 变量随着时间自减，更新text
                    mGetCodeView.setTextColor(context.get().getResources().getColor(R.color.c_a0a0a0));
                    mGetCodeView.setText(context.get().getResources().getString(hintText, second));

                } else {// 到时间停止定时器，并复原按钮状态
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                    second = DEFAULT_SECOND;

                    mGetCodeView.setClickable(true);
                    mGetCodeView.setTextColor(context.get().getResources().getColor(R.color.c_19a3ae));
                    mGetCodeView.setText(context.get().getResources().getString(R.string.setnewpwd_getpwd_again));
                }
            } else if (msg.what == 1) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask = null;
                }
                second = DEFAULT_SECOND;

                mGetCodeView.setClickable(true);
                mGetCodeView.setTextColor(context.get().getResources().getColor(R.color.c_19a3ae));
                mGetCodeView.setText(context.get().getResources().getString(R.string.setnewpwd_getpwd_again));
            }
        }
    };
}
