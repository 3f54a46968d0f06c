/*
 * Shows a single full-screen example image in a pager, on a screen whose pull-to-refresh scroll
 * container is switched off. onCreate inflates the layout, then initView looks up the views and
 * initData disables refreshing and fills the pager. Tapping the left title image closes the
 * screen.
 */
package net.sourceforge.gallarel.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solviza.smartpay.R;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.commonadpter.ViewpagerAdapter;

/**
 *         商圈扫楼样例提示
 */
public class Activity_ScanShop_Example extends BaseActivity {

    private ImageView iv_title;
    private ViewPager viewPager;
    private PullToRefreshScrollView sv_data;
    /**
     * Pages handed to the pager adapter; divideVpListData adds exactly one.
     */
    private List<View> list_view = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanshop_example);
        initView();
        initData();
    }

    private void initView() {
        iv_title = (ImageView) findById(R.id.iv_title);
        iv_title.setImageResource(R.drawable.smg);
        viewPager = (ViewPager) findById(R.id.viewpager);
        sv_data = (PullToRefreshScrollView) findById(R.id.sv_data);
    }

    private void initData() {
        // DISABLED leaves the container as a plain scroller, so no pull gesture starts a refresh.
        sv_data.setMode(PullToRefreshBase.Mode.DISABLED);
        divideVpListData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    /**
     * Builds the only page: an ImageView stretched with FIT_XY to fill the whole pager whatever
     * the image's proportions. The adapter is attached only after the page is in list_view, so the
     * pager sees one page when it first lays out.
     */
    private void divideVpListData() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.iv_scanshop_1);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        list_view.add(imageView);
        viewPager.setAdapter(new ViewpagerAdapter(list_view));
    }
}
