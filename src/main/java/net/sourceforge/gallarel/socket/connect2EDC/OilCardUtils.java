/*
 * Holds the frame flags shared by the card handlers and decodes the insert-card reply into a
 * PaymentInfoMagcard. insertCard reads fields at fixed offsets, then an optional table of type
 * limits, then an optional table of promotions. The promotion table's start shifts by the size of
 * the type-limit table. Text fields are read as bytes, turned into hex and then into text, but
 * cardNo and verificationmsg stay as hex so that a later consume request can send them back
 * unchanged. A small hex helper and an HTTP callback that shows a toast complete the class.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.TypeLimitBean;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class OilCardUtils {

    private static byte[] startFlag = {0x1B, 0x42};

    private static byte[] endFlag = {0x1B, 0x45};

    /**
     * Both accessors return the stored array itself, not a copy. A caller that modified it would
     * change the flag in every later frame.
     */
    public static byte[] startFlag() {
        return startFlag;
    }

    public static byte[] endFlag() {
        return endFlag;
    }

    /**
     * Decoding proceeds only when the status bytes at offsets 6 and 7 read 3030. Any other status
     * is left in m_sReturnMessage, and the object comes back with its card fields untouched.
     */
    public static PaymentInfoMagcard insertCard(PaymentInfoMagcard payMagcard, byte[] bytes) {

        payMagcard.m_sReturnMessage = StringUtils.byte2hex(StringUtils.subByte(bytes, 6, 2));
        if (payMagcard.m_sReturnMessage.equals("3030")) {
            String username;
            String cardType;
            String cardNo;
            String cardnumber;
            String verificationmsg;
            String balance;// 储值卡余额
            String integral;// 积分
            String carnumber;
            String favorable;
            String kaipiao;// 是否开发票
            String m_sType;
            String m_iCount;
            // Holds the byte size of the type-limit table so the promotion table after it can be
            // located; it stays 0 when no limits are present.
            int len = 0;// 增加的偏移量
            try {
                // Reply offsets: favorable flag at 9, name 10 to 41, card type 42, kaipiao 43,
                // cardNo 44 to 51, card number 52 to 70, verification data 71 to 102, balance 103
                // to 110, integral 119 to 128, carnumber 137 to 148.
                cardNo = StringUtils.byte2hex(StringUtils.subByte(bytes, 44, 8));

                favorable = StringUtils.byte2hex(StringUtils.subByte(bytes, 9, 1));//是否启用优惠券

                username = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 10, 32)));//姓名
                // The card type is the raw byte value as a decimal string, so a byte of 3 gives
                // "3", which the balance scaling below compares against.
                cardType = StringUtils.byte2Int(StringUtils.subByte(bytes, 42, 1), 0, 1) + "";//卡类型
                cardnumber = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 52, 19))).trim();//卡号
                // Kept as hex: 32 bytes become 64 hex characters, the form that the consume
                // request turns back into bytes with hex2byte.
                verificationmsg = StringUtils.byte2hex(StringUtils.subByte(bytes, 71, 32));//验证信息
                balance = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 103, 8)));//余额
                integral = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 119, 10)));//积分
                carnumber = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 137, 12)));//车牌
                kaipiao = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 43, 1)));//是否开发票
                // These fields are assigned before the balance is parsed, so they stay set even
                // when a later parse fails and the reply is marked operatefail.
                payMagcard.username = username;
                payMagcard.cardNo = cardNo;

                payMagcard.cardnumber = cardnumber;
                payMagcard.verificationmsg = verificationmsg;
                payMagcard.cardtype = cardType;
                payMagcard.favorable = StringUtils.hex2String(favorable);
                // Card type 3 balances are stored as read. Every other type is in hundredths, so
                // 00012345 becomes 123.45.
                if (cardType.equals("3")) {
                    payMagcard.account_balance = Double.parseDouble(balance);//积分卡
                } else {
                    payMagcard.account_balance = Double.parseDouble(balance) / 100;//储值卡
                }

                payMagcard.carnumber = carnumber;
                payMagcard.kaipiao = kaipiao;
                payMagcard.cardBans = payMagcard.account_balance;
                // A byte value of 1 at offset 187 enables the type-limit table. Its entry count is
                // two text characters at 188 and 189, and a blank count skips the table.
                if (StringUtils.byte2Int(StringUtils.subByte(bytes, 187, 1), 0, 1) == 1) {
                    m_sType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 188, 2))).trim();
                    if (!m_sType.equals("")) {
                        int type = Integer.parseInt(m_sType);
                        if (type > 0) {
                            ArrayList<TypeLimitBean> typeLimitList = new ArrayList<TypeLimitBean>();
                            // Each entry takes 11 bytes starting at offset 190: 2 for typenumber,
                            // 1 for type and 8 for limitcount, so entry i starts at 190 + 11i.
                            for (int i = 0; i < type; i++) {
                                TypeLimitBean typeLimit = new TypeLimitBean();
                                String typenumber = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, (i * 11) + 190, 2)));
                                String m_typetype = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, (i * 11) + 192, 1)));
                                String limitcount = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, (i * 11) + 193, 8)));
                                typeLimit.typenumber = typenumber;
                                typeLimit.type = m_typetype;
                                typeLimit.limitcount = limitcount;
                                typeLimitList.add(typeLimit);
                            }
                            payMagcard.typelimie = typeLimitList;
                            // Example: 3 entries give len 33, so the promotion count is read at
                            // offsets 223 to 225 instead of 190 to 192.
                            len = type * 11;
                            //打包积分时需要的限额报文
                            payMagcard.setTypelimie_Request_RPOS(typeLimitList);
                        }
                    }
                }

                // The promotion table is read only when the favorable byte's hex form is 30.
                if (favorable.equals("30")) {
                    //优惠
                    m_sType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 190 + len, 3))).trim();
                    if (!m_sType.equals("")) {
                        int type = Integer.parseInt(m_sType);
                        if (type > 0) {
                            ArrayList<FavorableBean> showcards = new ArrayList<FavorableBean>();

                            // Each promotion entry takes 47 bytes starting at 193 + len:
                            // promotionId 8, categoryId 2, upper limit 4, lower limit 4,
                            // baseDiscount 1, type 1, discount 8, consumetype 2, unitType 1,
                            // limit1 8, limit2 8.
                            for (int i = 0; i < type; i++) {
                                FavorableBean card = null;
                                card = new FavorableBean();
                                m_iCount = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 193 + len + (i * 47), 8))).trim();
                                String categoryId = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 201 + len + (i * 47), 2))).trim();
                                String upperLimit = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 203 + len + (i * 47), 4))).trim();
                                // Blank limits default to "0" so that parsing does not fail;
                                // limit1 and limit2 get the same default.
                                if (TextUtils.isEmpty(upperLimit)) {
                                    upperLimit = "0";
                                }
                                double GovUpperLimit = Double.parseDouble(upperLimit);// " 优惠上限 "
                                // The upper and lower limits are in hundredths, so the text 1500
                                // becomes 15.0.
                                GovUpperLimit = GovUpperLimit / 100;
                                String lowerLimit = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 207 + len + (i * 47), 4))).trim();
                                if (TextUtils.isEmpty(lowerLimit)) {
                                    lowerLimit = "0";
                                }
                                double NetLowerLimit = Double.parseDouble(lowerLimit);// " 优惠下限 "
                                NetLowerLimit = NetLowerLimit / 100;
                                String baseDiscount = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 211 + len + (i * 47), 1))).trim();
                                String type1 = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 212 + len + (i * 47), 1))).trim();
                                String limit = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 213 + len + (i * 47), 8))).trim();
                                if (TextUtils.isEmpty(limit)) {
                                    limit = "0";
                                }
                                float discount = Float.parseFloat(limit);// " 折扣 "
                                // For instance, the text 00000950 gives a float discount of 0.95.
                                discount = discount / 1000;//折扣需要除以@1000
                                String type2 = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 221 + len + (i * 47), 2))).trim();
                                String unitType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 223 + len + (i * 47), 1))).trim();
                                String limit1 = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 224 + len + (i * 47), 8))).trim();
                                if (TextUtils.isEmpty(limit1)) {
                                    limit1 = "0";
                                }
                                // A parse failure in limit1 or limit2 drops only this entry and
                                // moves on to the next. A failure in the earlier limits ends the
                                // whole decode through the outer catch.
                                try {
                                    double preferentialMoney = Double.parseDouble(limit1);// " 限制 "
                                    preferentialMoney = preferentialMoney / 100;
                                    String limit2 = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytes, 232 + len + (i * 47), 8))).trim();
                                    if (TextUtils.isEmpty(limit2)) {
                                        limit2 = "0";
                                    }
                                    double PreferentialIntegral = Double.parseDouble(limit2);// " 优惠积分 "
                                    PreferentialIntegral = PreferentialIntegral / 100;

                                    card.categoryId = categoryId;
                                    card.promotionId = m_iCount;
                                    card.govUpperLimit = GovUpperLimit;
                                    card.netLowerLimit = NetLowerLimit;
                                    card.baseDiscount = baseDiscount;//基准折扣
                                    card.type = type1;//类型：1按笔数    M/N/P   2 按金额   M/K   3 不限类型，有则优惠，无则不优惠    M
                                    card.unitType = unitType;//单位类型，1 百分比 M/P  2折扣    M/Z   3比例   M/Z/X/Y
                                    card.consumetype = type2;//消费类型：1油品优惠 2 小商品积分优惠 3 小商品 4 小微企业加油 5小微企业小商品  M
                                    card.limit = discount;
                                    card.limit1 = preferentialMoney;
                                    card.limit2 = PreferentialIntegral;

                                    showcards.add(card);
                                } catch (Exception e) {
                                    continue;
                                }
                            }
                            // The list is assigned even when every entry was skipped, which leaves
                            // it empty.
                            payMagcard.favorables = showcards;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                payMagcard.m_sReturnMessage = "operatefail";
                return payMagcard;
            }
            // The integral is parsed on its own, with empty text read as 0. A failure here marks
            // operatefail but keeps every field decoded above.
            try {
                payMagcard.integral = Double.parseDouble(TextUtils.isEmpty(integral) ? "0" : integral);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                payMagcard.m_sReturnMessage = "operatefail";
            }
        }
        return payMagcard;
    }

    /**
     * Renders each byte as two lowercase hex digits. Masking with 0x0f undoes sign extension, so
     * (byte) 0xF0 gives f0 and 0x1B gives 1b.
     */
    public static String bytes2hex03(byte[] bytes) {
        final String HEX = "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    /**
     * Shows the same fixed toast on the application context on both success and failure, and
     * ignores the response.
     */
    static RequestCallBack<HttpResponseBean> requestCallBack = new RequestCallBack<HttpResponseBean>() {
        @Override
        public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
            ToastUtil.showToast(MyApplication.mContext, "sssss");
        }

        @Override
        public void onFailure(HttpException e, String s) {
            ToastUtil.showToast(MyApplication.mContext, "sssss");
        }
    };


}
