// Stand-in for the Newland mtype SDK's AuthenticationResult (SDK not served here): outcome and data of an authentication.
package com.newland.mtype.module.common.security;

public class AuthenticationResult {
    public enum ResultCode {
        SUCCESS, FAILED
    }

    public final ResultCode resultCode;
    public final byte[] data;
    public final byte[] extraData;

    public AuthenticationResult(ResultCode resultCode, byte[] data) {
        this(resultCode, data, null);
    }

    public AuthenticationResult(ResultCode resultCode, byte[] data, byte[] extraData) {
        this.resultCode = resultCode;
        this.data = data;
        this.extraData = extraData;
    }
}
