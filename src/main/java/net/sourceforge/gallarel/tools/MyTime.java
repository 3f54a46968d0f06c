/*
 * Formats the current or a given time in the app's patterns and parses text times back to Date or
 * milliseconds. Every method goes through a new SimpleDateFormat with the device's default time
 * zone and locale, so results follow the device settings. Parsing returns null or 0 for empty
 * text, while the string-returning variants turn a parse failure into the input itself or "".
 */
package net.sourceforge.gallarel.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time texts of the app. getTime_ is the server/receipt form (yyyy-MM-dd HH:mm:ss), getTime_1
 * and getTime_current the local order form (yyyy/MM/dd HH:mm:ss), getTime_3 a business date
 * (yyyy-MM-dd), getTime_FileName the pump/order form (yyyyMMddHHmmss); geTime_HHmmss and
 * geTime_yyyyMMdd fill ISO8583 fields 12 (hhmmss) and 13 (MMDD).
 */
public class MyTime {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getTime_() {
        return getTime_(System.currentTimeMillis());
    }

    public static String getTime_(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getTime_1(long time) {
        return format("yyyy/MM/dd HH:mm:ss", time);
    }

    public static String getTime_2(long time) {
        return format("yyyy.MM.dd", time);
    }

    public static String getTime_3(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getTime1(long time) {
        // Year, month and day joined by Chinese characters, for display.
        return format("yyyy年MM月dd日", time);
    }

    public static String getTime_current() {
        return getTime_1(System.currentTimeMillis());
    }

    public static String getTime_FileName() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    public static String getTime_yyyyMMddHHmmssSSS() {
        // 17 digits, down to the millisecond.
        return format("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    public static String getTime_yyyyMMdd() {
        return getTime_yyyyMMdd(System.currentTimeMillis());
    }

    public static String getTime_yyyyMMdd(long time) {
        return format("yyyyMMdd", time);
    }

    public static String getTime_yyyyMM(long time) {
        return format("yyyyMM", time);
    }

    public static String getTime_HHmm() {
        return format("HH:mm", System.currentTimeMillis());
    }

    public static String geTime_HHmmss() {
        return format("HHmmss", System.currentTimeMillis());
    }

    /** ISO8583 field 13, the local date as MMDD. */
    public static String geTime_yyyyMMdd() {
        return format("MMdd", System.currentTimeMillis());
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public static int getDayofweek() {
        // Follows the device's default time zone.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** null for a null or empty text; a text not in formatType throws. */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        if (strTime == null || strTime.length() == 0) {
            return null;
        }
        // DateFormat.parse reads from the start and ignores what follows a match, and is lenient
        // by default, so "20201305" under yyyyMMdd rolls over to 2021-01-05.
        return new SimpleDateFormat(formatType).parse(strTime);
    }

    /** 0 for a null or empty text. */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType);
        return date == null ? 0 : date.getTime();
    }

    /** The sign-in date yyyyMMdd as yyyy-MM-dd; a text that does not parse is returned as it is. */
    public static String strToDate(String yyyyMMdd) {
        try {
            Date date = stringToDate(yyyyMMdd, "yyyyMMdd");
            // "20200305" gives "2020-03-05"; a null or empty text returns itself.
            return date == null ? yyyyMMdd : getTime_3(date.getTime());
        } catch (ParseException e) {
            return yyyyMMdd;
        }
    }

    /** Milliseconds of a yyyyMMddHHmmss time, as text; "" when it does not parse. */
    public static String date2TimeStampYMDHMS(String time) {
        return date2TimeStamp(time, "yyyyMMddHHmmss");
    }

    /** Milliseconds of a yyyyMMdd day, as text; "" when it does not parse. */
    public static String date2TimeStampYMDH(String day) {
        return date2TimeStamp(day, "yyyyMMdd");
    }

    private static String date2TimeStamp(String text, String pattern) {
        try {
            Date date = stringToDate(text, pattern);
            // Milliseconds since the epoch, read in the device time zone.
            return date == null ? "" : String.valueOf(date.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /** now lies strictly between begin and end. */
    public static boolean belongCalendar(Date now, Date begin, Date end) {
        // A time equal to begin or end counts as outside.
        return now.after(begin) && now.before(end);
    }

    /** Both dates are the same instant (e.g. the same day when both were parsed as yyyyMMdd). */
    public static boolean belongCalendar(Date date1, Date date2) {
        // A null date1 gives false, and a null date2 never equals a date.
        return date1 != null && date1.equals(date2);
    }
}
