// Stand-in for the Newland mtype SDK's ScannerListener (SDK not served here): receives scanned codes and the end of a scan.
package com.newland.mtype.module.common.scanner;

public interface ScannerListener {
    void onResponse(String[] barcodes);

    void onFinish();
}
