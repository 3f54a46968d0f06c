/*
 * Calls ACChangeContentHeightAdapter with the column count fixed at 1. Subclasses therefore pass
 * only the list, context and item layout, and supply the binding.
 */
package net.sourceforge.gallarel.commonadpter;

import android.content.Context;

import java.util.List;

/**
 * List/grid adapter binding each item of layoutId through convert; the one-column case of
 * ACChangeContentHeightAdapter, so no padding cells are added.
 */
public abstract class CommonAdapter<T> extends ACChangeContentHeightAdapter<T> {

    public CommonAdapter(List<T> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId, 1);
    }
}
