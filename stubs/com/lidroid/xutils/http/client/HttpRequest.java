// Stand-in for xUtils 2's HttpRequest (library not served here): a request whose method may carry a body.
package com.lidroid.xutils.http.client;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpRequest extends HttpEntityEnclosingRequestBase {

    public enum HttpMethod {
        /**
         * Only GET and POST are defined, while the library's enum also has PUT, DELETE and other
         * methods.
         */
        GET, POST
    }

    private final HttpMethod method;

    public HttpRequest(HttpMethod method, String uri) {
        this.method = method;
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return method.name();
    }
}
