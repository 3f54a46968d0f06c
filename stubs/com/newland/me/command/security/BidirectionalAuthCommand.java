// Stand-in for the Newland me SDK's mutual authentication command (SDK not served here): the request's data and the answer.
package com.newland.me.command.security;

import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public class BidirectionalAuthCommand extends AbstractRequest {
    private final AuthenticationType identifyType;
    private final AuthDataMode authDataMode;
    private final int position;
    private final int length;
    private final byte[] firstData;
    private final byte[] password;
    private final byte[] iv;

    public BidirectionalAuthCommand(AuthenticationType identifyType, AuthDataMode authDataMode, int position, int length,
                                    byte[] firstData, byte[] password, byte[] iv) {
        this.identifyType = identifyType;
        this.authDataMode = authDataMode;
        this.position = position;
        this.length = length;
        this.firstData = firstData;
        this.password = password;
        this.iv = iv;
    }

    public static class BidirectionalAuthResponse extends CommandResponse {
        /**
         * Nothing here sets these fields, so the getters always return null, while the SDK fills
         * them from the device's answer.
         */
        private AuthenticationResult.ResultCode resultCode;
        private byte[] authData;

        public AuthenticationResult.ResultCode getResultCode() {
            return resultCode;
        }

        public byte[] getAuthData() {
            return authData;
        }
    }
}
