// Stand-in for the dorsaza UPOS SDK's DialParamEntity (device SDK not served here): what ModemManager.connect dials.
package com.dorsaza.upos.sdk.modem;

public class DialParamEntity {
	private int connTimeOut;
	private boolean needOutLine;
	private int outDelayTime;
	private String outLineNumber;
	private String phoneNumber1;
	private String phoneNumber2;
	private String phoneNumber3;

	public int getConnTimeOut() {
		return connTimeOut;
	}

	public boolean isNeedOutLine() {
		return needOutLine;
	}

	public int getOutDelayTime() {
		return outDelayTime;
	}

	public String getOutLineNumber() {
		return outLineNumber;
	}

	public String getPhoneNumber1() {
		return phoneNumber1;
	}

	public String getPhoneNumber2() {
		return phoneNumber2;
	}

	public String getPhoneNumber3() {
		return phoneNumber3;
	}
}
