/*
 * Static helpers that share almost no state: one SecureRandom for the random digits and AES keys,
 * and one preference key for the server public key. Display, network and permission helpers read
 * the metrics and system services of the context passed in, except getIMEI, which uses
 * MyApplication.mContext. Frame helpers build fixed-width fields as hex text, zero-padded text or
 * space-padded GBK bytes. The signature helper sorts and filters parameters before handing them to
 * SingUtils.
 */
package net.sourceforge.gallarel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quadevex.gallarel_mobile.module.util.MD5Util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

/**
 * App-wide helpers: device and screen info, dialogs and keyboard, permissions, number and time
 * formats, the fixed-width text fields of the pump (RPOS) and card frames, and the kshop request
 * keys and signature.
 */
public class AppUtils {
    /**
     * Preference key shared by saveServerPublicKey and getServerPublicKey, so both read and write
     * the same SPManager entry.
     */
    private static final String SERVER_PUBLIC_KEY = "serverpublickey";
    /**
     * One generator feeds both getRandomNum and getRandomAesKey.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void dismissDialog(Dialog dialog) {
        // A null dialog is ignored, and one already closed is not dismissed again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---------------- app and device ----------------

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        // The label comes from the manifest, resolved through the package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask for no extra package details; if the lookup of the app's own package
            // fails, the result is an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Empty when the phone state permission is missing or the device has no IMEI. */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            // Any failure, including a SecurityException for the missing permission, falls back to
            // "".
            String imei = ((TelephonyManager) MyApplication.mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getWithDisplay(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightDisplay(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        // Same rounding the other way: 25 px at scaledDensity 2 gives 12.5 + 0.5, truncated to 13
        // sp.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void closeKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the window token of a view in the window; a null view does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvaiable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // isWifi, below, checks only the type of the active network, not whether it is connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the task on top belongs to another app. */
    @SuppressWarnings("deprecation")
    public static boolean isApplicationBroughtToBackground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; if the list is empty or its top activity is null, the
        // app counts as in the foreground.
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            return top != null && !top.getPackageName().equals(context.getPackageName());
        }
        return false;
    }

    // ---------------- permissions, camera, album ----------------

    public static boolean isAllPermissionGranted(Context context, String[] permissions) {
        // An empty array counts as all granted; the first missing permission ends the loop.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The permissions' labels, joined with "、". */
    public static String getPermisiionNames(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            if (names.length() > 0) {
                // The separator goes before every name but the first.
                names.append("、");
            }
            try {
                names.append(pm.getPermissionInfo(permission, 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // A permission the system does not know is shown by its raw name.
                names.append(permission);
            }
        }
        return names.toString();
    }

    public static void openAppDetailSetting(Context context) {
        // Opens this app's details screen in system settings, where its permissions can be
        // changed; NEW_TASK allows a non-Activity context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openaCamera(Activity activity, int requestCode, String savePath) {
        File file = new File(savePath);
        // The parent directory is made first so the camera app can write the photo to savePath;
        // the result comes back to the activity with requestCode.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        // The picked image comes back as a content URI in the result intent's data.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /** For example ("IMG", t, ".jpg") gives IMG_20240101_123000.jpg. */
    public static String createCurrentTimeName(String prefix, long time, String suffix) {
        // Formats with the device's default time zone and locale.
        return prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time)) + suffix;
    }

    // ---------------- time ----------------

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** date is "year-month-day", e.g. "2020-3-5"; true when that day (at the current time of day) is later than now. */
    public static boolean isGreaterThanCurrentTime(String date) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the -1: "2020-3-5" sets month index 2; a text without
        // three numeric parts throws.
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar.getTimeInMillis() > System.currentTimeMillis();
    }

    /** Sends handler the seconds left (seconds-1 down to 0) once a second, then stops. */
    public static Timer showCheckCodeTimer(final Handler handler, final int seconds) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // The counter lives in the task, so each timer counts on its own: seconds 60 sends 59
            // after one second and 0 after sixty.
            int left = seconds;

            @Override
            public void run() {
                left--;
                // The seconds left travel as the message's what, so the handler's thread does any
                // UI work.
                handler.sendEmptyMessage(left);
                if (left <= 0) {
                    // Cancelling from inside run stops later runs; the caller can also cancel the
                    // returned timer sooner.
                    timer.cancel();
                }
            }
        }, 1000, 1000);
        return timer;
    }

    // ---------------- numbers ----------------

    /** "00012.345" gives "12.345". */
    public static String doubleValue(String number) {
        // Goes through double, so "12" gives "12.0" and very large or small values come out in
        // exponent form; a non-number throws NumberFormatException.
        return String.valueOf(Double.parseDouble(number));
    }

    public static String format2Double(double value) {
        // valueOf uses the double's shortest decimal text, so 2.675 rounds half up to "2.68";
        // toPlainString keeps trailing zeros, so 3 gives "3.00".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double formatDouble2(double value) {
        // Same rounding, returned as a double, so trailing zeros are lost: 3 gives 3.0.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getDoubleDigit(double value) {
        return format2Double(value);
    }

    /** A points figure without a decimal point: 1200.0 gives "1200". */
    public static String formatDoubleNo_P(double value) {
        // Rounds half up: 1199.5 gives "1200".
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** n random decimal digits. */
    public static String getRandomNum(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each digit is drawn on its own, so leading zeros are possible and n = 0 gives "".
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---------------- fixed-width text fields of the frames ----------------

    /** Text as hex of its bytes, as the pump (RPOS) frames carry it. */
    public static String stringToAsciiTo16(String text) {
        return StringUtils.string2Hex(text);
    }

    public static String _16ToString(String hex) {
        return StringUtils.hex2String(hex);
    }

    /** Each byte as 8 binary digits (0x12 gives "00010010"), as RtcFrameThread's status checks read them. */
    public static String conver2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "11111111" rather than 32
            // ones; %8s pads with spaces, which are then turned into zeros.
            sb.append(String.format("%8s", Integer.toBinaryString(b & 0xFF)).replace(' ', '0'));
        }
        return sb.toString();
    }

    /** Hex of count spaces ("20" count times), used to pad a field; nothing when count <= 0. */
    public static String getKongGe16String(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // 0x20 is the ASCII space, written as two hex characters per space.
            sb.append("20");
        }
        return sb.toString();
    }

    /** Right-aligned in length characters, zero-filled on the left: (4, "7") gives "0007". */
    public static String getZiJieString(int length, String text) {
        StringBuilder sb = new StringBuilder();
        // A text already at or past length comes back unchanged, never cut.
        for (int i = text.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(text).toString();
    }

    /** Left-aligned in length characters, zero-filled on the right. */
    public static String getZiJieString2(int length, String text) {
        StringBuilder sb = new StringBuilder(text);
        // As with getZiJieString, a longer text is not cut; (4, "7") gives "7000".
        while (sb.length() < length) {
            sb.append('0');
        }
        return sb.toString();
    }

    /** The GBK bytes of text in a field of length bytes, space-filled (and cut when longer). */
    public static byte[] getZiJieString3(int length, String text) {
        byte[] field = new byte[length];
        // The field is filled with spaces first, so whatever the text does not cover stays as
        // padding; a null text gives an all-space field.
        Arrays.fill(field, (byte) 0x20);
        byte[] bytes = (text == null ? "" : text).getBytes(Charset.forName("GBK"));
        // A Chinese character takes two GBK bytes, so a 6-byte field holds three of them.
        System.arraycopy(bytes, 0, field, 0, Math.min(length, bytes.length));
        return field;
    }

    // ---------------- keys, digests, signature ----------------

    /** 32 lower-case hex digits. */
    public static String encodeMD5(String text) {
        return MD5Util.MD5Encode(text, "UTF-8");
    }

    /** A fresh 16-character (128-bit) AES key for one request. */
    public static String getRandomAesKey() {
        // Letters and digits only (62 symbols), so each character is one ASCII byte and 16 of them
        // make the 16 bytes of an AES-128 key.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void saveServerPublicKey(SPManager spm, String serverKey) {
        spm.setValue(SERVER_PUBLIC_KEY, serverKey, String.class);
    }

    public static String getServerPublicKey(SPManager spm) {
        return spm.getValue(SERVER_PUBLIC_KEY, String.class);
    }

    /** MD5 signature over the entries sorted by key (null values left out), as SingUtils signs. */
    public static String getSafetySign(Map<String, String> params, String signKey) {
        // TreeMap sorts keys in natural String order, so the signature does not depend on the
        // caller's map order; a null key or value drops the entry, while an empty value is kept.
        Map<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        return SingUtils.signing(sorted, signKey, false);
    }

    // ---------------- images and files ----------------

    /** Local file name of a large-ad image: the MD5 of its URL. */
    public static String getLargeAdName(String url) {
        // The same URL always maps to the same name, so a stored ad is found again without keeping
        // the URL.
        return encodeMD5(url);
    }

    public static void frescoRecycleFromMemory(String url) {
        // Only the decoded image in memory is evicted; an empty or null URL is ignored.
        if (!TextUtils.isEmpty(url)) {
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
        }
    }

    public static HttpHandler<File> downLoadFile(Context context, String url, String target, RequestCallBack<File> callBack) {
        // 60-second timeout; the returned handler can cancel the download, and callBack receives
        // the file.
        return new HttpUtils(60 * 1000).download(url, target, false, false, callBack);
    }

    /** Text, colour (#RRGGBB), size (sp) and background colour of a module title. */
    public static void setTextViewContent(TextView textView, ModuleLayoutBean.TextContentBean content) {
        textView.setText(content.text);
        // Color.parseColor throws IllegalArgumentException for a colour text it cannot read.
        if (!TextUtils.isEmpty(content.textcolor)) {
            textView.setTextColor(Color.parseColor(content.textcolor));
        }
        // A font of 0 or less keeps the view's current size.
        if (content.font > 0) {
            textView.setTextSize(content.font);
        }
        if (!TextUtils.isEmpty(content.bgcolor)) {
            textView.setBackgroundColor(Color.parseColor(content.bgcolor));
        }
    }
}
