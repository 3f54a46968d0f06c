// Stand-in for the Newland mtype SDK's SwipResultType (SDK not served here): whether a swipe was read.
package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
    SUCCESS, SWIP_FAILED
}
