/*
 * Supplies server addresses: a few fixed constants, plus methods that read the current host
 * settings from MyApplication.spm on every call. The print-server and Host_WX lookups first write
 * a default from string resources when the stored value is empty, then read it back.
 */
package net.sourceforge.gallarel.httputils;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.util.LogUtil;

import java.io.File;

import net.sourceforge.gallarel.MyApplication;
import android.text.TextUtils;

public class Urls {

    public static final String Host_WX_S = "http://203.0.113.10:8190/";
    public static final String Host_S = "http://mall.example";
    public static final String Host_ETC = "http://etc.example";
    public static final String Host_Coupon = "http://coupon.example";
    /**
     * These mutable fields share names with the methods below but are separate; the methods never
     * read or update them.
     */
    public static String Host_CardSYS="";
    public static String Host_WX="";
    public static String Host="";
    public static String Host_CardSYS1="";
    public static String Host_RPOSE="";

    static String http = "http://";
	public static String Host() {
        return (String) MyApplication.spm.getValue("kshop_sys",String.class);
    }
    public static String Host_RPOSE(){
        String Url = http + (String) MyApplication.spm.getValue("rpose_host",String.class);
        String Port1 = (String) MyApplication.spm.getValue("rpose_port1",String.class);
        String servicename = (String) MyApplication.spm.getValue("rpose_servicename",String.class);
        Url = Url+":"+Port1+ File.separator+servicename;
        LogUtil.i("Host_RPOSE======"+Url);
        return Url;
    }
    public static String Host_CardSYS1(){
        String Url = (String)MyApplication.spm.getValue("vip_sys",String.class);
        LogUtil.i("Host_CardSYS1======"+Url);
        return Url;
    }
    public static String Host_CardSYS(){
        return (String) MyApplication.spm.getValue("vip_sys_userinfo",String.class);
    }
    public static String Host_orderCenter() {
        String order_center = (String) MyApplication.spm.getValue("order_center",String.class);
        return order_center;
    }
    public static String Host_PrintServer() {
        // An empty or missing value is replaced once with the resource default and saved, so later
        // calls return the saved value. The port and Host_WX lookups follow the same pattern.
        if (TextUtils.isEmpty((String) MyApplication.spm.getValue("print_server_host",String.class))){
            MyApplication.spm.setValue("print_server_host",MyApplication.mContext.getString(R.string.backGround_printServer_IP),String.class);
        }
        return (String) MyApplication.spm.getValue("print_server_host",String.class);
    }
    public static String Port_PrintServer() {

        if (TextUtils.isEmpty((String) MyApplication.spm.getValue("print_server_port",String.class))){
            MyApplication.spm.setValue("print_server_port",MyApplication.mContext.getString(R.string.backGround_printServer_port),String.class);
        }
        return (String)MyApplication.spm.getValue("print_server_port",String.class);
    }
	public static String Host_WX() {
        if (TextUtils.isEmpty((String) MyApplication.spm.getValue("dmz_wx_openid_url",String.class))){
            MyApplication.spm.setValue("dmz_wx_openid_url",MyApplication.mContext.getString(R.string.backGround_dmz),String.class);
        }
        return (String) MyApplication.spm.getValue("dmz_wx_openid_url",String.class);
    }
}
