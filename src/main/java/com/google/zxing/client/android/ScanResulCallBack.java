/*
 * Abstract callback for scan outcomes: subclasses must handle a result string and a timeout, while
 * cancel has a default that shows a short toast.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.widget.Toast;

public abstract class ScanResulCallBack {
    private Context context;

    public ScanResulCallBack(Context context) {
        super();
        this.context = context;
    }

    public ScanResulCallBack() {
        super();
    }

    /**
     * 获取扫码结果
     */
    public abstract void getScanresult(String result);

    /**
     * 扫码取消
     */
    public void onScanCancle() {
        // The no-argument constructor leaves context null, so cancel is then silent.
        if (context != null)
            Toast.makeText(context, "取消扫码", Toast.LENGTH_SHORT).show();
    }


    /**
     * 扫码超时
     */
    public abstract void onScantimeOut();


}
