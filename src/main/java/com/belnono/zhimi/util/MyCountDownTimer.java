/*
 * Forwards Android CountDownTimer callbacks to an optional OnTimeListener: each periodic onTick
 * and the single final onFinish are passed on only when a listener is set.
 */
package com.belnono.zhimi.util;

import android.os.CountDownTimer;

/**
 * CountDownTimer that reports each tick and the end to an OnTimeListener.
 */
public class MyCountDownTimer extends CountDownTimer {

    public interface OnTimeListener {
        /** @param currentTime milliseconds left */
        void onCountDown(long currentTime);

        void onFinished();
    }

    private OnTimeListener onTimeListener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The field is read on each callback, so a listener set after start() still gets the
        // remaining ticks.
        if (onTimeListener != null) {
            onTimeListener.onCountDown(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (onTimeListener != null) {
            onTimeListener.onFinished();
        }
    }
}
