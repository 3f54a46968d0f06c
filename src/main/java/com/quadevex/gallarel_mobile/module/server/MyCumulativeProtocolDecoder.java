/*
 * Treats all bytes accumulated for a session as one message, with no framing or length check. It
 * passes them through StringUtils.byte2hex and emits the result. It returns true after consuming
 * everything, and returns false with the position unchanged when no bytes remain.
 */
package com.quadevex.gallarel_mobile.module.server;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MyCumulativeProtocolDecoder extends CumulativeProtocolDecoder {
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {

        int start = in.position();
        if (in.hasRemaining()) {
            int limit = in.limit();
            in.position(start);
            // slice covers position to limit. For example, with position 0 and limit 12, the array
            // receives all 12 bytes.
            IoBuffer b = in.slice();
            if (b == null) {
                return false;
            }
            byte[] bytes = new byte[b.limit()];
            b.get(bytes);
            String message = new String(bytes);
            out.write(StringUtils.byte2hex(bytes));

            // Moving the position to the limit marks the buffer fully consumed, so the cumulative decoder
            // keeps no leftover bytes.
            in.position(limit);
            return true;
        } else {
            in.position(start);
            return false;
        }
    }
}
