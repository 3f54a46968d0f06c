/*
 * Callbacks MyWebView gives SslWebViewClient to get URL overrides, page start and finish, and page
 * load errors.
 */
package net.sourceforge.gallarel.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface SslLoadedListener {
    public boolean shouldOverrideUrlLoading(WebView view, String url);

    public void onPageStarted(WebView view, String url, Bitmap favicon);

    public void onPageFinished(WebView view, String url);

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
