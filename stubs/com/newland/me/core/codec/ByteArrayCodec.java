// Stand-in for the Newland me SDK's ByteArrayCodec (SDK not served here): a raw bytes field.
package com.newland.me.core.codec;

import com.newland.mtypex.codec.FieldCodec;

import java.util.Arrays;

public class ByteArrayCodec implements FieldCodec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return Arrays.copyOfRange(data, offset, offset + len);
    }

    @Override
    public byte[] encode(Object v) {
        return (byte[]) v;
    }
}
