// Stand-in for the dorsaza UPOS SDK's BaseCfgHandler (device SDK not served here): reads one <BaseCfg> setting,
// e.g. <PackHeadLength>5</PackHeadLength>.
package com.dorsaza.upos.sdk.packet.iso8583.handler;

import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583MessageAttr;

import org.dom4j.Element;

public enum BaseCfgHandler {
	PACK_HEAD_LENGTH;

	/** The handler of a setting's element name; null for an unknown one. */
	public static BaseCfgHandler fromName(String name) {
		return "PackHeadLength".equals(name) ? PACK_HEAD_LENGTH : null;
	}

	public void apply(Iso8583MessageAttr messageAttr, Element element) {
		messageAttr.getBaseCfg().setPackHeadLength(Integer.parseInt(element.getTextTrim()));
	}
}
