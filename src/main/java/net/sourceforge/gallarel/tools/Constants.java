/*
 * Holds shared preference keys, display labels for payment and transaction types, storage paths
 * and a few mutable static fields used across the app. The final strings are fixed values, and
 * several image paths are built from external storage once, when the class initializes. The
 * non-final statics, such as card data, receipt text and config8583, hold single process-wide
 * values that any class can overwrite. DbMangerUtils.saveConfigFileToSD sets config8583.
 */
package net.sourceforge.gallarel.tools;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constants {

    public static final String GUNNUM = "gunnum";
    public static final String isInnerRoom = "isInnerRoom";//是否内网

    public static final String RPOS = "RPOS";

    /**
     * 是否使用扫码支付
     */
    public static final String isUseScanPay = "posPayType";

    public static final String PAY_CENTER = "PAY_CENTER";

    public static final String PAY_CHANNEL_NAME_WX = "微信钱包";
    public static final String PAY_CHANNEL_NAME_ZFB = "支付宝钱包";
    public static final String PAY_TRANS_CHN_NAME_POS = "POS通消费";
    public static final String PAY_TRANS_CHN_NAME_POS_BACK_OUT = "POS通撤销";
    public static final String PAY_TRANS_CHN_NAME_CONSUME = "消费";
    public static final String PAY_TRANS_CHN_NAME_BACK_OUT = "撤销";

    public static final String PayAction = "06";
    //pos通类型
    public static final String XF_TYPE_XJ = "现金支付";
    public static final String XF_TYPE_CZ = "储值卡支付";
    public static final String XF_TYPE_CZ_E = "电子储值卡";
    public static final String XF_TYPE_JF = "积分支付";
    public static final String XF_TYPE_JF_DEDUCTION = "积分抵扣";
    public static final String XF_TYPE_COUPON = "优惠券抵扣";
    public static final String XF_TYPE_ZFB = "支付宝支付";
    public static final String XF_TYPE_RECHARGE = "充值消费";
    public static final String XF_TYPE_RECHARGE_REFUND = "充值撤销";
    public static final String XF_TYPE_WX = "微信支付";
    public static final String XF_TYPE_YL = "银行卡支付";
    public static final String XF_TYPE_CX = "消费撤销";
    public static final String XF_TYPE_YS = "银联商务";


    public static final String XF_TYPE_WX_POS = "扫码付-微信";
    public static final String XF_TYPE_ZFB_POS = "扫码付-支付宝";
    public static final String XF_TYPE_YL_POS = "扫码付-银联";

    //type
    public static final String CONSUME_TYPE_CONSUME = "consume";
    public static final String CONSUME_TYPE_CONSUME_TEXT = "消费";
    public static final String CONSUME_TYPE_RECHARGE = "recharge";
    public static final String CONSUME_TYPE_RECHARGE_TEXT = "充值";
    public static final String CONSUME_TYPE_RECHARGE_REFUND = "rechargerefund";//充值撤销
    public static final String CONSUME_TYPE_RECHARGE_TEXT_REFUND ="充值撤销";


    //折扣类型
    public static final String XF_TYPE_OTHER_DISCOUNT = "其它折扣";
    public static final String XF_TYPE_PAY_DISCOUNT = "支付优惠";

    //行业系统
    public static final String VIP_SYS = "VIP_SYS";

    public static final String WXVIP = "0";


    //应用宝升级{下载完成}
    public static boolean downloadComplete = false;
    //应用宝升级{安装完成}
    public static boolean installComplete = true;

    public static final String F2 = "f2";
    public static final String SysNo = "sysNo";

    public static int radius_default = 30; //圆角退让
    public static final String tnt_code = "tnt_code";
    public static String FromName = "n900";
    public static final String PRINT_SERVER_NO_LING_APPID = "YOUR_PRINT_SERVER_APP_ID";
    public static final String ImageCache_ImageLoader = "imagecache_Imageloader";
    /**
     * Evaluated once at class initialization. The trailing separator lets a file name be appended
     * directly.
     */
    public static final String imageFilePath = Environment.getExternalStorageDirectory().toString() + File.separator + "image_Dp" + File.separator;
    public static final String ImageCache_DownFile = "File_download";
    public static final String ImageCache_LargeAd = "imagecache_largead";
    /**
     * fileDir is declared further down, but it is a compile-time constant, so "Smart" is inlined
     * here. The result is <external storage>/Smart/imagecache_Cut, with no trailing separator.
     */
    public static final String ImageCache_Cut = Environment.getExternalStorageDirectory().toString() + File.separator + Constants.fileDir + File.separator + "imagecache_Cut";
    public static final String ImageCache_Camera = Environment.getExternalStorageDirectory().toString() + File.separator + Constants.fileDir + File.separator + "imagecache_Camera";
    public static final String fileDir = "Smart";
    public static final String qrName = "QRImage.jpg";
    public static final String YS_PAY_APPID = "YOUR_YS_PAY_APP_ID";
    public static final String YS_DOWNLOAD_APPID = "YOUR_YS_DOWNLOAD_APP_ID";//更新下载应用
    public static final String SIGN_IN = "sign_in";//登陆
    public static final String versionUpdateBean = "versionUpdateBean";
    /**
     * Groups the version-update key under its own name, read as
     * Constants.VersionUpdate.VERSIONUPDATEINFO.
     */
    public static class VersionUpdate{
         public static final String VERSIONUPDATEINFO = "version_updateinfo";//版本更新信息

    }
    public static String oil = "oil";//油品
    public static String noil = "NOil" ;//非油品
    //制卡测试版本后缀
    public static final String version_name_postfix = "测试版";
    public static final String isPrintOilReceipt = "isPrintOilReceipt";//是否需要打印签购单

    public static final String STATIONCODE = "stationcode";//加油站代码
    public static final String STATIONNAME = "stationname";//加油站名称

    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static final String isLG = "islg";//是否乐购中心标识

    /**
     * Kept as a string, so a caller has to parse it before using it as a number.
     */
    public static final String LAYOUT1026ADSCALE = "0.66479";//1026灯箱布局图片尺寸比例
    public static final String LAYOUT1001ADSCALE = "1.173";//大灯箱布局图片尺寸比例

    //    显示类型：输入/选择
    public static final int view_type_choose = 1;
    /**
     * view_type_choose (1) and view_type_edit (2) only need to differ from each other to tell a
     * choose field from an input field.
     */
    public static final int view_type_edit = 2;

    public static final String SIGN_KEY_REQUEST2 = "YOUR_SIGN_KEY_REQUEST2";
    public static final String SIGN_KEY_REQUEST = "YOUR_SIGN_KEY";
    public static final String SIGN_KEY_RESPONSE = "YOUR_SIGN_KEY";

    public static final String sp_name = "smart";
    public static final String secondLevelDataKey = "YOUR_SECOND_LEVEL_DATA_KEY";

    public static final String serverPublicKey = "serverpublickey";
    public static final String DEVICEID = "deviceId";

    //二级菜单单独保存
    public final static String SecondLevel_Data = "SecondLevelData";
    public final static String APP_BG = "curAppBg";


    public static final String STATIONINFO = "stationinfo";//(选择加油站的信息)

    /**
     * Unlike cardNo it has no initializer, so it is null until something assigns it.
     */
    public static String Card_Password;  //存放op1密码

    /**
     * Both flags start false. As non-final statics, each holds one value shared by the whole
     * process.
     */
    public static boolean isExist_Tow_Track = false;  //二磁头
    public static boolean isExist_Three_Track = false; //三磁头

    /**
     * Starts as an empty string rather than null, so string operations on it never meet null.
     */
    public static String cardNo = "";
    public static String CardType = "00";//磁条卡类型

    //小票打印业务类型
    public static String productList = "";
    /**
     * Starts empty like productList, so both can be concatenated into receipt text without null
     * checks.
     */
    public static String dealMoney = "";

    /**
     * Stays empty until DbMangerUtils.saveConfigFileToSD stores the path of the copied config file
     * here.
     */
    public static String config8583 = "";  //8583配置文件路径
    public static String isUseableQMH = "银行卡收款";

    public static final String Check_card_Unlawful = "非法卡";
    public static final String Print_Paper_Lack = "打印机缺纸";

    /**
     * Matches # followed by exactly 6 or 8 hex digits, e.g. #FF8800 or #80FF8800. With no anchors,
     * only String.matches rejects longer input; find() would also match the first nine characters
     * of #FF8800AA1.
     */
    public static final String COLOR_REGEX = "#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})";

}
