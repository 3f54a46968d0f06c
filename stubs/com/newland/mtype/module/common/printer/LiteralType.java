// Stand-in for the Newland mtype SDK's printer LiteralType (SDK not served here): Chinese or Western characters.
package com.newland.mtype.module.common.printer;

public enum LiteralType {
    CHINESE, WESTERN
}
