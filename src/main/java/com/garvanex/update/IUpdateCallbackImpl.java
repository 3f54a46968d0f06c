/*
 * Binds to the app store's update service and, once connected, hands the caller an IAppUpdate
 * through a listener; the object is also the callback the service can call. bindService first
 * drops any earlier binding, the connection stores the interface and watches the binder for death,
 * and unbindService releases the binding when the last bind succeeded.
 */
package com.garvanex.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class IUpdateCallbackImpl extends IUpdateCallback$Stub {

	private String TAG ="IUpdateCallbackImpl";

	private Context mContext = null;
	private ServiceConnection mConn = null;
	/**
	 * Set on connection and cleared in binderDied; null before the first connection.
	 */
	IAppUpdate iAppUpdate = null;
	/**
	 * Result of the last bindService call; unbinding is attempted only while it is true.
	 */
	private boolean ret = false;

	public IUpdateCallbackImpl(Context mContext) {
		this.mContext = mContext;
	}
	public void bindService(final IUpdateCallbackImpl$IUpdateCallbackImplListener iUpdateCallbackImplListener){
		Log.d(TAG,"--bindService--");
		unbindService();  //绑定服务之前先取消绑定服务
		// Setting the package makes the intent explicit, so bindService targets that package only.
		Intent startIntent = new Intent("com.dorsaza.appstore.action.OPEN_API_UPDATE");
		startIntent.setPackage("com.dorsaza.appstore");
		mConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				if(mContext != null && mConn != null && ret){
					Log.d(TAG,"--unbindService--onServiceDisconnected");
					mContext.unbindService(mConn);
					// mContext.unbindService has already run here, so only the reference is
					// cleared.
					mConn = null;
					ret = false;
				}
				if(iUpdateCallbackImplListener != null){
					iUpdateCallbackImplListener.onDisconnected();
				}
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				IAppUpdate update = IAppUpdate$Stub.asInterface(service);
				iAppUpdate = update;
				try {
					// Links the death recipient so that binderDied clears iAppUpdate if the
					// service process dies.
					service.linkToDeath(mDeathRecipient, 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				if(iUpdateCallbackImplListener != null){
					iUpdateCallbackImplListener.onBinded(update);
				}
			}
		};
		// BIND_AUTO_CREATE starts the service if it is not running; a false return means no
		// connection callbacks will arrive.
		ret = mContext.bindService(startIntent, mConn, mContext.BIND_AUTO_CREATE);
		if (!ret) {
			Log.e("UpdateHelper", "can not bind to service:");
		}
	}

	public void unbindService(){
		if(mContext != null && mConn != null && ret){
			Log.d(TAG,"--unbindService--mContext.unbindService--mConn = null");
			mContext.unbindService(mConn);
			mConn = null;
		}
		else{
			Log.d(TAG,"--unbindService--Context--"+mContext+"--connect--"+mConn+"--bindRet--"+ret);
		}
	}

	IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

		@Override
		public void binderDied() {
			if(iAppUpdate == null)return;
			iAppUpdate.asBinder().unlinkToDeath(mDeathRecipient, 0);
			iAppUpdate = null;
		}
	};

	@Override
	public void onCheckUpdateResult(String packname, int result, String info) throws RemoteException {


	}

	@Override
	public void onProgress(String packname, int percent) throws RemoteException {

	}

	@Override
	public void onStateChanged(String packname, int state) throws RemoteException {

	}

}
