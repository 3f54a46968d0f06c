/*
 * Implements the K21 security module by wrapping each operation in a command object, running it
 * through the inherited execute method over the dispatcher, and unpacking the typed response into
 * an AuthenticationResult, a hex string or DeviceInfo. The class keeps no state of its own, so
 * calls do not depend on each other's order. The authentication calls turn a null response into a
 * FAILED result, while deviceIdentify returns null instead. Some operations throw
 * UnsupportedOperationException, and a few getters return null without contacting the device.
 */
package com.newland.me.c.security;

import com.newland.me.command.device.confirm.Im81ConfirmCommand;
import com.newland.me.command.security.AsymmetricDataCommand;
import com.newland.me.command.security.AudioDeviceInfoCommand;
import com.newland.me.command.security.BidirectionalAuthCommand;
import com.newland.me.command.security.DeviceIdentifyCommand;
import com.newland.me.command.security.DeviceInfoCommand;
import com.newland.me.command.security.KeySoundCommand;
import com.newland.me.command.security.SecurityRandomCommand;
import com.newland.me.command.security.SetCsnCommand;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtype.module.common.security.K21SecurityModule;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceDispatcher;

/**
 * 安全模块实现默认类
 */
public class K21SecurityModuleImpl extends AbstractDeviceModule implements
		K21SecurityModule {
	

	/**
	 * The dispatcher goes to the superclass, which execute uses to reach the device.
	 */
	public K21SecurityModuleImpl(DeviceDispatcher dispatcher) {
		super(dispatcher);
	}

	@Override
	public AuthenticationResult bidirectionalAuthentication(
			AuthenticationType identifyType, AuthDataMode authDataMode,
			int position, int length, byte[] firstData, byte[] password,
			byte[] iv) {
		// execute returns a generic response that is cast to the type this command produces; every
		// argument is passed to the command unchanged.
		BidirectionalAuthCommand.BidirectionalAuthResponse response = (BidirectionalAuthCommand.BidirectionalAuthResponse) execute(new BidirectionalAuthCommand(
				identifyType, authDataMode, position, length, firstData,
				password, iv));
		if (response != null) {
			return new AuthenticationResult(response.getResultCode(), response.getAuthData());
		}
		// A null response becomes a FAILED result with null auth data, so callers always receive a
		// result object.
		return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
	}

	@Override
	public void confirmForIM81() {
		execute(new Im81ConfirmCommand());
	}

	/**
	 * <pre>
	 * Params: 
	 *      devPubKeyModel  Rsa证书
	 *      encryData 加密数据
	 * Returns:
	 * 设备CSN和安全模块序列号以"|"连接起来的字符串
	 * </pre>
	 */
	@Override
	public String deviceIdentify(CertifiedModel devPubKeyModel, byte[] encryData) {
		// The response carries the CSN and the security module serial number as raw bytes.
		DeviceIdentifyCommand.DeviceIdentifyResponse res = (DeviceIdentifyCommand.DeviceIdentifyResponse) execute(
				new DeviceIdentifyCommand(devPubKeyModel, encryData));
		// The string stays null unless a CSN came back, so a serial number without a CSN is
		// dropped.
		String signedStr = null;
		if (res != null) {
			if (res.getCsn() != null) {
				signedStr = ISOUtils.hexString(res.getCsn());
			}
			// The serial number is appended only after a CSN, separated by "|": CSN bytes
			// {0x12,0x34} and serial {0x56} give "1234|56".
			if (signedStr != null && res.getSecurityModuleSerialNo() != null) {
				signedStr = signedStr.concat("|").concat(
						ISOUtils.hexString(res.getSecurityModuleSerialNo()));
			}
		}
		return signedStr;
	}

	@Override
	public AuthenticationResult generateAsymmetricData(int pinPublicKeyIndex,
			int trackPublicKeyIndex, int serialNoPublicKeyIndex) {
		// The three key indexes follow a fixed leading byte of 0x02.
		AsymmetricDataCommand.AsymmetricDataResponse response = (AsymmetricDataCommand.AsymmetricDataResponse) execute(new AsymmetricDataCommand(
				(byte) 0x02, pinPublicKeyIndex, trackPublicKeyIndex,
				serialNoPublicKeyIndex));
		if (response != null) {
			// Unlike bidirectional authentication, a successful result also carries the response's
			// extra data.
			return new AuthenticationResult(response.getResultCode(),
					response.getData(), response.getExtraData());
		}
		return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		DeviceInfoCommand.DeviceInfoResponse response = (DeviceInfoCommand.DeviceInfoResponse) execute(new DeviceInfoCommand());
		return response.getDeviceInfo();
	}

	@Override
	public DeviceInfo getDeviceInfoByAudio() {
		// Reads the same DeviceInfo over the audio channel; the command takes a one-byte parameter
		// of 0x00.
		AudioDeviceInfoCommand.AudioDeviceInfoResponse response = (AudioDeviceInfoCommand.AudioDeviceInfoResponse) execute(
				new AudioDeviceInfoCommand(new byte[] { 0x00 }));
		return response.getDeviceInfo();
	}

	@Override
	public String getExModuleType() {
		// 暂时没用
		return null;
	}


	@Override
	public byte[] getSecurityRandom() {
		// The random bytes are produced by the device and returned exactly as the response holds
		// them.
		SecurityRandomCommand.SecurityRandomResponse response = (SecurityRandomCommand.SecurityRandomResponse) execute(
				new SecurityRandomCommand());
		return response.getRandom();
	}

	@Override
	public ModuleType getStandardModuleType() {
		// Together with isStandardModule returning true, this registers the module under
		// COMMON_SECURITY.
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
		// The CSN string is sent with a fixed type byte of 0x04.
		execute(new SetCsnCommand((byte) 0x04, csn));
	}

	@Override
	public void turnOnKeySound() {
		// The key-sound commands come from KeySoundCommand factory methods rather than from
		// constructors.
		execute(KeySoundCommand.turnOn());
	}

	@Override
	public void turnoffKeySound() {
		execute(KeySoundCommand.turnOff());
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
	public void updateDeviceInfo(byte[] signedData)
			throws UnsupportedOperationException {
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
			byte[] encryData) throws UnsupportedOperationException {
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

	public String getModuleId() {
		return null;
	}
	@Override
	public String getPosTusn() {
		return null;
	}
	
}
