/*
 * Refreshes system settings and the large advertisement images in the background.
 * updateLargeAdData fetches the ad list and passes it to downLargePicture. That method starts a
 * download for each image not yet on disk and records it in the shared static list_httpHandler.
 * Each download's callbacks set its entry's status and retry on failure. Once no entry is pending,
 * isDownloadAllPicture stores the ad JSON in preferences and signals the optional Handler. A new
 * batch is refused while any earlier download is still pending.
 */
package net.sourceforge.gallarel.tools;

import RaldeVo.scan.VGUtils;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.MainActivity;
import net.sourceforge.gallarel.bean.ADBean;
import net.sourceforge.gallarel.bean.SystemSettingBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.httputils.HttpResponseCode;
import net.sourceforge.gallarel.httputils.ResponseDataBean;
import net.sourceforge.gallarel.thread.UpdateConfiginfoThread;

public class BgRequestUtils {
	/**
	 * Requests settings with code "02"; failures are ignored. On S1001 the settings are saved and
	 * copied into UpdateConfiginfoThread.intervalTime and MainActivity.NOOPERATETIMEINTERVAL, then
	 * VGUtils is told to reload them.
	 */
	public static void updateSystemSetting(){
		HttpRequestHelper.postSystemSetting("02", new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> arg0) {
				Map<String,Object> map = HttpParseData.parseSystemSetting(arg0.result.responseInfo);
				// A null map means the response could not be parsed, so nothing is changed.
				if(map == null){
					return;
				}
				ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");
				HttpResponseCode code = HttpResponseCode.getCode(responseDataBean.result);
				switch (code) {
				case S1001:
					SystemSettingBean ssb =  (SystemSettingBean) map.get("systemsetting");
					MyApplication.spm.saveSystemSetting(ssb);
					UpdateConfiginfoThread.intervalTime = ssb.updatecycle;//更新间隔时间
					MainActivity.NOOPERATETIMEINTERVAL	= ssb.advertisingcycle;
					VGUtils.setSystemSetting();
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * Requests ad data with code "13". On S1001 with a non-empty list, image downloads start with
	 * no Handler, so finishing the batch only saves the JSON. On S4000 the cached ad JSON is set
	 * to an empty string.
	 */
	public static void updateLargeAdData(){
		HttpRequestHelper.postAd("13", new RequestCallBack<HttpResponseBean>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> arg0) {
				Map<String,Object> map = HttpParseData.parseAdData(arg0.result.responseInfo);
				if(map == null){
					return;
				}
				ResponseDataBean responseDataBean = (ResponseDataBean) map.get("responsedatabean");
				HttpResponseCode code = HttpResponseCode.getCode(responseDataBean.result);
				switch (code) {
				case S1001:
					String largeAdJsonData = (String) map.get("largeadjsondata");
					List<ADBean> list = (List<ADBean>)map.get("list");
					if(list.size()>0){
						downLargePicture(list,null,largeAdJsonData);
					}
					break;
				case S4000:
					MyApplication.spm.setValue("adcache_LARGEAD", "", String.class);
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * Stays false until the loop in downLargePicture has visited at least one ad. Download
	 * callbacks run the completion check only when it is true.
	 */
	private static boolean cycleFinished;//循环请求完成
	private static List<HttpEntity> list_httpHandler = new ArrayList<BgRequestUtils.HttpEntity>();
	/**
	 * Attempts per image: downloadImage runs with 3, then 2, then 1. A failure on the attempt
	 * started with 1 marks the entry as failed.
	 */
	private static final int DOWNLOADNUM = 3;//下载次数
	public static void downLargePicture(final List<ADBean> list_imagePath,final Handler mHandler,final String jsonStr){
		// An entry with status 0 is still downloading or retrying, so the call is dropped rather
		// than mixing two batches.
		for (int i = 0; i < list_httpHandler.size(); i++) {
			//仍有图片在下载
			if(list_httpHandler.get(i).status == 0){
				return;
			}
		}
		list_httpHandler.clear();//请求队列中地址全都下载完成则清除之前的请求队列
			String fileDir = MyApplication.mContext.getExternalFilesDir("imagecache_largead").getAbsolutePath();
			File dir = new File(fileDir);
			cycleFinished = false;
			for (int i = 0; i < list_imagePath.size(); i++){
				String fileStr = AppUtils.getLargeAdName(list_imagePath.get(i).imageurl);
				File temp = new File(dir , fileStr);
				// Files are written under a temp_ name and renamed only on success, so an existing
				// final file is a finished download and is skipped.
				if(!temp.exists()){//目标不存在
					HttpEntity e = new HttpEntity();
					e.downUrl = list_imagePath.get(i).imageurl;
					e.status = 0;
					e.mHttpHanlder = downloadImage(list_imagePath,list_imagePath.get(i).imageurl, DOWNLOADNUM, mHandler, jsonStr);
					list_httpHandler.add(e);
				}
				cycleFinished = true;
			}
			
			// If every image was already present, the list is empty, so this saves the JSON and
			// notifies at once.
			isDownloadAllPicture(mHandler,jsonStr);
	}
	public static class HttpEntity{
		public String downUrl;
		public HttpHandler mHttpHanlder;
		/**
		 * 0 while pending or retrying, 1 after success, 2 after all attempts have failed.
		 */
		public int status;//下载成功及失败后的状态
	}
	private static HttpHandler downloadImage(final List<ADBean> list_imagePath,final String url,final int requestNum,final Handler mHandler,final String jsonStr) {
		final String fileDir = MyApplication.mContext.getExternalFilesDir("imagecache_largead").getAbsolutePath()+File.separator;
		final String tempName = "temp_"+AppUtils.getLargeAdName(url);
		Log.i("", "kkkkkkk---000000==="+tempName);
		HttpHandler httpHander = AppUtils.downLoadFile(MyApplication.mContext, url, fileDir+tempName, new RequestCallBack<File>() {
			
			@Override
			public void onStart() {
				Log.i("", "kkkkkkk---1111==="+"start"+url);
				
			}
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				
				Log.i("", "kkkkkkk---2222pppp==="+"success"+url);
				// Entries are matched by URL; only the first entry with that URL is marked.
				for (int i = 0; i < list_httpHandler.size(); i++) {
					if(list_httpHandler.get(i).downUrl.equals(url)){
						list_httpHandler.get(i).status = 1;
						break;
					}
				}
				File temp = new File(fileDir+tempName);
				if(temp.exists()){
					Log.i("", "kkkkkkk---2222==="+"success"+url);
					String fileStr = fileDir+AppUtils.getLargeAdName(url);
					File reFile = new File(fileStr);
					temp.renameTo(reFile);
				}
				
				// If the batch loop is still running, the check is left to the call at the end of
				// downLargePicture.
				if(cycleFinished){
					isDownloadAllPicture(mHandler,jsonStr);
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("", "kkkkkkk---3333==="+"faile"+requestNum);
				// Retries while attempts remain. The new handler replaces the old one and the
				// status stays 0, so the batch is still pending. For example, a failure with
				// requestNum 2 retries with 1; a failure at 1 falls to the else branch.
				if(requestNum-1 > 0){
					for (int i = 0; i < list_httpHandler.size(); i++) {
						if(list_httpHandler.get(i).downUrl.equals(url)){
								list_httpHandler.get(i).mHttpHanlder = downloadImage(list_imagePath, url, requestNum-1, mHandler,jsonStr);
							break;
						}
					}
					
				}else{
					for (int i = 0; i < list_httpHandler.size(); i++) {
						if(list_httpHandler.get(i).downUrl.equals(url)){
							// Gives up: status 2 counts as done, so a failed image does not block
							// the rest of the batch.
							list_httpHandler.get(i).status = 2;
							break;
						}
					}
					if(cycleFinished){
						isDownloadAllPicture(mHandler,jsonStr);
					}
				}
			}
			@Override
			public void onCancelled() {
				Log.i("", "kkkkkkk---444==="+"cancel"+url);
			}
		});
		return httpHander;
	}
	private static void isDownloadAllPicture(final Handler mHandler,String jsonStr){
		for (int i = 0; i < list_httpHandler.size(); i++) {
			int status = list_httpHandler.get(i).status;
			Log.i("", "kkkkkkkkkkkkk---ppppppppdddddddd=="+status);
			if(status == 0){
				return;
			}
		}
		// Reached only when no entry has status 0. The JSON is saved even when some images failed
		// with status 2.
		MyApplication.spm.setValue("adcache_LARGEAD", jsonStr, String.class);
		if(mHandler != null){
			// An empty message 0 is the only signal the caller's Handler receives.
			mHandler.sendEmptyMessage(0);
		}
	}
}
