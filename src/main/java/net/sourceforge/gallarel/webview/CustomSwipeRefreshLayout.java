/*
 * A SwipeRefreshLayout that can take its "is the content at the top?" decision from one chosen
 * view instead of its direct child. Pulling to refresh starts only while that view cannot scroll
 * further up.
 */
package net.sourceforge.gallarel.webview;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The view whose scroll state gates the refresh gesture. While it is null, both overrides fall
     * back to the stock SwipeRefreshLayout behaviour.
     */
    private View mScrollUpChild;

    public void setScrollUpChild(View view) {
        mScrollUpChild = view;
    }

    public CustomSwipeRefreshLayout(Context context) {
        super(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Once the chosen view has scrolled more than 1 pixel down, touches are refused here, so a
     * pull cannot start partway down the content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollUpChild != null) {
            if (mScrollUpChild.getScrollY() > 1) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * True means the child can still scroll up, so the layout must not start a refresh.
     */
    @Override
    public boolean canChildScrollUp() {
        if (mScrollUpChild != null) {
            if (Build.VERSION.SDK_INT < 14) {
                if (mScrollUpChild instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) mScrollUpChild;
                    // With the first visible position at 0, the first child's top at 0 and top
                    // padding at 0, this returns false and refresh is allowed.
                    return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
                } else {
                    // Views that are not lists also count as scrollable when getScrollY is above
                    // zero.
                    return ViewCompat.canScrollVertically(mScrollUpChild, -1) || mScrollUpChild.getScrollY() > 0;
                }
            } else {
                return ViewCompat.canScrollVertically(mScrollUpChild, -1);
            }
        }else {
            return super.canChildScrollUp();
        }
    }


}
