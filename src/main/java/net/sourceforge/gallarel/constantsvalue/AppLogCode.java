/*
 * Each code carries a description. A1001 covers GET and A1002 covers POST JSON parameter encoding
 * failures.
 */
package net.sourceforge.gallarel.constantsvalue;

/**
 * Client-side error codes reported to request callbacks.
 */
public enum AppLogCode {
    A1001("GET请求的JSON参数编码失败"),
    A1002("POST请求的JSON参数编码失败");

    public final String describtion;

    AppLogCode(String describtion) {
        this.describtion = describtion;
    }
}
