/*
 * Converts between Iso8583Message objects and ISO 8583 byte streams, using a field layout read
 * from an XML template in the app's assets. getInstance keeps one shared instance whose
 * constructor parses the template into the static messageAttr. BaseCfg children set base settings
 * such as the header length, and each Common child becomes a FieldAttr keyed by field number. pack
 * writes the header, the message type from field 0, a 64- or 128-bit bitmap, then each present
 * field through its own codec in ascending order. unpack reads those parts back from one stream in
 * the same order.
 */
package com.dorsaza.upos.sdk.packet.iso8583;

import android.content.Context;
import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.core.base.exception.CoreException;
import com.dorsaza.upos.sdk.packet.PacketPacker;
import com.dorsaza.upos.sdk.packet.iso8583.handler.AttrHandler;
import com.dorsaza.upos.sdk.packet.iso8583.handler.BaseCfgHandler;
import com.dorsaza.upos.sdk.packet.iso8583.exception.Iso8583Exception;
import com.dorsaza.upos.sdk.packet.iso8583.model.FieldAttr;
import com.dorsaza.upos.sdk.packet.iso8583.model.IsoField;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583Message;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583MessageAttr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Iso8583Packer implements SdkModule, PacketPacker {

    private static final String LOG_TAG = Iso8583Packer.class.getSimpleName();

    private static Context context;

    /**
     * Asset path of the template. The two-argument getInstance replaces it, and later one-argument
     * calls keep using the replaced path.
     */
    private static String templatePath = "Iso8583/8583Tpl.xml";

    // 消息属性
    private static Iso8583MessageAttr messageAttr = new Iso8583MessageAttr();

    private static Iso8583Packer instance;

    /**
     * Loading assigns the static messageAttr, so a new template also changes what earlier returned
     * instances pack and unpack with.
     */
    private Iso8583Packer(Context context) throws Iso8583Exception {
        this.context = context;
        // 加载消息模板属性
        messageAttr = loadMessageAttr(context, templatePath);
    }

    /**
     * The context only matters on the first call; once an instance exists, later arguments are
     * ignored.
     */
    public static synchronized Iso8583Packer getInstance(Context context)
            throws Iso8583Exception {
        if (instance == null) {
            instance = new Iso8583Packer(context);
        }
        return instance;
    }

    // 模板路径变化时重新加载
	public static synchronized Iso8583Packer getInstance(Context context, String templatePath)
            throws Iso8583Exception {
		// For example, with the default path loaded, passing a different path drops the instance
		// and parses the new file, while null or the current path keeps the existing one. The path
		// is stored before loading, so if loading throws, the next call retries the new path.
		if (templatePath != null && !templatePath.equals(Iso8583Packer.templatePath)){
			instance = null;
			Iso8583Packer.templatePath = templatePath;
		}
        if (instance == null) {
            instance = new Iso8583Packer(context);
        }
        return instance;
    }

    private static Iso8583MessageAttr loadMessageAttr(Context context,
            String msgTplPath) throws Iso8583Exception {
        Iso8583MessageAttr messageAttr = new Iso8583MessageAttr();

        // 载入消息模板
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(msgTplPath);
        } catch (IOException e) {
            e.printStackTrace();
            throw new Iso8583Exception("0000#" + e.getMessage());
        }
        SAXReader xmlReader = new SAXReader();
        xmlReader.setEncoding("UTF-8");
        // 禁止加载外部实体
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // 解析器不支持这些特性时保持默认设置
        }
        Document xmlDoc;
        try {
            xmlDoc = xmlReader.read(is);
        } catch (DocumentException e) {
            throw new Iso8583Exception("#"+e.getMessage());
        }
        // 处理<basecfg>
        Element baseCfgEle = (Element) xmlDoc.selectSingleNode("/Fmt/BaseCfg");
        if (baseCfgEle == null) {
            throw new Iso8583Exception("0000#BaseCfg未定义");
        }
        // BaseCfg children are dispatched by element name, and names with no handler are skipped.
        // Among Common attributes below, by contrast, an unknown name aborts loading.
        for (int i = 0; i < baseCfgEle.elements().size(); i++) {
            BaseCfgHandler baseCfgHandler = BaseCfgHandler
                    .fromName(((Element) baseCfgEle.elements().get(i)).getName());
            if (baseCfgHandler == null) {
                continue;
            }
            baseCfgHandler.apply(messageAttr, (Element) baseCfgEle.elements().get(i));
        }
        // 处理域属性
        Element domainsEle = (Element) xmlDoc.selectSingleNode("/Fmt/Common");
        if (domainsEle == null) {
            throw new Iso8583Exception("0000#Common未定义");
        }
        // Each Common child becomes one FieldAttr built from all of its XML attributes, stored
        // under the field number those attributes set.
        for (int i = 0; i < domainsEle.elements().size(); i++) {
            // 域属性

            FieldAttr domainAttr = new FieldAttr();

            List<Attribute> attrs = ((Element) domainsEle.elements().get(i))
                    .attributes();
            for (int j = 0; j < attrs.size(); j++) {
                AttrHandler attrHandler = AttrHandler
                        .fromName(attrs.get(j).getName());
                if (attrHandler == null) {
                    Log.e("noattr", attrs.get(j).getName());
                    throw new Iso8583Exception(attrs.get(j).getName() + "#"
                            + "属性配置错!");
                }
                attrHandler.apply(domainAttr, attrs.get(j));
            }

            messageAttr.getIso8583FieldAttrs().put(domainAttr.getFieldNo(),
                    domainAttr);
        }

		return messageAttr;
	}

    public Iso8583MessageAttr getIso8583MsgAttr() {
        return messageAttr;
    }
    /**
     * 打包
     * @throws Iso8583Exception
     */
    public byte[] pack(Iso8583Message msg) throws Iso8583Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            HashMap<Integer, IsoField> domains = msg.getIsoFields();
            // 包头
            if (msg.getPackHead() != null) {
                bos.write(msg.getPackHead());
            }

            // 消息类型
            IsoField field = domains.get(0);
            // Field 0 holds the message type; its encoder turns the msgCode bytes into wire form.
            if (field == null) {
                throw new Iso8583Exception("0000#消息域属性未定义");
            }
            byte[] msgCodeBytes = field
                    .getAttr().getEncoder()
                    .encode(msg.getMsgCode().getBytes(), field.getAttr());
            bos.write(msgCodeBytes);

            // 2~64(128)域:位图
            // 找出最大bit域号
            int maxBitNo = Collections.max(domains.keySet());

            BitSet domainMap = null;
            // 128域
            if (maxBitNo > 64) {
                domainMap = new BitSet(128);
                domainMap.set(0, true);
            } else {
                domainMap = new BitSet(64);
            }
            // Field n maps to bit n-1, so field 2 sets bit 1; fields without a value leave their
            // bit clear and are not written.
            for (int bitNo = 2; bitNo <= maxBitNo; bitNo++) {
                field = domains.get(bitNo);

                if (field == null || field.getValue() == null) {
                    continue;
                }
                domainMap.set(bitNo-1, true);
            }

            bos.write(bitSetToBytes(domainMap));
            Log.d(LOG_TAG, "size:" + domainMap.size());
            // 组包
            for (int i = 1; i < domainMap.size(); i++) {//第一位留作128域标记位，故需跳过第一位
                if (domainMap.get(i)) {
                    field = domains.get(i + 1);
                    if (field == null) {
                        throw new Iso8583Exception("0000#" + String.valueOf(i)
                                + "域属性未定义");
                    }
                    if (field.getValue() != null) {
                        byte[] packetInfo = field.getAttr().getFieldCodec()
                                .pack(field);
                        bos.write(packetInfo);
                    } else {
                        throw new Iso8583Exception("0000#打包IO数据错");
                    }
                } else {
                    continue;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new Iso8583Exception("0000#打包IO数据错");
        }

        return bos.toByteArray();
    }

    @SuppressWarnings("resource")
    public Iso8583Message unpack(byte[] message) throws CoreException {

        Iso8583Message msg = null;

        try {
            msg = new Iso8583Message(messageAttr.getIso8583FieldAttrs());
        } catch (CoreException e) {
            e.printStackTrace();
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(message);


		try {
		    // The header comes first, its length set by BaseCfg; a length of zero reads nothing
		    // and sets an empty header.
		    byte[] packHead = new byte[messageAttr.getBaseCfg().getPackHeadLength()];
            bis.read(packHead);
            msg.setPackHead(packHead);

            HashMap<Integer, IsoField> domains = msg.getIsoFields();
            // message type
            IsoField field = domains.get(0);
            if (field == null) {
                throw new Iso8583Exception("0000#消息域属性未定义");
            }

			byte[] packetMsgType = field
					.getAttr().getDecoder().decode(bis, field.getAttr());

            msg.setMsgCode(new String(packetMsgType));

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			{
				// The first bitmap byte is read alone so its top bit can decide the bitmap size.
				// 0x82 gives "10000010" and 15 more bytes, 16 in all, while 0x20 gives "00100000"
				// and 7 more.
				bos.write(bis.read());
				byte[] tbs = byteToBits(bos.toByteArray()[0]);
				// 首位为1时为128域位图
				if (tbs[0] == '1') {
					tbs = new byte[15];
				} else {
					tbs = new byte[7];
				}
				bis.read(tbs);
				bos.write(tbs);
			}

			byte[] bitMapBytes = bos.toByteArray();
			String btmBits = "";
			for (int i = 0; i < bitMapBytes.length; i++) {
				btmBits += new String(byteToBits(bitMapBytes[i]));
			}

			// 拆包
			for (int i = 1; i < btmBits.length(); i++) {
				if (btmBits.charAt(i) == '1') {
					FieldAttr domainAttr = messageAttr.getIso8583FieldAttrs().get(
							i + 1);
					if (domainAttr == null) {
						throw new CoreException(String.valueOf(i + 1) + "域未定义");
					}

					// Every codec reads from the same stream, so fields are decoded strictly in
					// bitmap order and each codec's reads position the stream for the next field.
					byte[] bcdStrTyp = domainAttr.getFieldCodec().unpack(domainAttr, bis);

					field = new IsoField(domainAttr, bcdStrTyp);
					msg.setBitData(i + 1, field);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new Iso8583Exception("0000#拆包IO数据错");
		}

		return msg;
	}

	/**
	 * Packs bits most significant first: bit i goes to byte i/8 at position 7 - i%8, so bit 0
	 * becomes 0x80 in byte 0 and bit 9 becomes 0x40 in byte 1.
	 */
	private byte[] bitSetToBytes(BitSet bitSet) {
		byte[] bytes = new byte[bitSet.size() / 8];
		for (int i = 0; i < bitSet.size(); i++) {
			int index = i / 8;
			int offset = 7 - i % 8;
			bytes[index] |= (bitSet.get(i) ? 1 : 0) << offset;
		}
		return bytes;
	}

	private byte[] byteToBits(byte b) {
		byte[] bits = new byte[8];
		Arrays.fill(bits, (byte) '0');
		// Masking with 0xFF stops negative bytes from sign-extending to 32 digits. toBinaryString
		// drops leading zeros, so the digits are copied right-aligned into the '0'-filled array;
		// 0x05 ("101") becomes "00000101".
		byte[] tbs = Integer.toBinaryString(b & 0xFF).getBytes();
		System.arraycopy(tbs, 0, bits, bits.length - tbs.length, tbs.length);
		return bits;
	}

	/**
	 * Casts and delegates; a non-null argument that is not an Iso8583Message fails with
	 * ClassCastException.
	 */
	@Override
	public Object pack(Object message) throws CoreException {
		return pack((Iso8583Message)message);
	}

	@Override
	public Object unpack(Object raw) throws CoreException {
		return unpack((byte[])raw);
	}
}
