// Stand-in for xUtils 2's HttpUtils (library not served here): sends requests through Apache HttpClient
// on worker threads and answers the RequestCallBack on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {

    private final DefaultHttpClient httpClient;

    public HttpUtils(int connTimeout) {
        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, connTimeout);
        HttpConnectionParams.setConnectionTimeout(params, connTimeout);
        HttpConnectionParams.setSoTimeout(params, connTimeout);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public HttpUtils configRequestRetryCount(int count) {
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, false));
        return this;
    }

    /**
     * Each call goes straight to the network, while the library's HttpUtils can answer a GET
     * request from its response cache, which is not kept here.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(httpClient, method, url, params, callBack, null, false, false);
        handler.start();
        return handler;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(httpClient, HttpRequest.HttpMethod.GET, url,
                new RequestParams(), callBack, target, autoResume, autoRename);
        handler.start();
        return handler;
    }
}
