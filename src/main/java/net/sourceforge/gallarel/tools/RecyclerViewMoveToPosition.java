/*
 * Static helper that makes the given adapter position the first item shown, by scrolling the
 * linear layout manager to it with no extra offset.
 */
package net.sourceforge.gallarel.tools;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewMoveToPosition {

    /** Scrolls recyclerView so that item position sits at its top. */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        manager.scrollToPositionWithOffset(position, 0);
    }
}
