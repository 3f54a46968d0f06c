// Stand-in for the Newland me SDK's asymmetric data command (SDK not served here): the request's data and the answer.
package com.newland.me.command.security;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public class AsymmetricDataCommand extends AbstractRequest {
    private final byte type;
    private final int pinPublicKeyIndex;
    private final int trackPublicKeyIndex;
    private final int serialNoPublicKeyIndex;

    public AsymmetricDataCommand(byte type, int pinPublicKeyIndex, int trackPublicKeyIndex, int serialNoPublicKeyIndex) {
        this.type = type;
        this.pinPublicKeyIndex = pinPublicKeyIndex;
        this.trackPublicKeyIndex = trackPublicKeyIndex;
        this.serialNoPublicKeyIndex = serialNoPublicKeyIndex;
    }

    public static class AsymmetricDataResponse extends CommandResponse {
        /**
         * Nothing here sets these fields, so the getters always return null, while the SDK fills
         * them from the device's answer.
         */
        private AuthenticationResult.ResultCode resultCode;
        private byte[] data;
        private byte[] extraData;

        public AuthenticationResult.ResultCode getResultCode() {
            return resultCode;
        }

        public byte[] getData() {
            return data;
        }

        public byte[] getExtraData() {
            return extraData;
        }
    }
}
