// Stand-in for xUtils 2's ResponseInfo (library not served here): the result of a request.
package com.lidroid.xutils.http;

import java.io.Serializable;

import org.apache.http.HttpResponse;

public final class ResponseInfo<T> implements Serializable {

    public final T result;
    public final boolean resultFormCache;

    /**
     * The HttpResponse is dropped, so unlike the library's ResponseInfo this one gives no status
     * code or headers.
     */
    public ResponseInfo(HttpResponse response, T result, boolean resultFormCache) {
        this.result = result;
        this.resultFormCache = resultFormCache;
    }
}
