// Stand-in for the Newland mtype SDK's printer WordStockType (SDK not served here): the font size in pixels.
package com.newland.mtype.module.common.printer;

public enum WordStockType {
    PIX_16, PIX_24
}
