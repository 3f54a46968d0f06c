/*
 * Callbacks for page title and load progress changes from a WebView.
 */
package net.sourceforge.gallarel.webview;

import android.webkit.WebView;

public interface PinLoadedListener {
    public void onReceivedTitle(WebView view, String title);

    public void onProgressChanged(WebView view, int process);

}
