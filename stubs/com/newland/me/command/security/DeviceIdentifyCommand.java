// Stand-in for the Newland me SDK's device identify command (SDK not served here): the request's data and the answer.
package com.newland.me.command.security;

import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public class DeviceIdentifyCommand extends AbstractRequest {
    private final CertifiedModel devPubKeyModel;
    private final byte[] encryData;

    public DeviceIdentifyCommand(CertifiedModel devPubKeyModel, byte[] encryData) {
        this.devPubKeyModel = devPubKeyModel;
        this.encryData = encryData;
    }

    public static class DeviceIdentifyResponse extends CommandResponse {
        /**
         * Nothing here sets these fields, so both getters always return null, while the SDK fills
         * them from the device.
         */
        private byte[] csn;
        private byte[] securityModuleSerialNo;

        public byte[] getCsn() {
            return csn;
        }

        public byte[] getSecurityModuleSerialNo() {
            return securityModuleSerialNo;
        }
    }
}
