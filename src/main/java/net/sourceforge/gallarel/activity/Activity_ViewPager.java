/*
 * Shows the cached large-ad list as swipeable full-size pages of local image files. initData
 * parses the JSON stored under "adcache_LARGEAD" into ADBean entries and builds one
 * SimpleDraweeView per entry, in the same order. Each view loads its file from the
 * "imagecache_largead" external folder. For a GIF, the load callback saves its Animatable and
 * duration in fields, plays it and stops it one duration later. The page listener reads those same
 * fields to replay the GIF when the first page is selected again. MyAdapter serves the prebuilt
 * views to the ViewPager.
 */
package net.sourceforge.gallarel.activity;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solviza.smartpay.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.bean.ADBean;
import net.sourceforge.gallarel.tools.GifIntervalPlayUtils;

/**
 * 加载本地图片
 */
public class Activity_ViewPager extends BaseActivity {
    private ViewPager viewPager;
    private List<ADBean> list_adBean = new ArrayList<ADBean>();
    /**
     * Pages held for the adapter, index-aligned with list_adBean; they are kept here so a page
     * removed by destroyItem can be added again later.
     */
    private List<SimpleDraweeView> list_view = new ArrayList<SimpleDraweeView>();
    private MyAdapter adapter;
    /**
     * Length of the last GIF whose image was set, used as a postDelayed delay in milliseconds; it
     * stays 0 until a GIF loads.
     */
    private long duration;
    /**
     * Only one animation is tracked, so a GIF that loads later replaces an earlier one here.
     */
    private Animatable animatable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        // initView must run first because initData sets the adapter and listener on viewPager.
        initView();
        initData();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_main);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            String jsondata = (String) spm.getValue("adcache_LARGEAD", String.class);
            Type type = new TypeToken<List<ADBean>>() {
            }.getType();    //解析list
            // If the cache holds nothing parseable, the size() call below throws and the catch
            // leaves the pager without an adapter.
            list_adBean = new Gson().fromJson(jsondata, type);

            for (int i = 0; i < list_adBean.size(); i++) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
                simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(1080, 1920));
                // Slashes are stripped from imageurl to form a flat file name, e.g. "ad/2/a.gif"
                // becomes "ad2a.gif" in imagecache_largead.
                final File file = new File(mContext.getExternalFilesDir("imagecache_largead") + File.separator + list_adBean.get(i).imageurl.replace("/", ""));
                // Auto-play is off, so a GIF stays still until the listener starts it.
                DraweeController controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setUri(Uri.parse("file://" + file.getAbsolutePath())).setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // Stills, and GIFs not decoded as AbstractAnimatedDrawable, skip the timed
                        // playback.
                        if (file.getAbsolutePath().contains(".gif") && animatable != null && animatable instanceof AbstractAnimatedDrawable) {
                            duration = ((AbstractAnimatedDrawable) animatable).getDuration();

                            Activity_ViewPager.this.animatable = animatable;
                            Log.i("", "mmmmm---==" + duration);
                            // Start now and stop after one duration, so the GIF plays about one
                            // loop; with 3000 ms it is stopped 3 s later.
                            animatable.start();
                            GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Reads the field, not the callback argument, so it stops
                                    // whichever GIF is tracked when it fires.
                                    if (Activity_ViewPager.this.animatable != null && Activity_ViewPager.this.animatable.isRunning()) {
                                        Activity_ViewPager.this.animatable.stop();
                                    }
                                }
                            }, duration);
                        }
                    }


                }).build();


                simpleDraweeView.setController(controller);
                list_view.add(simpleDraweeView);
            }
            Log.i("", "mmmmm-2222--==" + duration);


            // Created only after list_view is filled, because getCount reads its size.
            adapter = new MyAdapter();
            viewPager.setAdapter(adapter);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    Log.i("", "uuuuuuu---111===" + i + "===" + animatable + "===" + (animatable != null && animatable.isRunning()));

                    // Only the first page restarts the tracked GIF, and only if it is idle; other
                    // pages do nothing.
                    if (i == 0) {
                        if (animatable != null && !animatable.isRunning()) {
                            animatable.start();
                            GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (Activity_ViewPager.this.animatable != null && Activity_ViewPager.this.animatable.isRunning()) {
                                        Activity_ViewPager.this.animatable.stop();
                                    }
                                }
                            }, duration);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            Log.i("", "iiiii--===" + duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page's key object is the view itself, which is why isViewFromObject compares by
     * identity.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list_view.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list_view.get(position));
            return list_view.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list_view.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
