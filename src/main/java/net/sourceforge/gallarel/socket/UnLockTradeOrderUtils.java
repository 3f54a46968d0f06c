/*
 * Keeps a persisted JSON list of trade orders that still need unlocking and replays unlock
 * requests for them. The add and remove methods each read the list from MyApplication.spm under
 * one key, change it and write it back; unLockTradeOrder drops expired entries, saves the rest and
 * starts one UnLockOrderAsyncTask per order. Each task sends the unlock request in the background
 * and, when the parser accepts the reply, removes its order, so an order stays listed until an
 * unlock succeeds or it expires.
 */
package net.sourceforge.gallarel.socket;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.SDCardUtils;

public class UnLockTradeOrderUtils {
	
	/**
	 * An order whose tradeno is already listed is ignored, so adding the same trade twice stores
	 * one entry; with nothing stored yet the list starts empty.
	 */
	public static void addLockTradeOrder(OrderBean orderBean){
		try{
			List<OrderBean> loctorders = new ArrayList<OrderBean>();
			String unlockorders = MyApplication.spm.getValue("order_unlocktradeorder", String.class);
			if (!TextUtils.isEmpty(unlockorders)) {
				TypeToken<List<OrderBean>> token = new TypeToken<List<OrderBean>>() {
				};
				loctorders = new Gson().fromJson(unlockorders,token.getType());
			}
			for(int i = 0;i<loctorders.size();i++){
				if(loctorders.get(i).tradeno.equals(orderBean.tradeno)){
					return;
				}
			}
			loctorders.add(orderBean);
			MyApplication.spm.setValue("order_unlocktradeorder", new Gson().toJson(loctorders),String.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes only the first entry with a matching tradeno and saves; if none matches, storage is
	 * left untouched.
	 */
	public static void removeLockTradeOrder(OrderBean orderBean){
		try{
			String unlockorders = MyApplication.spm.getValue("order_unlocktradeorder", String.class);
			if (TextUtils.isEmpty(unlockorders)) {
				return;
			}
			TypeToken<List<OrderBean>> token = new TypeToken<List<OrderBean>>() {
			};
			List<OrderBean> recordorder = new Gson().fromJson(unlockorders, token.getType());
			for(int i = 0;i<recordorder.size();i++){
				if(recordorder.get(i).tradeno.equals(orderBean.tradeno)){
					recordorder.remove(i);
					MyApplication.spm.setValue("order_unlocktradeorder", new Gson().toJson(recordorder),String.class);
					return;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public static void unLockTradeOrder() {
		try {
			String unlockorders = MyApplication.spm.getValue("order_unlocktradeorder", String.class);
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "recordunlocktrade======" + unlockorders);
			if (TextUtils.isEmpty(unlockorders)) {
				return;
			}
			TypeToken<List<OrderBean>> token = new TypeToken<List<OrderBean>>() {
			};
			List<OrderBean> recordorder = new Gson().fromJson(unlockorders, token.getType());

			// 锁定超过一天的订单不再尝试解锁
			List<OrderBean> delorder = new ArrayList<OrderBean>();
			for (int i = 0; i < recordorder.size(); i++) {
				// Math.abs counts the gap either way, so a locktime a day in the future also
				// expires. The limit 1000*60*24*60 is 86,400,000 ms, i.e. 24 hours.
				long tm = Math.abs(recordorder.get(i).locktime - System.currentTimeMillis());
				if (tm >= 1000 * 60 * 24 * 60) {
					delorder.add(recordorder.get(i));
				}
			}
			// Expired entries are removed by tradeno in a second pass, so the first loop's indices
			// never shift while it scans.
			for (int i = 0; i < delorder.size(); i++) {
				for (int j = 0; j < recordorder.size(); j++) {
					if (recordorder.get(j).tradeno.equals(delorder.get(i).tradeno)) {
						recordorder.remove(j);
						break;
					}
				}
			}
			// The pruned list is saved before any task starts, so expired orders are dropped even
			// if every unlock fails.
			MyApplication.spm.setValue("order_unlocktradeorder", new Gson().toJson(recordorder),String.class);
			for (int i = 0; i < recordorder.size(); i++) {
				// Each order gets its own task instance because an AsyncTask can be executed only
				// once.
				new UnLockOrderAsyncTask().execute(recordorder.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class UnLockOrderAsyncTask extends AsyncTask<OrderBean, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, Object> doInBackground(OrderBean... params) {

			OrderBean orderBean = params[0];

			String sendMessage = PayParamsPackageUtils.getUnLockTradeOrder(orderBean);

			// A new Socket per request, since sendTCPRequest closes the one it is given.
			Socket socket = new Socket();
			String result = SimpleSocketRequestUtils.sendTCPRequest(socket, NetHelp.Host_2(), NetHelp.Port_2(), sendMessage, SimpleSocketRequestUtils.READTIMEOUT_30);
			Map<String, Object> unlockResult = new HashMap<String, Object>();
			unlockResult.put("orderbean", orderBean);
			// The result is null when the request failed; the order travels with it so
			// onPostExecute knows which entry to remove.
			unlockResult.put("result", result);
			return unlockResult;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			OrderBean orderBean = (OrderBean) result.get("orderbean");
			String resultdata = (String) result.get("result");
			// onPostExecute runs on the main thread, so removals from several tasks happen one at
			// a time, each on a freshly read list.
			if(resultdata != null && PayParseDataUtils.parseUnLockTradeOrder(resultdata)){
				SDCardUtils.saveMessageToSD("\n解锁："+new Gson().toJson(orderBean)+"返回结果："+resultdata);
				UnLockTradeOrderUtils.removeLockTradeOrder(orderBean);
			}
		}
	}

	
}
