// Stand-in for the Newland mtype SDK's SecurityModule (SDK not served here): the security module's operations.
package com.newland.mtype.module.common.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.Module;

public interface SecurityModule extends Module {
    AuthenticationResult bidirectionalAuthentication(AuthenticationType identifyType, AuthDataMode authDataMode,
                                                     int positon, int length, byte[] firstData, byte[] password, byte[] iv);

    String deviceIdentify(CertifiedModel devPubKeyModel, byte[] encryData);

    AuthenticationResult generateAsymmetricData(int pinPublicKeyIndex, int trackPublicKeyIndex, int serialNoPublicKeyIndex);

    DeviceInfo getDeviceInfo();

    DeviceInfo getDeviceInfoByAudio();

    byte[] getSecurityRandom();

    void serverIdentify(CertifiedModel certifiedModel, byte[] data);

    void setCSN(String csn);

    void updateDeviceInfo(byte[] signedData);

    void updateIdentifySecurity(CertifiedModel devPubKeyModel, byte[] encryData);

    void updatePinPublicKey(byte[] signedData);

    void updateTrackPublicKey(byte[] signedData);
}
