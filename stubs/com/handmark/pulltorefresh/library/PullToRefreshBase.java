// Stand-in for Android-PullToRefresh's PullToRefreshBase (library not served here): a vertical LinearLayout holding
// a header and the refreshable view; pulling down at the top past a threshold calls the refresh listener until
// onRefreshComplete(). Children added to it (in code or from XML) go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only these two modes exist here, so onPullUpToRefresh is never called. The library also
         * has PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY.
         */
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final int threshold;
    private final int touchSlop;
    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The threshold is a fixed 64 dp here, where the library uses the header's own size.
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        T view = createRefreshableView(context, attrs);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        refreshableView = view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // While the constructor runs, refreshableView is still null, so the header and the view
        // are added to this layout itself. Later, a child of a refreshable view that is not a
        // ViewGroup is also added here, where the library throws.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Each setter here keeps the other listener, and OnRefreshListener wins when both are set. The
     * library's setters clear the other listener.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.setVisibility(height > 0 ? VISIBLE : GONE);
        header.requestLayout();
    }

    private boolean canPull() {
        return mode != Mode.DISABLED && !refreshing && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int pull = (int) Math.max(0, (ev.getY() - downY) / 2);
                    header.setText(pull >= threshold ? "松开刷新" : "下拉刷新");
                    setHeaderHeight(pull);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (ev.getAction() == MotionEvent.ACTION_UP && (ev.getY() - downY) / 2 >= threshold) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    setHeaderHeight(threshold);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    } else if (onRefreshListener2 != null) {
                        onRefreshListener2.onPullDownToRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return false;
    }
}
