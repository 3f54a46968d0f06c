/*
 * Builds the parameter maps for the app's HTTP requests. Most builders start from a fresh header
 * map (getPublicParams for device and app fields, getPublicParams2 for a time and check code), add
 * their own fields, and turn the whole map into a JSON object string with getJsonData. That string
 * is then wrapped in a request envelope by capsulateParams or capsulateParams_2. capsulateParams
 * can AES-encrypt the payload under a random key that is RSA-encrypted with the server key read
 * through the shared SPManager; it then URL-encodes every entry and signs the result.
 * capsulateParams_2 builds an ordered envelope, optionally encrypts with EcardEncryptUtil, and
 * signs it with SingUtils. Some member and ISO8583 helpers return bare maps with no envelope, and
 * packageUserableCoupon stores the product list and deal money in Constants for the later
 * coupon-use builders.
 */
package net.sourceforge.gallarel.httputils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quadevex.gallarel_mobile.module.Bean.OpenCardBean;
import com.quadevex.gallarel_mobile.module.Bean.UseCouponBean;
import com.quadevex.gallarel_mobile.module.Encrypt.RSAUtils;
import com.quadevex.gallarel_mobile.module.util.PayCode;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.RulesReqDto;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.tools.AESUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Base64Utils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.DeviceIdUtil;
import net.sourceforge.gallarel.tools.EcardEncryptUtil;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.RSAUtil;
import net.sourceforge.gallarel.tools.SPManager;
import net.sourceforge.gallarel.tools.SingUtils;

/**
 * Holds only static builders and one static field, so every method can be called without an
 * instance.
 */
public class HttpPackageParams {

    /**
     * Created when the class is first loaded, from MyApplication.mContext, so that context must
     * already be set by then. capsulateParams reads the stored server public key through it.
     */
    private static SPManager spm = SPManager.instance(MyApplication.mContext);

    /**
     * Returns a new mutable HashMap on every call, so each builder can add its own keys without
     * touching other requests. These header fields end up inside the JSON payload, not in the
     * envelope.
     */
    public static Map<String, String> getPublicParams() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("sys_sysname", "android");
        map.put("sys_deviceid", DeviceIdUtil.getDeviceId(MyApplication.mContext));
        map.put("sys_appversion", AppUtils.getVersionName(MyApplication.mContext));
        map.put("sys_sysversion", AppUtils.getSystemVersion());
        map.put("sys_syssn", AppUtils.getSystemModel());
        map.put("sys_appname", AppUtils.getAppName(MyApplication.mContext));
        map.put("sys_appid", AppUtils.getPackageName(MyApplication.mContext));
        // Adding a long to the String from getRandomNum is string concatenation, because the
        // result must be a String to fit the map. The check code is therefore the millisecond
        // timestamp followed by that random text.
        map.put("sys_checkcode", System.currentTimeMillis() + AppUtils.getRandomNum(10));
        map.put("sys_apptype", "1");//1是android、2是ios
        // The empty string is not null, so getJsonData still writes it, as "employeeid":"".
        map.put("employeeid", "");

        return map;
    }

    /**
     * Lighter header used only by the coupon builders that go through capsulateParams_2. It holds
     * the formatted current time and the same timestamp-plus-random check code as getPublicParams.
     */
    public static Map<String, String> getPublicParams2() {

        Map<String, String> map = new HashMap<String, String>();

        map.put("applytime", MyTime.getTime_());

        map.put("checkcode", System.currentTimeMillis() + AppUtils.getRandomNum(10));
        return map;
    }

    //RPOS
    public static Map<String, Object> getPublicParams3(String Phone) {

        // Login block read only by requestParams. The phone number goes under USER_ACCOUNT, while
        // MOBILE and IMSI are sent as empty strings.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("MOBILE", "");//手机
        map.put("USER_TYPE", "RPOS");
        map.put("USER_ACCOUNT", Phone);//手机
        map.put("DEVICE_TYPE", "RPOS");
        map.put("IMEI", AppUtils.getIMEI());//IMEI 设备号
        map.put("IMSI", "");//IMSI  手机卡的编号
        return map;
    }


    /**
     * Builds the JSON object text by hand instead of serialising the map, so that values holding
     * JSON arrays can be embedded as arrays. Keys come out in the map's keySet order, which has no
     * fixed order for a HashMap. Entries with a null key or value are dropped, and an empty map
     * gives "{}". Example: {a=1, b=[1,2]} becomes {"a":"1","b":[1,2]}, while the text "[1,2" stays
     * a quoted string.
     */
    public static String getJsonData(Map<String, String> map) {
        // Marks the first written entry so the comma goes only between entries. Using a flag
        // instead of the loop index keeps this right when skipped null entries come first.
        boolean isEnter = true;
        StringBuilder buff = new StringBuilder();
        buff.append("{");
        for (String key : map.keySet()) {
            Object value = map.get(key);
            if (key == null || value == null)
                continue;
            if (isEnter) {
                isEnter = false;
                buff.append(JSON.toJSONString(key) + ":");
            } else {
                buff.append("," + JSON.toJSONString(key) + ":");
            }
            // values that already are JSON arrays are embedded unquoted
            String text = value + "";
            // The bracket test is a cheap filter, so parsing is attempted only on text that could
            // be an array.
            if (text.startsWith("[") && text.endsWith("]") && isJsonArray(text)) {
                buff.append(text);
            } else {
                buff.append(JSON.toJSONString(text));
            }
        }
        buff.append("}");
        return buff.toString();
    }

    /**
     * Reports whether fastjson can parse the text as an array. Any parse exception gives false, so
     * malformed bracketed text is written as a quoted string instead of breaking the JSON.
     */
    private static boolean isJsonArray(String text) {
        try {
            return JSONArray.parseArray(text) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Changes the map passed in and also returns it. The signature is computed before "sign" is
     * added, so the sign never covers itself. If getSafetySign returns null, no sign entry is
     * added.
     */
    public static Map<String, String> addSignParams(Map<String, String> params) {
        String sign = AppUtils.getSafetySign(params, "YOUR_SIGN_KEY");
        if (sign != null)
            params.put("sign", Uri.encode(sign));
        return params;
    }

    /**
     * Same contract as addSignParams, but the signature comes from SingUtils.signing with the
     * coupon key. The caller's map keeps its own iteration order, which is a LinkedHashMap when
     * called from capsulateParams_2.
     */
    public static Map<String, String> addSignParams2(Map<String, String> params) {

        String sig = SingUtils.signing(params, "YOUR_COUPON_SIGN_KEY", true);
        if (sig != null)
            params.put("sign", Uri.encode(sig));
        return params;
    }

    /**
     * Builds the common envelope: bizid, marking, tntcode and channel from configuration, the
     * payload, the keys and the encryption flag. isencypt must not be null, because equals is
     * called on it; "1" selects encryption and any other value sends the JSON as is. Every caller
     * in this class passes "0". An empty bizId, used by many builders here, is sent as an empty
     * bizid.
     */
    public static Map<String, String> capsulateParams(String isencypt, String bizId, String jsondata) {
        String serPublicKey = AppUtils.getServerPublicKey(spm);
        Map<String, String> map = new HashMap<String, String>();
        map.put("bizid", bizId);
        map.put("marking", Profile.Http_Marking);
        map.put("tntcode", Profile.Http_TNTCODE);
        map.put("channel", Constants.FromName);
        if (isencypt.equals("1")) {

            // A new AES key is made for each request, so the server can only read jsondata by
            // RSA-decrypting encryptkey with its private key.
            String aesKey = AppUtils.getRandomAesKey();
            String encryData = AESUtils.encode(jsondata, aesKey);
            map.put("jsondata", encryData);

            PublicKey pk = null;
            // encryptkey is added only when the stored server key is non-empty and RSA loading and
            // encryption succeed. Otherwise the exception is printed and the map goes on with the
            // encrypted jsondata but without encryptkey.
            if (serPublicKey != null) {
                try {
                    if (!TextUtils.isEmpty(serPublicKey)) {
                        pk = RSAUtil.loadPublicKey(serPublicKey);
                        byte[] eas = RSAUtil.encryptData(aesKey.getBytes(), pk);
                        map.put("encryptkey", Base64Utils.encode(eas));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            map.put("encryptkey", "");
            map.put("jsondata", jsondata);
        }
        map.put("isencrypt", isencypt);
        // Sends the app's own RSA public key from MyApplication.map_keyPair, and echoes back the
        // stored server key, which may be null. encodeParams keeps a null value as null.
        map.put("clientkey", RSAUtil.getPublicKey(MyApplication.map_keyPair));
        map.put("serverkey", serPublicKey);

        // Encoding must come before signing so that the signature is computed over exactly the
        // encoded strings that are sent. encodeParams returns a new map, so the one built above is
        // discarded.
        map = encodeParams(map);
        map = addSignParams(map);
        return map;
    }

    /**
     * Coupon-service envelope. The LinkedHashMap keeps the order bizid, jsondata, marking, then
     * the sign added by addSignParams2. Unlike capsulateParams, values are not URL-encoded before
     * signing, and only the sign itself is encoded. With "1", jsondata is encrypted by
     * EcardEncryptUtil under the same key that is used for signing.
     */
    public static Map<String, String> capsulateParams_2(String isencypt, String bizId, String jsondata) {
        AppUtils.getServerPublicKey(spm);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("bizid", bizId);
        if (isencypt.equals("1")) {
            String encryData = EcardEncryptUtil.encrypt(jsondata, "YOUR_COUPON_SIGN_KEY");
            map.put("jsondata", encryData);
        } else {
            map.put("jsondata", jsondata);
        }

        map.put("marking", Profile.Http_Marking_coupon());
        return addSignParams2(map);
    }

    /**
     * Returns a new HashMap in which every key, and every non-null value, is passed through
     * Uri.encode. For example, "a b" becomes "a%20b". Null values are kept under the encoded key
     * instead of being dropped, and the input map is not changed.
     */
    public static Map<String, String> encodeParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                map.put(Uri.encode(key), Uri.encode(value));
            } else {
                map.put(Uri.encode(key), value);
            }
        }
        return map;
    }

    /**
     * 获取系统参数
     *
     * @param lateTime
     * @return
     */
    public static Map<String, String> packageSystemSetting(String lateTime) {
        // The header map itself becomes the payload: conftype is added to it, the map is
        // serialised, and the variable is then reused for the returned envelope.
        Map<String, String> map = getPublicParams();
        map.put("conftype", lateTime);
        map = capsulateParams("0", "systemconfig_v1", getJsonData(map));
        return map;
    }

    public static Map<String, String> packageAd(String type) {
        Map<String, String> map = getPublicParams();
        map.put("type", type);
        map = capsulateParams("0", "adlist", getJsonData(map));
        return map;
    }

    /**
     * The parameter names do not match the keys: salerNo is sent as alias, modeCode as province
     * and logTime as city.
     */
    public static Map<String, String> packageHomeData(String salerNo, String modeCode, String logTime) {
        Map<String, String> map = getPublicParams();
        map.put("alias", salerNo);
        map.put("province", modeCode);
        map.put("city", logTime);
        map = capsulateParams("0", "navmodule", getJsonData(map));
        return map;
    }

    /**
     * Sends the gun number and station code, with the header fields, under bizid nopayorders.
     */
    public static Map<String, String> packageNoPayOrder(String gunNo, String stationcode) {
        Map<String, String> map = getPublicParams();
        map.put("gunno", gunNo);
        map.put("stationcode", stationcode);
        map = capsulateParams("0", "nopayorders", getJsonData(map));
        return map;
    }

    /**
     * All amounts, quantities and prices are passed through as the caller's strings, with no
     * formatting, under bizid weixinscanpay.
     */
    public static Map<String, String> packageScanWxPay(String gunNo, String tradeNo, String reserved, String quantity, String totalAmout,
                                                       String amount, String unitMeasure, String unitPrice,
                                                       String productCode, String additionalproductcode, String weixinAuthCode) {

        Map<String, String> map = getPublicParams();
        map.put("gunno", gunNo);
        map.put("tradeno", tradeNo);
        map.put("quantity", quantity);
        map.put("totalamount", totalAmout);
        map.put("amount", amount);
        map.put("unitmeasure", unitMeasure);
        map.put("unitprice", unitPrice);
        map.put("productcode", productCode);
        map.put("additionalproductcode", additionalproductcode);
        map.put("weixin_auth_code", weixinAuthCode);
        map = capsulateParams("0", "weixinscanpay", getJsonData(map));
        return map;
    }


    public static Map<String, String> packageStationAdress(String stationCode) {
        Map<String, String> map = getPublicParams();
        map.put("stationcode", stationCode);
        map = capsulateParams("0", "stationconfig", getJsonData(map));
        return map;
    }

    /**
     * Has no call-specific fields: the payload holds only the getPublicParams header.
     */
    public static Map<String, String> packageStationEvalType() {
        Map<String, String> map = getPublicParams();
        map = capsulateParams("0", "station_eval_types", getJsonData(map));
        return map;
    }

    /**
     * grades is a string. If it holds a JSON array text, getJsonData embeds it as an array instead
     * of a quoted string.
     */
    public static Map<String, String> packageSattionEvalue(String stationCode, String comment, String totalGrade, String grades) {

        Map<String, String> map = getPublicParams();
        map.put("stationcode", stationCode);
        map.put("comment", comment);
        map.put("total_grade", totalGrade);
        map.put("grades", grades);
        map = capsulateParams("0", "station_evaluate", getJsonData(map));
        return map;
    }

    public static Map<String, String> packageVersionUpdate(String favortype, String apptype) {
        Map<String, String> map = getPublicParams();
        map.put("favorabletype", favortype);
        map.put("apptype", apptype);
        map = capsulateParams("0", "updateversion", getJsonData(map));
        return map;
    }

    /**
     * Header-only payload, the same as packageStationEvalType but under bizid qrcodeproductlist.
     */
    public static Map<String, String> packageScanShop() {
        Map<String, String> map = getPublicParams();

        map = capsulateParams("0", "qrcodeproductlist", getJsonData(map));
        return map;
    }

    public static Map<String, String> packageOnatinCoupon() {
        Map<String, String> map = getPublicParams();
        map = capsulateParams("0", "qrcodeticketlist", getJsonData(map));
        return map;
    }


    /**
     * Uses the lighter header and puts tntcode inside the payload as well. The payload is
     * encrypted, because "1" is passed to capsulateParams_2.
     */
    public static Map<String, String> packageGiveCoupon(String distuserid, String distobjtype, String actiontype, String dealmone,
                                                        String oillitre) {
        Map<String, String> map = getPublicParams2();
        map.put("distuserid", distuserid);
        map.put("dist_obj_type", distobjtype);
        map.put("actiontype", actiontype);
        map.put("dealmoney", dealmone);
        map.put("oillitre", oillitre);
        map.put("tntcode", Profile.Http_TNTCODE);
        map = capsulateParams_2("1", "actiondistcou", getJsonData(map));
        return map;
    }

    /**
     * productlist and dealmoney come from the static Constants fields written by
     * packageUserableCoupon, so that call must come first in the same flow. Otherwise whatever
     * values Constants currently holds are sent. Because productlist is a JSON array string, it is
     * embedded as an array.
     */
    public static Map<String, String> packageCancleCoupon(String orderNo, String stationNo, String couCode, String channnel,
                                                          String StoreId, String terminalId, String ck, String limitOilType) {
        Map<String, String> map = getPublicParams2();
        map.put("orderno", orderNo);
        map.put("stationno", stationNo);
        map.put("coucode", couCode);
        map.put("channel", channnel);
        map.put("storeid", StoreId);
        map.put("terminalid", terminalId);
        map.put("productlist", Constants.productList);
        map.put("dealmoney", Constants.dealMoney);
        map.put("limitoiltype", limitOilType);
        map = capsulateParams_2("1", "usecoupon", getJsonData(map));
        return map;
    }

    /**
     * Same request as the overload above, but without the limitoiltype key.
     */
    public static Map<String, String> packageCancleCoupon(String orderNo, String stationNo, String couCode, String channnel, String StoreId,
                                                          String terminalId, String ck) {
        Map<String, String> map = getPublicParams2();
        map.put("orderno", orderNo);
        map.put("stationno", stationNo);
        map.put("coucode", couCode);
        map.put("channel", channnel);
        map.put("storeid", StoreId);
        map.put("terminalid", terminalId);
        map.put("productlist", Constants.productList);
        map.put("dealmoney", Constants.dealMoney);
        map = capsulateParams_2("1", "usecoupon", getJsonData(map));
        return map;
    }


    /**
     * Encrypted coupon-list query keyed only by userid, on top of the lighter header.
     */
    public static Map<String, String> packageMineCoupon(String userId) {

        Map<String, String> map = getPublicParams2();

        map.put("userid", userId);
        map = capsulateParams_2("1", "usercoupons", getJsonData(map));
        return map;
    }

    /**
     * The ruleReqDto fields must be non-null where they are dereferenced; getDealmoney() is turned
     * into a double and then formatted by AppUtils.getDoubleDigit. It also writes
     * Constants.productList and Constants.dealMoney, which packageCancleCoupon reads later.
     */
    public static Map<String, String> packageUserableCoupon(RulesReqDto ruleReqDto, String isSelfSercive) {
        Map<String, String> map = getPublicParams2();

        map.put("actiontype", ruleReqDto.getActiontype());
        String dealMoney = AppUtils.getDoubleDigit(ruleReqDto.getDealmoney().doubleValue());
        map.put("dealmoney", dealMoney);

        map.put("limitchannel", ruleReqDto.getLimitchannel());
        map.put("paymode", ruleReqDto.getPaymode());
        map.put("stationno", ruleReqDto.getStationno());
        map.put("distUserid", ruleReqDto.getDistUserid());
        map.put("limitoiltype", ruleReqDto.getLimitoiltype());

        // The product list is serialised to a JSON array string, so getJsonData writes it
        // unquoted. For example, two products give "productlist":[{...},{...}] in the payload.
        Constants.productList = com.alibaba.fastjson.JSONArray.
                toJSONString(ruleReqDto.getProductList());
        Constants.dealMoney = dealMoney;
        map.put("productlist", Constants.productList);
        map.put("bizType", "00");
        map.put("isself", isSelfSercive);
        map = capsulateParams_2("1", "useablecoupons", getJsonData(map));
        return map;
    }

    /**
     * putAll runs after the header is built, so caller keys with the same name as a header key
     * replace it. The raw Map must have String keys, because getJsonData casts each key to String
     * while iterating; values of any type are turned into text.
     */
    public static Map rechargeParams(Map map) {
        Map<String, String> edParames = getPublicParams();
        edParames.putAll(map);
        edParames = capsulateParams("0", "", getJsonData(edParames));
        return edParames;
    }

    /**
     * 加油汇兑彩
     *
     * @param cardNo
     * @return
     */
    public static Map<String, String> packageGetChargeMoney(String cardNo) {
        // Uses the same bizid as packageGiveCoupon, but through the unencrypted capsulateParams
        // envelope with the full header.
        Map<String, String> map = getPublicParams();
        map.put("cardno", cardNo);
        map = capsulateParams("0", "actiondistcou", getJsonData(map));
        return map;
    }

    /**
     * 汇兑彩 提交订单
     * @return
     */
    public static Map<String, String> packageGoodsOrder() {
        // Starts from an empty map, so jsondata is exactly "{}" and carries no header fields.
        Map<String, String> map = new HashMap<>();
        map = capsulateParams("0", "actiondistcou", getJsonData(map));
        return map;
    }

    /**
     * 会员管理-》查询会员信息
     *
     * @param DEPT_NO
     * @param SBX_ID
     * @param WX_OPEN_ID
     * @param CARD_NO
     * @return
     */
    public static Map getMemberInformatioin(String DEPT_NO, String SBX_ID, String WX_OPEN_ID, String CARD_NO) {
        // Returns a bare map with upper-case keys: no header, no JSON and no envelope, so the
        // caller must send it on its own.
        Map map = new HashMap();
        map.put("DEPT_NO", DEPT_NO);
        map.put("SBX_ID", SBX_ID);
        map.put("WX_OPEN_ID", WX_OPEN_ID);
        map.put("CARD_NO", CARD_NO);
        return map;
    }

    /**
     * Same as the overload above, with the password added under PASSWORD.
     */
    public static Map getMemberInformatioin(String DEPT_NO, String SBX_ID, String WX_OPEN_ID, String CARD_NO, String password) {
        Map map = new HashMap();
        map.put("DEPT_NO", DEPT_NO);
        map.put("SBX_ID", SBX_ID);
        map.put("WX_OPEN_ID", WX_OPEN_ID);
        map.put("CARD_NO", CARD_NO);
        map.put("PASSWORD", password);
        return map;
    }


    /**
     * 充值业务-》赠送金额查询接口
     */
    public static Map getRecharge_GivenMoney(String PAY_AMOUNT, String CARD_NO) {
        // Unlike the neighbouring builders, it does not start from getPublicParams, so the payload
        // holds only cardno and payamount.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardno", CARD_NO);
        map.put("payamount", PAY_AMOUNT);

        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * Bare map with no header or envelope, like the other member and ISO8583 helpers.
     */
    public static Map getVIP_Favorables_ScanPay(String DYNAMIC_KEY, String DEPT_NO) {
        Map map = new HashMap();
        map.put("DYNAMIC_KEY", DYNAMIC_KEY);
        map.put("DEPT_NO", DEPT_NO);
        return map;
    }

    /**
     * 签到服务(ISO8583)
     *
     * @param DEPT_NO
     * @return
     */
    public static Map getSignInfo(String DEPT_NO) {
        // Bare map. The department number goes under DEPTNO, without the underscore used in the
        // other helpers.
        Map map = new HashMap();

        map.put("DEPTNO", DEPT_NO);

        return map;
    }

    /**
     * 扫码支付(ISO8583)
     *
     * @param DYNAMIC_KEY
     * @param PROVINCE_DEPT_NO
     * @param TRADE_TYPE_NO
     * @param TERMINAL_TRADE_NO
     * @param AMOUNT
     * @param SHIFTID
     * @param NOWDATE
     * @param BILL_ID
     * @return
     */
    public static Map getScanPay(String DYNAMIC_KEY, String PROVINCE_DEPT_NO, String TRADE_TYPE_NO, String TERMINAL_TRADE_NO, String AMOUNT, String SHIFTID,
                                 String NOWDATE, String BILL_ID) {
        // Bare map of eight fields, all passed through as the caller's strings.
        Map map = new HashMap();
        map.put("DYNAMIC_KEY", DYNAMIC_KEY);
        map.put("PROVINCE_DEPT_NO", PROVINCE_DEPT_NO);
        map.put("TRADE_TYPE_NO", TRADE_TYPE_NO);
        map.put("TERMINAL_TRADE_NO", TERMINAL_TRADE_NO);
        map.put("AMOUNT", AMOUNT);
        map.put("SHIFTID", SHIFTID);
        map.put("NOWDATE", NOWDATE);
        map.put("BILL_ID", BILL_ID);
        return map;
    }


    /*查询消费结果(ISO8583)*/
    public static Map getQueryScanPay_Result(String TERMINAL_TRADE_NO, String CARDNO, String PC_TRADE_TYPE_NO) {
        // Bare map of three fields, with no header or envelope.
        Map map = new HashMap();
        map.put("TERMINAL_TRADE_NO", TERMINAL_TRADE_NO);
        map.put("CARDNO", CARDNO);
        map.put("PC_TRADE_TYPE_NO", PC_TRADE_TYPE_NO);
        return map;
    }

    /************************建立POS同网关连接******************************/
    public static Map requestParams(String phone, Map map) throws Exception {
        //公共
        Map params = new HashMap();
        // Each map is first serialised with fastjson's JSONObject, and the text is then passed
        // through RSAUtils.fcsDecrypt with RSAUtils.publicKey. Any exception from those calls
        // reaches the caller through the throws clause. The log map comes from getPublicParams3
        // and the caller's map goes under params.
        String log = new JSONObject(getPublicParams3(phone)).toJSONString();
        String l = RSAUtils.fcsDecrypt(log, RSAUtils.publicKey);
        String req = new JSONObject(map).toJSONString();
        String r = RSAUtils.fcsDecrypt(req, RSAUtils.publicKey);
        params.put("log", l);
        params.put("params", r);
        return params;
    }


    /***********************************************创建充值订单**********************************************************/
    public static Map getPayCreateRechargeOrderParams(String ticketId, String cardNo,
                                                      String termId, String payamount,
                                                      String shiftNo, String workDay,
                                                      String barcode, String password
            , String stationCode, String paymentmode, String payAccount, String payStatus,
                                                      String payGateway, String payType, PayCode.PayTrans payTrans,boolean issend) {
        // Raw Map on top of the header. Both termid (the termId argument) and termId
        // (Header8583.TID) are sent, because keys are case-sensitive. payTrans must not be null,
        // since getTrans() is called on it.
        Map map = getPublicParams();
        map.put("ticketid", ticketId);
        map.put("cardno", cardNo);
        map.put("termid", termId);
        map.put("payamount", payamount);
        map.put("shiftno", shiftNo);
        map.put("workday", workDay);
        map.put("barcode", barcode);
        map.put("password", password);
        map.put("stationcode", stationCode);
        map.put("paymentmode", paymentmode);
        map.put("payaccount", payAccount);
        map.put("paystatus", payStatus);
        map.put("paygateway", payGateway);
        map.put("payType", payType);
        map.put("termId", Header8583.TID);
        map.put("transChannel", payTrans.getTrans());
        map.put("invoiceStatus", "0");
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }
    /***********************************************************************************************/


    /**
     * 充值中心-》返利接口
     */
    public static Map getQueryRechargeRebate(String PAY_AMOUNT, String CARDNO) {
        // Same two fields as getRecharge_GivenMoney, but with the header fields included.
        Map map = getPublicParams();
        map.put("payamount", PAY_AMOUNT);
        map.put("cardno", CARDNO);

        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * 充值中心-》充值进度查询接口
     *
     * @param ORDERNO
     * @return
     */
    public static Map getQueryRechargeOder(String ORDERNO) {
        // Looks up a recharge order by orderno, on top of the header.
        Map map = getPublicParams();
        map.put("orderno", ORDERNO);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * 积分管理-》获取用户信息
     *
     * @param cardNo
     * @param stationCode
     * @return
     */
    public static Map getUserInfo(String cardNo, String stationCode) {
        // Keys here use camel case (cardNo, stationCode), while some other builders use lower case
        // (cardno). These are distinct JSON keys.
        Map map = getPublicParams();
        map.put("cardNo", cardNo);
        map.put("stationCode", stationCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * 积分管理-》互通卡积分充值
     *
     * @param orderNo
     * @param cardNo
     * @param password
     * @param tradeDay
     * @param shiftNo
     * @param stationCode
     * @param number
     * @return
     */
    public static Map getPointChongZheng(String orderNo, String cardNo, String password, String tradeDay, String shiftNo, String stationCode,
                                         String number, String fromId, String fromName) {
        // fromId and fromName are sent as fromeid and fromeName, unlike getPointPay and
        // postBackJF, which use fromId and fromName.
        Map map = getPublicParams();
        map.put("orderNo", orderNo);
        map.put("pCardNo", cardNo);
        map.put("pCardPwd", password);
        map.put("tradeDay", tradeDay);
        map.put("shiftNo", shiftNo);
        map.put("stationCode", stationCode);
        map.put("number", number);
        map.put("fromeid", fromId);
        map.put("fromeName", fromName);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * 积分管理-》款或冲正查询(还积分)
     *
     * @param orderNo
     * @return
     */
    public static Map getBackIntegral(String orderNo, String cardNo, String tradeDay, String shiftNo, String stationCode,
                                      String number) {
        // Same fields as getPointChongZheng, but without the password or the source fields.
        Map map = getPublicParams();
        map.put("orderNo", orderNo);
        map.put("pCardNo", cardNo);
        map.put("tradeDay", tradeDay);
        map.put("shiftNo", shiftNo);
        map.put("stationCode", stationCode);
        map.put("number", number);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * 充值列表查询
     *
     * @return
     */
    public static Map getQueryRechargeList(String cardNo, String tntCode, String userId, String stationCode) {
        // Adds four lookup fields to the header under camel-case keys.
        Map map = getPublicParams();
        map.put("tntCode", tntCode);
        map.put("cardNo", cardNo);
        map.put("userId", userId);
        map.put("stationCode", stationCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*n900 支付    查询余额*/
    public static Map getEcardBalance(String EcardCode, String tenantId) {
        // tenantId is sent under tntCode, and the card code under cardNo.
        Map map = getPublicParams();
        map.put("tntCode", tenantId);
        map.put("cardNo", EcardCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*查询限额 cardType 1互通卡 */
    public static Map getLimitMoney(String cardNo, String tenantId, String payAmount, String cardType) {
        // The amount is sent under payMoney, not under the payAmount name of the parameter.
        Map map = getPublicParams();
        map.put("cardNo", cardNo);
        map.put("payMoney", payAmount);
        map.put("tenantId", tenantId);
        map.put("cardType", cardType);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*扫码支付 pc 支付成功后 查询扫码支付结果*/
    public static Map getRechargeResult(String bizId, String tenantId, String stationCode) {
        Map map = getPublicParams();
        map.put("bizId", bizId);
        map.put("tenantId", tenantId);
        map.put("stationCode", stationCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*中心支付 生成订单请求参数  如 扫码枪 刷卡等*/
    public static Map getPaytoCenter(Map map) {
        // Serialises the caller's map as it is, with no header added. Its keys must be Strings for
        // getJsonData.
        Map map1 = capsulateParams("0", "", getJsonData(map));
        return map1;
    }

    /*获取中心可用支付信息*/
    public static Map getPaytoSelectCenter(Map map) {
        // Same body as getPaytoCenter: the caller's map, with no header, in an envelope with an
        // empty bizid.
        Map map1 = capsulateParams("0", "", getJsonData(map));
        return map1;
    }

    /*积分二次支付接口  */
    public static Map getPointPay(String orderNo, String cardNo, String password, String tradeDay, String shiftNo, String stationCode,
                                  String number, String fromId, String fromName, String countType) {
        // countType is sent under type.
        Map map = getPublicParams();
        map.put("orderNo", orderNo);
        map.put("pCardNo", cardNo);
        map.put("password", password);
        map.put("tradeDay", tradeDay);
        map.put("shiftNo", shiftNo);
        map.put("stationCode", stationCode);
        map.put("number", number);
        map.put("fromId", fromId);
        map.put("fromName", fromName);
        map.put("type", countType);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*还积分接口 */
    public static Map postBackJF(String orderNo, String cardNo, String password, String tradeDay, String shiftNo, String stationCode,
                                 String number, String fromId, String fromName, String payType, String repealid) {
        // Same as getPointPay plus repealid. payType is sent under type.
        Map map = getPublicParams();
        map.put("orderNo", orderNo);
        map.put("pCardNo", cardNo);
        map.put("password", password);
        map.put("tradeDay", tradeDay);
        map.put("shiftNo", shiftNo);
        map.put("stationCode", stationCode);
        map.put("number", number);
        map.put("fromId", fromId);
        map.put("fromName", fromName);
        map.put("type", payType);
        map.put("repealid", repealid);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*积分支付结果查询 */
    public static Map getPointStateByOrder(String cardNo, String orderNo, String stationCode, String type) {
        // The type argument is sent under state.
        Map map = getPublicParams();
        map.put("cardNo", cardNo);
        map.put("orderNo", orderNo);
        map.put("stationCode", stationCode);
        map.put("state", type);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*根据卡号查询积分*/

    public static Map getPointNowByCardNo(String cardNo, String stationCode) {
        // Card and station are sent under lower-case keys here, unlike getUserInfo.
        Map map = getPublicParams();
        map.put("cardno", cardNo);
        map.put("stationcode", stationCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*使用优惠券*/
    public static Map postUseCoupon(UseCouponBean useCouponBean) {

        // saleDetails is serialised to a JSON array string, so getJsonData embeds it as an array.
        // The other bean values are put as they are and become text in getJsonData.
        Map map = getPublicParams();
        map.put("useOrder", useCouponBean.getUseOrder());
        map.put("stationno", useCouponBean.getStationno());
        map.put("storeId", useCouponBean.getStoreId());
        map.put("dealDate", useCouponBean.getDealDate());
        map.put("couCode", useCouponBean.getCouCode());
        map.put("cardtype", useCouponBean.getCardtype());
        map.put("terminalId", useCouponBean.getTerminalId());
        map.put("operatorId", useCouponBean.getOperatorId());
        map.put("dealMoney", useCouponBean.getDealMoney());
        map.put("userCard", useCouponBean.getUserCard());
        map.put("saleDetails", JSONArray.toJSONString(useCouponBean.getSaleDetails()));
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*积分支付结果查询*/
    public static Map postQueryJFPayResult(String CK, String orderNo, String stationCode, String type) {
        Map map = getPublicParams();
        map.put("orderNo", orderNo);
        map.put("stationCode", stationCode);
        map.put("type", type);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /**
     * 还优惠券
     *
     * @param rcdId
     * @param useOrder
     * @param couCode
     * @return
     */
    public static Map postBackCoupon(String rcdId, String useOrder, String couCode) {
        // Returns a coupon identified by rcdId, useOrder and couCode, on top of the header.
        Map map = getPublicParams();
        map.put("rcdId", rcdId);
        map.put("useOrder", useOrder);
        map.put("couCode", couCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*查询是否在联享站*/
    public static Map getTntCodeParams(String stationCode) {
        // Sends only the station code, under stationCode.
        Map map = getPublicParams();
        map.put("stationCode", stationCode);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }


    /*使用优惠券*/
    public static Map getCoupon(String userId, String openId, UseCouponBean bean) {
        // Same bean fields as postUseCoupon except userCard, plus userId and openId.
        Map map = getPublicParams();
        map.put("userId", userId);
        map.put("openId", openId);
        map.put("useOrder", bean.getUseOrder());
        map.put("stationno", bean.getStationno());
        map.put("storeId", bean.getStoreId());
        map.put("dealDate", bean.getDealDate());
        map.put("couCode", bean.getCouCode());
        map.put("cardtype", bean.getCardtype());
        map.put("terminalId", bean.getTerminalId());
        map.put("operatorId", bean.getOperatorId());
        map.put("dealMoney", bean.getDealMoney());
        map.put("saleDetails", JSONArray.toJSONString(bean.getSaleDetails()));

        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*获取当前枪号加油信息*/
    public static Map getOilGanMsg(String stationCode, String ganNum) {
        // Uses snake-case keys station_code and gan_num.
        Map map = getPublicParams();
        map.put("station_code", stationCode);
        map.put("gan_num", ganNum);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*快购交易回传N900*/
    public static Map postPayToKshop(String machOrder, String stu) {
        // machOrder is sent under data, and stu under mac.
        Map map = getPublicParams();
        map.put("data", machOrder);
        map.put("mac", stu);

        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*N900支付*/
    public static Map getpayToN900(String ecardCode, String tradeAmount, String tenantId, String stationCode, String bizId, String bizDate, String bizShift, String isPwd, String ecardPwd, String tradeTime, String userId) {
        // Eleven call fields are added to the header and sent through the plain-text envelope.
        Map map = getPublicParams();
        map.put("ecardCode", ecardCode);
        map.put("tradeAmount", tradeAmount);
        map.put("tenantId", tenantId);
        map.put("stationCode", stationCode);
        map.put("bizId", bizId);
        map.put("bizDate", bizDate);
        map.put("bizShift", bizShift);
        map.put("isPwd", isPwd);
        map.put("ecardPwd", ecardPwd);
        map.put("tradeTime", tradeTime);
        map.put("userId", userId);

        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }

    /*办卡*/
    public static Map getOpenCardPars(OpenCardBean openCardBean) {
        // Serialises the bean with Gson instead of getJsonData, so the payload has no header
        // fields, follows Gson's field naming, and leaves out null fields by Gson's default.
        Map map = capsulateParams("0", "", new Gson().toJson(openCardBean));
        return map;
    }

    /*办卡mac */
    public static Map getMAC_OpenCard(String data) {
        // Sends the given data string under data, inside the header-based payload.
        Map map = getPublicParams();
        map.put("data", data);
        map = capsulateParams("0", "", getJsonData(map));
        return map;
    }


}
