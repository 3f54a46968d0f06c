/*
 * A pager adapter that shows one full-stretch ImageView per ad item and loads each image by URL
 * through the shared ImageLoader. Pages are created on demand in instantiateItem and removed in
 * destroyItem. The view itself serves as the page key.
 */
package net.sourceforge.gallarel.commonadpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.tools.Options;

public class RollAdCommonAdapter extends PagerAdapter {
    private List<ModuleLayoutBean.ModuleItemBean> list_adbean;


    public RollAdCommonAdapter(List<ModuleLayoutBean.ModuleItemBean> list_adbean) {
        this.list_adbean = list_adbean;
    }


    @Override
    public int getCount() {
        return list_adbean.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the view object returned from instantiateItem, so identity is the
        // right match.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Skips the image load for out-of-range positions, so the page stays an empty ImageView.
        if (position < list_adbean.size()) {
            ImageLoader.getInstance().displayImage(list_adbean.get(position).imageurl, imageView, Options.getPortraitOptions());
        }
        // The view must be added to the container before it is returned, or the pager has nothing
        // to display.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }
}
