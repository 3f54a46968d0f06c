/*
 * Decodes a received frame into a map of hex strings keyed by field name, using per-field layout
 * Properties from Bean8583Factory. parse8583 first turns the bytes at the bitmap1 position into a
 * string of bits, which it stores as F1. parseFields then walks the set bits in ascending order,
 * moving the shared static currentIndex over fixed-length or length-prefixed fields. Parsing stops
 * early, keeping whatever is already in the map, when a field would run past the end of the array
 * or when F39 is anything other than 3030.
 */
package net.sourceforge.gallarel.activity.ISO8583;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import android.text.TextUtils;

public class Parse8583 {

    /**
     * currentIndex is the byte offset of the next unread field. Because it is static and reset at
     * the start of each parseFields call, one parse must finish before another begins.
     */
    static int currentIndex;
    static Map<String, Properties> map = Bean8583Factory.getInstance().getMap();

    public static Map<String, String> parse8583(byte[] b) throws UnsupportedEncodingException {
        Map<String, String> resultMap = new HashMap<>();
        // 获取位图
        String bitMap = getBitMap(b);
        resultMap.put("F1", bitMap);
        parseFields(b, resultMap, bitMap);
        return resultMap;
    }

    private static String getBitMap(byte[] b) {
        Properties bitmap = map.get("bitmap1");
        // The length and currentIndex values in bitmap1 count hex characters and are halved to get
        // bytes. For example, a length of 16 reads 8 bytes and yields a 64-character bit string.
        int l = Integer.parseInt(bitmap.getProperty("length"));// 长度
        int indexValue = Integer.parseInt(bitmap.getProperty("currentIndex"));// 在byte[]中的位置
        byte[] bs = new byte[l / 2];
        System.arraycopy(b, indexValue / 2, bs, 0, l / 2);
        StringUtils.byte2hex(bs);
        return binary(bs, 2);
    }

    private static String binary(byte[] bytes, int radix) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            stringBuilder.append(byteToBit(aByte));
        }
        return stringBuilder.toString();
    }

    /**
     * Each bit is shifted down to bit 0 and masked with 1, so the sign extension of a negative
     * byte has no effect; 0xC1 gives "11000001".
     */
    private static String byteToBit(byte b) {
        return ""
                + (int) ((b >> 7) & 0x1) + (int) ((b >> 6) & 0x1)
                + (int) ((b >> 5) & 0x1) + (int) ((b >> 4) & 0x1)
                + (int) ((b >> 3) & 0x1) + (int) ((b >> 2) & 0x1)
                + (int) ((b >> 1) & 0x1) + (int) ((b >> 0) & 0x1);
    }

    private static void parseFields(byte[] b, Map<String, String> resultMap, String bitMap) throws UnsupportedEncodingException {
        // The header length is also in hex characters, so halving it gives the byte offset where
        // field reading starts.
        currentIndex = Integer.parseInt(map.get("Header").getProperty("length")) / 2;
        List<Integer> exitField = getExitField(bitMap);

        for (int i = 0; i < exitField.size(); i++) {
            String fieldName = "F" + (exitField.get(i));
            Properties properties = map.get(fieldName);
            if (properties == null) {
                continue;
            }
            String v = properties.getProperty("variable_flag");
            if (v == null || "".equals(v)) {
                int length = Integer.parseInt(properties.getProperty("length"));
                // When isBCD is set, the length counts digits packed two per byte and is rounded
                // up, so 19 digits take 10 bytes. Without it, the length is already in bytes.
                if(!TextUtils.isEmpty(properties.getProperty("isBCD"))){
                    length = (length + 1)/2;
                }
                // A field that would overrun the array ends the parse and returns the fields
                // already read, rather than throwing.
                if (!fits(b, currentIndex, length)) {
                    return;
                }
                byte[] bs = new byte[length];
                System.arraycopy(b, currentIndex, bs, 0, length);
                String result = StringUtils.byte2hex(bs);
                currentIndex += length;
                resultMap.put(properties.getProperty("name"), result);
            } else {
                // variable_flag gives the number of digits in the length prefix, which takes
                // (v+1)/2 bytes: a value of 2 takes 1 byte and a value of 3 takes 2 bytes.
                int length = (Integer.parseInt(v) + 1) / 2;
                if (!fits(b, currentIndex, length)) {
                    return;
                }
                byte[] bs = new byte[length];
                System.arraycopy(b, currentIndex, bs, 0, length);
                StringUtils.byte2hex(bs);
                currentIndex += length;
                // The prefix bytes are turned into text by bcd2Str and parsed as an int, which
                // becomes the content length; it is halved the same way when isBCD is set. A
                // prefix that does not parse as a number throws NumberFormatException.
                length = Integer.parseInt(StringUtils.bcd2Str(bs));

                if(!TextUtils.isEmpty(properties.getProperty("isBCD"))){
                    length = (length + 1)/2;
                }

                if (!fits(b, currentIndex, length)) {
                    return;
                }
                byte[] bs1 = new byte[length];
                System.arraycopy(b, currentIndex, bs1, 0, length);
                String result = StringUtils.byte2hex(bs1);
                currentIndex += length;
                resultMap.put(properties.getProperty("name"), result);
            }
            // Values are stored under each field's name property, but this check reads the key
            // F39, so the name for F39 must be F39. Any other F39 value than "3030" ends parsing
            // right after F39.
            if(fieldName.equals("F39") && !resultMap.get("F39").equals("3030")){
                return;
            }
        }
    }

    private static boolean fits(byte[] b, int offset, int length) {
        // Comparing length against b.length - offset, rather than offset + length against
        // b.length, avoids int overflow. For example, with a 10-byte array, offset 8 and length 3
        // fails because only 2 bytes remain.
        return length >= 0 && offset >= 0 && offset <= b.length && length <= b.length - offset;
    }

    /**
     * Bits are numbered from 1, and bit 1 is never returned, so "0110" gives [2, 3]. The list is
     * in ascending order, which is the order parseFields reads fields from the frame.
     */
    private static List<Integer> getExitField(String bitMap) {
        List<Integer> result = new ArrayList<>();
        for (int i = 2; i <= bitMap.length(); i++) {
            if (Integer.parseInt(String.valueOf(bitMap.charAt(i - 1))) == 1) {
                result.add(i);
            }
        }
        return result;
    }


}
