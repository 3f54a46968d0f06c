/*
 * Holds connection settings and fixed protocol codes for the payment and terminal links. The four
 * host/port methods each look up a key in MyApplication.spm on every call, store the result in the
 * matching public static field and return it. Each field therefore reflects the stored setting
 * only after its method has run. The remaining constants are frame tags, message type codes and
 * payment-way codes, several of which PayParamsPackageUtils concatenates into request frames.
 */
package net.sourceforge.gallarel.socket;

import net.sourceforge.gallarel.MyApplication;

public class NetHelp {
    /**
     * Cached copies filled by the same-named methods below. They hold empty strings until those
     * methods run, and any class can reassign them because they are public and non-final.
     */
    public static String Host_1="";
    public static String Port_1="";
    public static String Host_2="";
    public static String Port_2="";
    public static String action_readCard="";
    /**
     * Public and non-final, so any class can overwrite it; it starts equal to reqSuccess.
     */
    public static String resultCode_print = "3030"; // 默认返回值是操作成功
    
    /**
     * These are preference keys, that is, lookup names passed to MyApplication.spm rather than the
     * settings themselves. RPOSE_HOST and RPOSE_PORT2 are read by Host_2 and Port_2.
     */
    public static final String RPOSE_HOST="rpose_host";
    public static final String RPOSE_PORT1="rpose_port1";
    public static final String RPOSE_PORT2="rpose_port2";
    public static final String RPOSE_SERVICENAME="rpose_servicename";
    
    /**
     * CONSUME_SYS_HOST and CONSUME_SYS_PORT feed Host_1 and Port_1. Renaming a key string changes
     * which stored value is found.
     */
    public static final String CONSUME_SYS_HOST="consume_sys_host";
    public static final String CONSUME_SYS_PORT="consume_sys_port";
    public static final String VIP_SYS="vip_sys";
    public static final String ORDER_CENTER="order_center";
    public static final String KSHOP_SYS="kshop_sys";
    public static final String DMZ_WX_OPENID_COUPON = "dmz_wx_openid_url";
    public static final String WX_APPID_COUPON = "wx_appid_coupon";
    public static final String COUPON_MARKING = "coupon_marking";
    public static final String WX_PARAME = "wx_parame";
    public static final String ZFB_PARAME = "zfb_parame";
    public static final String VIP_SYS_USERINFO = "vip_sys_userinfo";

    public static final String PRINT_SERVER_HOST = "print_server_host";
    public static final String PRINT_SERVER_PORT = "print_server_port";
    
    /**
     * Re-reads the setting on each call instead of returning the cached field, so a value changed
     * in storage is picked up at the next call.
     */
    public static String Host_1(){
        Host_1 = MyApplication.spm.getValue(CONSUME_SYS_HOST,String.class);
        return Host_1;
    }
    public static String Port_1(){
        Port_1 =  MyApplication.spm.getValue(CONSUME_SYS_PORT,String.class);
        return Port_1;
    }
    
    /**
     * Host_2 reads RPOSE_HOST (BaseActivity calls it, so the field is set for the screens).
     */
    public static String Host_2(){
        Host_2 = MyApplication.spm.getValue(RPOSE_HOST,String.class);
        return Host_2;
    }
    /**
     * Reads RPOSE_PORT2, not RPOSE_PORT1, so Host_2 and Port_2 together give RPOSE_HOST with its
     * second port.
     */
    public static String Port_2(){
        Port_2 = MyApplication.spm.getValue(RPOSE_PORT2,String.class);
        return Port_2;
    }
    
    public static final String bagType_print = "0902";
    /**
     * Same value as the default of resultCode_print.
     */
    public static final String reqSuccess = "3030";
    public static final String termialid = "N900";
    public static final String checkTag = "4C";
    public static final byte YLPay = 1;
    public static final byte ZFBPay = 3;
    public static final byte WXPay = 4;
    /**
     * PayParamsPackageUtils places msgStartTag after the outer length prefix. After it come the
     * entity length, message type and body, then msgEndTag and checkTag last.
     */
    public static final String msgStartTag = "1B42";
    public static final String msgEndTag = "1B45";
    
    /**
     * Each request type is paired with the response type one higher, from 1003 with 1004 up to
     * 1013 with 1014. PayParamsPackageUtils puts the Req codes straight after the entity length.
     */
    public static final String type_noPayTradeReq = "1003";
    public static final String type_noPayTradeRes = "1004";
    public static final String type_lockTradeReq = "1005";
    public static final String type_lockTradeRes = "1006";
    public static final String type_unlockTradeReq = "1007";
    public static final String type_unlockTradeRes = "1008";
    public static final String type_notifyCompleteReq = "1009";
    public static final String type_notifyCompleteRes = "1010";
    public static final String type_payReq = "1011";
    public static final String type_payRes = "1012";
    public static final String type_checkPayReq = "1013";
    public static final String type_checkPayRes = "1014";

    public static final int type_weiXin = 8;
    public static final int type_valueCard = 1;
    public static final int type_gifiCard = 3;


    public static final String provincecode_FuJ = "11";
    
    public static final String userCodeType = "3";

    public static final String chongz = "10002";
    public static final String chexiao = "10001";
    public static final String youhuiquan = "10003";
    public static final String zhekou = "10004";
    public static final String zhifuyouhui = "10005";
    public static final String jifendikou = "10006";

    public static final String chongzcx = "10007";
    public static final String CZK_SCANPAY = "004";
    
    /**
     * Payment-way values repeat across constants. way_cz_dian and way_zz are both "12", way_xj and
     * way_cz_dian_new are both "04", and way_wx_new_center and way_th are both "11". A received
     * code string therefore cannot by itself tell these constants apart.
     */
    public static final String way_fj = "08";
    public static final String way_xj = "04";
    public static final String way_cz = "01";
    public static final String way_dyj = "05";
    public static final String way_yl = "02";
    public static final String way_jf = "03";
    public static final String way_gs = "09";
    public static final String way_hcb = "10";
    public static final String way_cz_dian = "12";

    public static final String way_zz = "12";//赠送
    public static final String way_lp = "00";//零批(其他)
    public static final String way_ys = "ys";

    //两位以数字组成mean
    public static final String way_cz_dian_new = "04";
    public static final String way_xj_new= "00";
    public static final String way_zfb_new = "20";
    public static final String way_zfb_new_center = "21";
    public static final String way_wx_new = "10";
    public static final String way_wx_new_center = "11";
    public static final String way_th = "11";

    public static final String way_zfb = "06";
    /**
     * The _pos variants append a suffix to the base code, so way_zfb "06" becomes "06_pos". Unlike
     * the rest, these are not two-digit codes.
     */
    public static final String way_zfb_pos = "06_pos";
    public static final String way_wx = "07";
    public static final String way_wx_pos = "07_pos";
    public static final String way_yl_pos = "02_pos";
    public static final String way_default = "99";

}
