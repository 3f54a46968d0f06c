/*
 * Exposes the barcode scanner as a standard common-barcode-scanner module of the device. It hands
 * out a new NlBarcodeScanner for the name "DEFAULT_SCANNER" and returns null for any other name.
 */
package com.newland.me.scanner;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.scanner.BarcodeScannerManager;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

public class ScannerManager2 extends AbstractModule implements BarcodeScannerManager {

    public ScannerManager2(BaseDevice mePos) {
        super(mePos);
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_BARCODESCANNER;
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public BarcodeScanner getBarcodeScanner(String appName) {
        // Each call creates a fresh scanner, so callers do not share scan state such as
        // currentTask.
        if ("DEFAULT_SCANNER".equals(appName)) {
            return new NlBarcodeScanner();
        }
        return null;
    }

    @Override
    public BarcodeScanner getDefault() {
        return getBarcodeScanner("DEFAULT_SCANNER");
    }

}
