// Stand-in for the Newland mtypex SDK's FieldCodec (SDK not served here): turns one command field into bytes and back.
package com.newland.mtypex.codec;

public interface FieldCodec {
    Object decode(byte[] data, int offset, int len) throws Exception;

    byte[] encode(Object v) throws Exception;
}
