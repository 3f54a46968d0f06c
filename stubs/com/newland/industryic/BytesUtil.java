// Stand-in for the Newland industry IC SDK's BytesUtil (SDK not served here): hex text to bytes and back, as ISOUtils does it.
package com.newland.industryic;

import com.newland.mtype.util.ISOUtils;

public class BytesUtil {
    public static String bytesToHexString(byte[] b) {
        return ISOUtils.hexString(b);
    }

    public static byte[] hexStringToBytes(String s) {
        return ISOUtils.hex2byte(s);
    }
}
