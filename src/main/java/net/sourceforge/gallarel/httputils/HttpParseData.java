/*
 * Turns the JSON text of HTTP responses into maps of parsed values for the screens that call these
 * methods. The main path starts in parseBasicData. It calls handleResponseData, which reads the
 * envelope into a ResponseDataBean with the shared gson, recomputes and compares the signature,
 * and, when isencrypt is set, RSA-decrypts the AES key and AES-decrypts jsonresult in place. Each
 * parseX method then checks the result code and, on S1001, turns the now-plain jsonresult into
 * beans stored under fixed map keys. Any exception gives a null map. The fastjson-based parseBase
 * methods near the end skip signing and decryption and flatten other envelope shapes into string
 * maps.
 */
package net.sourceforge.gallarel.httputils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;
import com.quadevex.gallarel_mobile.module.Encrypt.RSAUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.ADBean;
import net.sourceforge.gallarel.bean.EvaluateTypeBean;
import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.bean.ObtainCouponBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.ScanShopBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.bean.SystemSettingBean;
import net.sourceforge.gallarel.bean.VersionBean;
import net.sourceforge.gallarel.tools.AESUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Base64Utils;
import net.sourceforge.gallarel.tools.RSAUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理网络接口响应的json解析
 * 
 */
public class HttpParseData {

	/**
	 * A string field that a null value turned into {} (see parsehomeData) reads as null again.
	 */
	static Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new JsonDeserializer<String>() {
		@Override
		public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			// JSON primitives come back as their text, so a String field given 12 or true reads
			// "12" or "true"; only an object is mapped to null.
			return json.isJsonObject() ? null : json.getAsString();
		}
	}).create();

	/** A JSON null in value position: after a colon, comma or bracket, before a comma or closing bracket. */
	private static final String NULL_VALUE = "(?<=[:,\\[])\\s*null(?=\\s*[,}\\]])";

	/**
	 * 处理响应的主json,对数据进行解密 处理成业务json数据格式
	 * 
	 * @param responsedata
	 * @return
	 * @throws Exception
	 */
	private static ResponseDataBean handleResponseData(String responsedata)
			throws Exception {

		// A null or empty body makes fromJson return null, so the next call throws; parseBasicData
		// catches that and returns null for the whole response.
		ResponseDataBean responseDataBean = gson.fromJson(responsedata,
				ResponseDataBean.class);
		// The signature is checked on the envelope as received, so it covers jsonresult while
		// still encrypted. On failure the bean comes back undecrypted with result forced to 1002,
		// and no exception is thrown, so callers see a normal map whose code is not success.
		if (!checkSignValue(responseDataBean)) {
			responseDataBean.result = "1002";// 1002表示签名校验失败
			responseDataBean.msg = "签名校验失败";
			return responseDataBean;
		}
		// When the flag is false, jsonresult is used as plain JSON text as delivered.
		if (responseDataBean.isencrypt) {
			decrytResponseData(responseDataBean);
		}
		
		Log.i("", "ddddddddd-----1111==="+responseDataBean.result );
		return responseDataBean;

	}
	
	/**
	 * 校验数据是否被篡改
	 */
	private static boolean checkSignValue(ResponseDataBean responseDataBean) {
		// Every envelope field except sign goes into the signed map. The +"" turns a false flag
		// into "false" and a null result into "null", while a null msg or encryptkey is passed as
		// null.
		Map<String, String> map = new HashMap<>();
		map.put("encryptkey",responseDataBean.encryptkey);
		map.put("isencrypt",responseDataBean.isencrypt+"");
		map.put("jsonresult",responseDataBean.jsonresult);
		map.put("result",responseDataBean.result+"");
		map.put("msg",responseDataBean.msg);

		// The check is exact string equality with the received sign. A missing sign on either side
		// counts as a mismatch rather than a pass.
		String serverSign=AppUtils.getSafetySign(map, "YOUR_SAFETY_SIGN_KEY");
		if(serverSign==null||responseDataBean.sign==null){
			return false;
		}
		if(serverSign.equals(responseDataBean.sign)){
			return true;
		}
		return false;
	}

	/**
	 * 对responsedata数据进行解密
	 * 
	 * @param responseDataBean
	 * @throws Exception
	 */
	public static void decrytResponseData(ResponseDataBean responseDataBean)
			throws Exception {
		String jsonresult = responseDataBean.jsonresult;// 业务数据
		String encryptkey = responseDataBean.encryptkey;// AES密钥
		// 获取rsa解密后的aes加密密钥
		String secretStringKey = null;
		// The AES key arrives RSA-encrypted, so it must be recovered with the app's private key
		// before jsonresult can be read.
		String aesPriKey = RSAUtil.getPrivateKey(MyApplication.map_keyPair);
		// encryptkey is Base64 text. Its decoded bytes are RSA-decrypted and read as UTF-8 to give
		// the AES key string.
		secretStringKey = new String(RSAUtil.decryptByPrivateKey(
				Base64Utils.decode(encryptkey), aesPriKey), "UTF-8");
		// jsonresult is overwritten in place, so every later reader of the bean sees the decrypted
		// text and the ciphertext is gone.
		responseDataBean.jsonresult = AESUtils.aesDecryptByBytes(jsonresult,
				secretStringKey);
	}

	/**
	 * 从responsedata中获取serverkey
	 * 
	 * @param responseDataBean
	 * @return
	 */
	private static String getServerKey(ResponseDataBean responseDataBean)
			throws Exception {
		String serverkey;
		try {
			// jsonresult must by now be a JSON object holding a string "serverkey". Any parse
			// failure or missing key is rethrown as a bare Exception, which makes parseBasicData
			// return null.
			JSONObject jsons = new JSONObject(responseDataBean.jsonresult);
			serverkey = jsons.getString("serverkey");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception();
		}
		return serverkey;
	}

/*********************************************公共*************************************************************/
	/**
	 * 处理基础json
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseBasicData(ResponseInfo<String> responseInfo) {
			// The returned map always holds "responsedatabean", including after a failed signature
			// check. It gains "serverkey" only for code S3000.
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				ResponseDataBean responseDataBean = handleResponseData(responseInfo.result);
				map.put("responsedatabean", responseDataBean);

				String serverkey="";
				// Only S3000 adds anything here. Every other code, success included, is left to
				// the specific parseX method.
				switch (HttpResponseCode.getCode(responseDataBean.result)) {
					case S3000://获取serverkey
						serverkey = getServerKey(responseDataBean);
						map.put("serverkey", serverkey);
						break;
					default:
				}
				
				return map;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
	}
	
	/**
	 * 商户基础配置参数信息查询
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseSystemSetting(ResponseInfo<String> responseInfo) {
		try {
			// This pattern repeats in every parseX method. A null map from parseBasicData makes
			// map.get throw, the catch below turns that into a null return, and only code S1001
			// adds a parsed entry.
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				SystemSettingBean systemunNoticeBean=gson.fromJson(responseDataBean.jsonresult, SystemSettingBean.class);
				map.put("systemsetting", systemunNoticeBean);
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 首页大图广告
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseAdData(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				// On success jsonresult must be an object with a "rows" array. A missing "rows"
				// throws and the method returns null.
				JSONObject jsonObject=new JSONObject(responseDataBean.jsonresult);
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				Type itemsType = new TypeToken<List<ADBean>>() {
				}.getType();
				List<ADBean> homeJsonttemBeans=gson.fromJson(jsonArray.toString(), itemsType);
				map.put("list", homeJsonttemBeans);
				// The same array text that built the bean list is also stored, so callers get both
				// the beans and the raw rows.
				map.put("largeadjsondata", jsonArray.toString());//大广告原始json
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 首页UI 获取app首页模板
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parsehomeData(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				String homeDataJson=responseDataBean.jsonresult;
				// Each JSON null value is replaced with {}, so null object fields become empty
				// objects for Gson; text inside string values is left alone.
				homeDataJson=homeDataJson.replaceAll(NULL_VALUE, "{}");
				// Example: {"a":null,"rows":[null]} has become {"a":{},"rows":[{}]}. Gson now
				// fills a null object field with an empty bean, and the String adapter maps {}
				// back to null.
				JSONObject jsonObject=new JSONObject(homeDataJson);
				Type itemsType = new TypeToken<List<ModuleLayoutBean>>() {
				}.getType();
				List<ModuleLayoutBean> homeJsonttemBeans=gson.fromJson(jsonObject.getJSONArray("rows").toString(), itemsType);
				map.put("homedatalist", homeJsonttemBeans);
				// The stored raw text is the rows array after the null replacement, not the
				// server's original text.
				map.put("homedata", jsonObject.getJSONArray("rows").toString());
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 订单列表解析
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseNoPayOrderBean(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				String orderJson=responseDataBean.jsonresult;
				// Same replacement of null values with {} as for the home template, applied before
				// the rows are read.
				orderJson=orderJson.replaceAll(NULL_VALUE, "{}");
				JSONObject jsonObject=new JSONObject(orderJson);
				Type itemsType = new TypeToken<List<OrderBean>>() {
				}.getType();
				// Rows go through org.json and back to text because gson needs the array alone,
				// not the enclosing object.
				List<OrderBean> payOrderBeans=gson.fromJson(jsonObject.getJSONArray("rows").toString(),itemsType);
				map.put("list", payOrderBeans);
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * 顾客扫码
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseScanWxPay(ResponseInfo<String> responseInfo) {
		try {
			// No payload is parsed. Callers get only the envelope bean and, for S3000, the
			// serverkey.
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 获取站内地址接口
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseStationAdress(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				String stationinfo=responseDataBean.jsonresult;
				// Here jsonresult is itself the object. It is stored both as a bean and as the
				// unchanged text under "stationinfo".
				StationAdressBean stationAdressBean=gson.fromJson(stationinfo, StationAdressBean.class);
				map.put("bean", stationAdressBean); //实体bean
				map.put("stationinfo", stationinfo);
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 *评价模块-评价项
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseStationEvalType(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				JSONObject jsonObject=new JSONObject(responseDataBean.jsonresult);
				Type itemsType = new TypeToken<List<EvaluateTypeBean>>() {
				}.getType();
				// Like the other list endpoints, each element of "rows" becomes one bean, and an
				// empty array gives an empty list.
				List<EvaluateTypeBean> evaluatetypebeans=gson.fromJson(jsonObject.getJSONArray("rows").toString(), itemsType);
				map.put("list", evaluatetypebeans);
				break;
			default:
			}
			
		return map;
		} catch (Exception e) {
		e.printStackTrace();
		}
		return null;
	}

	/**
	 *评价模块-替顾客评价
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseStationEvalue(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			// As with the scan-pay result, only the envelope is returned.
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			
		return map;
		} catch (Exception e) {
		e.printStackTrace();
		}
		return null;
	}


	/**
     * 版本更新
     * @param responseInfo
     * @return
     */
	public static Map<String, Object> parseVersionUpdate(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				String versioninfo=responseDataBean.jsonresult;
				// The whole decrypted jsonresult maps to one VersionBean, with no "rows" wrapper.
				VersionBean versionBean=gson.fromJson(versioninfo, VersionBean.class);
				map.put("versionbean", versionBean);
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 扫码支付店铺列表
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseScanShop(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				// The TypeToken keeps the List element type at runtime so gson builds ScanShopBean
				// objects rather than maps.
				Type itemsType = new TypeToken<List<ScanShopBean>>() {
				}.getType();
				JSONObject jsonObject=new JSONObject(responseDataBean.jsonresult);
				List<ScanShopBean> scanShopBeans=gson.fromJson(jsonObject.getJSONArray("rows").toString(), itemsType);
				map.put("list", scanShopBeans);
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 领取优惠券
	 * @param responseInfo
	 * @return
	 */
	public static Map<String, Object> parseObtainCoupon(ResponseInfo<String> responseInfo) {
		try {
			Map<String, Object> map = parseBasicData(responseInfo);
			ResponseDataBean responseDataBean=(ResponseDataBean) map.get("responsedatabean");
			switch (HttpResponseCode.getCode(responseDataBean.result)) {
			case S1001://成功
				Type itemsType = new TypeToken<List<ObtainCouponBean>>() {
				}.getType();
				JSONObject jsonObject=new JSONObject(responseDataBean.jsonresult);
				List<ObtainCouponBean> scanShopBeans=gson.fromJson(jsonObject.getJSONArray("rows").toString(), itemsType);
				map.put("list", scanShopBeans);
				break;
			default:
			}
			
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 基础过程
	 * @param responseInfo
	 * @return
	 */
	public static HashMap<String, String> parseCoupon_Base(ResponseInfo<String> responseInfo) {
 
		String result="";
		String msg="";
		String isencrypt="";
		String encryptkey="";
		com.alibaba.fastjson.JSONObject jsonresult=null;
		String sign;
		// This path reads the raw body with fastjson and does no signature check or decryption, so
		// jsonresult is taken as it arrives.
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(responseInfo.result);
		 result=jsonObject.getString("result");
		msg=jsonObject.getString("msg");
		sign=jsonObject.getString("sign");
		isencrypt=jsonObject.getString("isencrypt");
		encryptkey=jsonObject.getString("encryptkey");
		// jsonresult is read as a nested object. A missing field gives null, which becomes the
		// literal text "null" below.
		jsonresult=jsonObject.getJSONObject("jsonresult");
		
		
		HashMap<String, String> tempMap=new HashMap<String, String>();
		tempMap.put("result",result);
		
		// Missing msg, isencrypt and encryptkey are stored as the four-letter text "null", while
		// missing result and sign stay real nulls. Callers must test for both forms.
		tempMap.put("msg",msg==null?"null":msg);
		tempMap.put("isencrypt",isencrypt==null?"null":isencrypt);
		tempMap.put("encryptkey",encryptkey==null?"null":encryptkey);
		
		// The nested object is stored back as JSON text so every map value stays a String.
		tempMap.put("jsonresult",jsonresult==null?"null":jsonresult.toJSONString().toString());
		tempMap.put("sign",sign);
		
		return tempMap;
	}
	
	
	/**
	 * 接口解析  获取基本信息
	 * @param responseInfo
	 * @return
	 */
	public static HashMap<String, String> parseBase(ResponseInfo<String> responseInfo) {
		
		String result="";
		String resultcode="";
		String msg="";
		String errorMsg="";
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(responseInfo.result);
		 result=jsonObject.getString("result");
		resultcode=jsonObject.getString("resultcode");
		msg=jsonObject.getString("msg");
		errorMsg=jsonObject.getString("errorMsg");
		// Only the first element of "rows" is kept. For rows [{"id":1},{"id":2}] the map gets
		// "{"id":1}", and a missing or empty array gives "null".
		com.alibaba.fastjson.JSONArray array=jsonObject.getJSONArray("rows");
		String rows=null;
		if(array!=null&&array.size()>0){
			rows=array.getJSONObject(0).toJSONString();
		}
		
		HashMap<String, String> tempMap=new HashMap<String, String>();
		tempMap.put("result",result);
		tempMap.put("resultcode",resultcode);
		tempMap.put("msg",msg==null?"null":msg);
		tempMap.put("errorMsg",errorMsg==null?"null":errorMsg);
		
		tempMap.put("rows",rows==null?"null":rows);
		
		
		return tempMap;
	}
	
	/**
	 * 接口解析  获取基本信息
	 * @param responseInfo
	 * @return
	 */
	public static HashMap<String, String> parseBase_RPOSE(ResponseInfo<String> responseInfo) {
		
		String status="";
		String errorCode="";
		String errorMsg="";
		com.alibaba.fastjson.JSONObject content=null;
		// This envelope uses status, errorCode, errorMsg and content in place of result and msg.
		// Only errorMsg and content get the "null" text fallback.
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(responseInfo.result);
		 status=jsonObject.getString("status");
		 errorCode=jsonObject.getString("errorCode");
		 errorMsg=jsonObject.getString("errorMsg");
		 content=jsonObject.getJSONObject("content");
		
		
		HashMap<String, String> tempMap=new HashMap<String, String>();
		tempMap.put("status",status);
		tempMap.put("errorCode",errorCode);
		tempMap.put("errorMsg",errorMsg==null?"null":errorMsg);
		tempMap.put("content",content==null?"null":content.toJSONString());
		
		return tempMap;
	}
	
	
	/**
	 * The body is first passed through RSAUtils.fcsEncrypt with RSAUtils.privateKey, and that
	 * output is parsed as a JSON object. A missing DATA object gives an empty string, not "null".
	 * Exceptions reach the caller instead of becoming a null map.
	 */
	public static HashMap<String, String> parseBase_(ResponseInfo<String> responseInfo)  throws Exception {
	
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(RSAUtils.fcsEncrypt(responseInfo.result,RSAUtils.privateKey));
		String RESULT_CODE=jsonObject.getString("RESULT_CODE");
		String RESULT_MESSAGE=jsonObject.getString("RESULT_MESSAGE");
		com.alibaba.fastjson.JSONObject DATA=jsonObject.getJSONObject("DATA");
		
		HashMap<String, String> tempMap=new HashMap<String, String>();
		tempMap.put("RESULT_CODE",RESULT_CODE);
		tempMap.put("RESULT_MESSAGE",RESULT_MESSAGE);
		tempMap.put("DATA",DATA==null?"":DATA.toJSONString());
		
		return tempMap;
	}
	
	
	public static String parsePostParames(String postStr)  throws Exception {
		
		 // The same transform is applied to an outgoing parameter string. The output must parse as
		 // a JSON object, and it is returned re-serialized by fastjson.
		 return JSON.parseObject(RSAUtils.fcsEncrypt(postStr,RSAUtils.privateKey)).toJSONString(); 
	}
	
	
	public static HashMap<String, String> parseBase_2(ResponseInfo<String> responseInfo)  throws Exception {
		// The steps match parseBase_, except that DATA is read as a JSON array and stored as array
		// text.
		com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(RSAUtils.fcsEncrypt(responseInfo.result,RSAUtils.privateKey));
		String RESULT_CODE=jsonObject.getString("RESULT_CODE");
		String RESULT_MESSAGE=jsonObject.getString("RESULT_MESSAGE");
		com.alibaba.fastjson.JSONArray DATA=jsonObject.getJSONArray("DATA");
		
		
		HashMap<String, String> tempMap=new HashMap<String, String>();
		tempMap.put("RESULT_CODE",RESULT_CODE);
		tempMap.put("RESULT_MESSAGE",RESULT_MESSAGE);
		tempMap.put("DATA",DATA==null?"":DATA.toJSONString());
		
		return tempMap;
	}
	

}
