/*
 * Builds another card file string the same way: toString concatenates the fields in a fixed order.
 * Each field is either turned into BCD and then hex, padded and hex-encoded as text, or appended
 * verbatim. Six values come from the constructor. The check flag, car number, car type and car
 * colour have no setters and keep their initial values.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;

public class WriteCard25FileBean {
	private String updateVersion; //更新版本号，默认值为1
	private int account;         //账户值
	/**
	 * The only constructor always overwrites this initializer, and there is no getter or setter
	 * for it, so its value is whatever was passed in.
	 */
	private String accountDescribe = " "; // 账户值中的描述
	private String favorbleType; // 优惠方案
	private String  driverName; // 司机姓名
	private String driverCardNo; // 司机卡号
	private String isCheckCarNo = "01"; // 00 为否  01  为是
	private String carNO         = "00000"; // 车牌号
	private String carType       = "FFFFFFFFFFFFFFFF"; // 车型
	private String carColor      = "FFFFFFFFFFFFFFFF"; // 车色
	private String invoiceType;// 发票类型

	public WriteCard25FileBean(int account, String accountDescribe, String favorbleType, String driverName, String driverCardNo, String invoiceType) {
		// updateVersion is fixed to 1 here whatever the arguments are; only setUpdateVersion can
		// change it afterwards.
		this.updateVersion = "1"; //默认 写死 为1
		this.account = account;
		this.accountDescribe = accountDescribe;
		this.favorbleType = favorbleType;
		this.driverName = driverName;
		this.driverCardNo = driverCardNo;
		this.invoiceType = invoiceType;
	}



	public String getUpdateVersion() {
		return updateVersion;
	}



	public void setUpdateVersion(String updateVersion) {
		this.updateVersion = updateVersion;
	}



	public int getAccount() {
		return account;
	}



	public void setAccount(int account) {
		this.account = account;
	}



	public String getFavorbleType() {
		return favorbleType;
	}



	public void setFavorbleType(String favorbleType) {
		this.favorbleType = favorbleType;
	}



	public String getDriverName() {
		return driverName;
	}



	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}



	public String getDriverCardNo() {
		return driverCardNo;
	}



	public void setDriverCardNo(String driverCardNo) {
		this.driverCardNo = driverCardNo;
	}



	public String getInvoiceType() {
		return invoiceType;
	}



	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}



	@Override
	public String toString() {
		// carType and carColor are appended raw, so their sixteen F characters go into the output
		// exactly as written. The three str2Bcd fields, updateVersion, favorbleType and
		// invoiceType, are packed to BCD before being turned to hex.
		return  StringUtils.byte2hex( StringUtils.str2Bcd(updateVersion))+
						StringUtils.byte2hex( StringUtils.int2BCD(account, 20)) +
						StringUtils.string2Hex(AppUtils.getZiJieString2(26,accountDescribe)) +        // 长度 26个字节
						StringUtils.byte2hex( StringUtils.str2Bcd(favorbleType))+
						StringUtils.string2Hex(AppUtils.getZiJieString2(10,driverName)) +              // 10 个字节
						StringUtils.string2Hex(AppUtils.getZiJieString2(18,driverCardNo)) +  // 18个字节
						isCheckCarNo +
						StringUtils.string2Hex(AppUtils.getZiJieString2(12,carNO)) +
						carType +
						carColor +
						StringUtils.byte2hex( StringUtils.str2Bcd(invoiceType));                      // 发票类型转为bcd码

	}
}
