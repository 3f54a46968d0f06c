/*
 * Enumerations that pair payment constants with the code strings or numbers they are stored or
 * sent as. Each one exposes its code through a getter.
 */
package com.quadevex.gallarel_mobile.module.util;

public class PayCode {
	/**
	 * 扣款类别
	 */
	public enum PayTrans {
		/**
		 * Codes are not unique: POST and saomaF both map to "21", so a lookup by code cannot tell
		 * them apart.
		 */
		zhifuWG("00"), cardSYS("10"), POST("21"), ylTrans("33"), yunSF("22"), saomaF(
				"21"), other("40");

		private final String trans;

		PayTrans(String trans) {
			this.trans = trans;
		}

		public String getTrans() {
			return trans;
		}

	}

	/**
	 * 状态(0 未完成，1处理中，2成功完成，3失败，4已退货)
	 * 
	 */
	public enum PayStatus {
		zancun("0"), chuli("1"), success("2"), failed("3"), back("4");
		private String status;

		PayStatus(String status) {
			this.status = status;
		}

		public String getPayuStatus() {
			return status;
		}

	}

	/**
	 * 优惠类型
	 */
	public enum AdJustType {

		/**
		 * Codes are grouped by prefix: VIP types use 1x, goods types use 2x, followed by 30, 40
		 * and 99.
		 */
		VIPFav("10"), VIPManJian("11"), VIPManZeng("12"), VIPZhiJiang("13"), GoodsFav(
				"20"), GoodsManJian("21"), GoodsManZeng("22"), GoodsZhiJiang(
				"23"), Coupon("30"), CardFav("40"), Other("99");

		private final String adJustType;

		AdJustType(String adJustType) {
			this.adJustType = adJustType;
		}

		public String getAdJustType() {
			return adJustType;
		}

	}

	public enum UerType {

		/**
		 * These codes are ints, unlike the string codes of the other enums, and OrdinaryUser is 0.
		 */
		VIPUser(10), CardUser(20), OrdinaryUser(0);

		private int userType;

		UerType(int userType) {
			this.userType = userType;
		}

		public int getUserType() {
			return userType;
		}

	}

}
