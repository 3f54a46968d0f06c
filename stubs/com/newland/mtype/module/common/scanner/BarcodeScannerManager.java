// Stand-in for the Newland mtype SDK's BarcodeScannerManager (SDK not served here): hands out the device's scanners.
package com.newland.mtype.module.common.scanner;

import com.newland.mtype.Module;

public interface BarcodeScannerManager extends Module {
    BarcodeScanner getBarcodeScanner(String appName);

    BarcodeScanner getDefault();
}
