/*
 * Holds the endpoint strings used for HTTP calls: one absolute host URL, one complete service URL,
 * and many path fragments. Fragments come in three shapes: paths with a leading slash, bare paths
 * such as the kaorderapi ones, and prefixes ending in "/" (the *_INC constants) next to bare
 * action names. Plain concatenation joins them, so S_INC + S_SYSTEMCONSIG yields
 * "/webapi/app/systemconfig_v1". Nothing in this class joins them itself.
 */
package net.sourceforge.gallarel.httputils;

public class HttpConfig {

	/**
	 * Every value here is a compile-time constant, so Java copies it into each class that reads
	 * it; after changing one, recompile those classes too.
	 */
	public static final String appKey = "test_kaorderapi";

    /**
     * Private, so no other class can read it; post_Pay_PointNowByCardNo writes the same prefix out
     * in full.
     */
    private static final String urlBase = "/platformapi/filter";

	// 测试环境
	public static final String post_uploadLiuShui_HOST = "http://boss.test.vendor.example/api/";

	/**
	 * These begin with "/" while post_uploadLiuShui_tso does not. The host constant above ends in
	 * "/", so host + tso gives one slash, and host + a slash-led path gives two.
	 */
	public static final String post_uploadLiuShui_FcApp = "/collect/pc/receive.jhtml";
    public static final String post_uploadLiuShui_OrderCenter = "/dataIntegration/dataTrans";

	public static final String post_uploadLiuShui_tso = "kaorderdata/order/data/upload/tso";

	public static final String post_uploadLiuShui = "/pay/notify";
	
	public static final String post_PrintInvoice = "/pay/printInvoice";
	public static final String post_PrintInvoice_Recharge = "/pay/topUpInvoice";
	
    // 优惠支付接口
	public static final String post_FavorableMoney = "/pay/payPromotion";

	// 版本更新
	public static final String S_UPDATEVERSION = "updateversion";
	/**
	 * The kaorderapi paths carry no leading slash, so appending them to the host constant, which
	 * ends in "/", gives a single slash.
	 */
	public static final String post_recharge_save = "kaorderapi/order/recharge/save";
	public static final String post_recharge_pay = "kaorderapi/order/recharge/pay";

	public static final String post_recharge_close = "kaorderapi/order/recharge/close";


	// ----------------  远程充值  ----------------
	// 远程充值
	public static final String post_recharge_refresh = "kaorderapi/order/recharge/refresh";
	// 轮询充值记录
	public static final String post_recharge_order_list = "kaorderapi/order/recharge/list/page";
	// 远程充值手动补单
	public static final String post_recharge_refresh_success = "kaorderapi/order/recharge/pay/success";
	// 远程充值记录-退款
	public static final String post_recharge_refund = "kaorderapi/order/recharge/refund";
	// 确认远程充值退款到卡
	public static final String post_refund_success = "kaorderapi/order/recharge/refund/success";

	
	public static final String post_upload_recharge = "/recharge/v1/CallbackIntoStorage";


	// 计算订单价格
	public static final String post_calculate = "kaorderapi/order/b/calculate";

	/**
	 * All n900zy paths repeat the /webapi/n900zy prefix in full instead of using urlBase_webapi.
	 */
	public static final String post_getCoupon = "/webapi/n900zy/coupon/getAvailableList";
	public static final String post_UseCoupon = "/webapi/n900zy/coupon/pay";
	public static final String post_BackCoupon = "/webapi/n900zy/coupon/cancel";
	public static final String post_ToPay = "/webapi/n900zy/gateway/edcserver";
	public static final String post_getMAC = "/webapi/n900zy/gateway/getEncryData";
	
	public static final String post_Pay_Center = "/webapi/n900zy/ecard/paycenter"; //进入支付中心
	public static final String post_Pay_Query = "/webapi/n900zy/ecard/paystatus" ; // 查询支付状态 //查询充值状态
	public static final String post_PayE_Card = "/webapi/n900zy/ecard/payToN900";
	public static final String post_Pay_GetEcardBalance = "/webapi/n900zy/ecard/getEcardBalance";

	public static final String post_Pay_Recharge = "/webapi/n900zy/ecard/recharge" ; //充值
	public static final String post_Pay_GetUserInfo = "/webapi/n900zy/userbase/getUserInfo" ; //查询用户
	/**
	 * A complete URL, unlike the paths around it, so putting a host in front of it would give a
	 * broken address.
	 */
	public static final String post_Pay_refund = "http://paycenter.test.vendor.example/service/uni/refund" ; //中压退款

	public static final String post_Pay_PointNowByCardNo = "/platformapi/filter/ordercenter/point/getPointNowByCardNo" ; //查询积分
	public static final String post_Pay_QueryRechargeList = "/webapi/n900zy/ecard/getRechargeList" ; //查询充值列表接口
	
	public static final String post_Pay_GetLimitMoney = "/webapi/n900zy/ecard/getLimitMoney" ; //查询充值任意金额
	public static final String post_Pay_CreateReChargeOrder = "/webapi/n900zy/cardRechargeOrder/createOrder" ; //创建充值订单
	public static final String post_Pay_QueryRechargeOder = "/webapi/n900zy/cardRechargeOrder/queryRechargeOder" ;//查询充值订单
	public static final String post_Pay_QueryRechargeRebate = "/webapi/n900zy/cardRechargeOrder/queryRechargeRebate" ;//获取充值返利活动的充值金额
	public static final String post_Pay_electRechaSrgePayEnd = "/webapi/n900zy/ecard/selectRechargePayEnd" ;//查询充值二维码和状态
	
	public static final String post_MemberInformation = "/restful/member/query.do";//会员基本信息
	public static final String post_MemberInformation1 = "/restful/member/queryPass.do";//会员基本信息图形密码登录
	public static final String post_transGoodsCode = "/restful/basics/queryGoodsInfo.do";//助记码转编码
	public static final String post_OpenCard = "/webapi/n900zy/cardRechargeOrder/addCard" ;//开卡下载
	public static final String post_cardSys = "/restful/mobile/vc/query_card_info.do";

	
	
	public static final String post_CZK_ScanPay = "/restful/dynamic/dynamicLimit.do";//拔出走核销更新
	public static final String post_CZK_ScanPay_ = "/restful/dynamic/dynamicPay.do";//消费时调用
	public static final String post_CZK_ScanPay_Result = "/restful/mobile/pc/query_exchange_result.do";//调用返回的交易结果
	
	/**
	 * public final static is the same modifier set as public static final; the order has no
	 * effect.
	 */
	public final static String post_GetOilGanMsg = "/webapi/n900zy/config/getOilGanMsg" ; //获取油枪信息
	public final static String post_GetTntCode = "/webapi/n900zy/tntCodeGet/getTntCode";
	
	public final static String post_querySignIn = "/restful/member/queryDeptWorkDate_Shift.do" ; //购油查询班次或签到查询接口
	
	public final static String post_Recharge_Given = "/restful/mobile/vc/query_recharge_rebate.do" ; //查询充值赠送接口接口
	
	public final static String post_MemberFavorable = "/restful/mobile/pc/member_discount_limit.do" ; //查询会员优惠接口

	public final static String post_OilOrder = "/goods/getOilRecords" ; //获取加油记录
	
	public final static String get_Order = "/goods/creOrUpdOrder" ; //创建订单

	public final static String get_GoodsPirce = "/goods/getRecommendGoods" ; //商品推荐接口
	
	public final static String GETWXOPENID = "/MembersService/wx/getByMemberno" ; //根据会员卡号(电话)获取微信用户openid

	public final static String post_Point_Pay = "/webapi/n900zy/point/pay" ; //积分支付
	public final static String post_Point_BackIntegral = "/webapi/n900zy/point/cancel" ; //积分撤销
	public final static String post_Point_ChongZheng = "/webapi/n900zy/point/chongZheng" ; //积分重证
	public final static String post_Point_QueryPointStateByOrder = "/webapi/n900zy/point/getPointStateByOrder" ; //根据订单号查询积分状态

	
	
	/**
	 * Equals ST_INC without its trailing slash.
	 */
	public static final String post_FavorableMoneyNoLing = "/webapi/station" ;

	public static final String U_INC = "/webapi/user/";

	public static final String W_INC = "/webapi/page/";

	public static final String C_INC = "/webapi/card/";

	public static final String S_INC = "/webapi/app/";
	public static final String S_SYSTEMCONSIG = "systemconfig_v1";

	/**
	 * ST_INC + ST_ADDRESS gives "/webapi/station/stationconfig"; OILSTATION_AND_PRICE starts with
	 * its own "/", so appending it to ST_INC would double the slash.
	 */
	public static final String ST_INC = "/webapi/station/";
	public static final String OILSTATION_AND_PRICE = "/solviza/selectOilPrice";//获取油站价格
	public static final String ST_ADDRESS = "stationconfig";
	public static final String ST_EVALUATE = "station_evaluate";
	public static final String ST_EVAL_TYPES = "station_eval_types";

	public static final String A_INC = "/webapi/ad/";
	public static final String A_AD = "adlist";


	/**
	 * Private, and the same value that the n900zy paths above write out in full.
	 */
	private static final String urlBase_webapi = "/webapi/n900zy";


	/**
	 * The /bigscreen paths start with "/" and sit outside the /webapi tree.
	 */
	public final static String GET_REGISTERVIP = "/bigscreen/getUserByStationAndDeceiveid" ; // 获取大屏会员信息登录
	public final static String GET_UPDATEREGISTERVIP = "/bigscreen/updateStation" ; // 更新大屏会员信息登录

	// 获取联盟首页布局
	public static final String L_INC = "/webapi/layout/";
	/**
	 * L_INC + L_HOMEPAGE gives "/webapi/layout/navmodule".
	 */
	public static final String L_HOMEPAGE = "navmodule";


	public final static String REGISTERVIP = "/bigscreen/scanRegister" ; // 获取大屏会员信息
	public final static String ScanLogin = "/bigscreen/scanLogin" ; //获取同程大屏查询会员信息接口
	public final static String G_GETRECOMMENDGOODS = "/bigscreen/getRecommendProductList";
	/**
	 * Differs from G_GETCHARGEMONEY only by the trailing "/", which lets a value be appended
	 * directly.
	 */
	public final static String L_GETCHARGEMONEY = "/bigscreen/getczkRecharge/";  //获取一网通支付金额
	public final static String G_GETCHARGEMONEY = "/bigscreen/getczkRecharge" ; //获取一网通支付金额

	public final static String L_OBTAINCOUPONCENTER = "qrcodeticketlist";


	//------------------安徽中石经---------------------

	// 微信支付
	public static final String O_INC = "/webapi/outdoor/";
	/**
	 * O_INC + O_WXPAY gives "/webapi/outdoor/weixinscanpay".
	 */
	public static final String O_WXPAY = "weixinscanpay";//扫码付款
	public static final String O_NOPAYORDER = "nopayorders";//未支付订单列表
	public static final String L_MYCOUPON = "usercoupons";
	public static final String L_USEABLECOUPON = "useablecoupons";
	public static final String L_PAYDISCOUNT = "oilorderdiscount";
	public static final String L_CANCLECOUPON = "usecoupon";
	public static final String L_GIVECOUPON = "actiondistcou";//自动存款赠送发券
	/**
	 * Unlike the bare names around it, this is a prefix with a slash at both ends.
	 */
	public static final String L_GETCOUPON = "/api/coupon/";//自动存款优惠券列表签到接口
	public static final String G_GETCOUPON = "thirdgetcou";//自动存款领取优惠券列表接口

	public static final String L_SCANSHOP = "qrcodeproductlist"; // 拉取某个商户的商品列表
}
