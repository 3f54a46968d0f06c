// Stand-in for AutoScrollViewPager (library not served here): a ViewPager that wraps its adapter in
// AutoScrollPagerAdapter for endless looping, turns pages by itself with a Handler and reports taps on a page.
// getAdapter(), getCurrentItem() and page-change listeners see the real pages.
package me.zaldenor.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private PagerAdapter wrappedAdapter;
    private OnPageClickListener onPageClickListener;
    private double scrollFactor = 1;
    private boolean autoScroll;
    private boolean autoScrolling;
    private float downX;
    private float downY;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (wrappedAdapter != null && wrappedAdapter.getCount() > 1) {
                autoScrolling = true;
                AutoScrollViewPager.super.setCurrentItem(AutoScrollViewPager.super.getCurrentItem() + 1, true);
                autoScrolling = false;
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context, new Interpolator() {
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, autoScrolling ? (int) (duration * scrollFactor) : duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the copies at both ends the pager jumps, unanimated, to the real page they show.
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
                if (state == SCROLL_STATE_IDLE && count > 1) {
                    int current = AutoScrollViewPager.super.getCurrentItem();
                    if (current == 0) {
                        AutoScrollViewPager.super.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        AutoScrollViewPager.super.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private int toRealPosition(int position) {
        int count = wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
        return count > 1 ? (position - 1 + count) % count : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        wrappedAdapter = adapter;
        super.setAdapter(adapter == null ? null : new AutoScrollPagerAdapter(adapter));
        if (adapter != null && adapter.getCount() > 1) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getCurrentItem() {
        return toRealPosition(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    /** Auto scrolls take factor times as long as a normal page change. */
    public void setScrollFactgor(double factor) {
        scrollFactor = factor;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch holds the auto scroll; a touch that hardly moves is a click on the page.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                handler.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
                if (onPageClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (autoScroll) {
                    startAutoScroll();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
