// Stand-in for xUtils 2's HttpHandler (library not served here): runs one request off the main thread and
// reports to its RequestCallBack on the main thread; cancel() aborts it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHandler<T> implements Runnable {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final HttpClient client;
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private volatile HttpRequest request;
    private final RequestCallBack<T> callBack;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private boolean finished;

    /** target null: the result is the body as a String; else the body is saved to the file target. */
    public HttpHandler(HttpClient client, HttpRequest.HttpMethod method, String url, RequestParams params,
                       RequestCallBack<T> callBack, String target, boolean autoResume, boolean autoRename) {
        this.client = client;
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
    }

    public void start() {
        main.post(new Runnable() {
            public void run() {
                if (!cancelled && callBack != null) {
                    callBack.onStart();
                }
            }
        });
        EXECUTOR.execute(this);
    }

    public void cancel() {
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        if (request != null) {
            request.abort();
        }
        main.post(new Runnable() {
            public void run() {
                if (callBack != null) {
                    callBack.onCancelled();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void run() {
        try {
            request = params.toRequest(method, url);
            if (cancelled) {
                return;
            }
            File file = target == null ? null : new File(target);
            long start = file != null && autoResume && file.exists() ? file.length() : 0;
            if (start > 0) {
                request.addHeader("Range", "bytes=" + start + "-");
            }
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (code >= 300) {
                if (entity != null) {
                    entity.consumeContent();
                }
                finish(null, new HttpException(code, response.getStatusLine().getReasonPhrase()));
                return;
            }
            Object result;
            if (file == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(entity, out, 0);
                String charset = entity == null ? null : EntityUtils.getContentCharSet(entity);
                result = out.toString(charset == null ? "UTF-8" : charset);
            } else {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                boolean append = start > 0 && code == 206;
                copy(entity, new FileOutputStream(file, append), append ? start : 0);
                Header disposition = autoRename ? response.getFirstHeader("Content-Disposition") : null;
                int i = disposition == null ? -1 : disposition.getValue().indexOf("filename=");
                if (i >= 0) {
                    String name = disposition.getValue().substring(i + 9).split(";")[0].replace("\"", "").trim();
                    File named = new File(file.getParentFile(), name);
                    if (name.length() > 0 && file.renameTo(named)) {
                        file = named;
                    }
                }
                result = file;
            }
            // resultFormCache is always false because no response is ever read from a cache here.
            finish(new ResponseInfo<T>(response, (T) result, false), null);
        } catch (Exception e) {
            finish(null, new HttpException(e));
        }
    }

    private void copy(HttpEntity entity, OutputStream out, long done) throws IOException {
        try {
            if (entity == null) {
                return;
            }
            final long total = entity.getContentLength() < 0 ? -1 : done + entity.getContentLength();
            InputStream in = entity.getContent();
            try {
                byte[] buf = new byte[8192];
                long last = 0;
                int n;
                while ((n = in.read(buf)) != -1 && !cancelled) {
                    out.write(buf, 0, n);
                    done += n;
                    // Progress is posted at most about every 300 ms, a fixed interval, while the
                    // library takes the interval from the callback's rate.
                    if (System.currentTimeMillis() - last >= 300) {
                        last = System.currentTimeMillis();
                        loading(total, done);
                    }
                }
                loading(total, done);
            } finally {
                in.close();
            }
        } finally {
            out.close();
        }
    }

    private void loading(final long total, final long current) {
        main.post(new Runnable() {
            public void run() {
                if (!cancelled && callBack != null) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void finish(final ResponseInfo<T> info, final HttpException error) {
        main.post(new Runnable() {
            public void run() {
                if (cancelled) {
                    return;
                }
                finished = true;
                if (callBack == null) {
                    return;
                }
                if (error == null) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
