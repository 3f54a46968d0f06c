/*
 * Answer to a print request: status, error code and message as text. Only setters exist, so no
 * Java code reads the values back from this object.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 非领管模式打印请求的应答 (JSON)
 */
public class PrintMessageResultNoLing {
    private String status;
    private String errorCode;
    private String errorMsg;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
