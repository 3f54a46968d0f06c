/*
 * Holds the parts of one ISO 8583 message as raw byte arrays: a header plus fields F2 to F64 in
 * public fields that callers fill directly. It can also join those parts into one frame. getFX
 * reads a field by name through reflection, after F_List confirms the name is one of F2 to F64.
 * getConcatAllParm passes the header and then F2 through F64, in numeric order, to concatAllParms.
 * That method drops unset or empty fields, so the output holds only the parts that were set, back
 * to back.
 */
package net.sourceforge.gallarel.activity.ISO8583;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Bean8583ISO {
    public static Integer SysNo = 1110;
    public byte[] header;
    public byte[] F2;
    public byte[] F3;
    public byte[] F4;
    public byte[] F5;
    public byte[] F6;
    public byte[] F7;
    public byte[] F8;
    public byte[] F9;
    public byte[] F10;
    public byte[] F11;
    public byte[] F12;
    public byte[] F13;
    public byte[] F14;
    public byte[] F15;
    public byte[] F16;
    public byte[] F17;
    public byte[] F18;
    public byte[] F19;
    public byte[] F20;
    public byte[] F21;
    public byte[] F22;
    public byte[] F23;
    public byte[] F24;
    public byte[] F25;
    public byte[] F26;
    public byte[] F27;
    public byte[] F28;
    public byte[] F29;
    public byte[] F30;
    public byte[] F31;
    public byte[] F32;
    public byte[] F33;
    public byte[] F34;
    public byte[] F35;
    public byte[] F36;
    public byte[] F37;
    public byte[] F38;
    public byte[] F39;
    public byte[] F40;
    public byte[] F41;
    public byte[] F42;
    public byte[] F43;
    public byte[] F44;
    public byte[] F45;
    public byte[] F46;
    public byte[] F47;
    public byte[] F48;
    public byte[] F49;
    public byte[] F50;
    public byte[] F51;
    public byte[] F52;
    public byte[] F53;
    public byte[] F54;
    public byte[] F55;
    public byte[] F56;
    public byte[] F57;
    public byte[] F58;
    public byte[] F59;
    public byte[] F60;
    public byte[] F61;
    public byte[] F62;
    public byte[] F63;
    public byte[] F64;

    /**
     * F_List is filled while the instance is being built, before any field can be assigned, so
     * every value it stores is null. Only its keys are used, as the set of names getFX accepts.
     * Assigning a field later does not update this map.
     */
    Map<String, byte[]> F_List = new HashMap<String, byte[]>(){
        {
            put("F2",F2);
            put("F3",F3);
            put("F4",F4);
            put("F5",F5);
            put("F6",F6);
            put("F7",F7);
            put("F8",F8);
            put("F9",F9);
            put("F10",F10);
            put("F11",F11);
            put("F12",F12);
            put("F13",F13);
            put("F14",F14);
            put("F15",F15);
            put("F16",F16);
            put("F17",F17);
            put("F18",F18);
            put("F19",F19);
            put("F20",F20);
            put("F21",F21);
            put("F22",F22);
            put("F23",F23);
            put("F24",F24);
            put("F25",F25);
            put("F26",F26);
            put("F27",F27);
            put("F28",F28);
            put("F29",F29);
            put("F30",F30);
            put("F31",F31);
            put("F32",F32);
            put("F33",F33);
            put("F34",F34);
            put("F35",F35);
            put("F36",F36);
            put("F37",F37);
            put("F38",F38);
            put("F39",F39);
            put("F40",F40);
            put("F41",F41);
            put("F42",F42);
            put("F43",F43);
            put("F44",F44);
            put("F45",F45);
            put("F46",F46);
            put("F47",F47);
            put("F48",F48);
            put("F49",F49);
            put("F50",F50);
            put("F51",F51);
            put("F52",F52);
            put("F53",F53);
            put("F54",F54);
            put("F55",F55);
            put("F56",F56);
            put("F57",F57);
            put("F58",F58);
            put("F59",F59);
            put("F60",F60);
            put("F61",F61);
            put("F62",F62);
            put("F63",F63);
            put("F64",F64);
        }
    };

    /**
     * Each call returns a new bean with every field null; no instance is shared between calls.
     */
    public static Bean8583ISO getInstance(){
        return new Bean8583ISO();
    }


    /**
     * Returns the current value of the field named by key for keys F2 to F64, and null for any
     * other key.
     */
    public byte[] getFX(String key){
        // Checking the key first keeps getFX from reading header or any other public field by
        // name, such as SysNo, which getField would otherwise find.
        if (!F_List.containsKey(key)) return null;
        try {
            // Reflection reads the live field, so the result reflects assignments made after
            // construction, unlike the null stored in F_List.
            return (byte[]) Bean8583ISO.class.getField(key).get(this);
        } catch (Exception e) {
            // A reflection failure is reported the same way as an unknown key, as null.
            return null;
        }
    }


    /**
     * The first pass sums the lengths of the non-null, non-empty arrays, and the second copies
     * them in argument order. For example, ({1,2}, null, {}, {3}) gives a length of 3 and the
     * result {1,2,3}. With no usable arrays the result is an empty array, not null.
     */
    private static byte[] concatAllParms(byte[]... datas){//只适用于byte[];
        int lengthByte = 0;
        for (byte[] data : datas) {
            if (data != null && data.length != 0)
            lengthByte += data.length;
        }
        byte[] all = new byte[lengthByte];
        int countLength = 0;
        for (byte[] item : datas) {
            if (item != null && item.length != 0) {
                System.arraycopy(item, 0, all, countLength, item.length);
                countLength += item.length;
            }
        }
        return all;
    }

    /**
     * The argument order is the output order: header first, then F2 to F64 by number. Nothing else
     * is added between or around them.
     */
    public byte[] getConcatAllParm(){
        return concatAllParms(header, F2, F3, F4, F5, F6, F7,F8,F9,F10,F11,F12,F13,F14,F15,F16,F17,F18,F19,F20,F21
                ,F22,F23,F24,F25,F26,F27,F28,F29,F30,F31,F32,F33,F34,F35,F36,F37,F38,F39,F40,F41,F42,F43,F44
                ,F45,F46,F47,F48,F49,F50,F51,F52,F53,F54,F55,F56,F57,F58,F59,F60,F61,F62,F63,F64);
    }


    /**
     * Unlike concatAllParms, this method does not skip null arrays: a null first, or any null in
     * rest, throws NullPointerException, while empty arrays add nothing. Arrays.copyOf copies
     * first and zero-pads it to the total length, and then each rest array overwrites its own
     * slot. For example, first {1} with rest {2,3} and {4} gives {1,2,3,4}.
     */
    public byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
