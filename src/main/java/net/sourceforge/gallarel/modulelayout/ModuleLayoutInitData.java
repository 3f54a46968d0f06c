package net.sourceforge.gallarel.modulelayout;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.solviza.smartpay.R;
import com.viewpagerindicator.CirclePageIndicator;

import me.zaldenor.autoscrollviewpager.AutoScrollViewPager;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.GifPlayControlBean;
import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.commonadpter.CommonAdapter;
import net.sourceforge.gallarel.commonadpter.CommonViewHolder;
import net.sourceforge.gallarel.commonadpter.RollAdCommonAdapter;
import net.sourceforge.gallarel.commonadpter.SimpleBaseAdapter;
import net.sourceforge.gallarel.publicdialog.Dialog_RedBao_Layout1030;
import net.sourceforge.gallarel.qrcode.CreateQRImageTest;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.GifIntervalPlayUtils;
import net.sourceforge.gallarel.tools.Options;
import android.text.TextUtils;
import net.sourceforge.gallarel.view.MyAdapterViewFlipper;

import tyrantgit.wutianlong.HeartLayout;

/**
 * Binds server-described module layouts to their views. Each initModuleLayoutXXXX method takes a
 * ModuleLayoutBean, fills the header through initImageTitle, puts an adapter over the bean's list
 * and sends item taps to ModuleLayoutClickOperate.clickItem. GIF images load through Fresco with
 * autoplay off, and the 1001, 1024 and 1030 paths post a stop after one loop's duration on
 * GifIntervalPlayUtils.hanlder_gif. Those GIF paths also record a GifPlayControlBean under the
 * caller's gif_key. The static fields clickTime, lastClickTime and paoRandom are shared by every
 * 1030 layout, and initModuleLayout1030 resets only clickTime.
 */
public class ModuleLayoutInitData {
    /**
     * Flip interval in milliseconds for the 1001 flipper. Each item bind stops flipping, and
     * flipping restarts later, so this interval only runs after that restart, before the next
     * flip.
     */
    public static final int LAYOUT1001ADROLLINTERVALTIME=1000;
    /**********标题栏图片标题控件假如标题控件*********/
    public static void initImageTitle(final Activity mActivity, View view, final ModuleLayoutBean moduleLayoutBean) {
        // The header icon loads when isshow is true or an open 'more' link exists. The more button
        // is set up only when moreurl is non-null and open, and its tap calls clickItem with a
        // null listener.
        ImageView imageTitleIcon= (ImageView) view.findViewById(R.id.imagetitleicon);
        ImageView imageTitleMore= (ImageView) view.findViewById(R.id.imagetitlemore);
        boolean isShowMore=false;
        if (moduleLayoutBean.moreurl !=null&&moduleLayoutBean.moreurl.isopen==true) {
            isShowMore=true;
        }
        // If neither condition holds, no image is loaded and no click listener is attached.
        if(moduleLayoutBean.isshow==true||isShowMore==true){
            MyApplication.imageLoader.displayImage(moduleLayoutBean.imageurl,new ImageViewAware(imageTitleIcon,false));
            if(isShowMore==true) {
                MyApplication.imageLoader.displayImage(moduleLayoutBean.moreurl.imageurl, new ImageViewAware(imageTitleMore,false),
                        Options.getPortraitOptions(R.drawable.iv_titlemore));
                imageTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModuleLayoutClickOperate.clickItem(mActivity,moduleLayoutBean.moreurl,null);
                    }
                });
            }
        }

    }



    /*****
     *
     * 模块1001 rollAd 滚动广告栏
     *
     */
    public static void  initModuleLayout1001(final Activity mActivity, final View view, final ModuleLayoutBean moduleLayoutBean, final ModuleLayoutInitListener moduleLayoutInitListener,
                                             final ModuleLayoutClickOperate.ModuleClickListener moduleClickListener,
                                             final String gif_key){
        // Rolling ad bar: the header goes through the three-argument initImageTitle, so the 'more'
        // tap here does not carry moduleClickListener.
        initImageTitle(mActivity,view,moduleLayoutBean);
        final MyAdapterViewFlipper adFlipper = (MyAdapterViewFlipper)view.findViewById(R.id.adFlipper);
        adFlipper.setFlipInterval(LAYOUT1001ADROLLINTERVALTIME);
        // getItemView runs whenever the flipper binds an ad. It frees the other ads' images,
        // pauses flipping, reports the current URL, and restarts flipping when the image finishes.
        final SimpleBaseAdapter simpleBaseAdapter=new SimpleBaseAdapter<ModuleLayoutBean.ModuleItemBean>(mActivity,moduleLayoutBean.list){
            @Override
            public View getItemView(final int position, View convertView,final ViewHolder viewHolder,final ModuleLayoutBean.ModuleItemBean moduleItemBean) {
                // Every bound item view gets the viewalpha animation, with its duration forced to
                // 1000 ms.
                Animation animation = AnimationUtils.loadAnimation(mActivity,
                        R.anim.viewalpha);
                animation.setDuration(1*1000);
                SimpleDraweeView mSdv = viewHolder.getView(R.id.mSdv);
                // Evicting each non-current URL from Fresco memory keeps only the bound ad
                // decoded; with n ads this loops n times on every bind.
                for (int i =0;i<data.size();i++){
                    if(i!=position){
                        AppUtils.frescoRecycleFromMemory(data.get(i).imageurl);
                    }
                }
                // Flipping stays paused until the image resolves. A multi-ad GIF resumes after one
                // loop, a static image after 5000 ms, and a failed load resumes at once.
                adFlipper.stopFlipping();
                if(moduleLayoutInitListener!=null) {
                    moduleLayoutInitListener.onGet1001CurrentPositionImageUrl(moduleItemBean.imageurl);
                }
                mSdv.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false)
                        .setUri(Uri.parse(moduleItemBean.imageurl))
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable final Animatable anim) {
                                // The GIF check is a substring test on the URL, and anim is null
                                // for non-animated images, so both must hold to take the GIF path.
                                if (data.get(position).imageurl.contains(".gif") && anim != null) {
                                    // With a single ad there is nothing to flip to. The GIF plays
                                    // once, its start, end and duration are saved under gif_key,
                                    // and flipping is not restarted.
                                    if(data.size()==1){
                                        anim.start();
                                        final int duration = ((AbstractAnimatedDrawable) anim).getDuration();
                                        GifPlayControlBean gifPlayControlBean = new GifPlayControlBean();
                                        gifPlayControlBean.animatable = anim;
                                        gifPlayControlBean.lastStartPlayTime = System.currentTimeMillis();
                                        gifPlayControlBean.lastEndPlayTime = System.currentTimeMillis() + duration;
                                        gifPlayControlBean.duration = duration;
                                        GifIntervalPlayUtils.saveData(gif_key, gifPlayControlBean);
                                        GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (anim != null) {
                                                    if (anim.isRunning()) {
                                                        anim.stop();
                                                    }
                                                }
                                            }
                                        }, duration);
                                    }else{
                                        // With several ads the GIF is started if idle, then
                                        // stopped after one loop duration. Flipping restarts only
                                        // if the animation is still running at that moment.
                                        final int duration = ((AbstractAnimatedDrawable) anim).getDuration();
                                        if(anim.isRunning()==false) {
                                            anim.start();
                                        }
                                        GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (anim != null) {
                                                    if (anim.isRunning()) {
                                                        anim.stop();
                                                        adFlipper.startFlipping();
                                                    }
                                                }

                                            }
                                        }, duration);
                                    }
                                } else {
                                    // A static image holds for 5000 ms before flipping resumes.
                                    // For example, three static ads each stay about 5 s plus the
                                    // 1000 ms flip interval.
                                    GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adFlipper.startFlipping();
                                        }
                                    }, 5000);
                                }
                            }
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                // Restarting on failure keeps one bad URL from stalling the
                                // rotation.
                                adFlipper.startFlipping();
                            }
                        }).build());
                convertView.setAnimation(animation);
                return convertView;
            }

            @Override
            public int getItemResource(int pos) {
                return R.layout.vf_item_1001rollad;
            }
        };
        adFlipper.setAdapter(simpleBaseAdapter);
    }

    /******
     *
     * 标题栏图片标题控件，更多按钮点击时带上点击监听
     *
     *
     */

    public static void initImageTitle(final Activity mActivity, final View view, final ModuleLayoutBean moduleLayoutBean, final ModuleLayoutClickOperate.ModuleClickListener moduleClickListener) {
        // Same as the three-argument overload, except that the 'more' tap passes
        // moduleClickListener on to clickItem.
        ImageView imageTitleIcon= (ImageView) view.findViewById(R.id.imagetitleicon);
        ImageView imageTitleMore= (ImageView) view.findViewById(R.id.imagetitlemore);
        boolean isShowMore=false;
        if (moduleLayoutBean.moreurl !=null&&moduleLayoutBean.moreurl.isopen==true) {
            isShowMore=true;
        }
        if(moduleLayoutBean.isshow==true||isShowMore==true){
            MyApplication.imageLoader.displayImage(moduleLayoutBean.imageurl,new ImageViewAware(imageTitleIcon,false));
            if(isShowMore==true) {
                MyApplication.imageLoader.displayImage(moduleLayoutBean.moreurl.imageurl, new ImageViewAware(imageTitleMore,false),
                        Options.getPortraitOptions(R.drawable.iv_titlemore));
                imageTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModuleLayoutClickOperate.clickItem(mActivity,moduleLayoutBean.moreurl,moduleClickListener);
                    }
                });
            }
        }

    }

    /**
     * QR-code grid: each cell shows a QR code of the item's weburl with the app icon over it, the
     * title and subtitle texts, and a background picked by position. The adapter is returned to
     * the caller.
     */
    public static CommonAdapter initModuleLayout1034(final Activity mActivity, final View view, final ModuleLayoutBean moduleLayoutBean,
                                                     final ModuleLayoutClickOperate.ModuleClickListener moduleClickListener){
        //初始图片标题
        initImageTitle(mActivity,view,moduleLayoutBean,moduleClickListener);
        GridView gridView=view.findViewById(R.id.gv1002);
        final CommonAdapter commonAdapter=new CommonAdapter<ModuleLayoutBean.ModuleItemBean>(moduleLayoutBean.list,mActivity,R.layout.gv_module_item1002) {
            @Override
            public void convert(CommonViewHolder holder, int position, ModuleLayoutBean.ModuleItemBean data) {
                // A null item skips binding, leaving the cell's views as they were.
                if(data!=null){
                    LinearLayout ll_item_top=holder.getView(R.id.ll_item_tophalf);
                    ImageView iv_qrcode=holder.getView(R.id.iv_qrcode);
                    TextView tv_shopname=holder.getView(R.id.tv_shopname);
                    TextView tv_currentprince=holder.getView(R.id.tv_currentprince);
                    // Backgrounds cycle through six shapes by position, so positions 0 and 6 both
                    // get item_1 and position 7 gets item_2.
                    switch (position%6){
                        case 0:
                            ll_item_top.setBackgroundResource(R.drawable.shape_scanshop_item_1);
                            break;
                        case 1:
                            ll_item_top.setBackgroundResource(R.drawable.shape_scanshop_item_2);
                            break;
                        case 2:
                            ll_item_top.setBackgroundResource(R.drawable.shape_scanshop_item_3);
                            break;
                        case 3:
                            ll_item_top.setBackgroundResource(R.drawable.shape_scanshop_item_4);
                            break;
                        case 4:
                            ll_item_top.setBackgroundResource(R.drawable.shape_scanshop_item_5);
                            break;
                        case 5:
                            ll_item_top.setBackgroundResource(R.drawable.shape_scanshop_item_6);
                            break;
                    }
                    // The QR bitmap is square at the item_cradrecharge_ivqrcode size. It is
                    // rebuilt on every bind, and the logo resource is decoded again each time.
                    iv_qrcode.setImageBitmap(CreateQRImageTest.addLogo(CreateQRImageTest.createQRImage(data.weburl, mActivity.getResources().getDimensionPixelSize(R.dimen.item_cradrecharge_ivqrcode)
                            , mActivity.getResources().getDimensionPixelSize(R.dimen.item_cradrecharge_ivqrcode)), BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.syappicon)));
                    tv_shopname.setText(data.title.text);
                    tv_currentprince.setText(data.subtitle.text);
                }
            }
        };
        gridView.setAdapter(commonAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes moduleLayoutBean.list, the same list the adapter was built
                // on, so taps match the shown cells only while that list is unchanged.
                ModuleLayoutClickOperate.clickItem(mActivity,moduleLayoutBean.list.get(position),moduleClickListener);
            }
        });
        return commonAdapter;
    }


    /***
     *
     * 模块1024 menu
     *
     * **/
    public static void initModuleLayout1024(final Activity mActivity, final View view, final ModuleLayoutBean moduleLayoutBean, final ModuleLayoutInitListener moduleLayoutInitListener,
                                            final ModuleLayoutClickOperate.ModuleClickListener moduleClickListener,final String gif_key){
        // Menu grid: each cell shows an image, the title and subtitle, and a 'please wait' overlay
        // for closed items. Tapping the cell goes through clickItem.
        initImageTitle(mActivity,view,moduleLayoutBean);
        GridView gridView=(GridView)view.findViewById(R.id.gv1024);
        CommonAdapter commonAdapter=new CommonAdapter<ModuleLayoutBean.ModuleItemBean>(moduleLayoutBean.list,mActivity,R.layout.gv_menu_1024){
            @Override
            public void convert(CommonViewHolder holder, int position, final ModuleLayoutBean.ModuleItemBean data) {
                RelativeLayout rlData=(RelativeLayout)holder.getView(R.id.rl_data);
                final SimpleDraweeView mSdv=(SimpleDraweeView) holder.getView(R.id.msdv);
                ImageView ivPleaseWait=(ImageView)holder.getView(R.id.iv_pleasewait);
                LinearLayout llTextContent=(LinearLayout)holder.getView(R.id.ll_textContent);
                TextView tvTitle=(TextView)holder.getView(R.id.tv_title);
                TextView tvSubtitle=(TextView)holder.getView(R.id.tv_subtitle);

                // GIF images get fixed sizes from the item1024gif dimensions, centred. Other
                // images are 240x240 raw pixels placed below ll_textContent.
                if(data.imageurl.contains(".gif")){
                    RelativeLayout.LayoutParams rlpgif=new RelativeLayout.LayoutParams(mActivity.getResources().getDimensionPixelSize(R.dimen.item1024gifwidth),mActivity.getResources().getDimensionPixelSize(R.dimen.item1024gifheight));
                    rlpgif.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mSdv.setLayoutParams(rlpgif);
                }else{
                    RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(240,240);
                    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rlp.addRule(RelativeLayout.BELOW,R.id.ll_textContent);
                    mSdv.setLayoutParams(rlp);
                }

                mSdv.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false)
                        .setUri(Uri.parse(data.imageurl))
                        .setControllerListener(new BaseControllerListener<ImageInfo>(){
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable final Animatable anim) {
                                // This path does not start the GIF. It only saves the timing under
                                // gif_key and posts a stop after one loop duration.
                                if(data.imageurl.contains(".gif")) {
                                    if (anim != null) {
                                        final int duration = ((AbstractAnimatedDrawable) anim).getDuration();
                                        GifPlayControlBean gifPlayControlBean=new GifPlayControlBean();
                                        gifPlayControlBean.animatable=anim;
                                        gifPlayControlBean.lastStartPlayTime=System.currentTimeMillis();
                                        gifPlayControlBean.lastEndPlayTime=System.currentTimeMillis()+duration;
                                        gifPlayControlBean.duration=duration;
                                        GifIntervalPlayUtils.saveData(gif_key,gifPlayControlBean);
                                        GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (anim != null) {
                                                    if (anim.isRunning()) {
                                                        anim.stop();
                                                    }
                                                }
                                            }
                                        },duration);
                                    }
                                }
                            }
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);

                            }
                        }).build());

                // Each bind first shows the title and hides the subtitle, so a reused cell does
                // not keep showing the previous item's subtitle.
                tvTitle.setVisibility(View.VISIBLE);
                tvSubtitle.setVisibility(View.GONE);
                if(data.title!=null&&(TextUtils.isEmpty(data.title.text)==false)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    AppUtils.setTextViewContent(tvTitle,data.title);
                }
                if(data.subtitle!=null&&(TextUtils.isEmpty(data.subtitle.text)==false)) {
                    tvSubtitle.setVisibility(View.VISIBLE);
                    AppUtils.setTextViewContent(tvSubtitle,data.subtitle);
                }


                // Closed items show the overlay. The click handler below is still attached, but
                // clickItem ignores closed items.
                if(data.isopen==true){
                    ivPleaseWait.setVisibility(View.GONE);
                }else{
                    ivPleaseWait.setVisibility(View.VISIBLE);
                }
                rlData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModuleLayoutClickOperate.clickItem(mActivity,data,moduleClickListener);
                    }
                });
            }
        };
        gridView.setAdapter(commonAdapter);
    }

    /**
     *
     * 模块1030 点赞充值
     *
     * **/
    private static int clickTime=0;
    /**
     * Start time of the current five-second tap window. Like clickTime, it is static and shared by
     * every 1030 layout in the process.
     */
    private static long lastClickTime;
    /**
     * Counter that picks the next bubble drawable. It grows with each tap and is not reset here.
     */
    private static int paoRandom=0;
    /**
     *
     * 1030的点赞及红包的一些事件
     *
     * **/
    public static void initModuleLayout1030(final Activity mActivity,final View view,final ModuleLayoutBean moduleLayoutBean,final ModuleLayoutInitListener moduleLayoutInitListener,
                                            final ModuleLayoutClickOperate.ModuleClickListener moduleClickListener,final String gif_key) {
        // Each bind resets only the tap counter; lastClickTime and paoRandom carry over.
        clickTime=0;
        //点赞气泡
        final HeartLayout heartLayout = (HeartLayout) view.findViewById(R.id.layout1030_rl_heartLayout);
        //红包
        SimpleDraweeView simpleDraweeView_redBao = (SimpleDraweeView) view.findViewById(R.id.layout1030_rl_sdv_redBao);
        simpleDraweeView_redBao.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false)
                .setUri(Uri.parse("asset://"+ AppUtils.getPackageName(mActivity)+"/"+"iv_hb.gif"))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable final Animatable anim) {
                        // The GIF starts once, its timing is saved under gif_key, and a stop is
                        // posted after one loop.
                        anim.start();
                        final int duration = ((AbstractAnimatedDrawable) anim).getDuration();
                        GifPlayControlBean gifPlayControlBean=new GifPlayControlBean();
                        gifPlayControlBean.animatable=anim;
                        gifPlayControlBean.lastStartPlayTime=System.currentTimeMillis();
                        gifPlayControlBean.lastEndPlayTime=System.currentTimeMillis()+duration;
                        gifPlayControlBean.duration=duration;
                        GifIntervalPlayUtils.saveData(gif_key,gifPlayControlBean);
                        GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (anim != null) {
                                    if (anim.isRunning()) {
                                        anim.stop();
                                    }
                                }
                            }
                        },duration);
                    }
                }).build());


        int[] paoImage = new int[]{tyrantgit.wutianlong.R.drawable.iv_1, tyrantgit.wutianlong.R.drawable.iv_2,
                tyrantgit.wutianlong.R.drawable.iv_3, tyrantgit.wutianlong.R.drawable.iv_4,
                tyrantgit.wutianlong.R.drawable.iv_5, tyrantgit.wutianlong.R.drawable.iv_6,
                tyrantgit.wutianlong.R.drawable.iv_7};

        simpleDraweeView_redBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paoRandom++;
                // The index is paoRandom % 6, which ranges from 0 to 5. For example, the first tap
                // makes paoRandom 1 and shows iv_2.
                heartLayout.showImage(paoImage[paoRandom % 6]);
                // 5秒内连续点击10次弹出红包对话框
                if (clickTime==0){
                    // The first tap anchors the window at its own time.
                    lastClickTime=System.currentTimeMillis();
                    clickTime++;
                }else{
                    long currentTime=System.currentTimeMillis();
                    // The window is measured from the first tap, not the latest. For example, a
                    // first tap at 0 s plus nine more by 4.9 s reaches 10 and opens the dialog,
                    // but a tap at 5.1 s starts a new window with the count at 1.
                    if(currentTime-lastClickTime<=5000){
                        clickTime++;
                        if(clickTime==10){
                            // The counter resets on reaching 10, so the next dialog needs another
                            // ten taps within 5 s of a new first tap.
                            clickTime=0;
                            // The dialog opens only if the activity is not finishing and the list
                            // is non-empty, and it always uses the first list item.
                            if(mActivity!=null&&(!mActivity.isFinishing())&&moduleLayoutBean.list.size()>0){
                                Dialog_RedBao_Layout1030 dialog_redBao_layout1030=new Dialog_RedBao_Layout1030(mActivity,moduleLayoutBean.list.get(0));
                                dialog_redBao_layout1030.show();
                            }
                        }
                    }else{
                        // A late tap becomes the first tap of a new window, so the count restarts
                        // at 1, not 0.
                        clickTime=0;
                        lastClickTime=System.currentTimeMillis();
                        clickTime++;
                    }
                }
            }
        });
    }

    /**
     *初始1035标题图片
     *
     * **/
    public static void  initLayout1035(Activity activity,View view,ModuleLayoutBean moduleLayoutBean){
        // Loads the 1035 header image from moduleLayoutBean.imageurl with the default portrait
        // options.
        ImageView ivTitle=view.findViewById(R.id.layout1035_ivtitle);
        MyApplication.imageLoader.displayImage(moduleLayoutBean.imageurl,new ImageViewAware(ivTitle,false),Options.getPortraitOptions());
    }


    /**
     *
     * 模块1026 autoScrollViewPager 自定义ViewPager  广告轮播栏
     *
     * **/
    public static void initModuleLayout1026(final Activity activity,final View view,final ModuleLayoutBean moduleLayoutBean,final ModuleLayoutClickOperate.ModuleClickListener moduleClickListener){
        //初始化标题
        initImageTitle(activity,view,moduleLayoutBean,moduleClickListener);
        // Auto-scrolling ad pager with a circle indicator. Each page tap goes to clickItem with
        // the list item at that position.
        final AutoScrollViewPager autoScrollViewPager=view.findViewById(R.id.autoScrollViewPager);
        CirclePageIndicator circlePageIndicator=(CirclePageIndicator)view.findViewById(R.id.circlePageIndicator);
        //设置适配器
        RollAdCommonAdapter rollAdCommonAdapter=new RollAdCommonAdapter(moduleLayoutBean.list);
        autoScrollViewPager.setAdapter(rollAdCommonAdapter);

        // The indicator is attached after setAdapter because CirclePageIndicator needs an adapter
        // on the pager when setViewPager is called.
        circlePageIndicator.setViewPager(autoScrollViewPager);
        circlePageIndicator.setSnap(true);
        autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager mAutoScrollViewPager, int position) {
                ModuleLayoutClickOperate.clickItem(activity,moduleLayoutBean.list.get(position),moduleClickListener);
            }
        });
        autoScrollViewPager.setScrollFactgor(moduleLayoutBean.list.size());
        // The offscreen limit equals the ad count, so with 4 ads up to 4 pages on each side stay
        // alive.
        autoScrollViewPager.setOffscreenPageLimit(moduleLayoutBean.list.size());
        autoScrollViewPager.startAutoScroll();
    }



    /**
     * Lets the host learn which 1001 ad image is being bound. getItemView calls it on each bind
     * when the listener is non-null.
     */
    public interface ModuleLayoutInitListener {
      void onGet1001CurrentPositionImageUrl(String url);
    }



}
