// Stand-in for the Newland mtype SDK's ModuleType (SDK not served here): the kinds of device module.
package com.newland.mtype;

public enum ModuleType {
    COMMON_SWIPER, COMMON_ICCARDREADER, COMMON_RFCARDREADER, COMMON_SECURITY, COMMON_BARCODESCANNER
}
