/*
 * Returns a constant string: every field is a fixed private initializer, and toString appends all
 * six verbatim, giving 14 + 4 × 20 + 2 = 96 characters for each instance.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 生成用户额度信息文件 writeCard27FileBean
 */
public class WriteCard27FileBean {
	private String lastConsumeTime = "20190411000059";
	private String maxDay_Count    =  "00000000000000000000";
	private String maxDay_Money    =  "00000000000000000000";
	private String maxMonth_Count  =  "00000000000000000000";
	private String maxMonth_Money  =  "00000000000000000000";
	private String offineCount     = "FF";



	@Override
	public String toString() {
		return lastConsumeTime +
				maxDay_Count+
				maxDay_Money+
				maxMonth_Count+
				maxMonth_Money+
				offineCount
						;
	}
}
