// Stand-in for xUtils 2's RequestParams (library not served here): headers, query and body parameters or a body entity.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    private static final String CHARSET = "UTF-8";
    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** The request for url with these parameters: query appended to the url, the entity (or the form) as body. */
    public HttpRequest toRequest(HttpRequest.HttpMethod method, String url) throws UnsupportedEncodingException {
        if (!queryParams.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(queryParams, CHARSET);
        }
        HttpRequest request = new HttpRequest(method, url);
        for (NameValuePair h : headers) {
            request.addHeader(h.getName(), h.getValue());
        }
        if (bodyEntity != null) {
            request.setEntity(bodyEntity);
        } else if (!bodyParams.isEmpty()) {
            request.setEntity(new UrlEncodedFormEntity(bodyParams, CHARSET));
        }
        return request;
    }
}
