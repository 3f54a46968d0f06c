/*
 * Sets up process-wide state when the application starts: preferences, a static context, image
 * loading, a monitor thread, an RSA key pair, the device id, the transaction number, and bundled
 * database and configuration files. Most results are kept in public static fields that other code
 * reads directly, so they only hold values after onCreate has run. The key pair and the file
 * copies are produced on background threads and may finish later. Static helpers also check
 * permissions and build a device identifier from the telephony id, a network hardware address or
 * the Android id.
 */
package net.sourceforge.gallarel;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dev.RtcFrameThread;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.TidUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.MainActivity;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.DeviceIdUtil;
import net.sourceforge.gallarel.tools.ImagePipelineConfigFactory;
import net.sourceforge.gallarel.tools.RSAUtil;
import net.sourceforge.gallarel.tools.SPManager;

public class MyApplication extends Application
{

	public ImageLoaderConfiguration configuration;
	public static ImageLoader imageLoader;
	
	public static SPManager spm;
	public static MyApplication application;

	public static List<Activity> a_list;
	
	
	public static boolean isDebug = true;
	public static boolean isDebugMoney = false;
	/**
	 * 是否是第一次执行
	 */
	public boolean		firstExecute				= true;
	
	/**
	 * Stays null until the background thread started in initData finishes generating the pair.
	 */
	public static Map<String,Object> map_keyPair;	//RSA 密钥对

	@Override
	public void onCreate()
	{
		super.onCreate();
		initData();
	}

	
	/**
	 * mContext must be assigned first, because the preference manager, the database thread, the
	 * monitor thread and DeviceIdUtil all read it.
	 */
	private void initData()
	{
		mContext = this;
		initConstantValues();	//初始化常量值
		a_list = new ArrayList<Activity>();
		spm = SPManager.instance(mContext);
		initDatabase();
		initImageLoaderConfiguration();
		
		
		//图片加载相关
		initFresco();
		initSPPrintMonitorThread();
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				//初始化 密钥对
				map_keyPair = RSAUtil.genKeyPair();
			}
		}).start();
		
		// The device id is written to preferences under deviceId on every start.
		String devic_id = DeviceIdUtil.getDeviceId(mContext);
		spm.setValue("deviceId", devic_id, String.class);
		
		//判断 消费流水号
		int sysNo = spm.getIntValue("sysNo");
		sysNo = sysNo==0?Bean8583ISO.SysNo:sysNo;
		spm.setIntValue("sysNo", sysNo);
		
		
		TidUtils.ReadPsam();
		UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);
	}
	
	
	private void initFresco()
	{
		Fresco.initialize(this,ImagePipelineConfigFactory.getImagePipelineConfig(this));
	}
	
	//创建并注册 RtcFrameThread
	private void initSPPrintMonitorThread()
	{
		
		// 创建线程
		MainActivity.rtcFrameThread = new RtcFrameThread(mContext);
		// The thread is stored in a static field of MainActivity and registered straight away,
		// during application start.
		MainActivity.rtcFrameThread.register();
	}
	
	/**
	 * 初始化常量值
	 */
	private void initConstantValues()
	{
		Constants.radius_default = getResources().getDimensionPixelSize(R.dimen.radus_default);
		
		new Throwable("test 崩溃");
	}
	
	
	private void initImageLoaderConfiguration()
	{
		// writeDebugLogs turns on debug logging for the image loader, and the static imageLoader
		// holds the library's shared instance.
		configuration = new ImageLoaderConfiguration.Builder(getApplicationContext()).writeDebugLogs().build();
		imageLoader = ImageLoader.getInstance();
		// Initialize ImageLoader with configuration.
		imageLoader.init(configuration);
	}

	/**
	 * 初始化数据库及配置文件
	 */
	private void initDatabase()
	{
		// The three copies run one after another on a single background thread, and nothing here
		// waits for them to finish.
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				DbMangerUtils.saveDbToSd(mContext, "area.db", R.raw.area);
				DbMangerUtils.saveDb(mContext, "consume_order.db");
				DbMangerUtils.saveConfigFileToSD(mContext, "iso_8583_config.xml");
			}
		}).start();

	}
	
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
		// files can be loaded once onCreate starts.
		MultiDex.install(this);
	}
	
	
	public static Context mContext;
	
	
	/**
	 * 检查当前权限的授予情况
	 * @param context
	 * @param permission
	 * @return
	 */
	public static boolean checkPermission(Context context, String permission) {
	    // A null context gives false.
	    if (context == null) {
	        return false;
	    }

	    boolean havePermission = false;
	    // On API 23 and later, checkSelfPermission is called through reflection, and any failure,
	    // including a missing method, counts as not granted. Older versions ask the PackageManager
	    // about this package instead.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        try {
	            Method checkSelfMethod = Class.forName("android.content.Context")
	                    .getMethod("checkSelfPermission", String.class);
	            havePermission = (int)checkSelfMethod.invoke(context, permission)
	                    == PackageManager.PERMISSION_GRANTED;
	        } catch(Throwable e) {
	            havePermission = false;
	        }
	    } else {
	        PackageManager pm = context.getPackageManager();
	        if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
	            havePermission = false;
	        } else {
	            havePermission = true;
	        }
	    }

	    return havePermission;
	}
	
	
	
	public static String getDeviceInfo(Context context) {
        try {
            // Returns a JSON object with mac and device_id keys, or null if any step throws.
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
	
	        // The id is tried in this order: the telephony device id when READ_PHONE_STATE is
	        // granted, then the MAC, then the Android id. For example, with no phone permission
	        // and an empty MAC, the Android id is used.
	        String device_id = null;
	        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
	            device_id = tm.getDeviceId();
	        }
	
            String mac = getMac(context);
	
            json.put("mac", mac);
	
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }
	
            if( TextUtils.isEmpty(device_id) ){
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            
            json.put("device_id", device_id);
            
            LogUtil.e("MobclickAgent device_id:", json.toString());
            
            return json.toString();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }
	
	public static String getMac(Context context) {
	    if(context == null){
	        return "";
	    }
	    String mac = "";
	    // Below API 23 only the WifiManager route is used. From 23 on, the network-interface route
	    // comes first and WifiManager is the fallback when it yields null or empty.
	    if(Build.VERSION.SDK_INT < 23) {
	        mac = getMacBySystemInterface(context);
	    } else {
	        mac = getMacByJavaAPI();
	        if(TextUtils.isEmpty(mac)){
	            mac = getMacBySystemInterface(context);
	        }
	    }
	    return mac;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static String getMacByJavaAPI(){
	    String interfaceName = "wlan0";
	    try {
	        java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces(); 
	        while (interfaces.hasMoreElements()) { 
	            java.net.NetworkInterface iF = interfaces.nextElement(); 
	
	            // Takes the first interface, in enumeration order, named wlan0 or eth0. If that
	            // interface has no hardware address, the method returns null without looking at
	            // later interfaces.
	            if (iF.getName().equals(interfaceName) || iF.getName().equals("eth0")) { 
	                byte[] addr = iF.getHardwareAddress(); 
	                if (addr == null || addr.length == 0) {
	                    return null;
	                } 
	                StringBuilder buf = new StringBuilder(); 
	                for (byte b : addr) { 
	                    // Each byte becomes two uppercase hex digits plus a colon, then the last
	                    // colon is dropped and the text is lowercased: bytes 0x0A, 0x1B give
	                    // 0A:1B: and then 0a:1b.
	                    buf.append(String.format("%02X:", b)); 
	                } 
	                if (buf.length() > 0) {
	                    buf.deleteCharAt(buf.length() - 1); 
	                }
	                String mac = buf.toString();
	                return mac.toLowerCase(Locale.getDefault());
	            } 
	        }
	    } catch (Throwable e) { 
	    }
	    // Reached when no interface matches or when anything throws, since the catch swallows
	    // every error.
	    return null;
	}
	
	private static String getMacBySystemInterface(Context context) {
	     if(context == null){
	         return "";
	     }
	     try{
	        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        // Gives an empty string when ACCESS_WIFI_STATE is not granted or when anything throws;
	        // otherwise it returns whatever WifiInfo reports.
	        if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
	            WifiInfo info = wifi.getConnectionInfo();
	            return info.getMacAddress();
	        }else{
	             return "";
	         }
	     }catch(Throwable e){
	         return "";
	     }
	}

}
