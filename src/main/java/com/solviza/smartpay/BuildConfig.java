package com.solviza.smartpay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solviza.smartpay";
  public static final String BUILD_TYPE = "XiaoHuaJiaYouTest";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.2.2";
  // Field from build type: XiaoHuaJiaYouTest
  public static final boolean DEBUG_INFO = true;
  // Field from build type: XiaoHuaJiaYouTest
  public static final String UPLOAD_IP = "http://api-server.test.example/api/";
  // Field from build type: XiaoHuaJiaYouTest
  public static final String IS_ENCRYPT = "0";
  // Field from build type: XiaoHuaJiaYouTest
  public static final String VERSION_NAME_POSTFIX = "测试版";
  // Field from build type: XiaoHuaJiaYouTest
  public static final boolean DEBUG_MONEY = false;
}
