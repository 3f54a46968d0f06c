// Stand-in for the dorsaza UPOS SDK's IsoField (device SDK not served here): one field's value (ASCII digits or
// text; raw bytes for BIN fields) with its attributes.
package com.dorsaza.upos.sdk.packet.iso8583.model;

public class IsoField {
	private final FieldAttr attr;
	private final byte[] value;

	public IsoField(FieldAttr attr, byte[] value) {
		this.attr = attr;
		this.value = value;
	}

	public FieldAttr getAttr() {
		return attr;
	}

	public byte[] getValue() {
		return value;
	}
}
