package net.sourceforge.gallarel.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solviza.smartpay.R;

import java.io.File;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.Activity_WebClient;
import net.sourceforge.gallarel.activity.MainActivity;
import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.httputils.Urls;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD_3;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyWebView extends WebView {
    /**
     * Last URL actually loaded through webViewLoadData, saved under "path" in onSaveInstanceState.
     */
    private String currentRequestPath;
    /**
     * Set only through setOriginalPath and reloaded by webViewlOadOriginalPath.
     */
    private String originalPath; // 原始请求地址
    /**
     * Stays null when the view was inflated with a non-Activity context; then URL loading, dialogs
     * and activity launches are all skipped.
     */
    private Activity mActivity;
    private Context context;
    private boolean isShowHud = true;
    /**
     * At most one progress HUD is kept; each page start dismisses the old one before showing a new
     * one.
     */
    private ProgressHUD_3 hud_request;
    private ImageLoader imageLoader;
    private OnDefineMineOperate onDefineMineOperate;
    /**
     * Module handed to operateWebClickModule when permission request 103 comes back without a
     * grant.
     */
    private ModuleLayoutBean.ModuleItemBean mwebUrlClickBean;


    public MyWebView(Context context) {
        super(context);
        initView(context);
    }


    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Context must be stored before initWebView, which reads it to build the database
        // directory.
        this.context = context;
        if (context instanceof Activity) {
            mActivity = ((Activity) context);
        }
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = this.getSettings();
        // Pages are always fetched from the network and form input is not kept.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);

        // 启用数据库
        settings.setDatabaseEnabled(true);
        // The same private app directory serves as both the web database path and the geolocation
        // database path.
        String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);

        settings.setDomStorageEnabled(true);

        // All page events arrive through this listener; URL overrides always return true from
        // operateMineShouldOverrideUrlLoading, so every navigation is handled by this class.
        this.setWebViewClient(new SslWebViewClient(context, new SslLoadedListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return operateMineShouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Dismissing first keeps redirects, which start several pages in a row, from
                // stacking HUDs.
                AppUtils.dismissDialog(hud_request);
                if (mActivity != null && isShowHud == true) {
                    hud_request = ProgressHUD_3.show(mActivity, "", true, true, null);
                }
                if (null != onDefineMineOperate) {
                    onDefineMineOperate.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppUtils.dismissDialog(hud_request);
                if (null != onDefineMineOperate) {
                    onDefineMineOperate.onPageFinished(view, url);
                }
                url.contains("/webapi/page/");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppUtils.dismissDialog(hud_request);
                if (null != onDefineMineOperate) {
                    onDefineMineOperate.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        }));


        this.setWebChromeClient(new MyWebChromeClient());
    }

    public void setImageLoader(ImageLoader imageLoader){
        this.imageLoader = imageLoader;
    }

    /**
     * Movement allowance in pixels before a touch counts as a drag, for example a down at
     * (100,100) and a move to (135,110) gives dx 35, which is above 30.
     */
    private static int threshold = 30;
    boolean mIgnoreTouchCancel;
    /**
     * Position of the last ACTION_DOWN, the origin for the drag test.
     */
    private float absTouchX, absTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The WebView always handles the event first, so scrolling and clicks still work even
        // though the return value is replaced for the cases below.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                absTouchX = event.getX();
                absTouchY = event.getY();
                // Ancestors such as a swipe-refresh layout are told not to intercept the gesture
                // from its start.
                requestDisallowIntercept(this, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Past the threshold on either axis, the ancestors may intercept again and the
                // event is reported as unconsumed.
                if (Math.abs(event.getX() - absTouchX) > threshold || Math.abs(event.getY() - absTouchY) > threshold) {
                    requestDisallowIntercept(this, false);
                    return false;
                } else {
                    requestDisallowIntercept(this, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel always releases the ancestors so the next gesture starts with
                // interception allowed.
                requestDisallowIntercept(this, false);
                return false;
        }
        return result;
    }

    public void ignoreTouchCancel(boolean flag) {
        mIgnoreTouchCancel = flag;
    }

    /**
     * Walks up from the direct parent, setting the flag on each ancestor below the root view; the
     * root itself is never called. The view must be attached so that the parent chain reaches the
     * root.
     */
    public static void requestDisallowIntercept(View view, boolean requestDisallowInterceptTouchEvent) {
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup rootView = (ViewGroup) view.getRootView();
        while (!parent.equals(rootView)) {
            parent.requestDisallowInterceptTouchEvent(requestDisallowInterceptTouchEvent);
            parent = (ViewGroup) parent.getParent();
        }
    }

    /**
     * Forwards title and progress to the listener and turns every file-chooser request into the
     * picture dialog.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (null != onDefineMineOperate) {
                onDefineMineOperate.onReceivedTitle(view, title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (null != onDefineMineOperate) {
                onDefineMineOperate.onProgressChanged(view, newProgress);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showPictureDialog();
        }

        // Android < 3.0 调用这个方法
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            mUploadMessage = uploadMsg;
            showPictureDialog();
        }

        // Android 3.0+、4.0+调用这个方法
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            showPictureDialog();
        }

        // For Android > 5.0
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView view,
                                         ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            // The array callback goes into the same untyped field; uploadSelectPicture picks the
            // array or single-Uri form by SDK level. Returning true means this class must later
            // answer the callback.
            mUploadMessage = uploadMsg;
            showPictureDialog();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location to every origin without asking, and the grant is not remembered.
            callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住

            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    public void showToast(String msg) {
        ToastUtil.showImageToastFaile(context, msg);
    }

    /**
     * Request codes matched in onActivityResult for the camera and album launches.
     */
    private final int PHOTO_CAMERA = 1;
    private final int PHOTO_ALBUM = 2;
    private String imagePath = "";
    /**
     * Destination file of the current photo; it is kept across recreation through the "camerapath"
     * bundle key.
     */
    private String cameraPath;
    private String albumPath;

    public void setIsShowHud(boolean isShowHud) {
        this.isShowHud = isShowHud;
    }

    private boolean operateMineShouldOverrideUrlLoading(WebView view, String url) {
        Log.i("", "xxxxxxx----====" + url);
        // Decoding first lets percent-encoded JSON be parsed; the decoded form is also what gets
        // loaded in the last branch.
        String decodedUrl = Uri.decode(url);
        if (decodedUrl.startsWith("app")) {
            if (decodedUrl.startsWith("app://type=finish")) {
                finishCurrentPage();
            }

            if (decodedUrl.startsWith("app://type=turnback")) {
                goBackToLastPage();
            }

            if (decodedUrl.startsWith("app://type=newpage")) {
                String json = decodedUrl.substring(decodedUrl.indexOf("para=") + "para=".length());
                try {
                    ModuleLayoutBean.ModuleItemBean bean = new Gson().fromJson(json, ModuleLayoutBean.ModuleItemBean.class);
                    skipToNewPageOrShowDialog(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("网页数据有误");
                }
            }

        } else if (decodedUrl.contains("?appprotocol=")) {
            String json = decodedUrl.substring(decodedUrl.indexOf("appprotocol=") + "appprotocol=".length());
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "type" or "para" throws and is swallowed by the catch, so nothing
                // happens.
                String type = jsonObject.getString("type");
                if (type.equals("newpage")) {
                    String para = jsonObject.getJSONObject("para").toString();
                    ModuleLayoutBean.ModuleItemBean bean = new Gson().fromJson(para, ModuleLayoutBean.ModuleItemBean.class);
                    skipToNewPageOrShowDialog(bean);
                }
                if (type.equals("finish")) {
                    finishCurrentPage();
                }
                if (type.equals("turnback")) {
                    goBackToLastPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (decodedUrl.equals("http://m.portal.example/webmobile/html/webhome.jsp")) {  //返回分享首页
            // The home-page URL never closes MainActivity, only other activities.
            if (mActivity != null) {
                if (!(mActivity instanceof MainActivity)) {
                    mActivity.finish();
                }
            }
        } else {
            webViewLoadData(decodedUrl);
        }

        // Always true, so the WebView never navigates on its own.
        return true;
    }


    public void setOriginalPath(String requestPath) {
        this.originalPath = requestPath;
    }

    /**
     * Does nothing without an Activity, and currentRequestPath changes only when a load is issued.
     */
    public void webViewLoadData(String requestPath) {
        if (mActivity != null) {
            this.loadUrl(requestPath);
            this.currentRequestPath = requestPath;
        }
    }

    public void webViewLoadCurrentPath() {
        this.reload();
    }

    public void webViewlOadOriginalPath() {
        webViewLoadData(originalPath);
    }

    // 返回首页
    private void skipToIndex() {
        if (mActivity != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("operate", "openhomepager");
            mActivity.startActivity(intent);
        }
    }

    /**
     * The listener is told before the activity finishes; MainActivity is never finished here.
     */
    private void finishCurrentPage() {
        if (mActivity != null) {
            if (null != onDefineMineOperate) {
                onDefineMineOperate.finishOperate();
            }
            if (!(mActivity instanceof MainActivity))
                mActivity.finish();
        }
    }

    private void goBackToLastPage() {
        if (this.canGoBack())
            this.goBack();
    }

    // 根据信息进行跳转或提示
    private void skipToNewPageOrShowDialog(final ModuleLayoutBean.ModuleItemBean moduleItemBean) {
        if (moduleItemBean.alert == null || moduleItemBean.alert.isalert == false) { // 直接跳转
            clickWebViewItem(moduleItemBean);
        } else { // 提示框
            AlertUtils.showConfirmDialog(mActivity, moduleItemBean.alert.alertcontent, false, new IDialogClickListener() {
                @Override
                public void onConfirm() {
                    switch (moduleItemBean.alert.alerttype) {
                        case 1: // 只跳网页
                            webViewLoadData(moduleItemBean.weburl);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * A closed module shows the not-open dialog. A native module starts an activity whose action
     * is its code, restricted to this app's package, with request code 0. A web module without
     * location opens through operateWebClickModule, and a web module with location set does
     * nothing here.
     */
    private void clickWebViewItem(ModuleLayoutBean.ModuleItemBean moduleItemBean) {
        if (moduleItemBean.isopen) {
            if (moduleItemBean.isnative) { //本地跳转
                try {
                    if (mActivity != null) {
                        Intent intent = new Intent(moduleItemBean.code);
                        intent.setPackage(AppUtils.getPackageName(MyApplication.mContext));
                        mActivity.startActivityForResult(intent, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("网页数据有误");
                }
            } else if (!moduleItemBean.islocation) {
                operateWebClickModule(moduleItemBean, false);
            }
        } else {
            if (mActivity != null) {
                AlertUtils.showConfirmDialog(mActivity, this.getResources().getString(R.string.founction_not_open), false, null);
            }
        }
    }


    /**
     * Relative URLs get Urls.Host prefixed, so "p.html" becomes Urls.Host + "p.html". When
     * islocation is set and isLocation is false, "…/p" becomes "…/p?&lat=&lng=". The result opens
     * in a new Activity_WebClient rather than in this view, with the title shown when isnativetop
     * is set.
     */
    public void operateWebClickModule(ModuleLayoutBean.ModuleItemBean moduleItemBean, boolean isLocation) {
        StringBuilder weburl = new StringBuilder();
        weburl.append(moduleItemBean.weburl);
        if (!weburl.toString().startsWith("http")) {
            weburl.insert(0, Urls.Host);
        }


        boolean isparameters = moduleItemBean.isparameters;
        if (moduleItemBean.islocation) {
            if (!weburl.toString().contains("?")) {
                weburl.append("?");
            }
            if (isLocation == false) {
                weburl.append("&lat=");
                weburl.append("&lng=");
            }
        }
        Intent intent = new Intent(context, Activity_WebClient.class);
        intent.putExtra("path", weburl.toString());
        if (moduleItemBean.isnativetop) { // 显示title
            intent.putExtra("showtitle", true);
            intent.putExtra("title", moduleItemBean.title);
        }
        if (mActivity != null) {
            mActivity.startActivity(intent);
        }
    }


    /**
     * Restores cameraPath and reloads the saved page; a null bundle leaves everything unchanged.
     */
    public void oRestoreImagePath(Bundle mBundle) {
        if (mBundle != null) {
            cameraPath = mBundle.getString("camerapath", "");
            String path = mBundle.getString("path", "");
            webViewLoadData(path);
        }

    }

    /**
     * Keys must match those read in oRestoreImagePath.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("camerapath", cameraPath);
        outState.putString("path", currentRequestPath);

    }

    /**
     * Holds either the single-Uri or the Uri[] callback from the chrome client; it is cleared
     * after each answer so that a request is answered only once.
     */
    private ValueCallback mUploadMessage;

    /**
     * A new dialog is built each time and cannot be dismissed by back or outside touch, so the
     * pending callback is settled only through its buttons and the results they lead to.
     */
    private void showPictureDialog() {
        pictureDialog = new PictureDialog(context, R.style.CustomAlertDialog);
        Window window = pictureDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        pictureDialog.setCanceledOnTouchOutside(false);
        pictureDialog.setCancelable(false);
        pictureDialog.show();
    }

    private Dialog pictureDialog;

    class PictureDialog extends Dialog {
        private Context mContext;
        private TextView tv_camera;
        private TextView tv_album;
        private TextView tv_cancel;

        public PictureDialog(Context context, int theme) {
            super(context, theme);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_picture);
            initView();
            initData();
            // Uses the dialog's own saved state, which is null on a first show, so normally
            // nothing is restored.
            oRestoreImagePath(savedInstanceState);

        }

        private void initView() {
            tv_camera = (TextView) findViewById(R.id.tv_camera);
            tv_album = (TextView) findViewById(R.id.tv_album);
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        }

        private void initData() {
            tv_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 打开相机
                    dismiss();
                    // The dialog is closed without answering the callback; the answer comes later
                    // through onActivityResult or the permission result.
                    openSystemCamera();
                }
            });

            tv_album.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 访问相册
                    dismiss();
                    openSystemAlbum();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Answers the callback with null so the page's pending file request is
                    // released.
                    cancelUplocaFile();
                    PictureDialog.this.dismiss();
                }
            });
        }

    }

    /**
     * Needs both camera and storage permission. If either is missing it asks with code 101, and
     * onRequestPermissionsResult calls this method again once both are granted.
     */
    private void openSystemCamera() {
        String[] permissionStr = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean isHasPermission = AppUtils.isAllPermissionGranted(context, permissionStr);
        if (isHasPermission) {
            // The path is fixed before launch so that onActivityResult can read it, even after the
            // activity is recreated.
            cameraPath = Constants.ImageCache_Camera + "/"
                    + AppUtils.createCurrentTimeName("IMG", System.currentTimeMillis(), ".jpg");
            if (mActivity != null) {
                AppUtils.openaCamera(mActivity, PHOTO_CAMERA, cameraPath);
            }
        } else {
            if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, permissionStr, 101);
            }
        }
    }

    /**
     * Same flow as the camera with only storage permission, using request code 102.
     */
    private void openSystemAlbum() {
        String[] permissionStr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean isHasPermission = AppUtils.isAllPermissionGranted(context, permissionStr);
        if (isHasPermission) {
            if (mActivity != null) {
                AppUtils.openAlbum(mActivity, PHOTO_ALBUM);
            }
        } else {
            if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, permissionStr, 102);
            }
        }
    }

    /**
     * On SDK 21 and up the single file is wrapped in a one-element array to match
     * onShowFileChooser; older levels get the bare Uri.
     */
    private void uploadSelectPicture(String path) {
        if (mUploadMessage == null)
            return;
        Uri selectUri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] uris = new Uri[1];
            uris[0] = selectUri;
            mUploadMessage.onReceiveValue(uris);
        } else {
            mUploadMessage.onReceiveValue(selectUri);
        }
        mUploadMessage = null;
    }

    private void cancelUplocaFile() {
        // WebViewCallback返回空可以使之前点击无效
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Camera success delivers cameraPath. Album success resolves content URIs through the _data
     * column and file URIs by stripping the scheme, and every other album outcome cancels with a
     * toast. A non-OK result for either code cancels, and other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用摄像机拍摄的相片
        if (requestCode == PHOTO_CAMERA && resultCode == Activity.RESULT_OK) {
            imagePath = cameraPath;
            uploadSelectPicture(imagePath);
            // 访问相册后选择的相片
        } else if (requestCode == PHOTO_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null && uri.toString().startsWith("content")) {
                    String[] proj = {"_data", MediaStore.Images.ImageColumns.MIME_TYPE};
                    CursorLoader cursorLoader = new CursorLoader(context, uri,
                            proj, null, null, null);
                    // loadInBackground runs the query on the calling thread here.
                    Cursor cursor = cursorLoader.loadInBackground();
                    if (cursor != null) {
                        // 判断是否有值
                        if (cursor.getCount() > 0) {
                            // Only the first row is read.
                            cursor.moveToNext();
                            int dataIndex = cursor.getColumnIndex("_data");
                            albumPath = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                            if (albumPath != null) {
                                imagePath = albumPath;
                                uploadSelectPicture(imagePath);
                            } else {
                                cancelUplocaFile();
                                showToast("未获取到图片!");
                            }
                        } else {
                            cancelUplocaFile();
                            showToast("未获取到图片!");
                        }
                        cursor.close();
                    } else {
                        cancelUplocaFile();
                        showToast("未获取到图片!");
                    }

                } else if (uri != null && uri.toString().startsWith("file")) {
                    albumPath = uri.toString();
                    // 去掉 "file://" 前缀
                    int end = "file://".length();
                    albumPath = albumPath.substring(end);
                    imagePath = albumPath;
                    uploadSelectPicture(imagePath);
                } else {
                    cancelUplocaFile();
                    showToast("未获取到图片!");
                }
            } else {
                cancelUplocaFile();
                showToast("未获取到图片!");
            }

        } else if (requestCode == PHOTO_CAMERA || requestCode == PHOTO_ALBUM) {
            cancelUplocaFile();
        }
    }

    /**
     * Optional hooks into page events; each call site checks for null before calling.
     */
    public interface OnDefineMineOperate {
        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView view, String url);

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        public void onReceivedTitle(WebView view, String title);

        public void onProgressChanged(WebView view, int process);

        public void finishOperate();
    }

    /**
     * The grant is rechecked with AppUtils.isAllPermissionGranted rather than read from
     * grantResults; a denial cancels the pending upload and offers the settings screen.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                boolean isAllowCamera = AppUtils.isAllPermissionGranted(context, permissions);
                if (isAllowCamera) {
                    openSystemCamera();
                } else {
                    cancelUplocaFile();
                    showPermissionDialogTips(permissions);
                }
                break;
            case 102:
                boolean isAllowAlbum = AppUtils.isAllPermissionGranted(context, permissions);
                if (isAllowAlbum) {
                    openSystemAlbum();
                } else {
                    cancelUplocaFile();
                    showPermissionDialogTips(permissions);
                }
                break;

                case 103:
                    boolean isAllowPhone = AppUtils.isAllPermissionGranted(context, permissions);
                    if (isAllowPhone) {

                    } else {
                        // For request 103, a denial still opens the module, without location
                        // values.
                        operateWebClickModule(mwebUrlClickBean, false);
                    }


                    break;
        }
    }

    /**
     * Confirming opens this app's system settings page; cancelling does nothing.
     */
    private void showPermissionDialogTips(String[] permissionStr) {
        if (mActivity != null) {
            String message = "您未允许该应用获取" + AppUtils.getPermisiionNames(context, permissionStr) + "权限，您可在系统设置中开启";
            AlertUtils.showPermissionDialog(mActivity, message, new IDialogClickListener() {
                @Override
                public void onConfirm() {
                    AppUtils.openAppDetailSetting(context);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }




    public void setOnDefineMineOperate(OnDefineMineOperate onDefineMineOperate) {
        this.onDefineMineOperate = onDefineMineOperate;
    }

    public static final int RCODE_SELECTCITY = 1010;
}
