package com.interfaces;

/**
 * Callback for scan results and for whether scanning can currently be used.
 */
public interface ScanResule {
    /**
     * 扫描成功后的结果
     * @param s 为扫描成功后的结果
     */
     void getScanResult(String s);
     void ScanStatus_UNusable( );
     void ScanStatus_Usable( );
}
