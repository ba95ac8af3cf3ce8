package com.belnono.zhimi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Circular reveal from a view over the whole activity, used before opening the next screen.
 */
public class CircularAnimUtils {

    private static final long DURATION = 618L;
    /** The cover stays until the next activity is in front, then it is removed. */
    private static final long REMOVE_DELAY = 1000L;
    /** How long after its duration a reveal that draws no frames is taken as ended. */
    private static final long END_MARGIN = 200L;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity activity;
        private final View triggerView;
        private int colorOrImageRes = android.R.color.white;

        FullActivityBuilder(Activity activity, View triggerView) {
            this.activity = activity;
            this.triggerView = triggerView;
        }

        /** Color or drawable resource that fills the revealed circle. */
        public FullActivityBuilder colorOrImageRes(int colorOrImageRes) {
            this.colorOrImageRes = colorOrImageRes;
            return this;
        }

        /**
         * Grows a circle filled with the resource from the trigger view's centre until it covers
         * the window, then calls the listener. Without a window to draw in, the listener is
         * called at once.
         */
        public void go(final OnAnimationEndListener listener) {
            final ViewGroup decorView = activity == null || activity.getWindow() == null ? null
                    : (ViewGroup) activity.getWindow().getDecorView();
            if (decorView == null || triggerView == null || !triggerView.isAttachedToWindow()) {
                notifyEnd(listener);
                return;
            }
            int[] location = new int[2];
            triggerView.getLocationInWindow(location);
            int cx = location[0] + triggerView.getWidth() / 2;
            int cy = location[1] + triggerView.getHeight() / 2;
            int w = decorView.getWidth();
            int h = decorView.getHeight();
            float endRadius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));
            float startRadius = Math.min(triggerView.getWidth(), triggerView.getHeight()) / 2f;

            final ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setImageResource(colorOrImageRes);
            decorView.addView(cover, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final Runnable removeCover = new Runnable() {
                @Override
                public void run() {
                    decorView.removeView(cover);
                }
            };
            // The reveal runs on the render thread; where no frame is drawn (a window that is not
            // on screen) it never ends, so the end also comes at the latest a little after its
            // duration, once.
            final Runnable end = new Runnable() {
                private boolean ended;

                @Override
                public void run() {
                    if (ended) {
                        return;
                    }
                    ended = true;
                    notifyEnd(listener);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    decorView.postDelayed(removeCover, REMOVE_DELAY);
                }
            };
            try {
                Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy, startRadius, endRadius);
                anim.setDuration(DURATION);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        end.run();
                    }
                });
                anim.start();
                decorView.postDelayed(end, DURATION + END_MARGIN);
            } catch (RuntimeException e) {
                removeCover.run();
                notifyEnd(listener);
            }
        }

        private static void notifyEnd(OnAnimationEndListener listener) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }
}
