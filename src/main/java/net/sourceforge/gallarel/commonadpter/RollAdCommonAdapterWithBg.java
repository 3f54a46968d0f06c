/*
 * A pager adapter that makes one ImageView per ad item over a white background with partial alpha,
 * and loads each image by URL through ImageLoader. The view object is the page key, and it is
 * removed on destroy.
 */
package net.sourceforge.gallarel.commonadpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;

public class RollAdCommonAdapterWithBg extends PagerAdapter {
    private List<ModuleLayoutBean.ModuleItemBean> list_adbean;
    public RollAdCommonAdapterWithBg(List<ModuleLayoutBean.ModuleItemBean> list_adbean) {
        this.list_adbean = list_adbean;
    }


    @Override
    public int getCount() {
        return list_adbean.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // In ARGB, alpha 0xaa over white, so the background is semi-transparent white and shows
        // until the image loads.
        imageView.setBackgroundColor(0xaaFFFFFF);
        // Guards only against an empty list. The pager asks only for positions below getCount,
        // which equals the list size.
        if (list_adbean.size() > 0) {
            ImageLoader.getInstance().displayImage(list_adbean.get(position).imageurl, imageView);
        }
        container.addView(imageView);
        return imageView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
