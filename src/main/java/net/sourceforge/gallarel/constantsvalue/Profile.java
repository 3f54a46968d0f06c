/*
 * Static request codes. The two tnt fields are read once when the class initialises, so later
 * changes need direct assignment. The coupon marking and app id are looked up on every call.
 */
package net.sourceforge.gallarel.constantsvalue;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.NetHelp;

/**
 * Tenant and channel codes of the kshop requests. Http_Marking/Http_TNTCODE start from the stored
 * tnt_code (Home_Activity sets them again once it has one); the coupon marking and the WeChat app
 * id are read from the background settings each time.
 */
public class Profile {
    /**
     * Gives empty text if MyApplication.spm is not yet set when the class loads.
     * Http_Marking_coupon and WXAppID have no such check and need spm set.
     */
    public static String Http_Marking = tntCode();
    public static String Http_TNTCODE = tntCode();

    private static String tntCode() {
        return MyApplication.spm == null ? "" : MyApplication.spm.getValue("tnt_code", String.class);
    }

    public static String Http_Marking_coupon() {
        return MyApplication.spm.getValue(NetHelp.COUPON_MARKING, String.class);
    }

    public static String WXAppID() {
        return MyApplication.spm.getValue(NetHelp.WX_APPID_COUPON, String.class);
    }
}
