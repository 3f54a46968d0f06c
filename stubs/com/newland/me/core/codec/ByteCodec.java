// Stand-in for the Newland me SDK's ByteCodec (SDK not served here): a one-byte field.
package com.newland.me.core.codec;

import com.newland.mtypex.codec.FieldCodec;

public class ByteCodec implements FieldCodec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return data[offset];
    }

    @Override
    public byte[] encode(Object v) {
        return new byte[]{(Byte) v};
    }
}
