/*
 * Sends each of the app's server operations as an HTTP request, with nothing returned and every
 * result delivered only through the caller's RequestCallBack. Each static method builds a
 * String-keyed field map, either through HttpPackageParams or inline, then joins a base address
 * from Urls with a fixed path and passes both to HttpRequestUtils. The class keeps no state of its
 * own, so calls are independent and may be made in any order. The webapi methods post packaged
 * maps, and the Host_RPOSE methods post one "param" field of JSON text. The card-system calls wrap
 * an Object-valued map through requestParams, and the order-center calls send a raw string body
 * with an appKey header and no field map.
 */
package net.sourceforge.gallarel.httputils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quadevex.gallarel_mobile.module.Bean.GoodsCode;
import com.quadevex.gallarel_mobile.module.Bean.OpenCardBean;
import com.quadevex.gallarel_mobile.module.Bean.UseCouponBean;
import com.quadevex.gallarel_mobile.module.util.PayCode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.bean.OrderRequestBean;
import net.sourceforge.gallarel.bean.RequestRecommendGoods;
import net.sourceforge.gallarel.bean.RulesReqDto;
import net.sourceforge.gallarel.constantsvalue.Profile;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;

/**
 * 网络请求辅助类
 */
public class HttpRequestHelper {


	/**
	 * 请求广告列表
	 */
	public static void postAd(String stationCode, RequestCallBack<HttpResponseBean> callBack) {
		// HttpPackageParams alone chooses the field names. This method only picks the base and
		// path, and it passes null for the header and body slots, as every webapi call here does.
		Map<String, String> paramMap = HttpPackageParams.packageAd(stationCode);
		// This reads Urls.Host as a field, while other methods call Urls.Host(). They are separate
		// members, so changing one base address does not move requests that use the other.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/ad/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 注册消息推送成功请求系统信息
	 */
	public static void postSystemSetting(String stationCode, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageSystemSetting(stationCode);
		// postVsersionUpdate posts to this same /webapi/app/ path, so the server can tell the two
		// apart only by the fields each package method puts in the map.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/app/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 请求首页数据
	 */
	public static void postHomeData(String lastEdit, String stationCode, String jsonFilterList, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageHomeData(lastEdit, stationCode, jsonFilterList);
		// jsonFilterList is forwarded as a ready string and nothing here serialises it. lastEdit
		// and stationCode are likewise passed through untouched.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/layout/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 未支付订单查询
	 */
	public static void postNoPayOrder(String orderstatus, String state, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageNoPayOrder(orderstatus, state);
		// postScanWxPay posts to this same /webapi/outdoor/ path with a different map.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/outdoor/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 微信扫码支付
	 *
	 * @param orderid
	 * @param uid
	 * @param spbill_create_ip
	 * @param notify_url
	 * @param body
	 * @param total_fee
	 * @param stationcode
	 * @param termcode
	 * @param usercode
	 * @param longitude
	 * @param latitude
	 */
	public static void postScanWxPay(String orderid, String uid, String spbill_create_ip, String notify_url, String body, String total_fee, String stationcode, String termcode, String usercode, String longitude, String latitude, RequestCallBack<HttpResponseBean> callBack) {
		// All eleven strings are forwarded in the same order as this signature. Swapping two of
		// them at a call site still compiles, so the order must be kept by hand.
		Map<String, String> paramMap = HttpPackageParams.packageScanWxPay(orderid, uid, spbill_create_ip, notify_url, body, total_fee, stationcode, termcode, usercode, longitude, latitude);
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/outdoor/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 根据定位获取附近油站列表
	 *
	 * @param jsonfilter
	 */
	public static void postStationAddress(String jsonfilter, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageStationAdress(jsonfilter);
		// This uses the same /webapi/station/ path as the evaluation methods below. Unlike them,
		// it resolves its base through Urls.Host() on every call instead of the Host field.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/station/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 获取评论的类型
	 */
	public static void postStationEvalType(RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageStationEvalType();
		// The map takes no caller input and comes entirely from packageStationEvalType.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/station/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 加油站评价提交
	 *
	 * @param user_code
	 * @param cusno
	 * @param stationcode
	 * @param jsonfilter
	 */
	public static void postStationEvalue(String user_code, String cusno, String stationcode, String jsonfilter, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageSattionEvalue(user_code, cusno, stationcode, jsonfilter);
		// This posts to the same station path as postStationEvalType, which returns the evaluation
		// types. The two are told apart only by the fields that packageSattionEvalue adds.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/station/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 查询是否有新版本apk
	 */
	public static void postVsersionUpdate(String versionno, String stationcode, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageVersionUpdate(versionno, stationcode);
		// versionno and stationcode are forwarded as given. Any comparison against the current
		// version happens on the server, not here.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/app/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 扫描领券
	 */
	public static void postScanShop(RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageScanShop();
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/layout/", null, paramMap, null, 30, callBack);
	}

	/**
	 * 扫描领券领券
	 */
	public static void postObtainCoupon(RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageOnatinCoupon();
		// This uses the same layout path as postScanShop, but with 60 instead of 30 as the numeric
		// argument.
		HttpRequestUtils.xHttpPost(Urls.Host + "/webapi/layout/", null, paramMap, null, 60, callBack);
	}

	/**
	 * 移动互联赠券接口
	 */
	public static void postGiveCoupon(String w, String appKey, String source, String paramData, String sign, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageGiveCoupon(w, appKey, source, paramData, sign);
		// The coupon methods use Urls.Host() with /api/coupon/. The sign value is not computed
		// here and arrives from the caller already made.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/api/coupon/", null, paramMap, null, 60, callBack);
	}

	/**
	 * 移动互联取消赠券接口
	 */
	public static void postCancleCoupon(String w, String appKey, String source, String cardDiscount, String cardFilter, String outTime, String paramData, String sign, RequestCallBack<HttpResponseBean> callBack) {
		// The two postCancleCoupon overloads differ only in paramData. Java picks one by argument
		// count, so eight strings before the callback reach this version and seven reach the next
		// one.
		Map<String, String> paramMap = HttpPackageParams.packageCancleCoupon(w, appKey, source, cardDiscount, cardFilter, outTime, paramData, sign);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/api/coupon/", null, paramMap, null, 60, callBack);
	}

	/**
	 * 移动互联取消赠券接口
	 */
	public static void postCancleCoupon(String w, String appKey, String source, String cardDiscount, String cardFilter, String outTime, String sign, RequestCallBack<HttpResponseBean> callBack) {
		// This version omits paramData and calls the matching seven-string overload of
		// packageCancleCoupon.
		Map<String, String> paramMap = HttpPackageParams.packageCancleCoupon(w, appKey, source, cardDiscount, cardFilter, outTime, sign);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/api/coupon/", null, paramMap, null, 60, callBack);
	}

	/**
	 * 查询免费券
	 */
	public static void postMineCoupon(String w, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = HttpPackageParams.packageMineCoupon(w);
		// Only w is sent to the coupon path. The packaged fields decide which coupon query the
		// server runs.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/api/coupon/", null, paramMap, null, 60, callBack);
	}

	/**
	 * 查询可用券接口
	 *
	 * @param param
	 */
	public static void postUserableCoupon(RulesReqDto param, String cardno, RequestCallBack<HttpResponseBean> callBack) {
		// The RulesReqDto is converted to String fields by packageUserableCoupon, with cardno
		// added alongside.
		Map<String, String> paramMap = HttpPackageParams.packageUserableCoupon(param, cardno);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/api/coupon/", null, paramMap, null, 60, callBack);
	}

	/**
	 * 电子卡充值请求
	 * @param map
	 * @param callBack
	 */
	public static void postRecharge(Map map, RequestCallBack<HttpResponseBean> callBack) {
		// The raw Map goes to rechargeParams unchecked, so its keys and values are whatever the
		// caller put in. Only the returned String map is posted.
		Map<String, String> paramMap = HttpPackageParams.rechargeParams(map);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/recharge", null, paramMap, null, 30, callBack);
	}

	/**
	 * 充值余额
	 */
	public static void postChargeMoney(String param, RequestCallBack<HttpResponseBean> callBack) {

		// The bigscreen methods build their maps inline instead of through HttpPackageParams. This
		// one sends a single "cardno" field.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("cardno", param);
		HttpRequestUtils.xHttpPost(Urls.Host + "/bigscreen/getczkRecharge", null, paramMap, null, 60, callBack);
	}

	/**
	 * 查询列表(post)
	 * 推荐商品接口---大屏
	 *
	 * @param param
	 */
	public static void postRecommendGoods(String param, String provinceCode, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("stationcode", param);
		paramMap.put("provincecode", provinceCode);
		// The station and province codes are sent as form fields here. getRecommendGoods sends
		// them in the query string instead.
		HttpRequestUtils.xHttpPost(Urls.Host + "/bigscreen/getRecommendProductList", null, paramMap, null, 60, callBack);
	}

	/**
	 * 查询列表(get)
	 * 推荐商品接口---大屏
	 *
	 * @param param
	 */
	public static void getRecommendGoods(String param, String provinceCode,  RequestCallBack<HttpResponseBean> callBack) {
		// The values are spliced into the URL as they stand. Java string concatenation turns null
		// into the text "null", so provinceCode null with param "S01" gives
		// ?stationcode=S01&provincecode=null.
		String url=Urls.Host + "/bigscreen/getRecommendProductList"+"?stationcode="+param+"&provincecode="+provinceCode;
		// Every map slot is null because the parameters travel in the URL.
		HttpRequestUtils.xHttpGet( url, null, null,  null, 60, callBack);
	}

	/**
	 * 获取推荐的商品以及价格
	 *
	 * @param requestRecommendGoods
	 */
	public static void postRecommendGoodsPrice(RequestRecommendGoods requestRecommendGoods, RequestCallBack<HttpResponseBean> callBack) {

		Map<String, String> paramMap = new HashMap<String, String>();
		// Gson serialises the whole bean into one JSON string stored under the single key "param",
		// the shape all Host_RPOSE endpoints here take. A new Gson is created on each call, so no
		// serializer state is shared.
		paramMap.put("param", new Gson().toJson(requestRecommendGoods));
		// This reads Host_RPOSE as a field, while the other Host_RPOSE calls invoke Host_RPOSE().
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE + "/goods/getRecommendGoods", null, paramMap, null, 60, callBack);
	}

	/**
	 *
	 * @param requestRecommendGoods
	 * @param callBack
     */
	public static void postGoodsOrder(OrderRequestBean requestRecommendGoods, RequestCallBack<HttpResponseBean> callBack) {

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("param", new Gson().toJson(requestRecommendGoods));
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE() + "/goods/creOrUpdOrder", null, paramMap, null, 60, callBack);
	}
	/**
	 * This sends exactly the same request as postGoodsOrder: the same serialisation, path and
	 * numeric argument.
	 */
	public static void postGoodsOrder2(OrderRequestBean requestRecommendGoods, RequestCallBack<HttpResponseBean> callBack) {

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("param", new Gson().toJson(requestRecommendGoods));
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE() + "/goods/creOrUpdOrder", null, paramMap, null, 60, callBack);
	}

	/**
	 * 获取getByMembernos
	 * 包含openId和nickName的信息
	 */

	public static void  postWxOpenId (String memberNo, String appID, RequestCallBack<HttpResponseBean> callBack) {

		// The query string is built by concatenation, with appID sent under the key "sbxid". For
		// example, memberNo "M1" and appID "A" give "?memberNo=M1&sbxid=A".
		String stringBuilder ="?memberNo="+
				memberNo+
				"&sbxid="+
		appID;

		// The name starts with "post", but this is sent with xHttpGet to Host_WX(). All map slots
		// are null because everything is in the URL.
		HttpRequestUtils.xHttpGet(Urls.Host_WX()+"/MembersService/wx/getByMemberno"+stringBuilder, null, null, null, 30, callBack);
	}

	/**
	 * 绑定车辆
	 *
	 * @param stationcode
	 * @param deceiveid
	 */
	public static void postRegisterVip(String stationcode, String deceiveid, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = new HashMap<String, String>();
		// sbxid is always read from Profile.WXAppID() at call time and is never supplied by the
		// caller.
		paramMap.put("sbxid", Profile.WXAppID());
		paramMap.put("stationcode", stationcode);
		paramMap.put("deceiveid", deceiveid);
		HttpRequestUtils.xHttpPost(Urls.Host + "/bigscreen/getUserByStationAndDeceiveid", null, paramMap, null, 60, callBack);
	}

	/**
	 * 解绑车辆
	 * @param stationcode
	 * @param deceiveid
	 * @param callBack
     */
	public static void postUpdateRegisterVip(String stationcode, String deceiveid, RequestCallBack<HttpResponseBean> callBack) {
		// Unlike postRegisterVip, this adds no sbxid and sends only the station and device fields.
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("stationcode", stationcode);
		paramMap.put("deceiveid", deceiveid);
		HttpRequestUtils.xHttpPost(Urls.Host + "/bigscreen/updateStation", null, paramMap, null, 60, callBack);
	}
	/**
	 * 扫码登陆
	 *
	 * @param param1
	 * @param param
	 * @param callBack
	 */
	public static void postScanLogin(String param1, String param, RequestCallBack<HttpResponseBean> callBack) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("sbxid", Profile.WXAppID());
		// The map keys fix the meaning of the parameters: param1 becomes "stationcode" and param
		// becomes "usercode".
		paramMap.put("stationcode", param1);
		paramMap.put("usercode", param);
		HttpRequestUtils.xHttpPost(Urls.Host + "/bigscreen/scanLogin", null, paramMap, null, 60, callBack);
	}


	/**
	 * 上传支付宝或者微信交易流水号 vip
	 * @param param1
	 * @param callback
     */
	public static void postUpLoad_DealserialNumber(String param1, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = new HashMap<String, String>();
		// param1 goes out verbatim under "param". Unlike postGoodsOrder, nothing is serialised
		// here.
		paramMap.put("param", param1);
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE() + "/pay/notify", null, paramMap, null, 60, callback);

	}



	/**
	 * This has the same one-field "param" shape, posted to the recharge callback path on
	 * Host_RPOSE().
	 */
	public static void postUpLoad_recharge(String param1, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("param", param1);
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE()+"/recharge/v1/CallbackIntoStorage", null, paramMap, null, 60, callback);

	}

	public static void  postUpLoadTransaction(String param1, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("param", param1);
		// This uses Urls.Host_CardSYS1(), which is a different member from the Host_CardSYS() used
		// by the restful calls further down.
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS1()+"/collect/pc/receive.jhtml", null, paramMap, null, 60, callback);

	}

	/**
	 * This sends the given "param" string to the payment invoice path. postPrintInvoice_recharge
	 * sends the same shape to topUpInvoice.
	 */
	public static void  postPrintInvoice(String param1, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = new HashMap<String, String>();
		Map<String, Object> paramMap2 = new HashMap<String, Object>();
		paramMap.put("param", param1);
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE()+"/pay/printInvoice", null, paramMap, null, 60, callback);

	}
	public static void  postPrintInvoice_recharge(String param1, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = new HashMap<String, String>();
		Map<String, Object> paramMap2 = new HashMap<String, Object>();
		paramMap.put("param", param1);
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE()+"/pay/topUpInvoice", null, paramMap, null, 60, callback);

	}

	/**
	 *付款金额提交单个接口
	 */
	public static void postFavorableMoney2(String param1, Map<String, String> map, RequestCallBack<HttpResponseBean> callBack) {

		Map<String, String> paramMap = new HashMap<String, String>();
		String json=new Gson().toJson(map);
		// The match is exact: "1" takes the first branch, and anything else, including "01" or "
		// 1", takes the second. A null param1 throws before any request is made.
		if(param1.equals("1")){
			paramMap.put("param", json);
			// The first branch sends Gson JSON of the map to /pay/payPromotion, the same request
			// that postFavorableMoney makes.
			HttpRequestUtils.xHttpPost(Urls.Host_RPOSE() + "/pay/payPromotion", null, paramMap, null, 60, callBack);
		}else{
			// The second branch serialises the map with getJsonData instead of Gson.
			// capsulateParams wraps it with the fixed values "0" and "oilorderdiscount", and the
			// result posts to /webapi/station with no trailing slash.
			Map<String, String> paramMap3 =HttpPackageParams.capsulateParams("0", "oilorderdiscount", HttpPackageParams.getJsonData(map));
			HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/station", null, paramMap3, null, 60, callBack);
		}
	}


	/**
	 * 付款金额提交接口
	 * @param map
	 * @param callBack
     */
	public static void postFavorableMoney(Map<String, String> map, RequestCallBack<HttpResponseBean> callBack) {

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("param", new Gson().toJson(map));
		// This matches the "1" branch of postFavorableMoney2, with no choice of route.
		HttpRequestUtils.xHttpPost(Urls.Host_RPOSE() + "/pay/payPromotion", null, paramMap, null, 60, callBack);
	}

	/**
	 * 请求数据接口
	 * @param map
	 * @param callback
     */
	public static void postPaytoCenter(Map<String, String> map, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> paramMap = HttpPackageParams.getPaytoCenter(map);
		// The map comes from getPaytoCenter. The status check goes through postPaytoQueryCenter at
		// /paystatus.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/paycenter", null, paramMap, null,30, callback);
	}

	/**
	 * 请求数据接口
	 * @param map
	 * @param callback
     */
	public static void postPaytoQueryCenter(Map<String, String> map, RequestCallBack<HttpResponseBean> callback) {

		Map<String, String> paramMap = HttpPackageParams.getPaytoSelectCenter(map);
		// getPaytoSelectCenter packages the same kind of caller map for the status query instead
		// of the payment itself.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/paystatus", null, paramMap, null,30, callback);

	}
    /**
     * 请求数据接口
     * @param oil
     * @param callback
     */
    public static void postOilOrderData(String  oil, RequestCallBack<HttpResponseBean> callback) {
        Map<String, String> paramMap = new HashMap<String, String>();
	    Gson gson =new Gson();
        // The JSON is written by hand. For oil "3" the field is {"gunNum":"3"}, and the value is
        // inserted between the quotes without escaping.
        paramMap.put("param", "{\"gunNum\":\""+oil+"\"}");
        HttpRequestUtils.xHttpPost(Urls.Host_RPOSE() + "/goods/getOilRecords", null, paramMap, null,30, callback);

    }
	/**
	 * 获取油品和油价
	 * @param stationCode
	 * @param gunNo
	 * @param callback
     */
	public static void getOilKindAndPriceData(String stationCode, String gunNo, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("stationcode", stationCode);
		paramMap.put("gunno", gunNo);
		// This posts the station code and gun number as "stationcode" and "gunno" to Host() under
		// /solviza, not /webapi.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/solviza/selectOilPrice", null, paramMap, null, 60, callback);
	}
	/**
	 * 请求数据接口(查询会员信息、限额限次
	 * @param outletCode
	 * @param offline
	 * @param cardNo
	 * @param cardPass
	 * @param callback
	 */
	public static void postMemberInformationAndLimit(String outletCode, String offline, String cardNo, String cardPass, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// Packing takes two steps: getMemberInformatioin builds an Object-valued map, then
		// requestParams converts it into String fields, with outletCode as its first argument.
		// Either step may throw, which stops the request before it is sent.
		Map<String, Object> vipScan_infoBean = HttpPackageParams.getMemberInformatioin(outletCode, offline, cardNo, cardPass);
		Map<String, String> paramMap = HttpPackageParams.requestParams(outletCode, vipScan_infoBean);
		// This overload queries query.do. The overload that takes a password goes to queryPass.do
		// instead.
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/member/query.do", null, paramMap, null, 90, callback);

	}
	/**
	 * 请求数据接口(查询会员信息、限额限次
	 * @param outletCode
	 * @param offline
	 * @param cardNo
	 * @param cardPass
	 * @param password 参与MD5摘要的密码
	 * @param callback
	 */
	public static void postMemberInformationAndLimit(String outletCode, String offline, String cardNo, String cardPass, String password, RequestCallBack<HttpResponseBean> callback) throws Exception {
		// The digest input uses the static Constants.cardNo and not the cardNo argument, so that
		// field must already hold the intended card.
		String xh="oct-afw"+Constants.cardNo+password;
		// MD5摘要取中间16位
		String xhpass=AppUtils.encodeMD5(xh).substring(8, 24);
		// The derived xhpass is added as an extra argument, and cardPass is still passed as well.
		Map<String, Object> vipScan_infoBean = HttpPackageParams.getMemberInformatioin(outletCode, offline, cardNo, cardPass,xhpass);
		Map<String, String> paramMap = HttpPackageParams.requestParams(outletCode, vipScan_infoBean);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/member/queryPass.do", null, paramMap, null, 90, callback);

	}
	/**
	 * 请求数据接口(查询会员优惠打折信息)
	 * @param outletCode
	 * @param offline
	 * @param cardNo
	 * @param cardPass
	 * @param callback
     */
	public static void postMemberFavorable(String outletCode, String offline, String cardNo, String cardPass, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// The packing is the same as the first postMemberInformationAndLimit overload; only the
		// discount-limit path differs.
		Map<String, Object> vipScan_infoBean = HttpPackageParams.getMemberInformatioin(outletCode, offline, cardNo, cardPass);
		Map<String, String> paramMap = HttpPackageParams.requestParams(outletCode, vipScan_infoBean);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/mobile/pc/member_discount_limit.do", null, paramMap, null, 90, callback);

	}
	/**
	 * 请求数据接口(查询充值的金额，是否需要赠送)
	 * @param rechargePrice
     * @param callback
     */
	public static void postRecharge_GivenMoney(String offline, String  outletCode,String rechargePrice, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// Only outletCode and rechargePrice reach the package method.
		Map<String, String> paramMap = HttpPackageParams.getRecharge_GivenMoney(outletCode, rechargePrice);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/cardRechargeOrder/queryRechargeRebate", null, paramMap, null, 30, callback);
	}
	/**
	 * 查询充值列表
	 * @param offline
	 * @param outletCode
	 * @param m360_source
	 * @param cardNo
	 */
	public static void postQueryRechargeList(String offline, String outletCode, String  m360_source, String cardNo, RequestCallBack<HttpResponseBean> callback){

		// All four values are forwarded in signature order to getQueryRechargeList.
		Map<String, String> paramMap = HttpPackageParams.getQueryRechargeList(offline, outletCode, m360_source, cardNo);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/getRechargeList", null, paramMap, null, 30, callback);
	}

	public static void postQueryEcardBalance(String offline, String cardNo, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = HttpPackageParams.getEcardBalance(offline, cardNo);
		// The balance lookup sends only offline and cardNo.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/getEcardBalance", null, paramMap, null, 30, callback);
	}
	public static void postQueryLimitMoney(String offline, String outletCode, String cardNo, String rechargeType, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = HttpPackageParams.getLimitMoney(offline, outletCode, cardNo, rechargeType);
		// rechargeType travels with the card and outlet codes, so the limit the server returns can
		// depend on it.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/getLimitMoney", null, paramMap, null, 30, callback);
	}
	public static void postRechargeResult(String offline, String outletCode, String rechargeNo, RequestCallBack<HttpResponseBean> callback){

		Map<String, String> paramMap = HttpPackageParams.getRechargeResult(offline, outletCode, rechargeNo);
		// rechargeNo identifies the recharge whose payment end-state is queried.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/selectRechargePayEnd", null, paramMap, null, 30, callback);
	}
	/**
	 * 传输扫到的商品码，用以获取商品列表
	 *
	 * @param method
	 * @param goods
	 * @param callback
	 */
	public static void postTrasGoodsCode(String method, List<GoodsCode> goods, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// The map is raw so that the List<GoodsCode> can be stored as a value. requestParams then
		// replaces the reference with its wrapped result, and only that result is posted.
		Map paramMap = new HashMap<>();
		paramMap.put("CODES", goods);
		paramMap = HttpPackageParams.requestParams(method, paramMap);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/basics/queryGoodsInfo.do", null, paramMap, null, 60, callback);
	}

	public static void postVIP_Favorables(String method, String cardNo, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// getVIP_Favorables_ScanPay takes (cardNo, method), which is the reverse of this
		// signature. method is then used again as the first argument of requestParams.
		Map<String, Object> vipFavorablesBean = HttpPackageParams.getVIP_Favorables_ScanPay(cardNo, method);
		Map<String, String> paramMap = HttpPackageParams.requestParams(method, vipFavorablesBean);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/dynamic/dynamicLimit.do", null, paramMap, null, 60, callback);

	}


	public static void  postScanPay(String method, String cardno, String discount, String  finalPrice, String deviceType, String payMethod,String orderNo, String outletCode, String source, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// method is not part of the exchange info. It reaches the request only as the first
		// argument of requestParams.
		Map<String, Object> exchangeInfo = HttpPackageParams.getScanPay(cardno, discount, finalPrice, deviceType, payMethod,orderNo,outletCode,source);
		Map<String, String> paramMap = HttpPackageParams.requestParams(method, exchangeInfo);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/dynamic/dynamicPay.do", null, paramMap, null, 60, callback);
	}


	public static void  postQueryScanPayResult(String method, String cardNo, String token, String orderNo, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// cardNo, token and orderNo describe the exchange to look up. method again serves only as
		// the wrapper argument.
		Map<String, Object> resultInfo = HttpPackageParams.getQueryScanPay_Result(cardNo, token, orderNo);
		Map<String, String> paramMap = HttpPackageParams.requestParams(method, resultInfo);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/mobile/pc/query_exchange_result.do", null, paramMap, null, 60, callback);
	}


	public static void postQuerySignIn(String sourceName, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// sourceName is used twice: to build the sign-in info and as the first argument of
		// requestParams.
		Map<String, Object> deptInfo = HttpPackageParams.getSignInfo(sourceName);
		Map<String, String> paramMap = HttpPackageParams.requestParams(sourceName, deptInfo);
		HttpRequestUtils.xHttpPost(Urls.Host_CardSYS() + "/restful/member/queryDeptWorkDate_Shift.do", null, paramMap, null, 90, callback);

	}

	/**
	 * 创建充值订单(m360充值，加油支付)
	 * @param offLine
	 * @param mCardNo
	 * @param tradeMoney
	 * @param tntCode
	 * @param cardno
	 * @param cardPass
	 * @param concessionType
	 * @param cardType
	 * @param source
	 * @param tradeMoneyDate
	 * @param rechargetype
	 * @param PayType
	 * @param Authcode
     * @param callback
     */
	public static void postPayCreateRechargeOrder(String offLine, String mCardNo, String tradeMoney, String tntCode,String cardno,String cardPass,String concessionType,String cardType,String source,String tradeMoneyDate,String rechargetype,String PayType,String Authcode,String amount, PayCode.PayTrans payTrans, boolean isLogin, RequestCallBack<HttpResponseBean> callback) {

		// offLine is first in this signature but ninth in the package call, so every positional
		// change must be checked against getPayCreateRechargeOrderParams. The payTrans and isLogin
		// values are passed through as well.
		Map<String, String> branchInfo = HttpPackageParams.getPayCreateRechargeOrderParams(mCardNo, tradeMoney, tntCode, cardno, cardPass, concessionType, cardType, source, offLine,tradeMoneyDate,rechargetype,PayType,Authcode,amount, payTrans, isLogin);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/n900zy/cardRechargeOrder/createOrder", null, branchInfo, null, 90, callback);
	}

	/**
	 * 循环查询订单状态(m360充值，加油支付)
	 * @param orderNo
	 * @param callback
     */
	public static void postQueryRechargeOrder(String orderNo, RequestCallBack<HttpResponseBean> callback){

		// Only the order number is packaged, so repeated status queries for one order send the
		// same fields each time.
		Map<String, String> branchInfo = HttpPackageParams.getQueryRechargeOder(orderNo);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/n900zy/cardRechargeOrder/queryRechargeOder", null, branchInfo, null, 30, callback);
	}

	public static void getPayUserInfo(String offLine, String cardNo,RequestCallBack<HttpResponseBean> callback) throws Exception {
		// The name starts with "get", but this is a POST like the other webapi calls.
		Map<String, String> branchInfo = HttpPackageParams.getUserInfo(offLine, cardNo);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/n900zy/userbase/getUserInfo", null, branchInfo, null, 30, callback);
	}
	public static void postPointChongZheng(String offLine, String outletCode, String pay_method, String cpontent, String cardno, String discount, String orderNo,String order_type, String goods,RequestCallBack<HttpResponseBean> callback) throws Exception {
		// The nine values are forwarded in signature order. The numeric argument here is 90, while
		// postPointPay uses 30.
		Map<String, String> branchInfo = HttpPackageParams.getPointChongZheng(offLine, outletCode, pay_method, cpontent, cardno, discount, orderNo, order_type, goods);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/n900zy/point/chongZheng", null, branchInfo, null, 90, callback);
	}
	public static void postPointPay(String offlineString, String phone, String outletCode, String sourceString, String goods, String pay_method, String cpontent, String cardno, String orderNo,String source,RequestCallBack<HttpResponseBean> callback) throws Exception {
		// sourceString and source are separate arguments, forwarded fourth and tenth.
		Map<String, String> branchInfo = HttpPackageParams.getPointPay(offlineString, phone, outletCode, sourceString, goods, pay_method, cpontent, cardno, orderNo, source);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/n900zy/point/pay", null, branchInfo, null, 30, callback);
	}
	public static void getPointNowByCardNo(String cardno, String cardPass,RequestCallBack<HttpResponseBean> callback) throws Exception {
		// The path is under /platformapi instead of /webapi, on the same Host() base.
		Map<String, String> branchInfo = HttpPackageParams.getPointNowByCardNo(cardno, cardPass);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/platformapi/filter/ordercenter/point/getPointNowByCardNo", null, branchInfo, null, 90, callback);
	}

	/**
	 * 使用卡内券
	 * @param bean requestBean
	 * @param callback 请求回调
     */
	public static void postUseCoupon(UseCouponBean bean, RequestCallBack<HttpResponseBean> callback){
		// HttpPackageParams.postUseCoupon turns the bean into String fields for /coupon/pay.
		Map<String, String> paramMap = HttpPackageParams.postUseCoupon(bean);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/coupon/pay", null, paramMap, null,30, callback);
	}

	public static void postBackCoupon(String alias, String cardNo, String id, RequestCallBack<HttpResponseBean> callback){
		// postBackCoupon posts to /coupon/cancel with alias, cardNo and id. Its counterpart,
		// postUseCoupon, posts to /coupon/pay.
		Map<String, String> paramMap = HttpPackageParams.postBackCoupon(alias, cardNo, id);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/coupon/cancel", null, paramMap, null,30, callback);
	}

	/**
	 * 取消积分
	 * @param offlineString
	 * @param phone
	 * @param outletCode
	 * @param goods
	 * @param cpontent
	 * @param cardno
	 * @param cardPass
	 * @param oldtradeNo
	 * @param currentTradeNo
	 * @param oldtradeTime
	 * @param callback
     */
	public static void postBackJF(String offlineString, String phone, String outletCode, String goods, String cpontent, String cardno, String cardPass, String oldtradeNo, String currentTradeNo, String oldtradeTime,String source, RequestCallBack<HttpResponseBean> callback) throws Exception {

		// The eleven values are forwarded in signature order. These include the old trade number
		// and time along with the current trade number.
		Map<String, String> branchInfo = HttpPackageParams.postBackJF(offlineString, phone, outletCode, goods,cpontent, cardno, cardPass, oldtradeNo, currentTradeNo, oldtradeTime, source);
		HttpRequestUtils.xHttpPost(Urls.Host()+"/webapi/n900zy/point/cancel", null, branchInfo, null, 30, callback);


	}

	/**
	 * 查询积分交易结果
	 * @param offlineString
	 * @param phone
	 * @param outletCode
	 * @param pay_method
     */
	public static void postQueryJFPayResult(String offlineString, String phone, String outletCode, String pay_method, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> paramMap = HttpPackageParams.postQueryJFPayResult(offlineString, phone, outletCode, pay_method);
		// This sends the four values packaged by postQueryJFPayResult to the point order-state
		// path.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/point/getPointStateByOrder", null, paramMap, null,30, callback);
	}

	public static void getTntCode(String tntCode, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> map = HttpPackageParams.getTntCodeParams(tntCode);
		// Only the given tntCode is packaged.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/tntCodeGet/getTntCode", null, map, null, 30, callback);
	}

	public static void getCoupon(String tntCode, String goodsCode, UseCouponBean bean, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> paramMap = HttpPackageParams.getCoupon(tntCode,goodsCode,bean);
		// tntCode, goodsCode and the bean are combined into one field map for the available-coupon
		// list.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/coupon/getAvailableList", null, paramMap, null, 30, callback);
	}

	/***
	* 获取流水上传到订单中心
	 */
	public static void updataLiuShuiToOrderCenter(String param,
												  RequestCallBack<HttpResponseBean>callback){
		Map<String,Object> paramMap = new HashMap<>();
		paramMap.put("param",param);
		// The order-center calls create a fresh header map on each call and set "appKey" to a
		// fixed literal. The param string goes in the body slot and the field map is null.
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// The path is appended with no leading slash, so Urls.Host_orderCenter() must end with "/"
		// for the URL to join correctly.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderdata/order/data/upload/tso",header,null,param,60,callback);
	}

	/**
	 * 获取多打组合收银台
	 * @param param
	 * @param callback
     */
	public static void orderCalculater(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This has the same header and body shape as above, but the path is under kaorderapi
		// instead of kaorderdata.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/b/calculate", header, null, param, 60, callback);
	}

	/**
	 * 生成充值订单
	 * @param param
	 * @param callback
     */
	public static void orderRechargeSave(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// The param string is sent as the body to the recharge save path.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/save", header, null, param, 60, callback);
	}

	/**
	 * 充值订单列表
	 * @param param
	 * @param callback
     */
	public static void rechargeOrderList(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This is the paged list path. Any paging fields must already be inside param.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/list/page", header, null, param, 60, callback);
	}

	/**
	 * 充值订单获取支付二维码
	 * @param param
	 * @param callback
     */
	public static void orderRechargeQRPay(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This posts the param body to recharge/pay on the order center.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/pay", header, null, param, 60, callback);
	}

	/**
	 * 请求退款二维码
	 * @param param
	 * @param callback
     */
	public static void orderRechargeRefund(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This posts to recharge/refund. The later refund/success path is a separate endpoint.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/refund", header, null, param, 60, callback);
	}

	/**
	 * 刷新充值订单
	 * @param param
	 * @param callback
     */
	public static void orderRechargeRefresh(String param, RequestCallBack<HttpResponseBean> callback) {
				Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This posts the same kind of body to recharge/refresh.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/refresh", header, null, param, 60, callback);
	}

	/**
	 * 订单中心：关闭订单、退款
	 * @param param
	 * @param callback
     */
	public static void orderRefundSuccess(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This posts to recharge/refund/success on the same base.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/refund/success", header, null, param, 60, callback);
	}

	/**
	 * 微信充值成功，刷新加油卡余额
	 * @param param
	 * @param callback
     */
	public static void orderRechargeSuccessRefresh(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This posts to recharge/pay/success on the same base.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/pay/success", header, null, param, 60, callback);
	}

	/**
	 * 更新微信充值方式为默认方式
	 * @param param
	 * @param callback
     */
	public static void orderRechargeClose(String param, RequestCallBack<HttpResponseBean> callback) {
		Map<String,String> header = new HashMap<>();
		header.put("appKey","YOUR_APP_KEY");
		// This posts the param body to recharge/close on the order center.
		HttpRequestUtils.xHttpPost(Urls.Host_orderCenter() + "kaorderapi/order/recharge/close", header, null, param, 60, callback);
	}

	/**
	 * 获取油枪写回消息
	 * @param gunNo
	 * @param sourceName
     * @param callback
     */
	public static void getOilGanMsg(String gunNo, String sourceName, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> parmsMap = HttpPackageParams.getOilGanMsg(gunNo, sourceName);
		// gunNo and sourceName are packaged for the config/getOilGanMsg path.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/config/getOilGanMsg", null, parmsMap, null, 30, callback);
	}

	/**
	 * 获取订单详情url
		 * @param outletCode
	 * @param orderId
     * @param callback
     */
	public static void payTokShop(String outletCode, String orderId, RequestCallBack<HttpResponseBean> callback) {
		Map<String, String> parmsMap = HttpPackageParams.postPayToKshop(outletCode, orderId);
		// The outlet code and order id are packaged by postPayToKshop and sent to the edcserver
		// gateway.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/gateway/edcserver", null, parmsMap, null, 30, callback);
	}

	/**
	 *
	 * @param offlineString
	 * @param outletCode
	 * @param appid
	 * @param payMethod
	 * @param tradeMoney
	 * @param tntCode
	 * @param cardno
	 * @param concessionType
	 * @param source
     * @param callback
     */
	public static void postpayToN900(String offlineString, String outletCode, String appid, String payMethod,String tradeMoney, String tntCode, String cardno, String concessionType, String source,String faSTout_trade_no,String faSTtotal_fee, RequestCallBack<HttpResponseBean> callback) throws Exception {
		// The eleven values are forwarded in signature order, including the two faST values at the
		// end.
		Map<String, String> parmsMap = HttpPackageParams.getpayToN900(offlineString, outletCode, appid, payMethod, tradeMoney, tntCode, cardno, concessionType, source,faSTout_trade_no,faSTtotal_fee);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/ecard/payToN900", null, parmsMap, null, 60, callback);
	}

	/**
	 *  开卡
	 * @param openCardBean
     * @param imagMaps
     * @param callback
     */
	public static void postOpenCard(OpenCardBean openCardBean, Map<String, File> imagMaps, RequestCallBack<HttpResponseBean> callback){
		Map<String, String> parmsMap = HttpPackageParams.getOpenCardPars(openCardBean);
		// This uses the xHttpPost overload that also takes the File map. imagMaps sits just before
		// the numeric argument, and the body slot stays null.
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/cardRechargeOrder/addCard", null, parmsMap, null, imagMaps, 60, callback);
	}
	public static void postGetMac(String outletCode, RequestCallBack<HttpResponseBean> callback) {
		// Only outletCode is sent, through getMAC_OpenCard, to the getEncryData gateway path.
		Map<String, String> parmsMap = HttpPackageParams.getMAC_OpenCard(outletCode);
		HttpRequestUtils.xHttpPost(Urls.Host() + "/webapi/n900zy/gateway/getEncryData", null, parmsMap, null, 60, callback);
	}
}
