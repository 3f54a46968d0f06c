// Stand-in for the Newland mtype SDK's ICCardType (SDK not served here).
package com.newland.mtype.module.common.iccard;

public enum ICCardType {
    CPUCARD
}
