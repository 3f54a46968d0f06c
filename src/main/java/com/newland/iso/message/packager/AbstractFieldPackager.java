/*
 * Keeps the length, description and pad flag that field packagers share, and leaves the byte
 * conversion in pack and unpack to subclasses. The no-argument constructor leaves the length at -1
 * and the description null until setLength and setDescription are called, and createComponent
 * always returns a plain IsoField keyed by the given number.
 */
package com.newland.iso.message.packager;

import com.newland.iso.message.IsoComponent;
import com.newland.iso.message.IsoField;
import com.newland.iso.message.MessageException;

public abstract class AbstractFieldPackager implements IFieldPackager {
    /**
     * Protected so that subclasses can read it while packing or unpacking; it is changed only
     * through setPad.
     */
    protected boolean pad;
    private int len;
    private String description;

    public AbstractFieldPackager() {
        this.len = -1;
        this.description = null;
    }

    public AbstractFieldPackager(int len, String description) {
        this.len=len;
        this.description = description;
    }

    @Override
    public IsoComponent<?> createComponent(int mnemonic) {
        return new IsoField<>(mnemonic);
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public int getLength() {
        return len;
    }

    @Override
    public abstract byte[] pack(IsoComponent<?> c) throws MessageException;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLength(int len) {
        this.len = len;
    }

    public void setPad(boolean pad) {
        this.pad = pad;
    }

    @Override
    public abstract int unpack(IsoComponent<?> c, byte[] rawData, int bytesConsumed)
            throws MessageException;

}
