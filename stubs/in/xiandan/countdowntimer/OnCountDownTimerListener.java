/*
 * Stand-in for CountDownTimerSupport (not served by any registry here): the countdown's events,
 * written from the app's calls. onCancel is part of the interface the app implements; this
 * stand-in has no stop call, so it never fires.
 */
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
