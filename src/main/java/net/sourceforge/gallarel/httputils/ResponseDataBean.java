/*
 * Holds public, mutable response fields and has no behaviour of its own.
 */
package net.sourceforge.gallarel.httputils;

public class ResponseDataBean {

	public String encryptkey;
	public String jsonresult;//json
	public String msg;
	public String result;
	public String sign;//签名
	public boolean isencrypt;

}
