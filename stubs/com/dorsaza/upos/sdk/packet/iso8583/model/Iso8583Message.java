// Stand-in for the dorsaza UPOS SDK's Iso8583Message (device SDK not served here): pack head, message type and the
// fields set, by field number.
package com.dorsaza.upos.sdk.packet.iso8583.model;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;

import java.util.HashMap;

public class Iso8583Message {
	private final HashMap<Integer, IsoField> isoFields = new HashMap<Integer, IsoField>();
	private byte[] packHead;
	private String msgCode;

	/** The template must define field 0, the message type. */
	public Iso8583Message(HashMap<Integer, FieldAttr> fieldAttrs) throws CoreException {
		if (fieldAttrs == null || fieldAttrs.get(0) == null) {
			throw new CoreException("0000#消息域属性未定义");
		}
		isoFields.put(0, new IsoField(fieldAttrs.get(0), null));
	}

	public HashMap<Integer, IsoField> getIsoFields() {
		return isoFields;
	}

	public byte[] getPackHead() {
		return packHead;
	}

	public void setPackHead(byte[] packHead) {
		this.packHead = packHead;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public void setBitData(int fieldNo, IsoField field) {
		isoFields.put(fieldNo, field);
	}
}
