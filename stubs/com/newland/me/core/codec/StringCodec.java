// Stand-in for the Newland me SDK's StringCodec (SDK not served here): a GBK text field.
package com.newland.me.core.codec;

import com.newland.mtypex.codec.FieldCodec;

public class StringCodec implements FieldCodec {
    @Override
    public Object decode(byte[] data, int offset, int len) throws Exception {
        return new String(data, offset, len, "GBK");
    }

    @Override
    public byte[] encode(Object v) throws Exception {
        return ((String) v).getBytes("GBK");
    }
}
