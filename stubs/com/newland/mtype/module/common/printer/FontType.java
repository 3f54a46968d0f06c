// Stand-in for the Newland mtype SDK's printer FontType (SDK not served here): normal or double size.
package com.newland.mtype.module.common.printer;

public enum FontType {
    NORMAL, DOUBLE
}
