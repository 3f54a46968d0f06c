/*
 * Generic lifecycle listener for a network request, with the parsed type T passed to both success
 * and failure.
 */
package com.quadevex.gallarel_mobile.module.Interface;

public interface NetworkRequestCallBack<T> {
    public void onStart();//开始请求

    public void onSuccess(T t);//请求成功下来并且数据解析成功

    public void onFailed(T t,String errorDesc);//请求失败,无论是请求失败还是请求失败，都要把之前显示等待布局hide掉，因此需要把请求出来的东西以参数形式再传递回去

    public void onCancle();//取消请求
}
