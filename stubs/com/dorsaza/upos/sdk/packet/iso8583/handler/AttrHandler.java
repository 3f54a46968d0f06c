// Stand-in for the dorsaza UPOS SDK's AttrHandler (device SDK not served here): reads one attribute of a template
// field, e.g. <Field id="2" length="19" type="BCD" lenType="LLVAR"/>.
package com.dorsaza.upos.sdk.packet.iso8583.handler;

import com.dorsaza.upos.sdk.packet.iso8583.model.FieldAttr;

import org.dom4j.Attribute;

public enum AttrHandler {
	ID("id"), LENGTH("length"), TYPE("type"), LEN_TYPE("lenType");

	private final String name;

	AttrHandler(String name) {
		this.name = name;
	}

	/** The handler of an attribute name; null for an unknown one. */
	public static AttrHandler fromName(String name) {
		for (AttrHandler h : values()) {
			if (h.name.equals(name)) {
				return h;
			}
		}
		return null;
	}

	public void apply(FieldAttr attr, Attribute attribute) {
		String v = attribute.getValue().trim();
		switch (this) {
			case ID:
				attr.setFieldNo(Integer.parseInt(v));
				break;
			case LENGTH:
				attr.setLength(Integer.parseInt(v));
				break;
			case TYPE:
				attr.setType(FieldAttr.DataType.valueOf(v));
				break;
			default:
				attr.setLenType(FieldAttr.LenType.valueOf(v));
				break;
		}
	}
}
