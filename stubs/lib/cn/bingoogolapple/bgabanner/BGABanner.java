/*
 * Small stand-in for BGABanner (AndroidX), written for this app (called members only).
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager over a list of page views. When auto play is allowed and started, it moves to the
 * next page every few seconds, wrapping from the last page to the first; touching it pauses that
 * until the finger lifts.
 */
public class BGABanner extends FrameLayout {
    /**
     * Fixed in this stub, which ignores its attributes; the library also defaults to 3000 ms but
     * lets the banner_autoPlayInterval attribute or setAutoPlayInterval change it.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    /** Fills page itemView at position with its model (null when the pages are given as views). */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    private final ViewPager pager;
    private final List<View> views = new ArrayList<>();
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                // Going from the last page back to 0 scrolls smoothly over every page in between;
                // the library's banner keeps moving forward instead, over a looping page count.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };
    private Adapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlayAble;
    private boolean playing;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = views.get(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, page, null, position);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setData(List<View> pages) {
        views.clear();
        if (pages != null) {
            views.addAll(pages);
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item, false);
    }

    /** Replaces the listener given before; it hears the ViewPager's page events. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble) {
            playing = true;
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(autoPlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoPlay);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoPlay);
                postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
