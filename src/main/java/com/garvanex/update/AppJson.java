/*
 * Holds the metadata of one app as strings, filled by the constructor from JSON object text and
 * then read or replaced through plain getters and setters. Each field is set only if its key is
 * present, so an absent key leaves its field null; no value is checked or converted further.
 */
package com.garvanex.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App信息
 */
public class AppJson {

	private String apkVersionId;//apk版本id
	private String apkName;//apk名称
	private String packName;//apk包名
	private String versionCode;//最新的VersionCode
	private String versionName;//最新的VersionName
	private String icoUrl;//图标url
	private String screenIcoUrl;
	private String faceIcoUrl;
	private String adIcoUrl;//广告页图标
	private String apkSize;//apkSize应用大小
	private String apkInfo;//apk简介
	private String updateInfo;//update更新信息
	private String updateDate;//update更新日期
	private String minSdkVersion;//最小SDK平台版本号
	private String categoryName;//应用分类名称
	/**
	 * Kept as the raw string from the JSON, not a boolean, so callers must interpret its value
	 * themselves.
	 */
	private String isUpdateForce;//是否强制更新

	/**
	 * 构造函数，从JSON字符串解析
	 */
	public AppJson(String json){
		// A null, empty or whitespace-only string leaves every field null without attempting to
		// parse.
		if (json == null || json.trim().isEmpty()) {
			return;
		}
		// Parsing and all reads share one try block: if any getString throws, fields assigned
		// before it keep their values and later ones stay null, and the exception is only printed,
		// so callers get a partly filled object rather than an error.
		try {
			// new JSONObject throws JSONException for text that is not a JSON object, in which
			// case all fields stay null.
			JSONObject appInfoJson = new JSONObject(json);
			// Each key is tested with has() first, so a missing key is skipped instead of
			// throwing; for example {"apkName":"demo"} sets only apkName and every other getter
			// returns null.
			if(appInfoJson.has("apkVersionId")){
				apkVersionId = appInfoJson.getString("apkVersionId");
			}
			if(appInfoJson.has("apkName")){
				apkName = appInfoJson.getString("apkName");
			}
			if(appInfoJson.has("packName")){
				packName = appInfoJson.getString("packName");
			}
			if(appInfoJson.has("versionCode")){
				versionCode = appInfoJson.getString("versionCode");
			}
			if(appInfoJson.has("versionName")){
				versionName = appInfoJson.getString("versionName");
			}
			if(appInfoJson.has("icoUrl")){
				icoUrl = appInfoJson.getString("icoUrl");
			}
			if(appInfoJson.has("screenIcoUrl")){
				screenIcoUrl = appInfoJson.getString("screenIcoUrl");
			}
			if(appInfoJson.has("faceIcoUrl")){
				faceIcoUrl = appInfoJson.getString("faceIcoUrl");
			}
			if(appInfoJson.has("adIcoUrl")){
				adIcoUrl = appInfoJson.getString("adIcoUrl");
			}
			if(appInfoJson.has("apkSize")){
				apkSize = appInfoJson.getString("apkSize");
			}
			if(appInfoJson.has("apkInfo")){
				apkInfo = appInfoJson.getString("apkInfo");
			}
			if(appInfoJson.has("updateInfo")){
				updateInfo = appInfoJson.getString("updateInfo");
			}
			if(appInfoJson.has("updateDate")){
				updateDate = appInfoJson.getString("updateDate");
			}
			if(appInfoJson.has("minSdkVersion")){
				minSdkVersion = appInfoJson.getString("minSdkVersion");
			}
			if(appInfoJson.has("categoryName")){
				categoryName = appInfoJson.getString("categoryName");
			}
			if(appInfoJson.has("isUpdateForce")){
				isUpdateForce = appInfoJson.getString("isUpdateForce");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get函数
	 */
	public String getApkVersionId(){ return apkVersionId; }
	/**
	 * Each getter returns the field as stored: null when the key was absent, the input was blank,
	 * or parsing stopped before reaching it.
	 */
	public String getApkName(){ return apkName; }
	public String getPackName(){ return packName; }
	public String getVersionCode(){ return versionCode; }
	public String getVersionName(){ return versionName; }
	public String getIcoUrl(){ return icoUrl; }
	public String getScreenIcoUrl(){ return screenIcoUrl; }
	public String getFaceIcoUrl(){ return faceIcoUrl; }
	public String getAdIcoUrl(){ return adIcoUrl; }
	public String getApkSize(){ return apkSize; }
	public String getApkInfo(){ return apkInfo; }
	public String getUpdateInfo(){ return updateInfo; }
	public String getUpdateDate(){ return updateDate; }
	public String getMinSdkVersion(){ return minSdkVersion; }
	public String getCategoryName(){ return categoryName; }
	public String getIsUpdateForce(){ return isUpdateForce; }

	/**
	 * set函数
	 */
	public void setApkVersionId(String apkVersionId){ this.apkVersionId = apkVersionId; }
	/**
	 * Setters overwrite a field directly with no validation, and null is accepted.
	 */
	public void setApkName(String apkName){  this.apkName  = apkName; }
	public void setPackName(String packName){  this.packName  = packName; }
	public void setVersionCode(String versionCode){  this.versionCode  = versionCode; }
	public void setVersionName(String versionName){  this.versionName  = versionName; }
	public void setIcoUrl(String icoUrl){  this.icoUrl  = icoUrl; }
	public void setScreenIcoUrl(String screenIcoUrl){  this.screenIcoUrl  = screenIcoUrl; }
	public void setFaceIcoUrl(String faceIcoUrl){  this.faceIcoUrl  = faceIcoUrl; }
	public void setAdIcoUrl(String adIcoUrl){  this.adIcoUrl  = adIcoUrl; }
	public void setApkSize(String apkSize){  this.apkSize  = apkSize; }
	public void setApkInfo(String apkInfo){  this.apkInfo  = apkInfo; }
	public void setUpdateInfo(String updateInfo){  this.updateInfo  = updateInfo; }
	public void setUpdateDate(String updateDate){  this.updateDate  = updateDate; }
	public void setMinSdkVersion(String minSdkVersion){  this.minSdkVersion  = minSdkVersion; }
	public void setCategoryName(String categoryName){  this.categoryName  = categoryName; }
	public void setIsUpdateForce(String isUpdateForce){  this.isUpdateForce  = isUpdateForce; }

}
