/*
 * A pager adapter over a caller-supplied list of ready-made views. Each page is added to the
 * container when created and removed when destroyed, and a null list yields zero pages.
 */
package net.sourceforge.gallarel.commonadpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    /**
     * The views stay owned by the caller. Each one must have no other parent, or addView in
     * instantiateItem fails.
     */
    private List<View> list = null;
    private List<String> list_titles = null;

    public ViewpagerAdapter(List<View> list) {
        this.list = list;
        this.list_titles = list_titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing here.
        int size = list != null ? list.size() : 0;
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the caller's own view instance and returns it as the page key, which matches
        // isViewFromObject's identity check.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view by looking up its position in the list, not by using the object
        // argument, so the list must not change while pages are live.
        container.removeView(list.get(position));
    }

}
