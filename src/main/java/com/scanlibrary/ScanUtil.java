/*
 * Starts both scanner stacks and records whether the scan device connected. The shared instance's
 * initScan first opens the device through VGUtils, then asks VGUtil to initialise with this object
 * as listener. Its callbacks set Constans_Scan.isValidDevice, which stays false until a success
 * callback arrives.
 */
package com.scanlibrary;

import RaldeVo.scan.VGUtils;

import ElbeRo.scan.VGApi;
import ElbeRo.scan.VGUtil;

import android.content.Context;

public class ScanUtil  implements VGApi.OnScanDevConnectListener
{
    static ScanUtil scanUtil = new ScanUtil();

    public static ScanUtil getInctance(){
        return scanUtil;
    }

    public void initScan(Context context){
        initVGScan();
        initElbeRoScan(context);
    }


    private void initVGScan() {
        VGUtils.initDevice();
        VGUtils.setSystemSetting();
        VGUtils.openDevice();
    }


    private void initElbeRoScan(Context context){
        VGUtil.getInstance().modPermission();
        VGUtil.getInstance().initVG(context, this);
    }


    @Override
    public void onScanDesConnectionSuccess() {
        Constans_Scan.isValidDevice = true;
    }

    @Override
    public void onScanDesConnectionFailed(String s) {
        // A failed connection clears the flag; the message passed in is not used.
        Constans_Scan.isValidDevice = false;
    }
}
