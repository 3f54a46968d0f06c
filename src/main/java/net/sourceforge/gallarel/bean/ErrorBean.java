/*
 * Carries an upload result as an error code and a message, and exposes only setters for them.
 */
package net.sourceforge.gallarel.bean;

/**
 * 上传结果：错误码（0成功）和说明
 */
public class ErrorBean {

    private int errorCode;
    private String errorMessge;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessge(String errorMessge) {
        this.errorMessge = errorMessge;
    }
}
