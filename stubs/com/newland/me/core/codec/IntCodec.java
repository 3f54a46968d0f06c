// Stand-in for the Newland me SDK's IntCodec (SDK not served here): an unsigned big-endian integer field.
package com.newland.me.core.codec;

import com.newland.mtypex.codec.FieldCodec;

public class IntCodec implements FieldCodec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        int v = 0;
        for (int i = 0; i < len; i++) {
            v = (v << 8) | (data[offset + i] & 0xFF);
        }
        return v;
    }

    /** Four bytes, big-endian; a one-byte field takes the last. */
    @Override
    public byte[] encode(Object v) {
        int i = (Integer) v;
        return new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
    }
}
