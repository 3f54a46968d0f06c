/*
 * Implements the general security module with the same command-and-response pattern as the K21
 * variant: each operation builds a command, runs it through execute on the dispatcher from the
 * superclass, and converts the response. It keeps no fields, so calls can come in any order.
 * Unlike the K21 variant, deviceIdentify returns only the CSN, and there is no IM81 confirmation
 * or key-sound control. Several update and identify operations throw
 * UnsupportedOperationException.
 */
package com.newland.me.c.security;

import com.newland.me.command.security.AsymmetricDataCommand;
import com.newland.me.command.security.AudioDeviceInfoCommand;
import com.newland.me.command.security.BidirectionalAuthCommand;
import com.newland.me.command.security.DeviceIdentifyCommand;
import com.newland.me.command.security.DeviceInfoCommand;
import com.newland.me.command.security.SecurityRandomCommand;
import com.newland.me.command.security.SetCsnCommand;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceDispatcher;

public class SecurityModuleImpl extends AbstractDeviceModule implements
        SecurityModule {


    /**
     * Hands the dispatcher to the superclass so execute can send commands.
     */
    public SecurityModuleImpl(DeviceDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public AuthenticationResult bidirectionalAuthentication(
            AuthenticationType identifyType, AuthDataMode authDataMode,
            int positon, int length, byte[] firstData, byte[] password,
            byte[] iv) {
        // The cast assumes execute returns the response type that belongs to this command; all
        // parameters are forwarded unchanged.
        BidirectionalAuthCommand.BidirectionalAuthResponse response = (BidirectionalAuthCommand.BidirectionalAuthResponse) execute(new BidirectionalAuthCommand(
                identifyType, authDataMode, positon, length, firstData,
                password, iv));
        if (response != null) {
            return new AuthenticationResult(response.getResultCode(), response.getAuthData());
        }
        // A null response still yields a non-null result, marked FAILED with no auth data.
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    /**
     * <pre>
     * Params:
     *      devPubKeyModel  Rsa证书
     *      encryData 加密数据
     * Returns:
     * 设备CSN的十六进制字符串
     * </pre>
     */
    @Override
    public String deviceIdentify(CertifiedModel devPubKeyModel, byte[] encryData) {
        // The response may also contain a security module serial number, but only the CSN is used
        // here.
        DeviceIdentifyCommand.DeviceIdentifyResponse res = (DeviceIdentifyCommand.DeviceIdentifyResponse) execute(
                new DeviceIdentifyCommand(devPubKeyModel, encryData));
        // Returns null when there is no response or no CSN; otherwise the CSN bytes {0x12,0x34}
        // become "1234".
        if (res != null && res.getCsn() != null) {
            return ISOUtils.hexString(res.getCsn());
        }
        return null;
    }

    @Override
    public AuthenticationResult generateAsymmetricData(int pinPublicKeyIndex,
                                                       int trackPublicKeyIndex, int serialNoPublicKeyIndex) {
        // Sends the three public-key indexes behind a fixed leading byte of 0x02.
        AsymmetricDataCommand.AsymmetricDataResponse response = (AsymmetricDataCommand.AsymmetricDataResponse) execute(new AsymmetricDataCommand(
                (byte) 0x02, pinPublicKeyIndex, trackPublicKeyIndex,
                serialNoPublicKeyIndex));
        if (response != null) {
            // Success passes both the data and the extra data into the result.
            return new AuthenticationResult(response.getResultCode(),
                    response.getData(), response.getExtraData());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        DeviceInfoCommand.DeviceInfoResponse response = (DeviceInfoCommand.DeviceInfoResponse) execute(new DeviceInfoCommand());
        // Returns the DeviceInfo taken from the response object.
        return response.getDeviceInfo();
    }

    @Override
    public DeviceInfo getDeviceInfoByAudio() {
        // Uses the audio channel with a single 0x00 parameter byte.
        AudioDeviceInfoCommand.AudioDeviceInfoResponse response = (AudioDeviceInfoCommand.AudioDeviceInfoResponse) execute(
                new AudioDeviceInfoCommand(new byte[]{0x00}));
        return response.getDeviceInfo();
    }

    @Override
    public String getExModuleType() {
        // 暂时没用
        return null;
    }


    @Override
    public byte[] getSecurityRandom() {
        SecurityRandomCommand.SecurityRandomResponse response = (SecurityRandomCommand.SecurityRandomResponse) execute(
                new SecurityRandomCommand());
        // Returns the random bytes held in the device's response.
        return response.getRandom();
    }

    @Override
    public ModuleType getStandardModuleType() {
        // Reported as a standard COMMON_SECURITY module, matching isStandardModule.
        return ModuleType.COMMON_SECURITY;
    }


    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public void serverIdentify(CertifiedModel certifiedModel, byte[] data) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setCSN(String csn) {
        // The CSN is sent with the fixed type byte 0x04.
        execute(new SetCsnCommand((byte) 0x04, csn));
    }

    /**
     * <pre>
     * Params:
     * signedData  待签名数据
     * Throws:
     * UnsupportedOperationException
     * </pre>
     */
    @Override
    public void updateDeviceInfo(byte[] signedData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    /**
     * <pre>
     * Params:
     * devPubKeyModel  Rsa证书
     * encryData 加密数据
     * Throws:
     * UnsupportedOperationException
     * </pre>
     */
    @Override
    public void updateIdentifySecurity(CertifiedModel devPubKeyModel,
                                       byte[] encryData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    /**
     * <pre>
     * Params:
     * signedData  签名数据
     * Throws:
     * UnsupportedOperationException
     * </pre>
     */
    @Override
    public void updatePinPublicKey(byte[] signedData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    /**
     * <pre>
     * Params:
     * signedData  签名数据
     * Throws:
     * UnsupportedOperationException
     * </pre>
     */
    @Override
    public void updateTrackPublicKey(byte[] signedData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

}
