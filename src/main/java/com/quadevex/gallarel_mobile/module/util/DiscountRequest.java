/*
 * Posts a goods order through HttpRequestHelper while a progress dialog is shown, then turns the
 * HTTP outcome into onSuccess or onFailed calls on the caller's KShopRequestCallBack. One shared
 * instance keeps the dialog in a field that the response callbacks read when they fire. The lock
 * only covers showing the dialog and handing off the request, and it is released as soon as
 * postGoodsOrder2 returns.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import net.sourceforge.gallarel.bean.OrderRequestBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

public class DiscountRequest {

    private static DiscountRequest singleton1 = new DiscountRequest();

    private DiscountRequest() {
    }

    public static DiscountRequest getInstance() {
        return singleton1;
    }

    /**
     * Shared by every request, so a callback dismisses whichever dialog is current when it runs,
     * which may belong to a later call.
     */
    private ProgressHUD progressHUD;
    ReentrantLock lock = new ReentrantLock();

    public void requestOrder(final Activity activity, OrderRequestBean goodsInfos, final PayContentBean payContent, final KShopRequestCallBack.RequestCallBack callBack) {
        lock.lock();
        try {
            // Dismissing before showing replaces a dialog left by an earlier call instead of
            // stacking a second one over it.
            AppUtils.dismissDialog(progressHUD);
            progressHUD = ProgressHUD.show(activity, "", false, null);
            HttpRequestHelper.postGoodsOrder2(goodsInfos, new RequestCallBack<HttpResponseBean>() {

                private Long start;

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<HttpResponseBean> info) {
                    if (progressHUD != null) progressHUD.dismiss();
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    HttpResponseBean result = info.result;
                    // A response with a null result is reported through onFailed with an empty
                    // message and code. Otherwise the text in responseInfo.result is passed to
                    // onSuccess.
                    if (result != null) {
                        String result1 = result.responseInfo.result;
                        callBack.onSuccess(result1);
                    } else {
                        callBack.onFailed("", "", true);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Dismissal is posted to the UI thread, while onFailed is called on whichever
                    // thread runs this callback. It receives the exception message and the numeric
                    // exception code as a string.
                    ThirdUtils.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressHUD != null) progressHUD.dismiss();
                        }
                    });
                    callBack.onFailed(e.getMessage(), e.getExceptionCode() + "", true);
                }

                @Override
                public void onCancelled() {
                    // Cancellation only closes the dialog. The caller's callback gets neither
                    // onSuccess nor onFailed.
                    super.onCancelled();
                    ThirdUtils.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressHUD != null) progressHUD.dismiss();
                        }
                    });
                }
            });
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

//==========================获取折扣结束======================================

}
