/*
 * Retries sending stored transaction records (liushui) that an earlier attempt failed to deliver.
 * uploadLiuShui reads pending rows from the database and routes each one by its upload_to_sys
 * value to one of three senders. Each sender deletes the row, by orderId and target, only when the
 * server reports success, so any other outcome leaves it for the next call. Recharge records take
 * a separate path: postRechargeLiuShuiToRpos resends the keys kept in SPManager's set, whose
 * bodies live in aCache, and then sends the new record, while sendData clears a key on success and
 * stores the record on failure. Every request is asynchronous, so deletions and stores happen in
 * callbacks after the calling method has returned.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.LiuShuiBeanFromDB;
import com.quadevex.gallarel_mobile.module.DBhelper.DB_Manager;
import com.quadevex.gallarel_mobile.module.Encrypt.AESUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SPManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
/**
 * 流水补传
 */
public class UploadLiuShuiUtil {
    /**
     * Shared cache for recharge bodies, keyed by the strings held in SPManager's set. sendData
     * writes and removes entries and postRechargeLiuShuiToRpos reads them, so a key should be
     * added to or removed from both stores together.
     */
    public static ACache aCache = ACache.get(MyApplication.mContext);
    /**
     * 流水补传
     */
    public static void uploadLiuShui() {
        ArrayList<LiuShuiBeanFromDB> liushuiList = DB_Manager.selectLSData();
        if (liushuiList.size() > 0) {
            // Each row is dispatched without waiting for the previous reply. A row whose
            // upload_to_sys matches none of the three values is skipped and stays in the database.
            for (LiuShuiBeanFromDB ls : liushuiList) {
                if (TextUtils.equals(ls.upload_to_sys, "RPOS")) {//上传到RPOS
                    postLiuShuiToRpos(ls);
                } else if (TextUtils.equals(ls.upload_to_sys, "VIP_SYS")) {//上传到会员系统
                    postLiuShuiToVip(ls);
                } else if (TextUtils.equals(ls.upload_to_sys, "PAY_CENTER")) {//订单中心
                    uploadLuiShuiToPayCenter(ls);
                }
            }
        }
    }

    /**
     * 上传到订单中心流水补传
     * @param liuShui
     */
    private static void uploadLuiShuiToPayCenter(final LiuShuiBeanFromDB liuShui) {
        Log.d("sss", "upDataLiuShuiToOrderCenter: 流水补传：" + liuShui.order_datas);
        // The stored order_datas is sent as is. Deletion uses both orderId and upload_to_sys, so a
        // row for the same order with a different target is left alone.
        HttpRequestHelper.updataLiuShuiToOrderCenter(liuShui.order_datas, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean result = responseInfo.result;
                if (result != null) {
                            String resultTransaction = result.responseInfo.result;
                            Log.e("sss", "订单中心流补传传result1" + resultTransaction);
                            try {
                                // The reply must be JSON holding both code and msg. If
                                // either is missing, getString throws, the row is kept, and
                                // nothing is reported.
                                JSONObject obj = new JSONObject(resultTransaction);
                                String resultCode = obj.getString("code");
                                String message = obj.getString("msg");
                                // Only code "0" counts as accepted. Any other code keeps the
                                // row for retry and reports the message and the request body to
                                // analytics.
                                if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
                                    Log.e("sss", "=======订单中心流水补传成功");
                                    DB_Manager.delete(liuShui.orderId, liuShui.upload_to_sys);
                                }else{
                                    Log.e("sss", "=======订单中心流水补传失败 onSuccess");
                                    // A rejected reply is logged to analytics with the current
                                    // time, the server message and the full request body, so the
                                    // failed payload can be inspected later.
                                    MobclickAgent.reportError(MyApplication.mContext, "流水补传订单中心失败===" + "时间:" + MyTime.getTime_() + " errorMsg:" + message + "\n请求参数："+liuShui.order_datas);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("sss", "=======流水上传失败 onFailure");
                // A transport failure is treated like a rejected reply: the row stays and the
                // exception message plus the request body go to analytics.
                MobclickAgent.reportError(MyApplication.mContext, "流水补传订单中心失败===" + "时间:" + MyTime.getTime_() + " errorMsg:" + e.getMessage() + "\n请求参数："+liuShui.order_datas);
            }
        });
    }


    /**
     * 补传到会员系统及有网监听的订单交易接口
     */
    private static void postLiuShuiToVip(final LiuShuiBeanFromDB liuShui) {
        String encodeStr = null;
        try {
            // Unlike the other two targets, this record is AES-encoded with AESUtil.KEY before
            // sending. An encoding exception is only printed.
            encodeStr = AESUtil.encode(liuShui.order_datas, AESUtil.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.postUpLoadTransaction(encodeStr, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                LogUtils.i("=======自动上传流水到会员系统onSuccess");
                HttpResponseBean bean = responseInfo.result;
                if(bean!=null){
                    String result = bean.responseInfo.result;
                    // The reply is parsed with fastjson. A null parse result gives a null
                    // resultCode, which takes the parse-failure branch below. The message value is
                    // read but not used.
                    com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String resultCode = obj == null ? null : obj.getString("resultCode");
                    String message = obj == null ? null : obj.getString("message");
                    if (resultCode != null) {
                        // Only resultCode "0" deletes the row. Any other code, a missing code, a
                        // null bean or a transport failure only writes a log line, so the row is
                        // retried later and, unlike the pay-center path, nothing is reported to
                        // analytics.
                        switch (resultCode) {
                            case "0":
                                Log.i("TAG", "=======" + liuShui.orderId + " 自动上传流水到会员系统onSuccess成功");
                                DB_Manager.delete(liuShui.orderId, liuShui.upload_to_sys);//更新成功删除数据
                                break;
                            default:
                                Log.i("TAG", "=======" + liuShui.orderId + "自动上传流水到会员系统onSuccess失败");
                                break;
                        }
                    } else {
                        LogUtils.d("班结或有网监听的会员系统上传解析失败ym responseInfo.result.responseInfo.result={}");
                    }
                }else{
                    Log.i("TAG", "=======" + liuShui.orderId + "自动上传流水到会员系统onSuccess失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("TAG", "=======" + liuShui.orderId + "自动上传流水到会员系统onFailure失败");
            }
        });
    }
    /**
     * 补传到Rpos系统
     */
    private static void postLiuShuiToRpos(final LiuShuiBeanFromDB liuShui) {
        HttpRequestHelper.postUpLoad_DealserialNumber(liuShui.order_datas, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean result = responseInfo.result;
                if (result != null) {
                    String xmlResult = result.responseInfo.result;
                    // The reply is parsed by HttpParseData.parseBase_RPOSE, and only status "OK"
                    // deletes the row. Any other status, or a transport failure, only logs,
                    // leaving the row for retry.
                    Map map = HttpParseData.parseBase_RPOSE(result.responseInfo);
                    String status = (String) map.get("status");
                    if(status.equals("OK")) {
                        Log.i("TAG", "=======自动上传流水到Rpos系统onSuccess成功");
                        DB_Manager.delete(liuShui.orderId, liuShui.upload_to_sys);//更新成功删除数据
                    }else{
                        Log.i("TAG", "=======自动上传流水到Rpos系统onSuccess失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("TAG", "=======自动上传流水到Rpos系统onFailure失败");
            }
        });
    }

    /**
     * 补传充值流水到rpos
     * @param liushui
     *判断本地是否有数据要上传，有则上传本地数据，并上传传入的数据
     */
    public static void postRechargeLiuShuiToRpos(String liushui) {
        // SPManager.instance is called before each static SPManager access, here and in sendData,
        // so that the set is read through the application context.
        SPManager.instance(MyApplication.mContext);
        HashSet set = SPManager.getSet();//本地保存的key集合
        // Data passed in is always sent. If stored records exist, those are sent in this call as
        // well.
        if (set == null) {//没有数据直接传后台返回的数据
            sendData(null,liushui);
        } else {
            for (Object o : set) {//可能有多个数据，遍历取出数据进行传送
                String key = (String) o;
                LogUtil.d("本地数据key = "+key);
                // A key whose cache entry is missing is skipped but stays in the set, so it is
                // looked up again on every later call.
                String s = aCache.getAsString(key);
                if (s != null) {
                    LogUtil.d("本地发送的数据 = " + s);
                    // Each stored record is sent together with its own key, so sendData can remove
                    // it or store it again under that same key instead of creating a new entry.
                    sendData(key,s);
                }
            }
            // The new record goes last with a null key. Because each request is independent,
            // replies can still arrive in any order.
            sendData(null,liushui);
        }
    }

    private static void sendData(final String key, String liushui) {
        HttpRequestHelper.postUpLoad_recharge(liushui, new RequestCallBack<HttpResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
                HttpResponseBean result = responseInfo.result;
                if (result != null) {
                    String xmlResult = result.responseInfo.result;
                    Map map = HttpParseData.parseBase_RPOSE(result.responseInfo);
                    String status = (String) map.get("status");
                    if(status.equals("OK")) {
                        Log.i("TAG", "=======自动上传流水到Rpos系统onSuccess成功");
                                // An empty key marks a record sent directly by the caller. It was
                                // never stored, so nothing needs removing.
                                if (TextUtils.isEmpty(key)) {//若key为空，表示一般交易流水，什么也不需要做，若不为空，表示本地有数据要传
                                    LogUtil.d("上传成功 普通不用管");
                                } else {
                                    LogUtil.d("上传成功 删除本地数据");
                                    SPManager.instance(MyApplication.mContext);
                                    // The key is removed from the SPManager set and from aCache,
                                    // so the record is not sent again.
                                    SPManager.removeSet(key);//移除set中的该数据
                                    aCache.remove(key);//移除文件中的数据
                                }
                    }else{
                        Log.i("TAG", "=======自动上传流水到Rpos系统onSuccess失败");
                        // After a non-OK status, a new record gets a key made from the current
                        // time in milliseconds. The record is cached in its GsonUtils.gsonString
                        // form, and that cached form is what later retries send.
                        if (key == null) {//key为空，说明此次数据为普通流水，
                            //key是每次插入数据的时间戳，
                            String time = String.valueOf(System.currentTimeMillis());
                            SPManager.instance(MyApplication.mContext);
                            SPManager.addSet(time);
                            aCache.put(time,GsonUtils.gsonString(liushui));
                        } else {//key不为空，说明为本地文件中取出的数据
                            SPManager.instance(MyApplication.mContext);
                            // A stored record that fails again is put back under its existing key,
                            // so repeated failures overwrite one entry instead of piling up
                            // copies.
                            SPManager.addSet(key);
                            aCache.put(key,GsonUtils.gsonString(liushui));
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("TAG", "=======自动上传流水到Rpos系统onFailure失败");
                // A transport failure stores the record in the same way as a non-OK status: a new
                // record gets a fresh timestamp key, and a stored record is rewritten under its
                // own key.
                if (key == null) {//key为空，说明此次数据为普通流水，
                    String time = String.valueOf(System.currentTimeMillis());
                    SPManager.instance(MyApplication.mContext);
                    SPManager.addSet(time);
                    aCache.put(time,GsonUtils.gsonString(liushui));
                } else {//key不为空，说明为本地文件中取出的数据
                    SPManager.instance(MyApplication.mContext);
                    SPManager.addSet(key);
                    aCache.put(key,GsonUtils.gsonString(liushui));
                }
            }
        });
    }
}
