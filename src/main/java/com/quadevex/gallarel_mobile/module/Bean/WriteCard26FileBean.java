/*
 * Produces a fixed policy file string: there is no constructor argument or setter, so every
 * instance yields the same toString result, and each call builds a new string without changing any
 * state.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

/**
 * 单笔交易生成 写卡26 文件用户优惠策略文件
 *
 * 各项都是固定值。
 */
public class WriteCard26FileBean {
	/**
	 * Each initializer is the only value the field can take, since nothing else assigns these
	 * private fields.
	 */
	private String updateVersion              = "1"; // 1 个字节        默认值 写1
	private String allowConsumeDay            = "1111111";
	private String allowConsumeTime           = "00002359";
	private String isRecordMileage             = "0";         // 默认0
	private String isLimitConsumeType          = "0";  //默认0
	private String isLimitCarNo                = "0";  // 默认0
	private String isAppointStation            = "0";  // 默认0
	private String isAppointFavorableStation   = "0";  //默认0
	private String maxDayLimit_Count           = "00000000000000000000";  // 单日消费最大限额
	private String maxDayLimit_Money           = "00000000000000000000";
	private String maxMonthLimit_Count         = "00000000000000000000";  // 单月消费最大限额
	private String maxMonthLimit_Money         = "00000000000000000000";
	private String limitMoney_offline          = "FFFFFFFF";              // 脱机余额上限标识
	private String standby                     = "550000";                // 备用区域

	@Override
	public String toString() {
		// Three encodings mix here: allowConsumeDay goes through string2Hex, allowConsumeTime and
		// standby are appended raw, and every other field goes through str2Bcd and then byte2hex.
		// The order of terms defines the layout, so inserting a field shifts everything after it.
		// The four twenty-digit limits sit between the station flags and limitMoney_offline.
		return StringUtils.byte2hex( StringUtils.str2Bcd(updateVersion)) +   //updateVersion
				StringUtils.string2Hex(allowConsumeDay) +                     // allowConsumeDay
				allowConsumeTime +                                            // allowConsumeTime
				StringUtils.byte2hex( StringUtils.str2Bcd(isRecordMileage)) +     // isRecordMileage
				StringUtils.byte2hex( StringUtils.str2Bcd(isLimitConsumeType)) +  // isLimitConsumeType
				StringUtils.byte2hex( StringUtils.str2Bcd(isLimitCarNo)) +        // isLimitCarNo
				StringUtils.byte2hex( StringUtils.str2Bcd(isAppointStation)) +    // isAppointStation
				StringUtils.byte2hex( StringUtils.str2Bcd(isAppointFavorableStation)) + // isAppointFavorableStation
				StringUtils.byte2hex( StringUtils.str2Bcd(maxDayLimit_Count)) +
				StringUtils.byte2hex( StringUtils.str2Bcd(maxDayLimit_Money)) +
				StringUtils.byte2hex( StringUtils.str2Bcd(maxMonthLimit_Count)) +
				StringUtils.byte2hex( StringUtils.str2Bcd(maxMonthLimit_Money)) +
				StringUtils.byte2hex( StringUtils.str2Bcd(limitMoney_offline)) +
				standby ;
	}
}
