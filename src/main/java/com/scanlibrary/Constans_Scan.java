/*
 * Holds one global flag, isValidDevice, which ScanUtil's connection callbacks set.
 */
package com.scanlibrary;

public class Constans_Scan {

    public static boolean isValidDevice = false;      //扫码是否有效
}
