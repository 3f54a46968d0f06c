/*
 * Builds the content of a card file as one string: toString concatenates fixed defaults and the
 * seven constructor values in a set order. Text fields are padded with getZiJieString2 and turned
 * to hex, the two int fields go through int2BCD and byte2hex, and the remaining fields are
 * appended as they are. The getters and setters only change what the next toString call emits, so
 * set all fields before calling it.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 写卡操作  22 文件参数文件
 * 获取到数据之后，调用 toString 方法，生成 22 文件内容。
 */
public class WriteCard22FileBean {
		/**
		 * These defaults have no setters and are appended verbatim, so each must already hold its
		 * final output characters.
		 */
		private String cardType  ="02"  ;         // 默认普通卡
		private String pin       ="00"  ;
		private String isOffLine = "00"  ;
		private String userType  = "0001"  ;      // 0001 默认
		private String userGrade = "00"  ;        // 默认00
		private String userGradeCurrent         = "00" ; // 默认00
		private String priceType = "00";         // 默认00
		private String userPsw   = "1234";      // 默认1234
		private String consumeLimit = "1000";     // 默认 1000
		private String standby      = "0000";     // 备用
		/**
		 * 用户卡信息
		 */
		private String userName;           // 姓名
		private String userCardNumber;     //卡号
		private String userCardType; 	   //卡类型
		private int userCompanyCode ;      //卡内码
		private int userAccount;           // 账户值
		private String favorableType;      // 默认的优惠方案类型
		private String validityTime;       // 有效期



	/**
	 * Stores the arguments as given with no checks; null strings are kept and only show up when
	 * toString runs.
	 */
	public WriteCard22FileBean(String userName, String userCardNumber, String userCardType,
							   int userCompanyCode, int userAccount, String favorableType, String validityTime) {
		this.userName = userName;
		this.userCardNumber = userCardNumber;
		this.userCardType = userCardType;
		this.userCompanyCode = userCompanyCode;
		this.userAccount = userAccount;
		this.favorableType = favorableType;
		this.validityTime = validityTime;
	}



	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCardNumber() {
		return userCardNumber;
	}

	public void setUserCardNumber(String userCardNumber) {
		this.userCardNumber = userCardNumber;
	}

	public String getUserCardType() {
		return userCardType;
	}

	public void setUserCardType(String userCardType) {
		this.userCardType = userCardType;
	}

	public int getUserCompanyCode() {
		return userCompanyCode;
	}

	public void setUserCompanyCode(int userCompanyCode) {
		this.userCompanyCode = userCompanyCode;
	}

	public int getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(int userAccount) {
		this.userAccount = userAccount;
	}

	public String getFavorableType() {
		return favorableType;
	}

	public void setFavorableType(String favorableType) {
		this.favorableType = favorableType;
	}

	public String getValidityTime() {
		return validityTime;
	}

	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}



	@Override
	public String toString() {
		// The order of terms here is the output layout, so reordering them changes the file; for
		// example, the defaults make every result begin with 0200 from cardType and pin.
		// userCardType and favorableType go through string2Hex without padding, while validityTime
		// is appended raw, so a null validityTime puts the text null into the result by Java
		// string concatenation.
		return  cardType +
				pin +
				StringUtils.string2Hex(AppUtils.getZiJieString2(20,userName))+
				StringUtils.string2Hex(AppUtils.getZiJieString2(20,userCardNumber)) +
				StringUtils.string2Hex(userCardType)   +

				StringUtils.byte2hex(StringUtils.int2BCD(userCompanyCode,12)) + // 卡内码 BCD码
				StringUtils.byte2hex(StringUtils.int2BCD(userAccount,20))+
				isOffLine +
				StringUtils.string2Hex(favorableType)     +
				validityTime +
				userType     +
				userGrade    +              //卡等级
				userGradeCurrent +
				priceType  +
				userPsw   +       //密码 默认1234
				consumeLimit + // 限额
				standby;       //备用

	}
}
