/*
 * Turns hex-encoded reply strings from a socket peer into beans, lists and maps. The order and
 * payment parsers check a four-character command code and a "3030" result code at the front, cut
 * the payload off at the "1B45" marker, and decode fixed-width fields with AppUtils._16ToString.
 * The sign-in, consume and query parsers instead walk byte layouts through StringUtils, and the
 * query layout has optional blocks and counted lists. No state is shared, so each call depends
 * only on its argument. Most failures are caught and become null, false or a partly filled object.
 */
package net.sourceforge.gallarel.socket;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.LimitBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayResBean;
import net.sourceforge.gallarel.bean.TypeLimitBean;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * Only static methods, so no instance is ever needed to parse.
 */
public class PayParseDataUtils {
    public PayParseDataUtils() {
    }

    /**
     * Returns null unless the header is "1004" followed by "3030", and also when any slice or
     * number parse throws. An empty count gives an empty list, not null.
     */
    public static List<OrderBean> parseNoPayOrder(String data) {
        try {
            if(data.substring(0, 4).equals("1004") && data.substring(4, 8).equals("3030")) {
                int end = data.indexOf("1B45");
                // The payload runs from index 8 up to the first "1B45". If the marker is missing,
                // indexOf gives -1 and substring throws, which ends in null.
                String body = data.substring(8, end);
                // The count is the first four hex characters, decoded and trimmed. Text that is
                // not a number throws NumberFormatException, so the whole parse returns null.
                int count = Integer.valueOf(AppUtils._16ToString(body.substring(0, 4)).trim()).intValue();
                ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
                // The count is removed here so that record offsets start at zero.
                body = body.substring(4);

                // each order record is 144 hex characters long
                for(int index = 0; index < count; ++index) {
                    // Within each 144-character record the fields sit at 0-4, 4-8, 8-28, 28-56,
                    // 56-72, 72-88, 88-104 and 104-144. For record 2, base is 288, so tradeno is
                    // read from 392 to 432.
                    int base = index * 144;
                    OrderBean order = new OrderBean();
                    int first = base + 4;
                    order.gunno = AppUtils._16ToString(body.substring(base, first));
                    int second = base + 8;
                    order.oiltype = AppUtils._16ToString(body.substring(first, second));
                    first = base + 28;
                    order.oilname = AppUtils._16ToString(body.substring(second, first));
                    second = base + 56;
                    order.tradetime = AppUtils._16ToString(body.substring(first, second));
                    first = base + 72;
                    order.amount = AppUtils._16ToString(body.substring(second, first));
                    second = base + 88;
                    order.price = AppUtils._16ToString(body.substring(first, second));
                    // Here base is moved to the record's offset 104, and the 40-character tradeno
                    // brings it to exactly 144. A record shorter than that throws and the method
                    // returns null.
                    base += 104;
                    order.money = AppUtils._16ToString(body.substring(second, base));
                    order.tradeno = AppUtils._16ToString(body.substring(base, base + 40));
                    orders.add(order);
                }

                return orders;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only for "1006" followed by "3030". A too-short string throws, is caught and gives
     * false, so callers cannot tell a refusal from a malformed reply.
     */
    public static boolean parseLockTradeOrder(String data) {
        try {
            boolean isLockResponse = data.substring(0, 4).equals("1006");
            boolean success = false;
            if(isLockResponse && data.substring(4, 8).equals("3030")) {
                success = true;
            }

            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Follows the same rule as parseLockTradeOrder, keyed on "1008" instead.
     */
    public static boolean parseUnLockTradeOrder(String data) {
        try {
            boolean isUnlockResponse = data.substring(0, 4).equals("1008");
            boolean success = false;
            if(isUnlockResponse && data.substring(4, 8).equals("3030")) {
                success = true;
            }

            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For command "1012" on success, returns a map holding "rescode" and a PayResBean under
     * "payresbean". With any other result code it only logs, so null is returned and the result
     * code is not passed on.
     */
    public static Map<String, Object> parsePay(String data) {
        try {
            if(data.substring(0, 4).equals("1012")) {
                Map<String, Object> result = new HashMap<String, Object>();
                String resCode = data.substring(4, 8);
                result.put("rescode", resCode);
                if(resCode.equals("3030")) {
                    // The success payload starts at hex offset 88 and ends at the "1B45" marker.
                    data = data.substring(88, data.indexOf("1B45"));
                    PayResBean bean = new PayResBean();
                    String text = AppUtils._16ToString(data.substring(0, 16));
                    StringBuilder builder = new StringBuilder();
                    double money;
                    // Each 16-character amount decodes to digits in hundredths, so "1250" becomes
                    // 12.5 and is stored as the string "12.5". Text that is not a number throws
                    // and makes the method return null.
                    if(Double.parseDouble(text) == 0.0D) {
                        money = 0.0D;
                    } else {
                        money = Double.parseDouble(text) / 100.0D;
                    }

                    bean.yingshoumoney = builder.append(money).append("").toString();
                    text = AppUtils._16ToString(data.substring(16, 32));
                    builder = new StringBuilder();
                    if(Double.parseDouble(text) == 0.0D) {
                        money = 0.0D;
                    } else {
                        money = Double.parseDouble(text) / 100.0D;
                    }

                    bean.shishowmoney = builder.append(money).append("").toString();
                    text = AppUtils._16ToString(data.substring(32, 48));
                    builder = new StringBuilder();
                    if(Double.parseDouble(text) == 0.0D) {
                        money = 0.0D;
                    } else {
                        money = Double.parseDouble(text) / 100.0D;
                    }

                    bean.youhuimoney = builder.append(money).append("").toString();
                    // Both the trade code and the pay account take 80 hex characters, at 48-128
                    // and 128-208.
                    bean.tradecode = AppUtils._16ToString(data.substring(48, 128));
                    bean.payaccount = AppUtils._16ToString(data.substring(128, 208));
                    result.put("payresbean", bean);
                    return result;
                }

                // On failure, hex characters 8-88 carry an error message. It is decoded and
                // logged, with the app's package name as the tag.
                data = data.substring(8, 88);
                StringBuilder message = (new StringBuilder()).append("eeeeeeeeeeeeee====");
                String errorText = AppUtils._16ToString(data);
                Log.i(AppUtils.getPackageName(MyApplication.mContext), message.append(errorText).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same layout as parsePay for command "1014", but the amounts stay as decoded text
     * without dividing by 100. A non-"3030" code still returns the map holding only "rescode", so
     * null means only a wrong command or an exception.
     */
    public static Map<String, Object> parseCheckPay(String data) {
        try {
            if(data.substring(0, 4).equals("1014")) {
                Map<String, Object> result = new HashMap<String, Object>();
                String resCode = data.substring(4, 8);
                result.put("rescode", resCode);
                if(resCode.equals("3030")) {
                    data = data.substring(88, data.indexOf("1B45"));
                    PayResBean bean = new PayResBean();
                    bean.yingshoumoney = AppUtils._16ToString(data.substring(0, 16));
                    bean.shishowmoney = AppUtils._16ToString(data.substring(16, 32));
                    bean.youhuimoney = AppUtils._16ToString(data.substring(32, 48));
                    bean.tradecode = AppUtils._16ToString(data.substring(48, 128));
                    bean.payaccount = AppUtils._16ToString(data.substring(128, 208));
                    result.put("rescode", resCode);
                    result.put("payresbean", bean);
                } else {
                    result.put("rescode", resCode);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Eats the string from the front, one entry at a time: a one-byte value, a second one-byte
     * value, then a name ending at "00". The loop stops when fewer than four characters remain or
     * no terminator fits, and keeps the entries already built.
     */
    public static ArrayList<LimitBean> parseData_SignIn(String data) {
        ArrayList<LimitBean> limits = new ArrayList<LimitBean>();

        while(data.length() >= 4) {
            StringBuilder firstBuilder = new StringBuilder();
            // Two hex characters form one byte, which byte2Int turns into its integer value, kept
            // as decimal text.
            int value = StringUtils.byte2Int(StringUtils.hex2byte(data.substring(0, 2)), 0, 1);
            data = data.substring(2, data.length());
            firstBuilder.append(value + "");
            String first = firstBuilder.toString();
            StringBuilder secondBuilder = new StringBuilder();
            value = StringUtils.byte2Int(StringUtils.hex2byte(data.substring(0, 2)), 0, 1);
            data = data.substring(2, data.length());
            secondBuilder.append(value + "");
            String second = secondBuilder.toString();
            // the name is terminated by a "00" byte aligned on a hex pair
            int terminator = data.indexOf("00");
            if(terminator < 0) {
                break;
            }

            int nameEnd;
            // A match at an odd index is moved up one to the next even index, so the name is
            // always a whole number of bytes. For example, index 3 gives a four-character name.
            if(terminator % 2 == 0) {
                nameEnd = terminator;
            } else {
                nameEnd = terminator + 1;
            }

            // This check stops substring from throwing when the two terminator characters would
            // run past the end.
            if(nameEnd + 2 > data.length()) {
                break;
            }

            String name = StringUtils.hex2String(data.substring(0, nameEnd));
            data = data.substring(nameEnd + 2, data.length());
            // The constructor gets the name first, then the second byte's value, then the first
            // byte's value.
            LimitBean limit = new LimitBean(name, second, first);
            limits.add(limit);
        }

        return limits;
    }

    /**
     * An empty string gives a blank PaymentInfoMagcard. Nothing here is caught, so bad hex or a
     * non-numeric amount throws to the caller.
     */
    public static PaymentInfoMagcard parseData_Consume(String data) {
        PaymentInfoMagcard magcard = new PaymentInfoMagcard();
        if(data.length() > 0) {
            byte[] bytes = StringUtils.hex2byte(data);
            String cardType = data.substring(0, 2);
            // The card type is kept as the raw two hex characters of byte 0, such as "06".
            magcard.cardtype = cardType;
            StringUtils.bcd2Str(StringUtils.subByte(bytes, 1, 1));
            StringUtils.bcd2Str(StringUtils.subByte(bytes, 2, 1));
            StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 3, 6)));
            // Bytes 9-16 are eight ASCII digits in hundredths, so "00001250" gives a payMoney of
            // 12.5.
            double payMoney = Double.parseDouble(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 9, 8))));
            magcard.payMoney = payMoney / 100.0D;
            if(TextUtils.equals(cardType, "07") || TextUtils.equals(cardType, "06")) {
                // Hex characters 62-150 (bytes 31-74) hold the trimmed id. It goes to zfbopenid
                // for type "06" and to wxopenid for type "07".
                String openId = StringUtils.hex2String(data.substring(62, 150)).toString().trim();
                switch(cardType) {
                    case "06":
                        magcard.zfbopenid = openId;
                        break;
                    case "07":
                        magcard.wxopenid = openId;
                        break;
                    default:
                        break;
                }
            }
        }

        return magcard;
    }

    /**
     * Any exception from fillQuery is caught here, and the card is returned with whatever fields
     * were set before the failure.
     */
    public static PaymentInfoMagcard parseData_query(String data) {
        PaymentInfoMagcard magcard = new PaymentInfoMagcard();
        try {
            fillQuery(magcard, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return magcard;
    }

    /**
     * The layout is a 17-byte header, three optional blocks that each follow a flag byte equal to
     * 1, and then counted lists. The variable offset adds up only the block lengths, so each later
     * fixed constant grows by one for every flag byte already passed.
     */
    private static void fillQuery(PaymentInfoMagcard magcard, String data) {
        if(data.length() > 0) {
            byte[] bytes = StringUtils.hex2byte(data);
            // Unlike parseData_Consume, the card type here is the byte's decimal value, so byte
            // 0x06 gives "6".
            String cardType = "" + StringUtils.byte2Int(StringUtils.subByte(bytes, 0, 1), 0, 1);
            String limitConsume = "" + StringUtils.byte2Int(StringUtils.subByte(bytes, 1, 1), 0, 1);
            StringUtils.byte2Int(StringUtils.subByte(bytes, 2, 1), 0, 1);
            StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 3, 6)));
            StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 9, 8)));
            magcard.cardtype = cardType;
            magcard.islimitconsume = limitConsume;
            // offset grows by the length of each optional block that is present
            int offset;
            // The first flag is at byte 17. When it is set, the 55-byte block at 18-72 holds the
            // user name (bytes 38-70) and a one-byte favorable field at 72.
            if(StringUtils.byte2Int(StringUtils.subByte(bytes, 17, 1), 0, 1) == 1) {
                StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 18, 20)));
                String userName = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 38, 33)));
                StringUtils.bcd2Str(StringUtils.subByte(bytes, 71, 1));
                String favorable = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 72, 1)));
                magcard.username = userName;
                magcard.favorable = favorable;
                offset = 55;
            } else {
                offset = 0;
            }

            // The second flag comes right after the first block, at byte 73 when that block is
            // present (55 + 18). Its 28-byte block holds a 20-character car number at offset+27.
            if(StringUtils.byte2Int(StringUtils.subByte(bytes, offset + 18, 1), 0, 1) == 1) {
                StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 19, 8)));
                String carNumber = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 27, 20)));
                offset += 28;
                magcard.carnumber = carNumber;
            }

            // The third flag is at offset+19 and is followed by another 28-byte block. Its
            // contents are not stored.
            if(StringUtils.byte2Int(StringUtils.subByte(bytes, offset + 19, 1), 0, 1) == 1) {
                StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 20, 12)));
                StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 32, 8)));
                StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 40, 8)));
                offset += 28;
            }

            // The type-limit count is two ASCII digits at offset+20, or bytes 20-21 when no
            // optional block is present.
            int typeLimitCount = Integer.parseInt(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 20, 2))));
            if(typeLimitCount > 0) {
                ArrayList<TypeLimitBean> typeLimits = new ArrayList<TypeLimitBean>();
                int index = 0;
                int step = 0;

                while(index < typeLimitCount) {
                    TypeLimitBean typeLimit = new TypeLimitBean();
                    String typeNumber = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 22 + step, 2)));
                    String type = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 24 + step, 1)));
                    String limitCount = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 25 + step, 8)));
                    typeLimit.typenumber = typeNumber;
                    typeLimit.type = type;
                    // Each 11-byte record has a 2-byte type number, a 1-byte type and 8 digits of
                    // limit. Integer division by 100 turns "00001250" into "12".
                    typeLimit.limitcount = "" + Integer.parseInt(limitCount) / 100;
                    ++index;
                    // After the last record, step equals count × 11, which is then added to
                    // offset.
                    step = index * 11;
                    typeLimits.add(typeLimit);
                }

                magcard.typelimie = typeLimits;
                offset += step;
            }

            // The favorable count is three ASCII digits at offset+22, and each record that follows
            // spans 47 bytes starting at offset+25.
            int favorableCount = Integer.parseInt(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 22, 3))));
            if(favorableCount > 0) {
                ArrayList<FavorableBean> favorables = new ArrayList<FavorableBean>();
                int index = 0;
                int step = 0;

                while(index < favorableCount) {
                    FavorableBean favorableBean = new FavorableBean();
                    new TypeLimitBean();
                    String promotionId = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 25 + step, 8)));
                    String categoryId = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 33 + step, 2)));
                    String upperText = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 35 + step, 4)));
                    // An empty field becomes "0" so that parseDouble gives 0 instead of throwing.
                    // For example, "0150" gives a govUpperLimit of 1.5.
                    if(TextUtils.isEmpty(upperText)) {
                        upperText = "0";
                    }

                    double govUpperLimit = Double.parseDouble(upperText) / 100.0D;
                    String lowerText = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 39 + step, 4)));
                    if(TextUtils.isEmpty(lowerText)) {
                        lowerText = "0";
                    }

                    double netLowerLimit = Double.parseDouble(lowerText) / 100.0D;
                    String baseDiscount = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 43 + step, 1)));
                    String favorableType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 44 + step, 1)));
                    String limitText = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 45 + step, 8)));
                    if(TextUtils.isEmpty(limitText)) {
                        limitText = "0";
                    }

                    // This limit is scaled by 1000, not 100, so "00012500" gives 12.5f.
                    float limit = Float.parseFloat(limitText) / 1000.0F;
                    String consumeType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 53 + step, 2)));
                    String unitType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 55 + step, 1)));
                    // limit1 and limit2 get no empty-text default, so a blank value here throws
                    // and ends parsing in parseData_query.
                    double limit1 = Double.parseDouble(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 56 + step, 8))));
                    limit1 /= 100.0D;
                    double limit2 = Double.parseDouble(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 64 + step, 8))));
                    limit2 /= 100.0D;
                    ++index;
                    // The field widths 8+2+4+4+1+1+8+2+1+8+8 add up to the 47-byte stride.
                    step = index * 47;

                    try {
                        favorableBean.promotionId = promotionId;
                        favorableBean.categoryId = categoryId;
                        favorableBean.govUpperLimit = govUpperLimit;
                        favorableBean.netLowerLimit = netLowerLimit;
                        favorableBean.baseDiscount = baseDiscount;
                        favorableBean.consumetype = consumeType;
                        favorableBean.type = favorableType;
                        favorableBean.unitType = unitType;
                        favorableBean.limit = limit;
                        favorableBean.limit1 = limit1;
                        favorableBean.limit2 = limit2;
                        favorables.add(favorableBean);
                    } catch (Exception e) {
                    }
                }

                magcard.favorables = favorables;
                offset += step;
            }

            // The last section's count is two trimmed ASCII digits at offset+25. Its entries are
            // 10 bytes each, a 2-byte and an 8-byte field starting at offset+27.
            int trailingCount = Integer.parseInt(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 25, 2))).trim());
            if(trailingCount > 0) {
                int index = 0;
                int step = 0;

                while(index < trailingCount) {
                    StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 27 + step, 2)));
                    StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, offset + 29 + step, 8)));
                    ++index;
                    step = index * 10;
                }
            }
        }
    }
}
