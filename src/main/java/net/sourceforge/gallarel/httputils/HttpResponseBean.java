/*
 * Carries an xUtils string response together with the HttpUtils client that sent it to the async
 * callers.
 */
package net.sourceforge.gallarel.httputils;

import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpResponseBean implements Serializable{
	public ResponseInfo<String> responseInfo;
	public DefaultHttpClient defaultHttpClient;

}
