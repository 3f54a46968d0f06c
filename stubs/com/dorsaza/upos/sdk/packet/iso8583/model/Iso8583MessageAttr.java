// Stand-in for the dorsaza UPOS SDK's Iso8583MessageAttr (device SDK not served here): a message template (base
// settings and the attributes of each field, by field number; 0 is the message type).
package com.dorsaza.upos.sdk.packet.iso8583.model;

import java.util.HashMap;

public class Iso8583MessageAttr {
	private final BaseCfg baseCfg = new BaseCfg();
	private final HashMap<Integer, FieldAttr> fieldAttrs = new HashMap<Integer, FieldAttr>();

	public BaseCfg getBaseCfg() {
		return baseCfg;
	}

	public HashMap<Integer, FieldAttr> getIso8583FieldAttrs() {
		return fieldAttrs;
	}

	public static class BaseCfg {
		private int packHeadLength;

		/** Bytes of the pack head ahead of the message type. */
		public int getPackHeadLength() {
			return packHeadLength;
		}

		public void setPackHeadLength(int packHeadLength) {
			this.packHeadLength = packHeadLength;
		}
	}
}
