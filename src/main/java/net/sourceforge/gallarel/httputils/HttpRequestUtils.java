/*
 * Sends HTTP requests in two ways and hands back the server's answer. doGet and doPost block on a
 * fresh Apache client from getHttpClient and return the body parsed as a JSONObject, or null for
 * anything but a readable JSON reply with status 200. xHttpGet and the two xHttpPost overloads
 * first check connectivity, then load headers, parameters, a JSON body or multipart parts into
 * xUtils RequestParams and send asynchronously with no retries. Their inner callbacks pass start
 * and progress straight through, and on success wrap the response string and the HttpUtils client
 * in an HttpResponseBean. The POST variants also write request and response details to LogUtil. No
 * state is shared between calls: every request builds its own client.
 */
package net.sourceforge.gallarel.httputils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quadevex.gallarel_mobile.module.Encrypt.AESUtil;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.UrlUtil;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.constantsvalue.AppLogCode;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtils {
    /**
     * overtime_requestTime is multiplied by 1000 before it reaches HttpUtils, so passing
     * OVERTIME_1 gives a 30000 ms timeout and OVERTIME_3 gives 90000 ms.
     */
    public static final int OVERTIME_3 = 90;
    public static final int OVERTIME_2 = 60;
    public static final int OVERTIME_1 = 30;

    /**
     * Get 请求
     *
     * @param url, headParams, requestParams
     * @return JSONObject
     */
    public static JSONObject doGet(String url, Map<String, String> headParams, Map<String, String> requestParams) {

        // Every call builds a new client and connection manager, so no connections or cookies
        // carry over from earlier calls.
        HttpClient httpClient = getHttpClient();

        // The query string follows the map's keySet order, and entries are form-encoded as UTF-8;
        // for example {a=1, b=x y} becomes "a=1&b=x+y".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
                params.add(new BasicNameValuePair(key, requestParams.get(key)));
            }
        }
        String str = URLEncodedUtils.format(params, "UTF-8");

        // The query is joined with a plain '?', so url is expected to carry no query of its own;
        // an empty or null map leaves url unchanged.
        if (str.length() > 0) {
            url = url + "?" + str;
        }
        HttpGet httpGet = new HttpGet(url);

        if (headParams != null) {
            for (String key : headParams.keySet()) {
                httpGet.addHeader(key, headParams.get(key));
            }
        }
        HttpResponse httpResponse;
        try {
            httpResponse = httpClient.execute(httpGet);
            // Only status 200 produces a result; any other status, such as 201 or 404, falls
            // through to the final return null.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    String jsonResult = EntityUtils.toString(httpEntity, "UTF-8");
                    if (jsonResult != null) {
                        // The body must be a JSON object; an array or plain text throws
                        // JSONException, which also ends in null.
                        return new JSONObject(jsonResult);
                    }
                    return null;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * POST请求
     *
     * @param url, headparams, params
     * @return JSONObject
     */
    public static JSONObject doPost(String url, Map<String, String> headParams, Map<String, String> params) {

        HttpClient httpClient = getHttpClient();
        HttpPost httpPost = new HttpPost(url);

        if (headParams != null) {
            for (String key : headParams.keySet()) {

                httpPost.addHeader(key, headParams.get(key));
            }
        }
        HttpResponse httpResponse;
        List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
        if (params != null) {
            for (String key : params.keySet()) {
                bodyParams.add(new BasicNameValuePair(key, params.get(key)));
            }
        }

        try {
            // A body is attached only when there is at least one parameter, so a null or empty map
            // sends a POST without an entity.
            if (bodyParams.size() > 0) {
                // Parameters go out as application/x-www-form-urlencoded in UTF-8, with keys in
                // the map's keySet order.
                httpPost.setEntity(new UrlEncodedFormEntity(bodyParams, "UTF-8"));
            }

            httpResponse = httpClient.execute(httpPost);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    String jsonResult = EntityUtils.toString(entity, "UTF-8");
                    if (jsonResult != null) {
                        return new JSONObject(jsonResult);
                    }
                    return null;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Builds a standalone client with a thread-safe connection pool, 10 s timeouts and HTTP and
     * HTTPS schemes; any exception while building it is printed and null is returned.
     */
    private static DefaultHttpClient getHttpClient() {
        try {
            // No trust store of its own: the platform's trusted certificates decide.
            org.apache.http.conn.ssl.SSLSocketFactory sf = new org.apache.http.conn.ssl.SSLSocketFactory(
                    (KeyStore) null);
            // The browser-compatible verifier checks the certificate's names against the requested
            // host, allowing a wildcard name to cover subdomains.
            sf.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // ISO-8859-1 is only the fallback for entities with no charset of their own; doGet and
            // doPost both request UTF-8 explicitly.
            HttpProtocolParams.setContentCharset(params, "ISO-8859-1");

            // With expect-continue on, a POST with a body sends "Expect: 100-continue" and waits
            // for the server's go-ahead before writing the body.
            HttpProtocolParams.setUseExpectContinue(params, true);
            // These are three separate 10 s limits: waiting for a pooled connection, opening the
            // socket, and waiting between reads.
            ConnManagerParams.setTimeout(params, 1000 * 10);
            HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
            HttpConnectionParams.setSoTimeout(params, 10 * 1000);

            // Only http on port 80 and https on port 443 are registered; a URL with any other
            // scheme cannot be executed by this client.
            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                    params, schReg);

            return new DefaultHttpClient(manager, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param url 接口
     * @param headParams 头部
     * @param requestParams url的参数
     * @param jsonParams json格式的参数
     * @param callBack 请求的回调函数
     */
    public static void xHttpGet(String url, Map<String, String> headParams, Map<String, String> requestParams,
                                 String jsonParams,
                                 int overtime_requestTime,
                                 final RequestCallBack<HttpResponseBean> callBack ) {
        // With no network, the caller gets onFailure with a new, empty HttpException and a
        // no-network message, never gets onStart, and nothing is sent.
        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            if (callBack != null) {
                callBack.onFailure(new HttpException(),"当前无网络，请检查网络连接" );
            }
            return;
        }
        RequestParams params = new RequestParams();

        if (headParams != null) {
            for (String key : headParams.keySet()) {
                params.addHeader(key,headParams.get(key));
            }
        }
        // Query parameters go into the URL. Headers and query values keep the map's keySet order.
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
                params.addQueryStringParameter(key, requestParams.get(key));
            }
        }
        // A non-null jsonParams is also attached as a UTF-8 application/json body, even though the
        // method is GET.
        if (jsonParams != null) {
            StringEntity entity = null;
            try {
                entity = new StringEntity(jsonParams, "utf-8");
                //attachment json data to entity
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                callBack.onFailure(null, AppLogCode.A1001.describtion);
            }
        }
        // The argument is in seconds; for example, 60 becomes a 60000 ms HttpUtils timeout.
        final HttpUtils http = new HttpUtils(overtime_requestTime*1000);
        //配置请求最大重试次数
        http.configRequestRetryCount(0);
        // The request is asynchronous. The anonymous callback adapts xUtils' String callback to
        // the caller's HttpResponseBean callback and checks callBack for null before every
        // forward.
        http.send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (callBack != null) {
                            callBack.onLoading(total, current, isUploading);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (callBack != null) {
                            HttpResponseBean rep = new HttpResponseBean();
                            rep.responseInfo = responseInfo;
                            // The HttpUtils client that carried the request goes to the caller
                            // alongside the raw string response.
                            rep.defaultHttpClient = (DefaultHttpClient) http.getHttpClient();
                            // The wrapper ResponseInfo is built with a null HTTP response, so
                            // status and headers can be read only through rep.responseInfo.
                            ResponseInfo<HttpResponseBean> resInfo = new ResponseInfo<>(null, rep, false);
                            callBack.onSuccess(resInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (callBack != null) {
                            callBack.onFailure(error, msg);
                        }
                    }
                });
    }

    /**
     * @param url
     * @param headParams
     * @param kvparams
     * @param jsonParams
     * @param callBack
     */
    public static void xHttpPost(final String url, Map<String, String> headParams, final Map<String, String> kvparams,
                                 String jsonParams, int overtime_requestTime, final RequestCallBack<HttpResponseBean> callBack) {
        // Same connectivity guard as xHttpGet: with no network, only onFailure is called and the
        // request is dropped.
        if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
            if (callBack != null) {
                callBack.onFailure(new HttpException(),"当前无网络，请检查网络连接" );
            }
            return;
        }
        RequestParams params = new RequestParams();
        if (headParams != null) {
            for (String key : headParams.keySet()) {
                params.addHeader(key, headParams.get(key));
            }
        }
        if (kvparams != null) {
            for (String key : kvparams.keySet()) {
                // Key/value pairs become form body parameters, not query parameters as in
                // xHttpGet.
                params.addBodyParameter(key, kvparams.get(key));
            }
        }

        if (jsonParams != null) {
            StringEntity entity = null;
            try {
                entity = new StringEntity(jsonParams, "utf-8");
                //attachment json data to entity
                entity.setContentEncoding("UTF-8");
                entity.setContentType("application/json");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                callBack.onFailure(null, AppLogCode.A1002.describtion);
            }
        }
        final HttpUtils http = new HttpUtils(overtime_requestTime*1000);

        //配置请求最大重试次数
        http.configRequestRetryCount(0);
        http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (callBack != null) {
                            callBack.onLoading(total, current, isUploading);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (callBack != null) {
                            HttpResponseBean rep = new HttpResponseBean();
                            rep.responseInfo = responseInfo;
                            // resInfo holds the same rep object, so setting rep.defaultHttpClient
                            // further down still shows up in what the callback receives.
                            ResponseInfo<HttpResponseBean> resInfo = new ResponseInfo<>(null, rep, false);
                            Log.e("jsonResult==",""+responseInfo.result);

                            // Logging only. When the URL contains the configured card-system host,
                            // the parsed DATA entry is logged; otherwise a "jsondata" entry is
                            // logged URL-decoded; otherwise "param" is logged, after an extra
                            // decrypted log for the order-upload endpoint.
                            if (kvparams!=null) {
                                // Urls.Host_CardSYS() reads the stored setting on every call, so a
                                // changed setting takes effect on the next response.
                                if (url.contains(Urls.Host_CardSYS())) {//卡系统
                                    try {
                                        HashMap<String,String> hashMap = HttpParseData.parseBase_(resInfo.result.responseInfo);
                                        String logParams = HttpParseData.parsePostParames(kvparams.get("log"));
                                        String postParams = HttpParseData.parsePostParames(kvparams.get("params"));
                                        LogUtil.d("\n\n===卡系统== : onSuccess请求地址: url = "+url+ "\n 请求参数: log: "+logParams+"\nparams: "+postParams+"\n  请求结果: "+hashMap.get("DATA"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }else if (kvparams.get("jsondata") != null) {
                                    LogUtil.d("\n\n"+"onSuccess请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(kvparams.get("jsondata"))+"\n  请求结果: "+responseInfo.result);
                                }else {
                                    // For the order-upload endpoint, "param" is URL-decoded and
                                    // then AES-decoded with AESUtil.KEY just for the log line. If
                                    // decoding fails, the log shows the literal name "param"
                                    // instead of the value.
                                    if (url.contains("dataIntegration/dataTrans")){
                                        //这是针对上传订单的接口
                                        try {
                                            String params =UrlUtil.getURLDecoderString(kvparams.get("param"));
                                            String decodeparams = AESUtil.decode(params, AESUtil.KEY);
                                            LogUtil.d("\n\n"+"上传订单 onSuccess请求地址: url = "+url+ "\n 请求参数: "+decodeparams+"\n  请求结果: "+responseInfo.result);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            LogUtil.d("\n\n"+"上传订单 onSuccess请求地址: url = "+url+ "\n 请求参数: param"+"\n  请求结果: "+responseInfo.result);
                                        }

                                    }
                                    // This runs after the order-upload branch as well, so that
                                    // endpoint is logged twice. An empty or missing "param" is
                                    // logged as-is, which may print "null".
                                    if (kvparams!=null && !TextUtils.isEmpty(kvparams.get("param"))) {
                                        LogUtil.d("\n\n"+"onSuccess请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(kvparams.get("param"))+"\n  请求结果: "+responseInfo.result);

                                    }else {
                                        LogUtil.d("\n\n"+"onSuccess请求地址: url = "+url+ "\n 请求参数: "+kvparams.get("param")+"\n  请求结果: "+responseInfo.result);
                                    }
                                }
                            }

                            if (jsonParams != null) {
                                LogUtil.d("\n\n"+"onSuccess请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(jsonParams)+"\n  请求结果: "+responseInfo.result);
                            }
                            // The client is attached just before the callback, so it is present
                            // whenever onSuccess reaches the caller.
                            rep.defaultHttpClient = (DefaultHttpClient) http.getHttpClient();
                            callBack.onSuccess(resInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The caller is told first; everything after this line only writes to the
                        // log.
                        if (callBack != null) {
                            callBack.onFailure(error, msg);
                        }
                        if (kvparams!=null) {
                            // The order-upload endpoint tries to AES-decode the "jsondata" entry
                            // for the log, and any failure there is swallowed after printing a
                            // trace.
                            if (url.contains("dataIntegration/dataTrans")){
                                //这是针对上传订单的接口
                                try {
                                    String params =AESUtil.decode(kvparams.get("jsondata"), AESUtil.KEY);
                                    LogUtil.d("\n\n"+"onFailure "+" code "+ error.getExceptionCode()+" message: "+error.getMessage()+" 请求地址: url = "+url+ "\n 请求参数: "+params+"\n  请求结果: "+msg+"\n\n");

                                }catch (Exception e){
                                    e.printStackTrace();

                                }

                            }else {
                                LogUtil.d("\n\n"+"onFailure "+" code "+ error.getExceptionCode()+" message: "+error.getMessage()+" 请求地址: url = "+url+ "\n 请求参数: "+ UrlUtil.getURLDecoderString(kvparams.get("jsondata"))+"\n  请求结果: "+msg+"\n\n");
                            }

                        }
                        if (jsonParams != null) {
                            LogUtil.d("\n\n"+"onFailure "+" code "+ error.getExceptionCode()+" message: "+error.getMessage()+" 请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(jsonParams)+"\n  请求结果: "+msg+"\n\n");
                        }
                    }
                });
    }
    /**
     * * 文件上传
     *
     * @param url
     * @param headParams
     * @param kvparams
     * @param jsonParams
     * @param callBack
     */
    public static void xHttpPost(final String url, Map<String, String> headParams, final Map<String, String> kvparams,
                                 String jsonParams, Map<String, File> files, int overtime_requestTime, final RequestCallBack<HttpResponseBean> callBack) {

        // The whole build-and-send sequence sits in one try: an exception while building, such as
        // StringBody refusing a null map value, is only printed, and the callback is never told.
        try {
            if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
                if (callBack != null) {
                    callBack.onFailure(new HttpException(),"当前无网络，请检查网络连接" );
                }
                return;
            }
            // The body is multipart: each key/value pair becomes a UTF-8 text part and each file
            // becomes a file part under its map key.
            MultipartEntity multipartEntity = new MultipartEntity();

            RequestParams params = new RequestParams();
            if (headParams != null) {
                for (String key : headParams.keySet()) {
                    params.addHeader(key, headParams.get(key));
                }
            }
            if (kvparams != null) {
                for (String key : kvparams.keySet()) {
                    String stringbody = kvparams.get(key);
                    multipartEntity.addPart(key,new StringBody(stringbody, Charset.forName("UTF-8")));
                }
            }

            if (files!=null){
                for (String key:files.keySet()){
                    File file = files.get(key);
                    // FileBody is built without a content type, so the library's default binary
                    // type is used for every file.
                    FileBody fileBody_src = new FileBody(file);
                    multipartEntity.addPart(key,fileBody_src);
                }
            }
            // The multipart entity becomes the only body of the request; headers still go through
            // params.
            params.setBodyEntity(multipartEntity);

            // Same seconds-to-milliseconds conversion and zero-retry setup as the other async
            // methods.
            final HttpUtils http = new HttpUtils(overtime_requestTime*1000);

            //配置请求最大重试次数
            http.configRequestRetryCount(0);
            http.send(HttpRequest.HttpMethod.POST,
                    url,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            if (callBack != null) {
                                callBack.onStart();
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (callBack != null) {
                                callBack.onLoading(total, current, isUploading);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (callBack != null) {
                                HttpResponseBean rep = new HttpResponseBean();
                                rep.responseInfo = responseInfo;
                                Log.e("jsonResult==",""+responseInfo.result);

                                // Only the "jsondata" entry is logged here, URL-decoded; other
                                // text parts and the files do not appear in the log.
                                if (kvparams!=null) {
                                    LogUtil.d("\n\n"+"onSuccess请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(kvparams.get("jsondata"))+"\n  请求结果: "+responseInfo.result);
                                }

                                if (jsonParams != null) {
                                    LogUtil.d("\n\n"+"onSuccess请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(jsonParams)+"\n  请求结果: "+responseInfo.result);
                                }
                                rep.defaultHttpClient = (DefaultHttpClient) http.getHttpClient();
                                // As in the other methods, the wrapper carries no raw HTTP
                                // response; results are read from rep.responseInfo.
                                ResponseInfo<HttpResponseBean> resInfo = new ResponseInfo<>(null, rep, false);
                                callBack.onSuccess(resInfo);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (callBack != null) {
                                callBack.onFailure(error, msg);
                            }
                            // Failure logging runs after the caller has been notified, and it
                            // leaves out the error code.
                            if (kvparams != null) {
                                LogUtil.d("\n\n"+"onFailure "+" 请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(kvparams.get("jsondata"))+"\n  请求结果: "+msg+"\n\n");
                            }
                            if (jsonParams != null) {
                                LogUtil.d("\n\n"+"onFailure "+" 请求地址: url = "+url+ "\n 请求参数: "+UrlUtil.getURLDecoderString(jsonParams)+"\n  请求结果:  "+msg+"\n\n");
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
