/*
 * Routes card operations for two memory-card types, an AT88SC102 and an SLE4442, through one
 * object that remembers which type was last opened. openWithATRVerification, or open, which passes
 * no ATR, maps the caller's card kind to currentCardType and opens the matching driver. read,
 * write, changePassword and close then switch on that field and call only that driver, so an open
 * call must come first. With no card type set, these calls touch no driver and report failure as
 * null or false. Reads strip a trailing two-byte status word and succeed only when it is 9000, and
 * an optional PIN is verified before reading or writing.
 */
package com.newland.industryic;

import com.newland.icserver.AT88SC102;
import com.newland.icserver.SLE4442;

import java.util.Arrays;

public class IndustryICCardImpl {
    /**
     * Result codes of openWithATRVerification: success, card kind not supported (or an ATR given
     * for a 102 card), and driver-open or ATR-match failure.
     */
    private static final int OPEN_SUCCESS = 0;
    private static final int OPEN_UNSUPPORT_CARDTYPE = 1;
    private static final int OPEN_FAILURE = 2;
    private LoggerFactoryForEasy logger = LoggerFactoryForEasy.getInstance("IndustryICCardImpl");
    /**
     * Holds 0 until an open call, then 102 or 4442. It is set before the driver opens, so it keeps
     * that value even when opening fails, and every later call routes by it.
     */
    private int currentCardType = 0;//当前卡片类型：102或4442

    private AT88SC102 at88sc102 = null;    //102卡对象
    private SLE4442 sle4442 = null;        //4442卡对象

    /**
     * Both drivers are created up front; afterwards only the one chosen by the last open is
     * called.
     */
    public IndustryICCardImpl() {
        //实例化102和4442卡对象
        at88sc102 = new AT88SC102();
        sle4442 = new SLE4442();
    }

    /**
     * 修改密码
     *
     * @param oldpsw 旧密码
     * @param newpsw 新密码
     * @return 修改成功返回true
     */
    public boolean changePassword(byte[] oldpsw, byte[] newpsw) {
        logger.debug("-------[changePassword]---------");

        // Passwords are logged only as null or a mask, never as their bytes.
        logger.debug("newpsw = " + (newpsw == null ? "null" : "******"));
        logger.debug("-------------旧密码：" + (oldpsw == null ? "null" : "******"));
        logger.debug("-------------新密码：" + (newpsw == null ? "null" : "******"));
        // Stays false when no card type is open, so the method reports failure without calling
        // either driver.
        boolean retVal = false;
        if (this.currentCardType == 102) {
            logger.debug("-----------AT88SC102改密码-----------");
            // The driver's boolean result is returned as is; the branches below only log it.
            retVal = at88sc102.changePassword(oldpsw, newpsw);
        } else if (this.currentCardType == 4442) {
            logger.debug("------------4442卡改密码-----------");
            retVal = sle4442.changePassword(oldpsw, newpsw);
        }
        if (retVal) {
            logger.debug("--------------------改密成功-------------------");
        } else {
            logger.debug("--------------------改密失败-----------------");
        }
        return retVal;
    }

    /**
     * 关闭当前卡片
     */
    public void close() {
        // Exceptions from the driver's close are printed and swallowed, so close never throws to
        // the caller.
        try {
            logger.debug("--------[close]----------");
            if (this.currentCardType == 102) {
                logger.debug("--------at88sc102close----------");
                at88sc102.close();
            } else if (this.currentCardType == 4442) {
                logger.debug("--------sle4442close----------");
                sle4442.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开IC卡，ATR数据不校验。
     *
     * @param cardKind 卡种
     * @return 设备打开状态
     */
    public int open(int cardKind) {
        logger.debug("--------------CPUcard open------");
        // A null ATR skips ATR matching for a 4442 card; for a 102 card it is the only value that
        // lets the open go ahead.
        return openWithATRVerification(cardKind, null);
    }

    /**
     * 读取IC卡数据，读数据前必须先执行open
     *
     * @param pin    密钥
     * @param offset 文件偏移量
     * @param len    读取长度
     * @return 读取成功-返回读取到的数据
     * 读取失败-返回null
     */
    public byte[] read(byte[] pin, int offset, int len) {
        logger.debug("------------AidlCPUCard read()--------------");
        try {
            // Stays null for an unopened card type, because the default branch does not set it, so
            // the method then returns null.
            byte[] data = null;
            switch (currentCardType) {
                case 102:
                    // A non-null PIN is checked first, and a failed check returns null without
                    // reading.
                    if (pin != null) {//102卡需要验证密码
                        boolean retBoolean = at88sc102.verifyPassword(pin);
                        if (!retBoolean) {
                            logger.error("------------at88sc102卡密码校验失败-----------");
                            return null;
                        } else {
                            logger.debug("------------at88sc102卡密码校验成功-----------");
                            // Clamps a read crossing address 196 so it ends there: offset 190 with
                            // len 20 gives len 6. Reads starting at or past 196 pass through
                            // unchanged, and the no-PIN branch below does no clamping.
                            if (offset + len > 196 && offset < 196) {//读的长度超过196取到196
                                len = 196 - offset;
                            }
                            byte[] bfVal = at88sc102.read((short) offset, (short) len);
                            // The driver's reply is data followed by a two-byte status word, so a
                            // reply shorter than two bytes is treated as a failed read.
                            if ((bfVal == null) || (bfVal.length < 2)) {
                                logger.error("-------------读的数据为空-------------");
                                return null;
                            }
                            byte[] bfStaCode = new byte[2];
                            System.arraycopy(bfVal, bfVal.length - 2, bfStaCode, 0, bfStaCode.length);
                            logger.debug("---------状态码：" + BytesUtil.bytesToHexString(bfStaCode));
                            // Only status 9000 counts as success; the data returned is the reply
                            // minus those two bytes, so an 18-byte reply yields 16 data bytes.
                            if ("9000".equals(BytesUtil.bytesToHexString(bfStaCode))) {//读成功
                                logger.debug("---------状态码为9000读成功--------");
                                byte[] retBf = new byte[bfVal.length - 2];
                                System.arraycopy(bfVal, 0, retBf, 0, retBf.length);
                                logger.debug("----------at88sc102读到的数据" + BytesUtil.bytesToHexString(retBf));
                                data = retBf;
                            } else {
                                logger.error("-------------读失败-------------");
                                return null;
                            }
                        }
                    } else {
                        logger.debug("------------at88sc102卡不需要密码校验直接读卡-----------");
                        // Same status-word handling as the PIN branch, but the requested length
                        // goes to the driver unclamped.
                        byte[] bfVal = at88sc102.read((short) offset, (short) len);
                        if ((bfVal == null) || (bfVal.length < 2)) {
                            logger.error("-------------读的数据为空-------------");
                            return null;
                        }
                        byte[] bfStaCode = new byte[2];
                        System.arraycopy(bfVal, bfVal.length - 2, bfStaCode, 0, bfStaCode.length);
                        logger.debug("---------状态码：" + BytesUtil.bytesToHexString(bfStaCode));
                        if ("9000".equals(BytesUtil.bytesToHexString(bfStaCode))) {//读成功
                            logger.debug("---------状态码为9000读成功--------");
                            byte[] retBf = new byte[bfVal.length - 2];
                            System.arraycopy(bfVal, 0, retBf, 0, retBf.length);
                            logger.debug("----------at88sc102读到的数据" + BytesUtil.bytesToHexString(retBf));
                            data = retBf;
                        } else {
                            logger.error("-------------读失败-------------");
                            return null;
                        }
                    }
                    break;
                case 4442:
                    // Clamps reads crossing 256 so they end there: offset 250 with len 10 gives
                    // len 6. It applies only to offsets below 256, so it never changes the outcome
                    // of the offset check that follows.
                    if (offset + len > 256 && offset < 256) {//读的长度超过256取到256前面
                        len = 256 - offset;
                    }
                    // Offsets from 256 up are rejected; offset 300, for example, skips the clamp
                    // above and returns null.
                    if (offset > 255) {//偏移超出数据区
                        logger.error("-------------读取4442卡数据失败：offset > 255-------------");
                        return null;
                    }
                    if (pin != null) {//4442卡需要验证密码
                        // The PIN is verified with a first argument of 1 before reading; write
                        // passes the same value.
                        boolean retBoolean = sle4442.verify((byte) 01, pin);
                        if (!retBoolean) {
                            logger.error("------------sle4442卡密码校验失败，取消读卡-----------");
                            return null;
                        } else {
                            logger.debug("------------sle4442卡密码校验成功-----------");
                            logger.debug("------------读sle4442卡-----------");
                            // The 4442 driver takes the offset as a byte and the length as an int,
                            // unlike the 102 driver's two shorts.
                            byte[] retVal = sle4442.read((byte) offset, len);
                            if (retVal == null || retVal.length < 2) {
                                logger.error("----------读异常，返回数据小于2字节-------");
                                return null;
                            }

                            byte[] bfStaCode = new byte[2];
                            System.arraycopy(retVal, retVal.length - 2, bfStaCode, 0, bfStaCode.length);
                            logger.debug("---------状态码：" + BytesUtil.bytesToHexString(bfStaCode));
                            if ("9000".equals(BytesUtil.bytesToHexString(bfStaCode))) {//读成功
                                logger.debug("---------状态码为9000读成功--------");
                                byte[] retBf = new byte[retVal.length - 2];
                                System.arraycopy(retVal, 0, retBf, 0, retBf.length);
                                logger.debug("----------sle4442读到的数据" + BytesUtil.bytesToHexString(retBf));
                                data = retBf;
                            } else {
                                logger.error("-------------读失败-------------");
                                return null;
                            }
                        }
                    } else {
                        logger.debug("------------sle4442卡不需要密码校验直接读卡-----------");
                        byte[] retVal = sle4442.read((byte) offset, len);
                        if (retVal == null || retVal.length < 2) {
                            logger.error("----------读异常，返回数据小于2字节-------");
                            return null;
                        }
                        byte[] bfStaCode = new byte[2];
                        System.arraycopy(retVal, retVal.length - 2, bfStaCode, 0, bfStaCode.length);
                        logger.debug("---------状态码：" + BytesUtil.bytesToHexString(bfStaCode));
                        if ("9000".equals(BytesUtil.bytesToHexString(bfStaCode))) {//读成功
                            logger.debug("---------状态码为9000读成功--------");
                            byte[] retBf = new byte[retVal.length - 2];
                            System.arraycopy(retVal, 0, retBf, 0, retBf.length);
                            logger.debug("----------sle4442读到的数据" + BytesUtil.bytesToHexString(retBf));
                            data = retBf;
                        } else {
                            logger.error("-------------读失败-------------");
                            return null;
                        }
                    }
                // The 4442 case has no break and continues into this default, which only breaks,
                // so data is left as set.
                default:
                    break;
            }
            logger.debug("------------读卡结果：-----------" + (data == null ? null : BytesUtil.bytesToHexString(data)));
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写102卡或者4442卡数据，写数据前必须先执行open
     *
     * @param pin     密钥
     * @param offset  文件偏移量
     * @param dataVal 要写入的数据
     * @return true-写成功
     * false-写失败
     */
    public boolean write(byte[] pin, int offset, byte[] dataVal) {
        logger.debug("------------AidlCPUCard write()--------------");
        try {
            // Stays false for an unopened card type, so the default branch ends in a reported
            // write failure.
            boolean blRet = false;
            switch (currentCardType) {
                case 102:
                    if (pin != null) {//102卡需要验证密码
                        boolean retBoolean = at88sc102.verifyPassword(pin);
                        if (!retBoolean) {
                            logger.error("------------at88sc102卡密码校验失败-----------");
                            return false;
                        } else {
                            logger.debug("------------at88sc102卡密码校验成功-----------");
                            logger.debug("data = " + Arrays.toString(dataVal));
                            //获取擦除起始地址
                            int startAddress = offset;
                            logger.debug("at88sc102卡擦除数据起始地址 = " + startAddress + "，长度 = " + dataVal.length);
                            // With a PIN, the erase range is widened to even bounds: the start is
                            // rounded down to even and the length rounded up, so the range still
                            // covers the data. Offset 5 with 4 bytes gives start 4 and length
                            // 5+4-4=5, rounded up to 6, erasing addresses 4 to 9, while the write
                            // itself still starts at 5.
                            if (startAddress % 2 != 0) {
                                logger.error("起始地址offSet 为奇数，做-1处理");
                                startAddress--;
                            }
                            int writeLength = offset + dataVal.length - startAddress;
                            if (writeLength % 2 != 0) {
                                logger.error("数据长度为奇数，做+1处理");
                                writeLength++;
                            }
                            logger.debug("处理后的擦除数据的起始地址 = " + startAddress + ", 数据长度 = " + writeLength);
                            // The write runs only after a successful erase; an erase failure
                            // returns false with nothing written.
                            boolean eraseFlag = at88sc102.eraseData((short) startAddress, (short) writeLength);
                            if (!eraseFlag) {
                                logger.error("------------at88sc102卡擦除失败-----------");
                                return false;
                            } else {
                                logger.debug("------------at88sc102卡擦除成功-----------");
                                logger.debug("------------写入的数据：" + (dataVal == null ? "null" : BytesUtil.bytesToHexString(dataVal)));
                                logger.debug("------------写入的起始地址：" + offset);
                                blRet = at88sc102.write((short) offset, dataVal);
                            }
                        }
                        // This break leaves the switch at once, so the break after the else branch
                        // is reached only when no PIN is given.
                        break;
                    } else {
                        logger.debug("------------at88sc102卡不做密码校验-----------");
                        logger.debug("------------写入的数据：" + (dataVal == null ? "null" : BytesUtil.bytesToHexString(dataVal)));
                        logger.debug("------------写入的起始地址：" + offset);
                        // Without a PIN the erase uses the exact offset and data length with no
                        // even alignment; a null dataVal throws here and the catch reports false.
                        boolean eraseFlag = at88sc102.eraseData((short) offset, (short) dataVal.length);
                        if (!eraseFlag) {
                            logger.error("------------at88sc102卡擦除失败-----------");
                            return false;
                        } else {
                            logger.debug("------------at88sc102卡擦除成功-----------");
                            logger.debug("写入的数据：" + (dataVal == null ? "null" : BytesUtil.bytesToHexString(dataVal)));
                            blRet = at88sc102.write((short) offset, dataVal);
                        }
                    }
                    break;
                case 4442:
                    // The 4442 path has no erase step: it writes directly after the same optional
                    // PIN check that read uses.
                    if (pin != null) {//4442卡需要验证密码
                        boolean retBoolean = sle4442.verify((byte) 1, pin);
                        if (!retBoolean) {
                            logger.error("------------sle4442卡密码校验失败，取消写卡-----------");
                            return false;
                        } else {
                            logger.debug("-------------sle4442密钥 校验成功------------------");
                            logger.debug("------------写入的数据：" + (dataVal == null ? "null" : BytesUtil.bytesToHexString(dataVal)));
                            logger.debug("-------------sle4442卡write------------------");
                            blRet = sle4442.write((byte) offset, dataVal);
                        }
                    } else {
                        logger.debug("------------写入的数据：" + (dataVal == null ? "null" : BytesUtil.bytesToHexString(dataVal)));
                        logger.debug("-------------sle4442卡write------------------");
                        blRet = sle4442.write((byte) offset, dataVal);
                    }
                    break;
                default:
                    break;
            }
            if (blRet) {
                logger.debug("---------写卡成功-------------------");
                return true;
            } else {
                logger.error("---------写卡失败---------------------");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the card given by cardKind, 3 for the 102 card and 14 for the 4442 card, and returns
     * one of the OPEN_ codes. A non-null atrvalue must match the card's ATR for a 4442 card and
     * must be null for a 102 card.
     */
    public int openWithATRVerification(int cardKind, byte[] atrvalue) {
        logger.debug("------------------[openWithATRVerification]----------------"+ cardKind+"atr"+ (atrvalue == null ? "null" : BytesUtil.bytesToHexString(atrvalue)));
        try {
            switch (cardKind) {
                case 3://102卡
                    currentCardType = 102;
                    if (atrvalue == null) {
                        // The 102 card counts as open only when the driver's open returns 0; any
                        // other value is reported as OPEN_FAILURE.
                        if (at88sc102.open() == 0) {
                            logger.debug("--------------CPUcard open 102卡成功------");
                            return OPEN_SUCCESS;
                        } else {
                            logger.error("--------------CPUcard open 102卡失败------");
                            return OPEN_FAILURE;
                        }
                    } else {
                        logger.error("102卡atr要为空，否则认为不是102卡");
                        return OPEN_UNSUPPORT_CARDTYPE;
                    }
                case 14://4442卡
                    currentCardType = 4442;
                    if (sle4442.open() == 0) {
                        if (atrvalue != null) {
                            // The ATR read from the card has its last two bytes, four hex
                            // characters, dropped before a byte-for-byte comparison with atrvalue.
                            // A mismatch returns failure even though the driver's open has already
                            // succeeded.
                            byte[] readAtrData = sle4442.readAtrData();
                            String readAtr = BytesUtil.bytesToHexString(readAtrData).substring(0, BytesUtil.bytesToHexString(readAtrData).length() - 4);
                            logger.debug("下发的atr = " + BytesUtil.bytesToHexString(atrvalue) + ", 读取到的atr = " + readAtr);
                            if (!Arrays.equals(atrvalue, BytesUtil.hexStringToBytes(readAtr))) {
                                logger.error("atr值不一致，打开卡片失败");
                                return OPEN_FAILURE;
                            }
                        }

                        logger.debug("--------------CPUcard open 4442卡成功------");
                        return OPEN_SUCCESS;
                    } else {
                        logger.error("--------------CPUcard open 4442卡失败------");
                        return OPEN_FAILURE;
                    }
                // Unknown card kinds return before currentCardType is assigned, so it keeps its
                // previous value.
                default:
                    logger.error("--------------CPUcard open 不支持的卡类型------");
                    return OPEN_UNSUPPORT_CARDTYPE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("--------------CPUcard open 异常------");
            return OPEN_FAILURE;
        }
    }

}
