/*
 * Named keys for terminal information; toString yields the key string instead of the constant
 * name, so that string is what concatenation and logging see.
 */
package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SdkModule;

public enum ModuleEnum implements SdkModule{
	VENDOR("vendor"),
	MODEL("model"),
	OS_VER("os_ver"),
	SN("sn"),
	SERVICE_VER("service_ver"),
	SDK_VER("sdk_ver"),
	IS_COMM_SIG("is_common_sig"),
	TID_SN("tid_sn"),
	CHN_CRYPT_ALG("is_support_chn_crypt_alg"),
	IS_SUPPORT_SCRIPT_PRINT("is_support_script_print"),
	IS_SUPPORT_RF_SPEEDUP("is_support_rf_speedup"),
	IS_SUPPORT_SCAN_OPTIMIZE("is_support_scan_optimize"),
	IS_SUPPORT_WIFIPROBE("is_support_wifiprobe"),
    IS_SUPPORT_MULTIPRINTER("is_support_multiprinter"),
	IS_SUPPORT_GETCARDNO("is_support_getcardno"),
	COMMON_ROM_VER("common_rom_ver"),
	IS_SUPPORT_WHITELIST("is_support_whitelist"),
	IS_SUPPORT_SETKEY("is_support_setkey"),
	COMMON("common");
	String mInfo;
	ModuleEnum(String s){
		mInfo = s;
	}
	/**
	 * For example, CHN_CRYPT_ALG prints as "is_support_chn_crypt_alg".
	 */
	public String toString(){
		return mInfo;
	}
}
