/*
 * Constant byte sequences to be written to the serial printer as commands or text. The status
 * queries begin with 0x10 0x04, and the formatting commands begin with 0x1B or 0x1D.
 */
package com.dev;

public class SPPrintCommond {
    public static final byte []line = {0x0A};
    public static final byte [] devicestatus = {0x10,0x04,0x01};
    public static final byte [] zhi = {0x10,0x04,0x02};
    public static final byte [] m90 = {0x1B,0x56,0x00};
    public static final byte [] zuiduiqi = {0x1B,0x61,0x00};
    public static final byte [] juzhong = {0x1B,0x61,0x01};
    public static final byte [] zifubeigaoon = {0x1D,0x21,0x01};
    /**
     * Holds the same three bytes as zifubeikuanoff.
     */
    public static final byte [] zifubeigaooff = {0x1D,0x21,0x00};
    public static final byte [] zifubeikuanon = {0x1D,0x21,0x10};
    public static final byte [] zifubeikuanoff = {0x1D,0x21,0x00};
    public static final byte [] print = {0x0D,0x0A};
    /**
     * Ends with the same two bytes as print.
     */
    public static final byte [] print1 = {(byte)0xBC,(byte)0xD3,(byte)0xD3,(byte)0xCD,
            (byte)0xD6,(byte)0xA7,(byte)0xB8,(byte)0xB6,(byte)0xD0,(byte)0xA1,(byte)0xC6,
            (byte)0xB1,0x0D,0x0A};
}
