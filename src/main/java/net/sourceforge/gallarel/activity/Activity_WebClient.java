/*
 * Hosts a MyWebView that loads the page named by the "path" extra, with a title bar text and an
 * optional JavaScript snippet run on each page finish. onCreate binds views, then reads extras,
 * sets the listener and starts the load, then restores saved image state. The listener switches
 * between progress bar, web view and an error hint image. It caches each page's title by URL and
 * applies it when that page finishes. Back presses walk the web history before finishing. Activity
 * results, saved state and permission results are passed on to the web view.
 */
package net.sourceforge.gallarel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviza.smartpay.R;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.tools.AppUtils;
import android.text.TextUtils;
import net.sourceforge.gallarel.webview.MyWebView;

@SuppressLint("Override")
public class Activity_WebClient extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the "showtitle" extra; in both branches of initData v_title is hidden, so this flag
     * only decides whether tv_title gets a starting text.
     */
    private boolean showTitle;
    /**
     * Title from the intent, shown while the web view is at the start of its history.
     */
    private String beginTitle = "";
    private String path;
    private MyWebView webView;
    private ProgressBar pb;

    /**
     * Set once any page title arrives and never cleared here.
     */
    private boolean isOnReceivedTitle;
    private TextView tv_title;
    private LinearLayout ll_updateClose;
    private ImageView iv_left, iv_title, iv_hint, iv_leftleft;
    private View v_title;

    private boolean runjs;
    private String jsdata;
    /**
     * Maps a page URL to its received title; filled in onReceivedTitle and read in onPageFinished.
     */
    private Map<String, Object> title_map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__webclient_1);
        initView();
        initData();
        // Runs after initView because it needs webView to exist.
        oRestoreImagePath(savedInstanceState);
    }

    public void initView() {
        v_title = (View) findById(R.id.view_title);
        iv_title = (ImageView) findById(R.id.iv_title);
        iv_title.setImageResource(R.drawable.zl);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_leftleft = (ImageView) findById(R.id.iv_leftleft, true);

        tv_title = (TextView) findViewById(R.id.title_name);
        ll_updateClose = (LinearLayout) findById(R.id.ll_updateclose);
        ll_updateClose.setVisibility(View.VISIBLE);
        webView = (MyWebView) findViewById(R.id.wv_addoilcardrecharge);
        pb = (ProgressBar) findViewById(R.id.pb);
        iv_hint = (ImageView) findViewById(R.id.iv_hint);
        iv_hint.setOnClickListener(this);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));

    }


    public void initData() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
        // Request code 200; the answer reaches onRequestPermissionsResult, which passes it to the
        // web view.
        if (!AppUtils.isAllPermissionGranted(mContext, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 200);
        }
        showTitle = getIntent().getBooleanExtra("showtitle", false);
        if (showTitle) {
            v_title.setVisibility(View.GONE);
            Intent intent = getIntent();
            String title = "";
            ModuleLayoutBean.TextContentBean textContentBean = null;
            // Extras are present here because "showtitle" came from them; "title" may be a String
            // or a TextContentBean, and any other type leaves no title.
            if (intent.getExtras().get("title") instanceof String) {
                title = intent.getStringExtra("title");
            } else if (intent.getExtras().get("title") instanceof ModuleLayoutBean.TextContentBean) {
                textContentBean = (ModuleLayoutBean.TextContentBean) intent.getSerializableExtra("title");
                if (textContentBean != null) {
                    beginTitle = textContentBean.text;
                }
            }
            // A non-empty String title wins; otherwise the bean's text is used, e.g. a bean with
            // text "Recharge" gives "Recharge".
            if (!TextUtils.isEmpty(title)) {
                beginTitle = title;
            } else if (textContentBean != null) {
                beginTitle = textContentBean.text;
            }
            // The bean's text can be null, so the label is only set when there is a value.
            if (beginTitle != null) {
                tv_title.setText(beginTitle);
            }

        } else {
            v_title.setVisibility(View.GONE);
        }
        runjs = getIntent().getBooleanExtra("runjs", false);
        jsdata = getIntent().getStringExtra("jsdata");
        path = getIntent().getStringExtra("path");
        webView.setImageLoader(imageLoader);
        // The listener is set before the load so the first page's callbacks are handled.
        setWebListener();
        WebViewLoadData();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.iv_leftleft:
                onBackBtn();
                break;
            default:
                break;
        }

    }

    private void setWebListener() {


        webView.setOnDefineMineOperate(new MyWebView.OnDefineMineOperate() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On an error the hint image replaces the page; onPageStarted reverses this for
                // the next load.
                pb.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                iv_hint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webView.setVisibility(View.VISIBLE);
                iv_hint.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that appear inside the URL are not cached, e.g. a title "a.html" for a
                // URL ending in "/a.html".
                if (view.getUrl() != null && !TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                    title_map.put(view.getUrl(), title);
                }

                isOnReceivedTitle = true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);

            }



            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);

                // The snippet runs after every finished page, including links followed inside the
                // view.
                if (runjs) {
                    webView.loadUrl("javascript:" + jsdata);
                }
                // With no network the page is hidden after finishing, even if something was shown.
                if (!AppUtils.isNetworkAvaiable(mContext)) {
                    webView.setVisibility(View.GONE);
                    iv_hint.setVisibility(View.VISIBLE);
                }

                // At the start of history a non-empty beginTitle is kept; after navigating, the
                // cached title is shown. If nothing is cached for this URL, the label stays as it
                // is.
                if (isOnReceivedTitle) {
                    if (title_map.get(url) != null) {
                        if (!TextUtils.isEmpty(beginTitle) && !webView.canGoBack()) {
                            tv_title.setText(beginTitle);
                        } else {
                            tv_title.setText(title_map.get(url).toString());
                        }
                        isOnReceivedTitle = true;
                    }


                }


            }

            @Override
            public void finishOperate() {

            }

        });
    }

    private void WebViewLoadData() {
        // The original path is given to the web view before the load starts.
        webView.setOriginalPath(path);
        webView.webViewLoadData(path);
    }


    /**
     * 请求上传的文件接受文件返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the web view receive results of requests it started, such as a picked upload file.
        webView.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 防止activity因资源不足被强制回收造成图片无法返回
     */
    protected void oRestoreImagePath(Bundle savedInstanceState) {
        // Only a recreated activity has saved state to restore.
        if (savedInstanceState != null) {
            webView.oRestoreImagePath(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves web view state into the same bundle that oRestoreImagePath reads on recreation.
        webView.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 监听物理键的返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super; other keys fall through to the false return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackBtn();

        }
        return false;

    }

    public void onBackBtn() {
        // The keyboard is closed first, then the web view goes back a page, or the activity
        // finishes at the start of history.
        AppUtils.closeKeyboard(mContext, getCurrentFocus());
        if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

}
