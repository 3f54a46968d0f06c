/*
 * Exposes a binder service that starts a payment activity in another package for a remote caller
 * and relays the outcome back to registered listeners. getInstance creates one process-wide
 * instance. doTrans works out the caller's package from the binder uid, saves it in default shared
 * preferences and launches the activity with the transaction fields as extras. The outcome arrives
 * later through setResult, which stores it and broadcasts it to every IOnTransProcessListener
 * added through registerListener.
 */
package com.dorsaza.anypay.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.ConditionVariable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorsaza.anypay.service.aidl.IOnTransProcessListener;
import com.dorsaza.anypay.service.aidl.PayHelperReCall;

/**
 * 服务端接收一个直接交易请求
 */
public class AnyPaymentReCall extends PayHelperReCall.Stub {

    private static final String CALL_PACKAGE_NAME = "com.dorsaza.tss.mastercontrol";
    private static final String PAY_ACTIVITY = "com.dorsaza.anypay.AnyPay";

    /**
     * Single shared instance; the Context passed on the first getInstance call is kept for the
     * life of the process, and contexts passed later are ignored.
     */
    private static AnyPaymentReCall payment;

    private Context context;

    private ConditionVariable cv;

    /**
     * Package name to prefer when the calling uid maps to several packages; it must be set through
     * setCallingPackageName before doTrans to have any effect.
     */
    private String callingPackName;


    /**
     * Latest outcome; doTrans clears it and setResult fills it.
     */
    private String result;

    private static String TAG = "AnyPaymentReCall";

    //注册的回调
    private static RemoteCallbackList<IOnTransProcessListener> mListenerList = new RemoteCallbackList<IOnTransProcessListener>();


    private AnyPaymentReCall(Context context){
        this.context = context;
    }

    public static synchronized AnyPaymentReCall getInstance(Context context){
        Log.i(TAG,"getInstance");
        if(payment == null){
            payment = new AnyPaymentReCall(context);
        }
        return payment;
    }

    public void setCallingPackageName(String packageName){
        callingPackName = packageName;
    }


    @Override
    public String doTrans(String transData, String key, String value) {

        Log.i(TAG,"doTrans");

        // This is only the remote caller's uid while an incoming binder call is being handled;
        // outside one it is this process's own uid.
        int uid = Binder.getCallingUid();

        final PackageManager pm = context.getPackageManager();

        String[] packageNames = pm.getPackagesForUid(uid);

        String packageName = null;

        if(packageNames == null || packageNames.length == 0 ){
            packageName = null;
        }else if(packageNames.length == 1){
            Log.d(TAG,"packageNames[0] = "+packageNames[0]);
            packageName = packageNames[0];
        }else{
            // Several packages share this uid, so the one equal to callingPackName is chosen; if
            // none matches, or it was never set, packageName stays null.
            for( String name: packageNames){
                Log.d(TAG,"name = "+name);
                if(name.equals(callingPackName)){
                    packageName = name;
                }
            }
        }
        Log.i(TAG,"packageName = "+packageName);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the caller's name is stored before the activity below is
        // launched.
        sharedPreferences.edit().putString("calling_packageName",packageName).commit();

        result = "";

       try {
           Intent intent = new Intent();
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
           intent.setAction("com.dorsaza.transcontroller.call");
           intent.setClassName(CALL_PACKAGE_NAME, PAY_ACTIVITY);
           // The parameters are remapped: transData is sent as appName, key as transId and value
           // as transData.
           intent.putExtra("appName", transData);
           intent.putExtra("transId", key);
           // A null value is passed through as null rather than converted.
           intent.putExtra("transData", value == null ? value : value.toString());
           intent.putExtra("fromServiceReCall", true);
           context.startActivity(intent);
       }catch(Exception e){
           e.printStackTrace();
       }

        Log.i(TAG,"third dotrans result="+result);

        // startActivity does not wait for the activity, so this normally returns the empty string
        // set above; the real outcome reaches clients later through setResult and the listeners.
        return result;
    }

    /**
     * Stores the outcome and pushes it to all registered listeners; a RemoteException is only
     * logged.
     */
    public void setResult(String result){

        Log.i(TAG,"setResult");

        this.result = result;

        try {
            onTransProcess(result);
        }catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void registerListener(IOnTransProcessListener cb) throws RemoteException {
        // The list is static, so listeners registered through any instance share it, and
        // RemoteCallbackList drops callbacks whose process has died.
        mListenerList.register(cb);
        Log.d(TAG, "registerListener-----");
    }

    @Override
    public void unregisterListener(IOnTransProcessListener cb) throws RemoteException {
        boolean success = mListenerList.unregister(cb);
        if (success) {
            Log.d(TAG, "unregister success.");
        } else {
            Log.d(TAG, "not found, can not unregister.");
        }
        Log.d(TAG, "unregisterListener--------");
    }

    private void onTransProcess(String data) throws RemoteException {
        Log.i(TAG, "onTransProcess begin");
        try {
            // beginBroadcast takes a snapshot of the registered callbacks and must be paired with
            // finishBroadcast, which the finally block guarantees even when a callback throws.
            final int N = mListenerList.beginBroadcast();
            Log.i(TAG, "onTransProcess N=" + N);
            for (int i = 0; i < N; i++) {
                Log.i(TAG, "onTransProcess i=" + i);
                IOnTransProcessListener l = mListenerList.getBroadcastItem(i);
                if (l != null) {
                    Log.i(TAG, "onTransProcess");
                    l.OnTransProcess(data);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            Log.i(TAG, "onTransProcess finishBroadcast");
            mListenerList.finishBroadcast();
        }
    }

}
