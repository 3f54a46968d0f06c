/*
 * Shared base for the app's screens. onCreate loads the station settings through SPManager, sets
 * up the image loader, device handle and host fields, and adds the activity to ActivityManager;
 * onDestroy removes it, cancels the menu timer and clears the payment lock. initBaseTitle must run
 * before setTitle, while initTitle binds the step buttons to onClick and starts a timer that
 * drives the menu animation. A static idle counter is reset by user interaction and advanced once
 * a second by MyTimeThread, which opens the large-ad screen once enough idle seconds pass and
 * cached ads exist.
 */
package net.sourceforge.gallarel.activity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.SPPrintUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solviza.smartpay.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.bean.ADBean;
import net.sourceforge.gallarel.bean.Tips;
import net.sourceforge.gallarel.httputils.Urls;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.reciver.VgScanReceiver;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AnimatorUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.GifIntervalPlayUtils;
import net.sourceforge.gallarel.tools.SPManager;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	
	protected Context mContext;
	protected ImageLoader imageLoader;
	
	private String mTitle;
	private TextView tvTitleLeft;
	private ImageView ivTitleLeft;
	private TextView tvTitleName;
	private TextView tvTitleRight;
	private ImageView ivTitleRight;
	private RelativeLayout rlTitleLeft;
	private RelativeLayout rlTitleRight;
	public String stationcode;
	public String stationName;
	protected SPManager spm;
	private PrintStatusReciver reciver_printStatus;
	/**
	 * Nothing in this class assigns it; onStop unregisters it whenever it is non-null, so it must
	 * be registered again before each later stop.
	 */
	protected VgScanReceiver vgScanReceiver;	//物理键盘扫描枪
	protected MyApplication application;
	public  N900Device n900Device;
	
	/**
	 * Set false in onStop only when the whole app has gone to the background, and set true again
	 * in onResume.
	 */
	private boolean isActive = true; //程序是否在前台
	
	//大广告相关
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Static, so every instance shares one idle count; onUserInteraction resets it to 0 and
	 * MyTimeThread adds 1 per second.
	 */
	public static int noOperateTime;
	/**
	 * Compared against noOperateTime, which MyTimeThread advances once per second, so 120 means
	 * two idle minutes.
	 */
	public  static int NOOPERATETIMEINTERVAL = 120;
	/**
	 * MyTimeThread loops until this becomes true; an interrupt alone does not end it.
	 */
	public static boolean myTimeThreadFinished = false;
	/**
	 * While true, reaching the idle threshold only resets the counter instead of opening another
	 * ad screen.
	 */
	public static boolean isOnLargeAdActivity = false;
	public static Tips tips;
	
	public Handler mHandler = new Handler();

	public Gson gson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// updateAppBackground() checks the type of this reference to skip the Activityt_Init
		// screen.
		intance = this;
		this.application = (MyApplication) getApplication();
		
		spm = SPManager.instance(mContext);
		initImageLoader();
		// Runs again in onStart, so a background saved under "curAppBg" while this screen was
		// stopped shows on return.
		updateAppBackground();
		
		screenWidth = AppUtils.getWithDisplay(mContext);
		screenHeight = AppUtils.getHeightDisplay(mContext);
		MobclickAgent.setDebugMode(true);
		
		gson=new Gson();
	    stationcode = spm.getValue("stationcode", String.class);
		stationName = spm.getValue("stationname", String.class);
		n900Device=N900Device.getInstance(this);
		ActivityManager.instance().addActivity(this);
		// Reassigns the static host fields each time any activity is created.
		Urls.Host = Urls.Host();
		Urls.Host_RPOSE = Urls.Host_RPOSE();
		NetHelp.Host_2();
		NetHelp.Port_2();
	}
	
	//标题----------------------------------------
	public void initBaseTitle() {
		rlTitleLeft = (RelativeLayout) findViewById(R.id.rl_titleLeft);
		tvTitleLeft = (TextView) findViewById(R.id.tv_titleLeft);
		ivTitleLeft = (ImageView) findViewById(R.id.iv_titleLeft);
		tvTitleName = (TextView) findViewById(R.id.tv_titleName);
		rlTitleRight = (RelativeLayout) findViewById(R.id.rl_titleRight);
		tvTitleRight = (TextView)findViewById(R.id.tv_titleRight);
		ivTitleRight = (ImageView) findViewById(R.id.iv_titleRight);
		tvTitleRight.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * An overload taking String rather than an override of Activity.setTitle; it needs
	 * initBaseTitle first, because rlTitleLeft is used without a null check while tvTitleName is
	 * checked.
	 */
	public void setTitle(String title){
		mTitle = title;
		if(tvTitleName != null){
			tvTitleName.setText(mTitle);
		}
		// Tapping the left title area closes the current screen.
		rlTitleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		updateAppBackground();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
				 		 	 WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		if(!isActive){ //判断程序是否在后台
			isActive = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistered on every stop, not only on destroy.
		if(vgScanReceiver != null){	//当前页面结束时解注册
			unregisterReceiver(vgScanReceiver);
		}
		if (AppUtils.isApplicationBroughtToBackground(mContext)) {// 后台
			isActive =false;
		}
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 延迟将窗口类型设为锁屏对话框
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				BaseActivity.this
						.getWindow()
						.setType(
								WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
			}
		}, 100);
	}
	
	
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.instance().finishActivity(this);
		// The printer receiver exists only after registerPrinterStatusReciver, hence the null
		// check.
		if(reciver_printStatus != null){
			unregisterReceiver(reciver_printStatus);
		}
		super.onDestroy();
		// The timer exists only after initTitle; it is cancelled and cleared so its tasks stop
		// animating views of a destroyed screen.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		
		// Clears the PBOC_LOCK flag on every destroy, whatever the lock state was.
		processingUnLock();
		if (ProgressHUD.isShowing(this)) {
			ProgressHUD.dialog.dismiss();
		}
	}
	
	//IMAGELOADER初始化----------------------------------------
	protected void initImageLoader(){
		imageLoader =  ImageLoader.getInstance();
		// Uses the configuration held by MyApplication for the shared ImageLoader singleton.
		imageLoader.init(this.application.configuration);
	}
	
	//toast----------------------------------------
	public void toShowSuccess(String str){
		ToastUtil.showImageToastSuccess(mContext, str);
	}
	
	public void toShowSuccess(int str){
		String tempStr =getResources().getString(str);
		ToastUtil.showImageToastSuccess(mContext, tempStr);
	}
	
	public void toShowFaile(String str){
		ToastUtil.showImageToastFaile(mContext, str);
	}
	
	public void toShowFaile(int str){
		String tempStr= getResources().getString(str);
		ToastUtil.showImageToastFaile(mContext, tempStr);
	}
	
	//Intent----------------------------------------
	protected void startActivity(Class<?> clz){
		startActivity(new Intent(this, clz));
	}
	
	//findViewById----------------------------------------
	@SuppressWarnings("unchecked")
	protected <T> T findById(int id) {
		return (T) findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findById(int id, boolean isClick) {
		// With isClick true the view sends its clicks to this activity's onClick.
		T view = (T) findViewById(id);
		if (isClick)
			initEventThis(view);
		return view;
	}
	
	protected void initEventThis(View view) {
		view.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the master-menu button is handled here; clicks from the other views bound in
		// initTitle do nothing unless onClick is overridden.
		if (v.getId() == R.id.tv_mastermenu) {
			startActivity(new Intent(this,MainActivity.class));
		}
	}
	
	// 屏蔽 Home 键
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Consuming KEYCODE_HOME by returning true stops the default handling; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME) {    
            return true;
        } else {  
            return super.onKeyDown(keyCode, event);  
        }  
    }
	
	 /** Turn off system font size. */    
	@Override
	public Resources getResources() {    
	       Resources res = super.getResources();    
	       // Each call resets the configuration to defaults, which puts fontScale back to 1 so the
	       // system font size setting does not enlarge text.
	       Configuration config = new Configuration();    
	       config.setToDefaults();    
	       res.updateConfiguration(config,res.getDisplayMetrics() );    
	       return res;    
	
	}

	public String getConnectWifiSsid(){
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		
		if(wifiinfo!=null)
		{
			// Android reports the SSID wrapped in double quotes; they are stripped here, and "" is
			// returned when there is no connection info or SSID.
			if(wifiinfo.getSSID()!=null)
				return wifiinfo.getSSID().replace("\"", "");
			else
				return  "";
		}else
			return "";
	}
	
	/**
	 * 判断是否要强制进入系统设置
	 * @return
	 */
	public boolean judgeEnterSysSet() {
		String stationcode = spm.getValue("stationcode",String.class);
		String gunno = spm.getValue("gunnum",String.class);
		// Returns true, forcing system settings, when either the station code or the gun number is
		// null or empty.
		if(TextUtils.isEmpty(stationcode) || TextUtils.isEmpty(gunno)) {
			return true;
		}
		return false;
	}
	
	public void updateAppBackground(View view){
		int imgId = spm.getIntValue("curAppBg");
		// An id of 0 means no background has been saved, so the view keeps its own.
		if(imgId !=0){
			view.setBackgroundResource(imgId);
		}
	}
	/**
	 * 更换APP主题背景
	 * 跳过 Activityt_Init
	 */
	public void updateAppBackground(){
		int imgId = spm.getIntValue("curAppBg");
		// Both conditions are needed: a saved id must exist and the screen must not be
		// Activityt_Init.
		if(imgId !=0 && !(intance instanceof Activityt_Init)){
			getWindow().getDecorView().setBackgroundResource(imgId);
		}
	}
	/**
	 * 用指定资源设置背景
	 * @param imgId
	 */
	public void updateAppBackground(int imgId){
		getWindow().getDecorView().setBackgroundResource(imgId);
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Every touch or key event restarts the idle count from zero.
		setNoOperateTime(0);
	};
	
	public synchronized void setNoOperateTime(int value) {
		noOperateTime = value;
	}

	
	
	public void registerPrinterStatusReciver(){
		reciver_printStatus = new PrintStatusReciver();
	    // Listens for the "spprintdevicestatus" broadcast; onDestroy unregisters the receiver held
	    // in reciver_printStatus.
	    IntentFilter filter = new IntentFilter("spprintdevicestatus");
	    registerReceiver(reciver_printStatus,filter);
	}
	class PrintStatusReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each printer status broadcast is passed straight to SPPrintUtils.
			SPPrintUtils.handlePrinterRes(intent);
		}
	}
	
	public Tips getTips() {
		if(tips == null){
			// Loaded once from the system settings and then cached in the static field, so all
			// activities share it.
			tips = ((Tips)SPManager.instance(this).getSystenSetting().tips);
		}
		return tips;
	}
	
	
	protected void initTitle(){
		iv_title = (ImageView) findById(R.id.iv_title);
		rl_title = (RelativeLayout) findById(R.id.rl_title);
		ll_menu_right = findById(R.id.ll_menu_right);
		tv_masterMenu = findById(R.id.tv_mastermenu,true);
		tv_lastStep = findById(R.id.tv_laststep,true);
		tv_nextStep = findById(R.id.tv_nextstep,true);
		tv_noHandle = findById(R.id.tv_nohandle,true);
		tv_complete = findById(R.id.tv_complete,true);
		// Measuring with 0,0 (unspecified) gives the button's natural width before layout, which
		// the menu animations use as their distance.
		tv_masterMenu.measure(0,0);
		menuWidth = tv_masterMenu.getMeasuredWidth();
		// The menu starts visible; the animation listener flips this flag after each animation
		// finishes.
		isShow = true;
		rl_title.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downT = System.currentTimeMillis();
					// A press more than 2 s after the last release brings a hidden menu back; e.g.
					// upT 1000 and downT 3500 give 2500 > 2000. Since upT starts at 0, the first
					// press always passes.
					if(downT - upT > 2000){
						if (!isShow) {
							animation();
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					upT = System.currentTimeMillis();
					break;
				default:
					break;
				}
				// Returning false leaves the event for other handlers.
				return false;
			}
		});
		timer = new Timer();
		// First run after 5 s, then every 3 s; each run animates only while isShow is true.
		timer.schedule(new MyTimer(), 5000, 3000);
	}

	public void animation() {
		// Both views move by the same width, but only the first animation carries the listener, so
		// isShow flips once per pair.
		AnimatorUtils.animator_menu(tv_masterMenu, menuWidth, 25, isShow,animatorListener);
		AnimatorUtils.animator_menu(ll_menu_right, menuWidth, 25, isShow,null);
	}
	long downT = 0,upT = 0;
	Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {
			
		}
		@Override
		public void onAnimationRepeat(Animator animator) {
			
		}
		@Override
		public void onAnimationEnd(Animator animator) {
			// isShow changes only when the animation ends, so checks made during the animation see
			// the old value.
			isShow = !isShow;
		}
		
		@Override
		public void onAnimationCancel(Animator animator) {
			
		}
	};
	
	private Activity intance;
	protected RelativeLayout rl_title;
	private LinearLayout ll_menu_right;
	protected TextView tv_masterMenu;
	protected TextView tv_lastStep;
	protected TextView tv_nextStep;
	protected TextView tv_noHandle;
	protected TextView tv_complete;
	private int menuWidth;
	private boolean isShow;
	protected ImageView iv_title;
	private Timer timer;
	
	public void showDialog(String title, String message, final DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("确定", listener)
		.create();
		// Only the positive "确定" button closes the dialog; touches outside it are ignored.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
    class MyTimer extends TimerTask{

		@Override
		public void run() {
			// TimerTask runs on the Timer's thread, so the view animation is posted to the UI
			// thread.
			ThirdUtils.runUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(isShow){
						animation();
					}
				}
			});
		}
    	
    }
	class MyTimeThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (!myTimeThreadFinished) {
				try {
					// Sleeps before incrementing, so the counter rises by one for each second of
					// idleness.
					Thread.sleep(1 * 1000);
					setNoOperateTime(noOperateTime+1);
					// The counter is not reset after launching the ad screen, so later ticks
					// repeat this check until isOnLargeAdActivity becomes true or the user
					// interacts.
					if(noOperateTime >= NOOPERATETIMEINTERVAL){
						try{
							Log.i("", "jjjjjjjjj---22222===");
							String adJsonStr = spm.getValue("adcache_LARGEAD",String.class);
							TypeToken<List<ADBean>> tt=new TypeToken<List<ADBean>>() {};							
							List<ADBean> list = new Gson().fromJson(adJsonStr, tt.getType());
							// A missing cache parses to null and an empty list fails the size
							// check; both reset the counter so the check waits a full interval
							// again.
							if(list!=null&&list.size()>0){
								if(!isOnLargeAdActivity){
									Log.i("", "jjjjjjjjj---3===");
									Intent intent = new Intent(BaseActivity.this.mContext,Activity_LargeAD2.class);
									BaseActivity.this.startActivity(intent);
								}else{
									setNoOperateTime(0);
								}
							}else{
							    setNoOperateTime(0);
							}
								
							
						}catch(Exception e){
							e.printStackTrace();
						}	
					}
					 // Runs on every tick, whether or not the idle threshold was reached.
					 GifIntervalPlayUtils.operateGif();
					 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void processingLock() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Writes the flag with a synchronous commit on the UI thread.
				SharedPreferences sp = getSharedPreferences("setting",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("PBOC_LOCK", true);
				edit.commit();
			}
		});
		
	}
	
	public boolean processingisLocked() {
		SharedPreferences sp = getSharedPreferences("setting",
				Activity.MODE_PRIVATE);
		// A key that was never written reads as locked because the default is true.
		boolean isLock = sp.getBoolean("PBOC_LOCK", true);
		if(isLock){
			return true;
		}else {
			return false;
		}
	}
	
	public void processingUnLock() {
		runOnUiThread(new Runnable() {
			public void run() {
				SharedPreferences sp = getSharedPreferences("setting",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("PBOC_LOCK", false);
				edit.commit();
			}});
	}
	
	/**
	 * 检测是否签到状态
	 * @return
	 */
	public boolean checkIsSign(){
		String str = spm.getValue("sign_in", String.class);
		// Returns true when the device is NOT signed in, after showing a prompt to sign in; false
		// means signed in.
		if(TextUtils.isEmpty(str)){
			ToastUtil.showToast(mContext, "请先签到");
			return true;
		}
		return false;
	}
	
	/**
	 * Empty in this class; calling it registers nothing unless a subclass overrides it.
	 */
	protected  void registerVgReciver(VgScanReceiver.OnVgScanListener listener){}
}
