/*
 * Contract for turning one message component into bytes and back; unpack reads rawData starting
 * after bytesConsumed bytes and returns an int.
 */
package com.newland.iso.message.packager;

import com.newland.iso.message.IsoComponent;
import com.newland.iso.message.MessageException;

public interface IFieldPackager {
    int unpack(IsoComponent<?> c, byte[] rawData, int bytesConsumed) throws MessageException;
    byte[] pack(IsoComponent<?> c) throws MessageException;
    IsoComponent<?> createComponent(int mnemonic);
    String getDescription();
    int getLength();
}
