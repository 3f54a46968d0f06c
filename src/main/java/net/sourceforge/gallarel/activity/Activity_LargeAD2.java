/*
 * Shows full-screen advertisements in a flipper while the app is idle. onCreate reads a JSON list
 * of ad entries from preferences, parses it with Gson and hands it to ADFlipperAdapter. For each
 * page, the adapter stops the flipper and loads an image through Fresco: the cached file from the
 * external large-ad directory, or a bundled drawable if that file is missing. A listener then
 * restarts flipping after a GIF's duration, after the entry's time, or after DEFAULTHOWTIME. Any
 * touch stops a playing video and resets the idle time, tapping a page opens MainActivity, and the
 * back key is swallowed.
 */
package net.sourceforge.gallarel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import net.sourceforge.gallarel.commonadpter.SimpleBaseAdapter;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.GifIntervalPlayUtils;
import net.sourceforge.gallarel.tools.LruCaheManager_Bitmap;
import net.sourceforge.gallarel.view.MyAdapterViewFlipper;
import net.sourceforge.gallarel.view.TextureVideoView;

public class Activity_LargeAD2 extends BaseActivity {
	private MyAdapterViewFlipper adFlipper;
	/**
	 * Used in milliseconds when an entry's time is not positive or when its image fails to load.
	 */
	public static final int DEFAULTHOWTIME = 5000;// 大图广告默认展示时间
	/**
	 * Passed to setFlipInterval, so once flipping is restarted the next page follows after one
	 * second.
	 */
	public static final int SWITCHOVER = 1000;// 大图广告默认切换时间
	private List<ADBean> list_adBean = new ArrayList<ADBean>();
	protected AssetFileDescriptor afd;
	/**
	 * Holds the URI most recently handed to Fresco so onDestroy can evict that image from memory.
	 */
	private String currentShowImageUrl="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_large_ad2);

		initView();
		initData();
		// Shared flag that onDestroy clears again.
		isOnLargeAdActivity = true;
	}

	private void initView() {
		adFlipper = (MyAdapterViewFlipper)findViewById(R.id.adFlipper);
		// Flipping stays stopped until a page's image listener schedules a restart.
		adFlipper.setFlipInterval(SWITCHOVER);
		adFlipper.stopFlipping();
	}

	private void initData() {
		try {
			// If reading or parsing throws, the trace is printed, list_adBean keeps its initial
			// empty list, and setAdData still runs.
			String value = spm.getValue("adcache_LARGEAD", String.class);
			TypeToken<List<ADBean>> typeToken = new TypeToken<List<ADBean>>() {
			};
			Type type = typeToken.getType();
			list_adBean = new Gson().fromJson(value, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAdData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	

	/**
	 * 暂停广告的播放
	 */
	private void stopVideo() {
		if(null!=adFlipper){
			// Only the child currently displayed is checked, so only that page's video is stopped.
			View view = adFlipper.getChildAt(adFlipper.getDisplayedChild());
			if(view instanceof TextureVideoView){
				((TextureVideoView)view).stop();
			}	
		}
	}

	/**
	 * 如果有任何用户操作，就刷新闲置时间，并且停止视频的播放。
	 */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		stopVideo();
		setNoOperateTime(0);// 初始化闲置时间
	}

	
	@Override
	protected void onDestroy() {
		isOnLargeAdActivity = false;
		// Evicts the last shown image from Fresco's memory cache so its decoded bitmap is not kept
		// after this screen closes.
		AppUtils.frescoRecycleFromMemory(currentShowImageUrl);
		super.onDestroy();
	}


	/**
	 * 设置广告页面的内容
	 */
	public void setAdData() {
		// The adapter receives the same list instance and the flipper, which it uses to start and
		// stop flipping from its load callbacks.
		ADFlipperAdapter adFlipperAdapter = new ADFlipperAdapter(
				mContext, list_adBean, adFlipper);
		adFlipper.setAdapter(adFlipperAdapter);
	}

	/**
	 * 广告页的适配器
	 */
	public class ADFlipperAdapter extends SimpleBaseAdapter<ADBean> {
		private MyAdapterViewFlipper adFlipper;
		private Context mContext;
		private Animation animation;
		
		public ADFlipperAdapter(Context context, List<ADBean> data) {
			super(context, data);
			this.mContext = context;

		}

		/**
		 * Stops the flipper at construction so nothing advances before the first page's callback
		 * restarts it.
		 */
		public ADFlipperAdapter(Context context, List<ADBean> data,
				MyAdapterViewFlipper adFlipper) {
			super(context, data);
			this.mContext = context;
			this.adFlipper = adFlipper;
			adFlipper.setFlipInterval(SWITCHOVER);
			adFlipper.stopFlipping();
		}

		@Override
		public View getItemView(final int position, View convertView,
				ViewHolder holder, ADBean t) {
			// A fresh fade animation, set to one second, is loaded for each page and attached to
			// convertView after the switch.
			animation = AnimationUtils.loadAnimation(context, R.anim.viewalpha);
			animation.setDuration(1000);
			// Every page is sized to screenWidth by screenHeight.
			convertView.setLayoutParams(new LinearLayout.LayoutParams(
					screenWidth, screenHeight));
			final SimpleDraweeView mSdv = (SimpleDraweeView) holder.getView(R.id.mSdv);
			final ImageView mImagView = (ImageView) holder.getView(R.id.mImage);
			final TextureVideoView mVideo = (TextureVideoView) holder.getView(R.id.mVideo);
			
			t = (ADBean) getItem(position);
			t.code=2;
			switch (t.code) {
			case 0:
				mVideo.setVisibility(View.GONE);
				mImagView.setVisibility(View.VISIBLE);
				mSdv.setVisibility(View.GONE);
				mImagView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (data.size() > 0) {
					
					Bitmap  bitmap= LruCaheManager_Bitmap.getInstance().getBitmapFromMemoryCache(mContext,AppUtils.getLargeAdName(t.imageurl));
					if(null!=bitmap){
						mImagView.setImageBitmap(bitmap);
					}else{
						mImagView.setImageResource(R.drawable.qidong);
					}
					adFlipper.startFlipping();
				}
				
				break;
			case 1:
				adFlipper.stopFlipping();
				mVideo.setVisibility(View.VISIBLE);
				mImagView.setVisibility(View.GONE);
				mSdv.setVisibility(View.GONE);
				initVideoView(mVideo, afd,adFlipper);
				// 设置动画监听
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mVideo.play();

					}
				});
				break;
			case 2:
				// Evicts every other entry's image from Fresco memory so that only the current
				// page's image stays decoded. With n entries this makes n-1 eviction calls for
				// each page built.
				for (int i = 0; i < data.size(); i++) {
					if(i!=position){
						AppUtils.frescoRecycleFromMemory(data.get(i).imageurl);	
					}	
				}
				
				// Flipping is paused here and resumed only by one of the delayed runnables posted
				// from the controller listener below.
				adFlipper.stopFlipping();
				mVideo.setVisibility(View.GONE);
				mImagView.setVisibility(View.GONE);
				mSdv.setVisibility(View.VISIBLE);
				
				// The file name comes from AppUtils.getLargeAdName applied to the entry's
				// imageurl, inside the external imagecache_largead directory. If that file does
				// not exist, a res: URI for the bundled qidong drawable is used instead.
				String  fileName =mContext.getExternalFilesDir("imagecache_largead") + File.separator+AppUtils.getLargeAdName(this.data.get(position).imageurl);
				File file = new File(fileName);
				String url;
				if(file.exists()){
					url="file://"+file.getAbsolutePath();
				}else{
					url = new Uri.Builder().scheme("res")
							.path(String.valueOf(R.drawable.qidong))
							.build().toString();
				}
				currentShowImageUrl = url;
				
				final String path = url;
				DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
						.setUri(Uri.parse(url))
						.setControllerListener(new BaseControllerListener<ImageInfo>() {
							@Override
							public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
									@Nullable Animatable anim) {

								// GIF detection is a substring test on the URI. A .gif that
								// decodes to an animated drawable is started if needed, and
								// flipping resumes after one full animation duration.
								if (path.contains(".gif") && null != anim && anim instanceof AbstractAnimatedDrawable) {
									final AbstractAnimatedDrawable animatable = (AbstractAnimatedDrawable) anim;
									int timestart = animatable.getDuration();
									if (!anim.isRunning()) {
										anim.start();
									}
									GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
										public void run() {
											if (anim != null && anim.isRunning()) {
												// With a single GIF entry, the animation keeps
												// running and flipping is not restarted, so that
												// page stays on screen.
												if (ADFlipperAdapter.this.data.size() == 1 && path.contains(".gif")) {
												} else {
													anim.stop();
													adFlipper.startFlipping();
												}
											}
										}
									}, timestart);
								} else {
									// Entry time is in seconds: a time of 8 posts the restart
									// after 8000 ms, while zero or a negative value falls back to
									// DEFAULTHOWTIME.
									if(list_adBean.get(position).time>0){
										GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
											public void run() {
												adFlipper.startFlipping();
												
											}
										}, list_adBean.get(position).time*1000);	
									}else{
										GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
											public void run() {
												adFlipper.startFlipping();
												
											}
										}, DEFAULTHOWTIME);
									}
									
								}
							}

							@Override
							public void onFailure(String id, Throwable throwable) {
								super.onFailure(id, throwable);
								// A failed load still restarts flipping after the default time, so
								// one broken image does not halt the rotation.
								GifIntervalPlayUtils.hanlder_gif.postDelayed(new Runnable() {
									public void run() {
										adFlipper.startFlipping();
									}
								}, DEFAULTHOWTIME);
							}
						}).build();
				mSdv.setController(mDraweeController);
				break;
			}
			convertView.setAnimation(animation);
			//跳转到主页面
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stops the video, launches MainActivity with fromLargeAd set to true, and
					// finishes this activity so it is not left on the back stack.
					mVideo.stop();
					Intent intent = new Intent(mContext, MainActivity.class);
					intent.putExtra("fromLargeAd", true);
					startActivity(intent);
					finish();
				}
			});
			return convertView;
		}

		
		@Override
		public int getItemResource(int position) {
			// Every position uses the same layout, which holds the drawee, plain image and video
			// views whose visibility is toggled in getItemView.
			return R.layout.ad_imageview;
		}

	}

	/**
	 * Plays a video from an asset descriptor, scaled to TOP. Flipping is held while the video
	 * prepares and resumes when it ends, and the view is then stopped.
	 */
	public void initVideoView(final TextureVideoView mTextureVideoView,
			AssetFileDescriptor afd,final MyAdapterViewFlipper adFlipper) {
		mTextureVideoView.stop();
		mTextureVideoView.setScaleType(TextureVideoView.ScaleType.TOP);
		mTextureVideoView.setDataSource(afd);
		adFlipper.stopFlipping();
		mTextureVideoView.setListener(new TextureVideoView.MediaPlayerListener() {

			@Override
			public void onVideoPrepared() {
				adFlipper.stopFlipping();
			}

			@Override
			public void onVideoEnd() {
				adFlipper.startFlipping();
                mTextureVideoView.stop();
			}
		});
	}
	
	/**
	 * Works the same as the asset version, but takes a URL string with CENTER_CROP scaling and
	 * does not stop the flipper before the listener fires.
	 */
	public void initVideoView(final TextureVideoView mTextureVideoView,
			String videoUrl,final MyAdapterViewFlipper adFlipper) {
		mTextureVideoView.stop();
		mTextureVideoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
		mTextureVideoView.setDataSource(videoUrl);
		mTextureVideoView.setListener(new TextureVideoView.MediaPlayerListener() {

			@Override
			public void onVideoPrepared() {
				adFlipper.stopFlipping();
			}

			@Override
			public void onVideoEnd() {
				adFlipper.startFlipping();
                mTextureVideoView.stop();
			}
		});
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down event is consumed, so this screen cannot be left with the back key.
		// Other keys, and back events with any other action, go to the default handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // ---点击键盘“返回”键---
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
