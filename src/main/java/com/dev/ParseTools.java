/*
 * Byte-level helpers for serial frames. They cover little-endian UTF-16 conversion, a fixed
 * 10-byte request frame with an additive checksum, big-endian int packing, debug dumps, and a
 * change detector that keeps the previous buffer in static state.
 */
package com.dev;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

public class ParseTools {
    static DecimalFormat df = new DecimalFormat("######0.00");
    static DecimalFormat df2 = new DecimalFormat("######0.0");

    //Unicode转字符串
    public static String Byte2Unicode(byte[] buf, int pivot, int charsCount){
        StringBuffer out = new StringBuffer("");
        // charsCount is an end index, not a count from pivot. Each step reads two bytes, low then
        // high, so bytes 0x41 0x00 give A.
        for (int i = pivot; i < charsCount;) {
            int t1 = buf[i++];
            int t2 = buf[i++];
            if (t1 < 0)
                t1 += 256;
            if (t2 < 0)
                t2 += 256;
            out.append((char)(t1 + (t2 << 8)));
        }
        return new String(out);
    }

    public static String Byte2Unicode(byte[] buf, int charsCount) {
        return Byte2Unicode(buf, 0, charsCount);
    }

    public static String Byte2Unicode(byte[] buf) {
        return Byte2Unicode(buf, 0, buf.length);
    }

    public static byte[] Unicode2Byte(String str) {
        // Two bytes per char, low byte first, the inverse of Byte2Unicode: A becomes 0x41 0x00.
        byte[] buf = new byte[str.length() << 1];
        for (int i = 0, j = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 先低位, 再高位
            buf[j++] = (byte)(c & 0xFF);
            buf[j++] = (byte)(c >> 8);
        }
        return buf;
    }

    public static byte[] lastBuffer;
    /**
     * Compares against the previous buffer and stores the new one only when it differs or none is
     * stored; buffers of different lengths count as different.
     */
    public static boolean isSame(byte[] buffer) {
        // When lengths differ, the length check returns false at index 0, before any element past
        // the shorter array is read.
        if(buffer!=null&&lastBuffer!=null) {
            LogUtils.d(byteToString(lastBuffer).toString());
            int i = 0;
            for (i = 0; i < buffer.length || i < lastBuffer.length; i++)
                if (buffer.length != lastBuffer.length || buffer[i] != lastBuffer[i]) {
                    LogUtils.d("data:isSamefalse");
                    lastBuffer = buffer;
                    return false;
                }
        }else
        {
            // With nothing stored yet, the incoming buffer is stored and reported as different.
            if(lastBuffer==null)
            {
                lastBuffer = buffer;
                return false;
            }
        }
        LogUtils.d("data:isSametrue");
        return true;
    }



    @NonNull
    public static StringBuffer byteToString(byte[] buf) {
        StringBuffer buffer = new StringBuffer();
        // Appends signed decimal values with no separator, so {1, -1} gives 1-1.
        for (byte b : buf)
            buffer.append(b);
        return buffer;
    }



    public static byte[] gentrateInfo(byte[] info){
        byte[] datas = new byte[10];
        byte[] data = new byte[8];
        // The first two bytes of info fill positions 6 and 7, so info needs at least two bytes.
        System.arraycopy(info, 0, data, 6, 2);
        //启动帧 发送
        data[0] = (byte) 0x68;
        data[1] = 0x00;
        //数据长度
        data[2] = (byte) 0x01;
        //数据长度
        data[3] = (byte) 0x02;
        data[4] = 0;
        //功能码(上位机发送)
        data[5] = (byte) 0x02;
        //校验字节
        datas[8] = checkData(data);
        System.arraycopy(data,0,datas,0,data.length);
        //帧尾
        datas[9] = 0x16;
        return datas;
    }

    public static byte checkData(byte[] data){
        int checkDatanum = 0;
        for (int i = 0; i < data.length; i++) {
            checkDatanum+=data[i];
        }
        // The byte cast keeps the low eight bits of the signed sum. With zero info bytes, the
        // frame sums 0x68+0x01+0x02+0x02 = 0x6D.
        return (byte) (checkDatanum%256);
    }
    public static byte[] intToByte(int i) {
        byte[] abyte0 = new byte[4];
        // Big-endian: 0x01020304 becomes {1, 2, 3, 4}.
        abyte0[3] = (byte) (0xff & i);
        abyte0[2] = (byte) ((0xff00 & i) >> 8);
        abyte0[1] = (byte) ((0xff0000 & i) >> 16);
        abyte0[0] = (byte) ((0xff000000 & i) >>> 24);
        return abyte0;
    }

    private char[] bytesToChars(byte[] bytes){
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);
        bb.flip();
        CharBuffer cb = cs.decode(bb);
        return cb.array();
    }
    public  static void printToHex(byte[] buf)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i < buf.length;i++)
        {
            // No zero padding, so 0x0A prints as a.
            sb.append(Integer.toHexString(buf[i] & 0xff) + " ");
        }
        System.out.println(sb);
    }

}
