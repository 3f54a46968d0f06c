// Stand-in for the dorsaza UPOS SDK's Iso8583Exception (device SDK not served here): a bad template or message.
package com.dorsaza.upos.sdk.packet.iso8583.exception;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;

public class Iso8583Exception extends CoreException {
	public Iso8583Exception(String message) {
		super(message);
	}
}
