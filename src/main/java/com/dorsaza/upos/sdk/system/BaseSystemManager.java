/*
 * Singleton facade for terminal system operations built on ActionManager. deviceServiceLogin or
 * bindDeviceService must run first: they call ActionManager.init and then execute "login", and
 * every other method throws SdkException while ActionManager.getInstance() is null. readSN, beep
 * and deviceServiceLogout also require the status to be ActionStatus.LOGINED, getDeviceInfo
 * requires a non-null service, and the rest only need the instance to exist. Each query builds a
 * fresh Action, runs execute(null) and reads its result from getRet straight afterwards. The
 * caller's status listener is wrapped in MainThreadServiceStatusListener, so status codes reach it
 * on the main looper.
 */
package com.dorsaza.upos.sdk.system;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.action.base.ActionStatus;
import com.dorsaza.upos.sdk.action.base.BeepAction;
import com.dorsaza.upos.sdk.action.base.GetDeviceDetailAction;
import com.dorsaza.upos.sdk.action.base.GetDeviceInfoAction;
import com.dorsaza.upos.sdk.action.base.GetFinancialCardNoAction;
import com.dorsaza.upos.sdk.action.base.ReadSnAction;
import com.dorsaza.upos.sdk.action.base.ResetSystemSecretAction;
import com.dorsaza.upos.sdk.action.base.SetChargeDisplayModeAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.utils.common.StringUtils;
import com.dorsaza.upos.uapi.engine.DeathRecipientListener;

import java.util.Map;

import org.json.JSONObject;

public class BaseSystemManager implements SdkModule {
	private static final String TAG = "BaseSystemManager";
	/**
	 * Created lazily by getInstance under the class lock and never reset afterwards.
	 */
	private static BaseSystemManager instance;
	
	private BaseSystemManager(){
		
	}

	/**
	 * Throws SdkException when cb or context is null, or when lib is not exactly 8 characters
	 * accepted by StringUtils.isDecStr; for example "12345678" passes the length test while
	 * "1234567" fails it. lib is dereferenced before the digit check, so it must not be null.
	 */
	public void deviceServiceLogin(Context context, Bundle param, String lib, OnServiceStatusListener cb) throws SdkException{
		if((null == cb) || (null == context) || (lib.length() != 8) || (!StringUtils.isDecStr(lib))){
			Log.e(TAG, "listener & context can not be null:" + cb +", "+ context+", "+lib);
			throw new SdkException();
		}
		ActionManager.init(context, param, lib, new MainThreadServiceStatusListener(cb));
		ActionManager.getInstance().execute("login");
	}

	public void deviceServiceLogout() throws SdkException {
		// Fails unless a session exists and has reached LOGINED, so logging out twice or before
		// login completes throws SdkException.
		if((null == ActionManager.getInstance()) || (null != ActionManager.getInstance() && ActionManager.getInstance().getStatus() != ActionStatus.LOGINED)){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in device logout" );
			if(null != ActionManager.getInstance()){
				Log.e(TAG, "main action status is "+ ActionManager.getInstance().getStatus());
			}
			throw new SdkException();
		}
		ActionManager.getInstance().execute("logout");
	}

	public void bindDeviceService(Context context, Bundle param, String lib, OnServiceStatusListener cb) throws SdkException 
	{
		if((null == cb) || (null == context) || (lib.length() != 8) || (!StringUtils.isDecStr(lib))){
			Log.e(TAG, "listener & context can not be null:" + cb +", "+ context+", "+lib);
			throw new SdkException();
		}
		// Same as deviceServiceLogin except for the trailing false passed to ActionManager.init.
		ActionManager.init(context, param, lib, new MainThreadServiceStatusListener(cb), false);
		ActionManager.getInstance().execute("login");
	}
	
	public void unBindDeviceService() throws SdkException 
	{
		// Unlike deviceServiceLogout, this checks only that ActionManager exists, not its status.
		if((null == ActionManager.getInstance())){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in device logout" );
			throw new SdkException();
		}
		ActionManager.getInstance().execute("logout");
	}

	public String readSN() throws SdkException, CallServiceException{
		if((null == ActionManager.getInstance()) || (null != ActionManager.getInstance() && ActionManager.getInstance().getStatus() != ActionStatus.LOGINED)){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in readSN");
			if(null != ActionManager.getInstance()){
				Log.e(TAG, "main action status is "+ActionManager.getInstance().getStatus());
			}
			throw new SdkException();
		}
		Action action = new ReadSnAction();
		// The serial number is taken from getRet immediately after execute returns and is cast to
		// String.
		action.execute(null);
		return (String) action.getRet();
	}

	@SuppressWarnings("rawtypes")
	public Map getDeviceInfo() throws SdkException, CallServiceException{
		// Gated on the bound service rather than on LOGINED, so this can run while the status has
		// not reached LOGINED.
		if((null == ActionManager.getInstance()) || (null == ActionManager.getInstance().getService())){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" Service is null in getDeviceInfo" );
			throw new SdkException();
		}
		Action action = new GetDeviceInfoAction();
		action.execute(null);
		return (Map)action.getRet();	
	}

	public void beep(BeeperModeEnum beeperMode) throws SdkException, CallServiceException{
		if((null == ActionManager.getInstance()) || (null != ActionManager.getInstance() && ActionManager.getInstance().getStatus() != ActionStatus.LOGINED)){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in beep");
			if(null != ActionManager.getInstance()){
				Log.e(TAG, "main action status is "+ActionManager.getInstance().getStatus());
			}
			throw new SdkException();
		}
		Action action = new BeepAction(beeperMode);
		action.execute(null);
	}

	/**
	 * synchronized keeps two first callers from creating separate instances.
	 */
	public static synchronized BaseSystemManager getInstance(){
		if(null == instance){
			instance = new BaseSystemManager();
		}
		return instance;
	}
	
	public void setDeathRecipientListener(DeathRecipientListener cb) throws SdkException{
		// Both an ActionManager and a listener are required; the listener is stored by
		// ActionManager, not in this class.
		if((null == ActionManager.getInstance()) || (null == cb)){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" .listener can not be null");
			throw new SdkException();
		}
		ActionManager.getInstance().setDeathRecipientListener(cb);
	}
	
	public JSONObject getDeviceDetail() throws SdkException, CallServiceException {
		if((null == ActionManager.getInstance())){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in getDeviceInfo" );
			if(null != ActionManager.getInstance()){
				Log.e(TAG, "main action status is "+ActionManager.getInstance().getStatus());
			}
			throw new SdkException();
		}

		Action action = new GetDeviceDetailAction();
		action.execute(null);
		return (JSONObject) action.getRet();

	}
	
	/**
	 * Only the presence of ActionManager is checked before the reset action runs.
	 */
	public void resetSystemSecret() throws SdkException, CallServiceException {
		if((null == ActionManager.getInstance())){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in getDeviceInfo" );
			if(null != ActionManager.getInstance()){
				Log.e(TAG, "main action status is "+ActionManager.getInstance().getStatus());
			}
			throw new SdkException();
		}
		Action action = new ResetSystemSecretAction();
		action.execute(null);
	}
	
	public void setChargeDisplayMode(boolean mode) throws SdkException, CallServiceException {
		if((null == ActionManager.getInstance())){
			Log.e(TAG, "main action is "+ActionManager.getInstance()+" in getDeviceInfo" );
			if(null != ActionManager.getInstance()){
				Log.e(TAG, "main action status is "+ActionManager.getInstance().getStatus());
			}
			throw new SdkException();
		}
		Action action = new SetChargeDisplayModeAction(mode);
		action.execute(null);
	}
	
	/**
	 * Returns -2 without running the action when cb or bundle is null or bundle is empty, while a
	 * missing ActionManager throws instead. Otherwise cb is handed to GetFinancialCardNoAction as
	 * given and the integer return code comes from getRet.
	 */
	public int getFinancialCardNo(OnFinancialCardNoListener cb, Bundle bundle) throws SdkException, CallServiceException{
		if ((null == ActionManager.getInstance())) {
			Log.e(TAG, "main action is " + ActionManager.getInstance()
					+ " in getFinancialCardNo");
			throw new SdkException();
		}
		
		if ((null == cb) || (null == bundle) || (true == bundle.isEmpty())) {
			Log.e(TAG, "传入的参数有误");
			return -2;
		}
		
		Action action = new GetFinancialCardNoAction(cb, bundle);
		action.execute(null);
		return (Integer) action.getRet();

		
	}

}
