// Stand-in for the dorsaza UPOS SDK's Apdu (device SDK not served here): one command and its response.
package com.dorsaza.upos.sdk.card.cpu;

import java.io.ByteArrayOutputStream;

public class Apdu {
	private byte cla, ins, p1, p2, swa, swb;
	private int lc, le, dataOutLen;
	private byte[] dataIn;
	private byte[] dataOut = new byte[0];

	public void setCla(byte cla) {
		this.cla = cla;
	}

	public void setIns(byte ins) {
		this.ins = ins;
	}

	public void setP1(byte p1) {
		this.p1 = p1;
	}

	public void setP2(byte p2) {
		this.p2 = p2;
	}

	public void setLc(int lc) {
		this.lc = lc;
	}

	public void setLe(int le) {
		this.le = le & 0xFF;
	}

	public void setDataIn(byte[] dataIn) {
		this.dataIn = dataIn;
	}

	public byte getSwa() {
		return swa;
	}

	public byte getSwb() {
		return swb;
	}

	public int getDataOutLen() {
		return dataOutLen;
	}

	public byte[] getDataOut() {
		return dataOut;
	}

	/** The command bytes: CLA INS P1 P2, then Lc and the data when there is data, then Le when set. */
	public byte[] getCommand() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(cla);
		out.write(ins);
		out.write(p1);
		out.write(p2);
		if (dataIn != null) {
			out.write(lc);
			out.write(dataIn, 0, dataIn.length);
			if (le != 0) {
				out.write(le);
			}
		} else {
			out.write(le);
		}
		return out.toByteArray();
	}

	/** Takes the card's response (data, SW1, SW2); 0, or -1 when there was none. */
	public int setResponse(byte[] r) {
		if (r == null || r.length < 2) {
			return -1;
		}
		dataOutLen = r.length - 2;
		dataOut = new byte[dataOutLen];
		System.arraycopy(r, 0, dataOut, 0, dataOutLen);
		swa = r[dataOutLen];
		swb = r[dataOutLen + 1];
		return 0;
	}
}
