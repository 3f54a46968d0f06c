// Stand-in for the Newland mtype SDK's SwiperReadModel (SDK not served here): which track to read.
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
    READ_SECOND_TRACK, READ_THIRD_TRACK
}
