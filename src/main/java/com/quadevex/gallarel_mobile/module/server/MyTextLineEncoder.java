/*
 * Copies each outgoing message, which must be a byte array, into a fresh IoBuffer and passes it on
 * unchanged. A GBK CharsetEncoder is created once per session and cached under the "encoder"
 * attribute.
 */
package com.quadevex.gallarel_mobile.module.server;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MyTextLineEncoder implements ProtocolEncoder {

    @Override
    public void encode(IoSession ios, Object o, ProtocolEncoderOutput peo) throws Exception {
        CharsetEncoder encoder = (CharsetEncoder) ios.getAttribute("encoder");
        if (encoder == null) {
            encoder = Charset.forName("GBK").newEncoder();
            ios.setAttribute("encoder", encoder);
        }
        if (o == null) {
            o = "";
        }

        byte[] bytes = (byte[]) o;
        IoBuffer buffer = IoBuffer.allocate(bytes.length).setAutoExpand(true);
        buffer.put(bytes);
        // flip sets the limit to the number of bytes written and the position to zero, so the
        // write reads the whole payload.
        buffer.flip();
        peo.write(buffer);
    }

    @Override
    public void dispose(IoSession ios) throws Exception {
    }
}
