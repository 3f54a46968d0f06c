package com.newland.iso.message.packager;

import com.newland.iso.message.IsoMessage;
import com.newland.iso.message.MessageException;

/*
 * Message packing/unpacking interface
 */
public interface MessagePackager {


    /**
     * return field description for a given field number
     * @param m the message
     * @param fldNumber the field number
     * @return field description
     */
    public String getFieldDescription(IsoMessage m, int fldNumber);

	/**
	 * Unpacks the whole message from the given bytes and returns an int count from the packager.
	 */
	public int unpack(IsoMessage m, byte[] b)
			throws MessageException;
	
	/**
     * packs a message
     *
     * @param   m   the message
     * @return  the message image
     * @exception MessageException
     */
    public byte[] pack(IsoMessage m)
		throws MessageException;
    
    /**
     * Unpacks starting at the given offset and field number, so a caller can resume part way
     * through a byte array.
     */
    public int unpack(IsoMessage m, byte[] b, int bytesConsumed, int fieldNumber)
		throws MessageException;
}
