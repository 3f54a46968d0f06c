// Stand-in for the Newland mtype SDK's printer FontSettingScope (SDK not served here): which dimension a font setting changes.
package com.newland.mtype.module.common.printer;

public enum FontSettingScope {
    WIDTH, HEIGHT
}
