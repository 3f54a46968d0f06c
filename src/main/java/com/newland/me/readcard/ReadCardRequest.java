/*
 * Builds the card-reading command for the device and decodes its reply. The constructor turns the
 * requested reader types into a bit mask and checks the timeout. It looks the algorithm name up in
 * the static algorithmMapping table to fill the encryption fields, then copies the key, time,
 * random, flowId and extra bytes into annotated command fields. ReadCardResponse exposes the
 * decoded reply fields, and BcdTextConverter decodes the account from packed digits; encoding
 * through that converter is not supported.
 */
package com.newland.me.readcard;

import com.newland.me.core.DefaultCommandHandler;
import com.newland.me.core.codec.ByteArrayCodec;
import com.newland.me.core.codec.ByteCodec;
import com.newland.me.core.codec.IntCodec;
import com.newland.me.core.codec.StringCodec;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.FieldCodec;
import com.newland.mtypex.command.CommandEntity;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandHandler;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.request.AbstractRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation names ReadCardResponse as the reply type for this command and gives the two-byte
 * command code.
 */
@CommandEntity(responseClass = ReadCardRequest.ReadCardResponse.class, code = {0x11, 0x02})
public class ReadCardRequest extends AbstractRequest {

	private static final class MaskValues {
		public static final int FULL_MASK = 0xFF;
		public static final int ONE = 0x1;
		public static final int TWO = 0x2;
	}

	/**
	 * 无填充数据*
	 */
	private static final int DATA_WITHOUT_PADDING = 0x00;

	/**
	 * 填充数据*
	 */
	private static final int DATA_WITH_PADDING = 0x01;

	// Bit mask of the requested readers, built by the constructor: 0x1 for swiper, 0x2 for contact
	// IC and 0x4 for contactless. For example, swiper plus IC reader gives 0x1 | 0x2 = 0x3.
	@SuppressWarnings("unused")
	@CommandField(description = "读卡模式", index = 0, maxLen = 1, fixedLen = 1, codec = ByteCodec.class)
	private byte modelMask = 0x0;

	/**
	 * 超时时间*
	 */
	@CommandField(description = "超时时间", index = 1, maxLen = 1, fixedLen = 1, codec = IntCodec.class)
	private int timeout;

	@CommandField(description = "模式", index = 2, maxLen = 1, fixedLen = 1, codec = ByteCodec.class)
	private byte readModel = (byte) 0x7;//磁卡+接触式IC+非接IC

	// The default 0xFF is always overwritten by the constructor's acctmask argument.
	@CommandField(description = "主账号屏蔽掩码", index = 3, maxLen = 1, fixedLen = 1, codec = ByteCodec.class)
	private byte acctMask = (byte) 0xFF;

	/**
	 * 加密算法标识*
	 */
	@CommandField(description = "加密算法标识", index = 4, maxLen = 1, fixedLen = 1, codec = IntCodec.class)
	private int encryptAlgorithm;

	/**
	 * 密钥索引*
	 */
	@CommandField(description = "密钥索引", index = 5, maxLen = 1, fixedLen = 1, codec = IntCodec.class)
	private int keyIndex;

	/**
	 * 算法模式*
	 */
	@CommandField(description = "算法模式", index = 6, maxLen = 1, fixedLen = 1, codec = IntCodec.class)
	private int algorithmType;

	@CommandField(description = "系统时间", index = 7, maxLen = 6, fixedLen = 6, codec = ByteArrayCodec.class)
	private byte[] systemTime;

	// Holds the WorkingKey bytes only when the key reports isUsingOutWK; otherwise it is a
	// zero-length array.
	@CommandField(description = "密钥", index = 8, maxLen = 24, codec = ByteArrayCodec.class)
	private byte[] keyPayload;

	@CommandField(description = "随机数(或金额)", index = 9, maxLen = 8, codec = ByteArrayCodec.class)
	private byte[] random;

	@CommandField(description = "平台流水号", index = 10, maxLen = 12, codec = ByteArrayCodec.class)
	private byte[] flowId;

	@CommandField(description = "全屏信息", index = 11, maxLen = 44, codec = StringCodec.class)
	private String screenInfo;

	@CommandField(description = "附加信息", index = 12, maxLen = 256, codec = ByteArrayCodec.class)
	private byte[] extInfo;

	/**
	 * constructor with full screen information
	 *
	 * @param info full screen information
	 */
	public ReadCardRequest(
			ModuleType[] moduletypes,
			int timeout,
			String info,
			byte acctmask,
			String algorithm,
			WorkingKey workingKey,
			byte[] systemTime,
			byte[] random,
			byte[] flowId,
			byte[] extInfo) {
		super();

		// Each entry ORs in its own bit, so a repeated type changes nothing and an empty array
		// leaves the mask at 0. Any other module type throws before the later fields are set.
		for (ModuleType moduleType : moduletypes) {
			if (moduleType == ModuleType.COMMON_SWIPER) {
				modelMask |= MaskValues.ONE;
			} else if (moduleType == ModuleType.COMMON_ICCARDREADER) {
				modelMask |= MaskValues.TWO;
			} else if (moduleType == ModuleType.COMMON_RFCARDREADER) {
				modelMask |= 0x4;
			} else {
				throw new IllegalArgumentException(
						"not supported operation!");
			}
		}
		// The timeout goes into a one-byte field, so anything above 255 is rejected: for example,
		// 300 throws while 60 is stored as given.
		if (timeout > 255) {
			throw new IllegalArgumentException(
					"not supported timeout!" + timeout);
		}

		this.timeout = timeout;
		this.acctMask = acctmask;
		// The map has no null key, so a null or unknown name gets null back and the constructor
		// throws IllegalArgumentException.
		AlgorithmSpec algorithmSpec = algorithmMapping.get(algorithm);
		if (algorithmSpec == null) {
			throw new IllegalArgumentException(
					"NOT SUPPORT THIS ALGORITHM!" + algorithm);
		}
		// Only encryptAlgorithm and algorithmType are copied. Every table entry is built with the
		// two-argument constructor, so algorithmType is 0 for each of them.
		this.encryptAlgorithm = algorithmSpec.encryptAlgorithm;
		this.algorithmType = algorithmSpec.algorithmType;
		// The key index is taken from the WorkingKey whether or not an outside key is used.
		keyIndex = workingKey.getIndex();
		if (workingKey.isUsingOutWK()) {
			this.keyPayload = workingKey.getWk();
		} else {
			this.keyPayload = new byte[0];
		}

		this.screenInfo = info;

		this.systemTime = systemTime;
		this.random = random;
		this.flowId = flowId;
		this.extInfo = extInfo;
	}

	// Each call returns a new DefaultCommandHandler.
	@Override
	public CommandHandler createHandler() {
		return new DefaultCommandHandler();
	}


	//应答
	@ResponseEntity
	public static final class ReadCardResponse extends CommandResponse {
		private static final long serialVersionUID = 7980345612313197152L;


		/**
		 * Checks the reply mask bits in the order swiper, contact IC, contactless and adds the
		 * type for the first bit it finds set. If none of the three bits is set, the returned
		 * array is empty.
		 */
		public ModuleType[] getModuleTypes() {
			List<ModuleType> types = new ArrayList<ModuleType>();
			if ((this.modelMask & MaskValues.ONE) != 0) {
				types.add(ModuleType.COMMON_SWIPER);
			} else if ((this.modelMask & MaskValues.TWO) != 0) {
				types.add(ModuleType.COMMON_ICCARDREADER);
			} else if ((this.modelMask & 0x04) != 0) {
				types.add(ModuleType.COMMON_RFCARDREADER);
			}
			return types.toArray(new ModuleType[types.size()]);
		}

		/**
		 * 开启的读卡模式，0x11 表示刷卡失败
		 */
		@CommandField(description = "开启的读卡模式", index = 0, maxLen = 1, fixedLen = 1, codec = ByteCodec.class)
		private byte modelMask;

		/**
		 * Decoded by BcdTextConverter from packed digits, so maxLen 10 bytes holds up to 20
		 * digits.
		 */
		@CommandField(description = "主账号", index = 1, maxLen = 10, codec = BcdTextConverter.class)
		private String account;

		@CommandField(description = "1磁道", index = 2, maxLen = 256, codec = ByteArrayCodec.class)
		private byte[] firstTrackData;

		@CommandField(description = "2磁道", index = 3, maxLen = 256, codec = ByteArrayCodec.class)
		private byte[] secondTrackData;

		@CommandField(description = "3磁道", index = 4, maxLen = 256, codec = ByteArrayCodec.class)
		private byte[] thirdTrackData;

		/**
		 * Read as seven characters: four for the expiry date and then three for the service code,
		 * split apart by getExpiryDate and getServiceCode.
		 */
		@CommandField(description = "二磁的有效期+服务代码", index = 5, maxLen = 7, codec = StringCodec.class)
		private String validService;

		@CommandField(description = "ksn", index = 6, maxLen = 10, codec = ByteArrayCodec.class)
		private byte[] ksn;

		@CommandField(description = "附加信息", index = 7, maxLen = 256, codec = ByteArrayCodec.class)
		private byte[] extInfo;

		/**
		 * Only the exact value 0x11 counts as failure; any other mask is reported as success.
		 */
		public SwipResultType getSwipResult() {
			if (this.modelMask == 0x11) {
				return SwipResultType.SWIP_FAILED;
			} else {
				return SwipResultType.SUCCESS;
			}
		}

		public Account getAccount() {
			return new Account(this.account, "");
		}

		public byte[] getFirstTrackData() {
			return firstTrackData;
		}

		public byte[] getSecondTrackData() {
			return secondTrackData;
		}

		public byte[] getThirdTrackData() {
			return thirdTrackData;
		}

		/**
		 * Returns the last three characters only when validService is exactly seven long,
		 * otherwise an empty string. For example, "2512201" gives "201".
		 */
		public String getServiceCode() {
			if (this.validService != null && !this.validService.equals("")
					&& this.validService.length() == 7)
				return this.validService.substring(4);
			else
				return "";
		}

		/**
		 * Under the same length rule, returns the first four characters; for example, "2512201"
		 * gives "2512".
		 */
		public String getExpiryDate() {
			if (this.validService != null && !this.validService.equals("")
					&& this.validService.length() == 7)
				return this.validService.substring(0, 4);
			else
				return "";

		}

		public byte[] getKsn() {
			return ksn;
		}

		public byte[] getExtInfo() {
			return extInfo;
		}

	}

	// Decode-only codec for packed decimal fields, used by the response's account field.
	public static class BcdTextConverter implements FieldCodec {

		@Override
		public Object decode(byte[] data, int offset, int len) throws Exception {
			// len counts bytes and each byte holds two digits, so 5 bytes decode to 10 characters.
			int tmplen = len * 2;
			String text = ISOUtils.bcd2str(data, offset, tmplen, false);
			// The replace and indexOf calls look for uppercase 'E' and 'F' in the decoded text,
			// and every 'E' becomes '*'.
			text = text.replace('E', '*');
			// The text is cut at the first 'F': for example, "6225**1234FF" becomes "6225**1234".
			// An 'F' at position 0 leaves the text whole, because ind must be greater than 0.
			int ind = text.indexOf('F');
			if (ind > 0) {
				return text.substring(0, ind);
			} else {
				return text;
			}
		}

		@Override
		public byte[] encode(Object v) throws Exception {
			// Requests never send this field, so encoding always throws.
			throw new UnsupportedOperationException("not supported this method!");
		}

	}

	// Keyed by the algorithm name given to the constructor. It is filled once in the static block
	// below, which runs at class initialisation before any instance exists, and is only read
	// afterwards.
	private static final Map<String, AlgorithmSpec> algorithmMapping = new HashMap<String, AlgorithmSpec>();

	static {

		algorithmMapping.put("BY_FULLTRACK_ENCRYPT_MODEL",
				new AlgorithmSpec(0xFF, 0x00));
		algorithmMapping.put("BY_FUIOU_MODEL", new AlgorithmSpec(0xFF, 0x00));
		algorithmMapping.put("BY_UNIONPAY_MODEL",
				new AlgorithmSpec(0xFF, 0x01));
		algorithmMapping.put("BY_MINIPAY_MODEL",
				new AlgorithmSpec(0xFF, 0x02));
		algorithmMapping.put("BY_ICARDPAY_MODEL",
				new AlgorithmSpec(0xFF, 0x03));
		algorithmMapping.put("BY_ALLINPAY_MODEL",
				new AlgorithmSpec(0xFF, 0x04));
		algorithmMapping.put("BY_QDONE_MODEL", new AlgorithmSpec(0xFF, 0x05));
		algorithmMapping.put("BY_99BILL_MODEL", new AlgorithmSpec(0x01, 0x06));
		algorithmMapping.put("BY_CHINAUMS_BOX_MODEL",
				new AlgorithmSpec(0xFF, 0x07));
		algorithmMapping.put("BY_HEFU_MODEL", new AlgorithmSpec(0xFF, 0x08));
		algorithmMapping.put("BY_HANDPAY_MODEL", new AlgorithmSpec(0x02, 0x09));
		algorithmMapping.put("BY_LAKALA_KAIDIANBAO_MODEL",
				new AlgorithmSpec(0x02, 0x0A));
		algorithmMapping.put("BY_GUOTONGFY_MODEL",
				new AlgorithmSpec(0xFF, 0x0B));
		algorithmMapping.put("BY_DIANYIN_MODEL",
				new AlgorithmSpec(0xFF, 0x0C));
        algorithmMapping.put("BY_HANXIN_MODEL",
                new AlgorithmSpec(0xFF, 0x0D));
        algorithmMapping.put("BY_YIFUBAO_MODEL",
                new AlgorithmSpec(0xFF, 0x0E));
		algorithmMapping.put("BY_EPTOK_MODEL",new AlgorithmSpec(0x02,0x0e));
		algorithmMapping.put("BY_SHENGJU_MODEL",new AlgorithmSpec(0xff, 0x0f));
		algorithmMapping.put("BY_ZHONGFUTONG_MODEL",new AlgorithmSpec(0xff, 0x10));
		algorithmMapping.put("BY_EPTOK_MODEL2",new AlgorithmSpec(0x02, 0x11));
	}

	// The first constructor argument is modelMask and the second is encryptAlgorithm. For example,
	// an entry built as (0x02, 0x0A) yields encryptAlgorithm 0x0A. The three-argument constructor
	// delegates to the two-argument one and then sets algorithmType, which otherwise stays 0.
	private static class AlgorithmSpec {
		private int modelMask;
		private int encryptAlgorithm;
		private int algorithmType = 0;

		public AlgorithmSpec(int modelMask, int encryptAlgorithm,
							 int algorithmType) {
			this(modelMask, encryptAlgorithm);
			this.algorithmType = algorithmType;
		}

		public AlgorithmSpec(int modelMask, int encryptAlgorithm) {
			this.modelMask = modelMask;
			this.encryptAlgorithm = encryptAlgorithm;
		}
	}

	private static final int MASK_SWIPER = 0x01;
	private static final int MASK_ICCARD = 0x02;
	private static final int MASK_NC_ICCARD = 0x04;
	private static final int MASK_FIRSTTRACK = 0x01;
	private static final int MASK_SECONDTRACK = 0x02;
	private static final int MASK_THIRDTRACK = 0x04;
	private static final int MASK_IC_SECONDTRACK = 18;
}
