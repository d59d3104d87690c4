/*
 * Counts down using Handler messages timed against elapsedRealtime, calling onTick once per
 * interval and onFinish at the deadline. start records the deadline and posts message 1. Each
 * delivery of that message computes the time left and either ticks and reschedules, waits out the
 * remainder, or finishes. cancel sets a flag and drops pending messages, and a later start
 * restarts the full duration. The Handler is created without a Looper argument, so callbacks
 * arrive on the thread that constructed the timer.
 */
package com.renritix.study.controllers.base;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 基于 Handler 和 elapsedRealtime 的倒计时器
 */
public abstract class UuCountDownTimer {
    /**
     * Total countdown duration in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * elapsedRealtime at which the countdown should stop.
     */
    private long stopTimeMillis;

    /**
     * boolean ,flags whether the counter should quit
     */
    private boolean cancelled = false;

    // handles counting down
    private Handler handler = new Handler() {

        // Synchronized on the timer, like start and cancel, so a tick never interleaves with them.
        // The cancelled check covers a message that was already being delivered when cancel ran.
        public void handleMessage(Message msg) {

            synchronized (UuCountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                // Example with a 2500 ms duration and a 1000 ms interval: ticks come at 2500 and
                // 1500 ms left, then 500 < 1000 waits 500 ms with no tick, then onFinish runs
                // once.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    /**
     * @param millisInFuture The number of millis in the future from the call
     *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public UuCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        // Removing what is, with the flag set above, the only message code the timer uses means no
        // further tick or finish is delivered.
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public final synchronized UuCountDownTimer start() {
        cancelled = false;
        // A non-positive duration calls onFinish immediately on the caller's thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

}
