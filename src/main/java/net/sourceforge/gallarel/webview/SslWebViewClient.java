/*
 * Forwards page start, finish, error and URL-override callbacks from a WebView to an optional
 * SslLoadedListener, skipping each call when the listener is null. On first page finish it enables
 * automatic image loading if off; any SSL error cancels the load.
 */
package net.sourceforge.gallarel.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslWebViewClient extends WebViewClient {

    /**
     * Set after the first onPageFinished, so image loading is switched on at most once per client.
     */
    private boolean isLoadFinished = false;

    private Context mContext = null;

    private SslLoadedListener listener;

    public SslWebViewClient(Context context,SslLoadedListener listener) {
        super();
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * Walks the cause chain recursively; a null throwable ends the walk with false, since
     * isInstance rejects null.
     */
    public static boolean isCause(Class<? extends Throwable> expected, Throwable exc) {
        return expected.isInstance(exc) || (exc != null && isCause(expected, exc.getCause()));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null)
            listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!isLoadFinished) {
            if (!view.getSettings().getLoadsImagesAutomatically())
                view.getSettings().setLoadsImagesAutomatically(true);
        }
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
        isLoadFinished = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean result = super.shouldOverrideUrlLoading(view, url);
        if (listener != null) {
            // The listener's answer replaces the superclass default; false falls back to the
            // superclass, letting the WebView load the URL itself.
            result = listener.shouldOverrideUrlLoading(view, url);
        }
        if (!result) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops loading any page whose certificate fails instead of proceeding.
        handler.cancel();
    }
}
