/*
 * Date helpers centred on 23:59 today: the cutoff string, the seconds left until it, and
 * string-to-epoch conversion. mContext must be set by constructing an instance before
 * getTimeFormatEquals24 is called.
 */
package com.velteNo;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Static, so the most recently constructed instance's context is the one every static method
     * uses.
     */
    static Context mContext;

    /**
     * The shared formatter used only by getCurrentTime.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public TimeUtils(Context context) {
        mContext = context;
    }

    public static boolean getTimeFormatEquals24() {
        // If the setting is unset, type is null and the result is false.
        String type = Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24);
        boolean bRet;
        if ("24".equals(type)) {
            bRet = true;
        } else {
            bRet = false;
        }
        return bRet;
    }

    public static String get24Time() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date plus the fixed time " 23:59", in the same text form that isUpdateTime
        // compares against.
        return sdf.format(new Date()) + " 23:59";
    }

    // 距离今天 23:59 的秒数
    public static long getGapTime() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format24 = sdf.format(new Date()) + " 23:59";
        long currentTimeMillis = System.currentTimeMillis();
        // If parsing fails, stringToLong gives 0, so the gap becomes a large negative number.
        long next24HTimeMillis = stringToLong(format24,"yyyy-MM-dd hh:mm");
        // Milliseconds are converted to seconds by integer division, which truncates toward zero.
        return (next24HTimeMillis - currentTimeMillis)/1000;
    }

    public static String getCurrentTime() {
        return sdf.format(new Date());
    }

    public static boolean isUpdateTime(String time) {
        // An exact string match, so only today's date followed by " 23:59" matches.
        if (time.equals(get24Time())) {
            return true;
        } else
            return false;
    }

    /**
     * Returns null when the text does not match the pattern, after printing the stack trace.
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long stringToLong(String str, String formatType) throws ParseException {
        Date date = stringToDate(str, formatType);
        if (date != null) {
            return dateToLong(date);
        } else {
            // An unparseable string maps to 0 epoch milliseconds.
            return 0;
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }
}
