// Stand-in for the dorsaza UPOS SDK's DialParam (device SDK not served here): dial settings passed to ModemDriver.
package com.dorsaza.upos.uapi.device.modem;

public class DialParam {
	private int connTimeOut;
	private boolean needOutLine;
	private int outDelayTime;
	private String outLineNumber;
	private String phoneNumber1;
	private String phoneNumber2;
	private String phoneNumber3;

	public void setConnTimeOut(int connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	public void setNeedOutLine(boolean needOutLine) {
		this.needOutLine = needOutLine;
	}

	public void setOutDelayTime(int outDelayTime) {
		this.outDelayTime = outDelayTime;
	}

	public void setOutLineNumber(String outLineNumber) {
		this.outLineNumber = outLineNumber;
	}

	public void setPhoneNumber1(String phoneNumber1) {
		this.phoneNumber1 = phoneNumber1;
	}

	public void setPhoneNumber2(String phoneNumber2) {
		this.phoneNumber2 = phoneNumber2;
	}

	public void setPhoneNumber3(String phoneNumber3) {
		this.phoneNumber3 = phoneNumber3;
	}
}
