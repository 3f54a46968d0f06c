// Stand-in for the Newland mtype SDK's K21Swiper (SDK not served here): reads the tracks of the magnetic card presented in terminal.Terminal.
package com.newland.mtype.module.common.swiper;

import java.nio.charset.Charset;
import java.util.Arrays;

import terminal.Terminal;

public class K21Swiper {
    /** The asked tracks as GBK bytes; SWIP_FAILED when no magnetic card is presented. */
    public SwipResult readPlainResult(SwiperReadModel[] models) {
        String t2 = Terminal.track2, t3 = Terminal.track3;
        if (t2 == null) {
            return new SwipResult(SwipResultType.SWIP_FAILED, null, null);
        }
        Charset gbk = Charset.forName("GBK");
        boolean second = Arrays.asList(models).contains(SwiperReadModel.READ_SECOND_TRACK);
        boolean third = Arrays.asList(models).contains(SwiperReadModel.READ_THIRD_TRACK);
        return new SwipResult(SwipResultType.SUCCESS, second ? t2.getBytes(gbk) : null,
                third && t3 != null ? t3.getBytes(gbk) : null);
    }
}
