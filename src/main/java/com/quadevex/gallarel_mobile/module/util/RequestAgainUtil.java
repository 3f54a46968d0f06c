/*
 * Keeps request parameter maps in DataCacheUtil lists keyed by an API path and sends them to the
 * server again. saveRequestParameter appends entries. requestSuccessAgain and
 * requestRefundSuccessAgain read the pay-success or refund-success list and call rechargeSuccess
 * or rechargeRefundSuccess for each index. Each of those posts the saved map as JSON and, once the
 * server confirms, removes that map from the same list object and writes the list back under its
 * key, so entries whose requests fail stay cached for the next replay.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;
import android.content.Context;

import com.quadevex.gallarel_mobile.module.Interface.KCenterRequestCallBack;

import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.httputils.HttpRequestHelper;

/**
 * 补偿措施，重新发送请求
 * 保存网络请求失败的请求参数，然后重试
 */
public class RequestAgainUtil {
    private static RequestAgainUtil instance;
    DataCacheUtil dataCacheUtil;
    public RequestAgainUtil(Context context) {
        dataCacheUtil = DataCacheUtil.getInstance(context);
    }

    /**
     * Double-checked locking creates one instance; only the first caller's context reaches
     * DataCacheUtil, and contexts passed later are ignored.
     */
    public static RequestAgainUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestAgainUtil.class) {
                if (instance == null) {
                    instance = new RequestAgainUtil(context);
                }
            }
        }
        return instance;
    }

    //保存单次网络请求失败的请求参数
    private void saveRequestParameter(String saveString,Map map){

        // Appends the map to the list cached under saveString, the same kind of key the replay
        // methods read.
        dataCacheUtil.addMapToList(saveString, map);

    }


    //再次找回请求，告诉服务器，该请求已经执行成功
    private void requestSuccessAgain(Activity activity, String message) {

        List<Map> mList = dataCacheUtil.getListMap("kaorderapi/order/recharge/pay/success");
        // Each retry is asynchronous and, once confirmed, removes its own entry from the list.
        for (int i = 0; i < mList.size(); i++) {
            rechargeSuccess(activity, mList, i);
        }
    }

    private void requestRefundSuccessAgain(Activity activity, String message) {

        // Same replay loop as requestSuccessAgain, over the refund-success list.
        List<Map> mList = dataCacheUtil.getListMap("kaorderapi/order/recharge/refund/success");
        for (int i = 0; i < mList.size(); i++) {
            rechargeRefundSuccess(activity, mList, i);
        }
    }


    //交易成功，告诉服务器
    public void rechargeSuccess(Activity activity, List<Map> mList, int finalProcess) {
        // The map itself is captured so that the callback removes it by value; removing by index
        // would hit the wrong entry once earlier replays have shrunk the shared list.
        final Map entry = mList.get(finalProcess);
        final List<Map> mList1 = mList;
        // The saved map is sent again as JSON. On success, its entry is removed and the remaining
        // list, even when empty, is written back.
        HttpRequestHelper.orderRechargeSuccessRefresh(GsonUtils.gsonString(mList.get(finalProcess)),
                new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        //请求成功之后，删除当前的请求
                        mList1.remove(entry);
                        dataCacheUtil.addList("kaorderapi/order/recharge/pay/success", mList1);
                    }

                    // Nothing changes on failure, so the entry stays cached and is sent again on
                    // the next replay.
                    @Override
                    public void onFailed(String message, String code, boolean dialogShow) {

                    }

                    @Override
                    public void requestAgain() {

                    }

                }, activity, "nodialog", "更新订单中"));
    }

    //退款成功，告诉服务器
    public void rechargeRefundSuccess(Activity activity, List<Map> mList, int finalProcess) {
        // Same pattern as rechargeSuccess: the entry is captured for removal by value, the list is
        // saved back under the refund-success key once the server confirms, and failures leave the
        // entry cached.
        final Map entry = mList.get(finalProcess);
        final List<Map> mList1 = mList;
        HttpRequestHelper.orderRefundSuccess(GsonUtils.gsonString(mList.get(finalProcess)),
                new KCenterRequestCallBack(new KCenterRequestCallBack.RequestCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        //请求成功之后，删除当前的请求
                        mList1.remove(entry);
                        dataCacheUtil.addList("kaorderapi/order/recharge/refund/success", mList1);
                    }

                    @Override
                    public void onFailed(String message, String code, boolean dialogShow) {

                    }

                    @Override
                    public void requestAgain() {

                    }

                }, activity, "nodialog", "更新订单中"));
    }

}
