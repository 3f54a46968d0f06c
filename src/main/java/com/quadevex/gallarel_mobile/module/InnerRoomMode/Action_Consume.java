/*
 * Serves one inner-room card request from a device by its packet type, either as a card read
 * (types 0101, 0105 and 0109) or as a card consume (0103 and 0107). praseData must run first: it
 * sets the action and, for a consume, parses the goods, builds the order and opens the payment
 * screen. businessLogic then either opens the card-read screen or keeps the listener for the
 * payment result. The read-card and pay callbacks store their results in fields and call finish,
 * after which responseData turns those fields into the reply packet. The card reader's result
 * (infoMagcard, payContentBean) stays on the instance for a later consume.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.content.Intent;

import com.google.gson.Gson;
import com.quadevex.gallarel_mobile.module.Activity.Home_ReadCard_Activity;
import com.quadevex.gallarel_mobile.module.Activity.OrderSure_InnerRoom_Activity;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.TypeLimitBean_CZ;
import com.quadevex.gallarel_mobile.module.Interface.PayCallback;
import com.quadevex.gallarel_mobile.module.util.IsAllowICConsumeUtils;
import com.quadevex.gallarel_mobile.module.util.LogUtil;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.StationAdressBean;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;

/**
 * One instance keeps card, payment and order state across calls, so every field below may still
 * hold values from earlier packets on the same instance.
 */
class Action_Consume extends ActionType {

    /**
     * Set only by praseData: "01" means a card read is needed and "02" means a consume is waiting
     * for a payment result; any other packet type leaves it empty.
     */
    private String action = "";

    /**
     * Used as the switch key in praseData, responseData and readerCardMsg; setPackageType lets the
     * instance be pointed at a new packet type.
     */
    private String packageType;//决定处于哪个业务逻辑(要读卡类的包，不同的要读卡参数不同，比如VC和PC)，所以需要在收到读支付数据时做标记

    private String liebieCode;


    /**
     * Written only by MyPayCallBack: "00" success, "01" failed, "02" cancelled, "03" goods
     * limited, "04" cancelled without a card; responseData picks the consume reply from it.
     */
    private String payErrorCode;//交易结果，是异步获取的
    /**
     * Filled by onReaderFinish from the reader's PayContentBean, and read by responseData and
     * getBytes_VCard to build the card-info reply.
     */
    private PaymentInfoMagcard infoMagcard;
    private String readerCardError;//要发给EDC的读卡结果，是异步获取的

    /**
     * Card number taken from bytes 15 to 33 of a consume packet and echoed in the success reply.
     */
    String cardNo;
    /**
     * Bare card number from a 0109 read, used only when the reader returns no card info.
     */
    private String cardNumber;
    /**
     * Assigned only in onReaderFinish, so the consume path, which writes the order into it,
     * depends on this instance having finished a card read first.
     */
    private PayContentBean payContentBean;
    private IsAllowICConsumeUtils.Allow isLimitThisGoods;
    private byte[] username;

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    /**
     * The packet type decides every later branch, so it is fixed at construction and can be
     * changed through setPackageType.
     */
    public Action_Consume(String packageType) {
        this.packageType = packageType;
    }

    /**
     * Sets the action for read-card types without parsing their data; for consume types it parses
     * right away, which also starts the payment screen before businessLogic runs.
     */
    @Override
    public ActionType praseData(byte[] data) {
        // 010B and unknown types leave action empty, so businessLogic does nothing for them and
        // responseData returns an empty array.
        switch (packageType) {
            case "0101":
            case "0105":
            case "0109":
                action = "01";
                break;
            case "0103":
                action = "02";
                praseConsumeData_VC(data);
                break;
            case "0107":
                action = "02";
                praseConsumeData_PC(data);
                break;
            case "010B":
                break;
            default:
                break;
        }
        return this;
    }

    //返回数据包
    @Override
    public byte[] responseData() {
        // Stays empty for 010B, unknown types and payment code "03", so the caller gets a
        // zero-length reply in those cases.
        byte[] bytes = new byte[0];
        byte[] packageTypeBytes = null;
        List<FavorableBean> favorables = null;

        // Coupons come only from the card info of a finished read; without it, favorables stays
        // null and getBytes_VCard writes a count of zero.
        if (null != infoMagcard) {
            favorables = infoMagcard.favorables;
        }
        switch (packageType) {
            // For a value-card read the limit flag is derived: "1" when type_limie_vc has at least
            // one entry and "0" when it is empty or missing.
            case "0101":
                //获取充值类型的限制类型
                String isLimit = "0";
                List<TypeLimitBean_CZ> typeLimits = null;
                int typeCount = 0;
                if (null != this.infoMagcard
                        && null != this.infoMagcard.type_limie_vc) {
                    typeCount = this.infoMagcard.type_limie_vc.size();
                    typeLimits = this.infoMagcard.type_limie_vc;
                    isLimit = typeCount > 0 ? "1" : "0";
                }
                // Each reply header is the request type plus one, for example 0101 → 0102, 0103 →
                // 0104, 0105 → 0106, 0107 → 0108 and 0109 → 010A.
                byte[] packageStart = new byte[]{0x01, 0x02};
                // Any read result other than "3030" gets the short reply (header, encoded "07",
                // end flag) instead of the full card layout.
                if(!readerCardError.equals("3030")){
                    bytes = StringUtils.concatAll(packageStart,
                            StringUtils.hex2byte(StringUtils.string2Hex("07")),
                            OilCardUtils.endFlag());
                }else{
                    bytes = getBytes_VCard(typeLimits, favorables, isLimit,typeCount, packageStart);
                }
                break;
            // The reply is header, raw error-code bytes, card number and end flag; the error code
            // goes through hex2byte directly, not through string2Hex as the text codes do.
            case "0109"://读实体卡卡号
                byte[] packageStart2 = new byte[]{0x01, 0x0A};
                byte[] finalCardNumbers2 = new byte[0];
                // A missing number overrides the read result with "3037" and sends no number
                // bytes, even when the listener had recorded success.
                if (TextUtils.isEmpty(cardNumber)) {
                    readerCardError = "3037";
                } else {
                    finalCardNumbers2 = StringUtils.hex2byte(StringUtils.string2Hex(cardNumber));
                }
                bytes = StringUtils.concatAll(packageStart2, StringUtils.hex2byte(readerCardError), finalCardNumbers2, OilCardUtils.endFlag());
                break;
            case "0105":
                //获取充值类型的限制类型
                String isLimit1 = "0";
                List<TypeLimitBean_CZ> typeLimits1 = null;
                int typeCount1 = 0;
                // For a points-card read the limit flag is taken as given from isLimit_pc rather
                // than derived from the list size as in 0101.
                if (null != this.infoMagcard) {
                    isLimit1 = this.infoMagcard.isLimit_pc;
                    if (null != this.infoMagcard.type_limie_pc){
                        typeCount1 = this.infoMagcard.type_limie_pc.size();
                        typeLimits1 = this.infoMagcard.type_limie_pc;
                    }
                }
                byte[] packageStart1 = new byte[]{0x01, 0x06};
                // Without card info, reply with the short error code "07" as 0101 does, since
                // getBytes_VCard dereferences infoMagcard.
                if (null == this.infoMagcard) {
                    bytes = StringUtils.concatAll(packageStart1,
                            StringUtils.hex2byte(StringUtils.string2Hex("07")),
                            OilCardUtils.endFlag());
                } else {
                    bytes = getBytes_VCard(typeLimits1, favorables, isLimit1,typeCount1, packageStart1);
                }
                break;
            case "010B":
                break;
            case "0103":
            case "0107":
                // The amounts reported by the pay callback are copied into per-type fields, and
                // getResponseDataOnSuccess reads the copy that matches this packet type.
                if (packageType.equals("0103")) {
                    packageTypeBytes = new byte[]{0x01, 0x04};
                    realPayMoney_vc = realPayMoney;
                    cardBalance_vc = cardBalance;
                } else if (packageType.equals("0107")) {
                    packageTypeBytes = new byte[]{0x01, 0x08};
                    realPayMoney_pc = realPayMoney;
                    cardBalance_pc = cardBalance;
                }

                // payErrorCode is set only by MyPayCallBack, so this branch assumes the payment
                // screen has already reported a result before the reply is built.
                if (payErrorCode.equals("00")) {//交易成功
                    bytes = getResponseDataOnSuccess(packageTypeBytes,"00");
                } else if (payErrorCode.equals("01")) {//交易失败（银行网络波动，或者交易失败等）
                    bytes = StringUtils.concatAll(packageTypeBytes,
                            StringUtils.hex2byte(StringUtils.string2Hex("07")),
                            OilCardUtils.endFlag());
                } else if (payErrorCode.equals("02")) {//交易取消(用户取消)
                    // A user cancel is answered with the text code "56", a bank or network failure
                    // with "07" and a cancelled card read with "08"; code "03" adds no bytes at
                    // all.
                    bytes = StringUtils.concatAll(packageTypeBytes,
                            StringUtils.hex2byte(StringUtils.string2Hex("56")),
                            OilCardUtils.endFlag());
                } else if (payErrorCode.equals("03")) {//该卡不支持此类商品
                    //不返回数据
                } else if (payErrorCode.equals("04")){// 用户取消读卡
                    bytes = StringUtils.concatAll(packageTypeBytes,
                            StringUtils.hex2byte(StringUtils.string2Hex("08")),
                            OilCardUtils.endFlag());
                }
                break;
            default:
                break;
        }
        return bytes;
    }


    /**
     * Lays out the success reply as header, result code, card number, amount paid, remaining
     * balance, transaction id and end flag; each value is turned into text and then encoded
     * through string2Hex and hex2byte.
     */
    private byte[] getResponseDataOnSuccess(byte[] packageType,String errorCode2){

        // Chooses the points-card amounts for 0107 and the value-card amounts for anything else,
        // matching the copies made in responseData.
        boolean isPc = this.packageType.equals("0107");
        byte[] errorCode = StringUtils.hex2byte(StringUtils.string2Hex(errorCode2));
        byte[] cardMsg = StringUtils.hex2byte(StringUtils.string2Hex(cardNo));
        byte[] currentMoney = StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(isPc ? realPayMoney_pc : realPayMoney_vc)));
        byte[] remaingMoney = StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(isPc ? cardBalance_pc : cardBalance_vc)));
        // The balance field is kept at most 8 bytes by cutting off anything past the first eight,
        // so a long balance text loses its tail instead of shifting the fields after it.
        if (remaingMoney.length > 8) {
            byte[] remaingMoneyTemp = new byte[8];
            System.arraycopy(remaingMoney, 0, remaingMoneyTemp, 0, 8);
            remaingMoney = remaingMoneyTemp;
        }
        // A null or empty transaction id is sent as zero bytes, not skipped, so the end flag
        // follows the balance directly.
        if(TextUtils.isEmpty(transid)){
            transid = "";
        }
        byte[] stream = StringUtils.hex2byte(StringUtils.string2Hex(transid));
        // The fields have no separators, so the receiver depends on this exact order and on each
        // field's encoded length.
        return  StringUtils.concatAll(packageType,
                errorCode,
                cardMsg,
                currentMoney,
                remaingMoney,
                stream,
                OilCardUtils.endFlag());
    }

    /**
     * 获取看卡的返回包（充值类型限制也返回）
     */
    private byte[] getBytes_VCard(List<TypeLimitBean_CZ> typeLimits,
                                  List<FavorableBean> favorables,
                                  String isLimit,
                                  int typeCount,
                                  byte[] packageType){
        // Builds the full card-info reply as a fixed sequence of fields: card identity, balances,
        // vehicle data, limit list, coupon list and page number. It needs infoMagcard to be
        // non-null, which callers check or reach only after a read that succeeded. Limit and
        // coupon entries are repeated blocks, each preceded by a zero-padded count.
        byte[] bytes;
        // With no recorded read result the code defaults to 3030, the value the trailing comment
        // marks as normal.
        byte[] errorCode = StringUtils.hex2byte(TextUtils.isEmpty(readerCardError)?"3030":readerCardError);//错误码（0-正常；0x3030）
        byte[] serverCode = StringUtils.hex2byte("30");//错误类型（0x30默认其他）
        byte[] storeCode = StringUtils.hex2byte("30");//网点编号（1个字节）
        // The holder name is padded or fitted to 32 bytes by getZiJieString3, as the pwd and
        // carNumber fields below are to their own widths.
        byte[] name = AppUtils.getZiJieString3(32,infoMagcard.username);//姓名
        String cardType2 = "";//卡类型
        double surplusMoney_epay = 0.00f;//电子卡余额
        double surplusMoney_gift = 0.00f;//礼品卡余额
        String invoiceType = "";//开票类型
        // Only the entry whose CARD_NO equals the read card number is used; if several match, the
        // last one wins for type, balance and invoice type, and with no match both balances stay 0
        // and the type and invoice text stay empty.
        for (MemberInforAndLimit.CARDINFOLISTBean bean : infoMagcard.cardInfors) {
            if (bean.getCARD_NO().equals(infoMagcard.cardnumber)) {
                if(infoMagcard.cardType.equals(CardType.GiftCard)){
                    cardType2 = "03";
                    surplusMoney_gift = bean.getAMOUNT();
                }else if(infoMagcard.cardType.equals(CardType.ValueCard)){
                    cardType2 = "01";
                    surplusMoney_epay = bean.getAMOUNT();
                }

                invoiceType = bean.getINVOICE_TYPE();
            }
        }
        // "01" marks a value card and "03" a gift card; any other card type leaves this empty, so
        // the BCD field comes from an empty string.
        byte[] cardType = StringUtils.str2Bcd(cardType2);//卡类型(电子卡为1，礼品卡3)
        byte[] invoiceCode = StringUtils.hex2byte(StringUtils.string2Hex(invoiceType));//开票类型(0-不开票，1-开具发票，2-APP提示，3-开具交款单)
        byte[] cardFlag = StringUtils.hex2byte("0000000000000000");//卡标识(8个字节)

        byte[] cardNumber = StringUtils.hex2byte(StringUtils.string2Hex(infoMagcard.cardnumber));//卡号
        byte[] serverName = StringUtils.hex2byte("0000000000000000000000000000000000000000000000000000000000000000");//服务卡名称(32字节)
        // The electronic balance goes out in yuan, while the gift balance is first multiplied by
        // 100, so a gift balance of 12.5 is passed to double2String_All10 as 1250.0.
        String surplusMoney2 = StringUtils.double2String(surplusMoney_epay);
        byte[] surplusMoney = StringUtils.hex2byte(StringUtils.string2Hex(surplusMoney2));//金额字符串(8个字节)
        String quotaMoney2 = StringUtils.double2String(0.0);
        byte[] quotaMoney = StringUtils.hex2byte(StringUtils.string2Hex(quotaMoney2));//限额金额字符串(8字节)
        String giftMoney2 = StringUtils.double2String_All10((surplusMoney_gift*100));
        byte[] giftCardMonrY = StringUtils.hex2byte(StringUtils.string2Hex(giftMoney2));

        // The password field is always filled from an empty string, and the limit amount above is
        // always 0.0.
        byte[] pwd = AppUtils.getZiJieString3(8,"");//密码
        byte[] carNumber = AppUtils.getZiJieString3(12,TextUtils.isEmpty(infoMagcard.carnumber)?"":infoMagcard.carnumber);//车牌号(12个字节)
        String cartype = AppUtils.getZiJieString2(8,TextUtils.isEmpty(infoMagcard.cartype)?"":infoMagcard.cartype);
        byte[] carType = StringUtils.hex2byte(StringUtils.string2Hex(cartype));//车型(8字节)
        byte[] reserve = StringUtils.hex2byte(StringUtils.string2Hex(AppUtils.getZiJieString2(8,"")));//备用(8字节)
        String reserve2 = AppUtils.getZiJieString2(20,"");
        byte[] reserve3 = StringUtils.hex2byte(StringUtils.string2Hex(reserve2));//备用(20字节)

        byte[] cardType0 = StringUtils.str2Bcd("0");//默认值0
        // The plate-check flag is trimmed before BCD encoding and falls back to "0" when the card
        // info has none.
        byte[] checkCarNumber = StringUtils.str2Bcd(TextUtils.isEmpty(infoMagcard.ischeckplatenumber)?"0":infoMagcard.ischeckplatenumber.trim());//是否验证车牌 1-验证 0-不验证
        byte[] limitType = StringUtils.str2Bcd(isLimit);//是否限额 1-限额 0-不限额

        // The limit count is zero-padded to 2 characters with getZiJieString, so 3 limits become
        // "03".
        byte[] typeCountByte = StringUtils.hex2byte(StringUtils.string2Hex(AppUtils.getZiJieString(2,""+typeCount)));//充值类型限制个数

        byte[] limitCountByte = new byte[0];
        // typeCount is set only from the size of a non-null list, so when it is positive
        // typeLimits is non-null and has that many entries.
        if(typeCount > 0){
            for (TypeLimitBean_CZ bean : typeLimits) {
                byte[] limitTypeByte = StringUtils.hex2byte(StringUtils.string2Hex(bean.TYPE_NUMBER+bean.TYPE));
                byte[] lefteTimesByte = StringUtils.hex2byte(StringUtils.string2Hex(AppUtils.getZiJieString(8,bean.LIMIT_COUNT)));
                byte[]  limitTimeStream = StringUtils.concatAll(limitTypeByte, lefteTimesByte);
                limitCountByte = StringUtils.concatAll(limitCountByte, limitTimeStream);
            }
        }

        // A null or empty coupon list both give a count of zero, encoded as 3 characters, for
        // example 2 coupons become "002".
        int  favorableCount = 0;//优惠券个数
        if(favorables!= null && favorables.size() >0){
            favorableCount = favorables.size();
        }
        byte[]  favorableCountByte =    StringUtils.hex2byte(StringUtils.string2Hex(AppUtils.getZiJieString(3,""+favorableCount)));//优惠券数量
        byte[]  favorableStream = new byte[0];
        if(favorableCount > 0){
            // Every coupon is built as one hex string, field after field, and all coupons are
            // joined before a single hex2byte call; title and original price are always encoded
            // from 0 and the constraint flag is always "1".
            String favorableStreams = "";
            for (FavorableBean bean : favorables) {
                //2.1优惠券ID(8个字节)
                String favorableID = StringUtils.string2Hex(AppUtils.getZiJieString2(8,bean.promotionId));
                //2.2品类ID
                String goodsID = StringUtils.string2Hex(bean.categoryId);
                //2.3标题
                String title = StringUtils.string2Hex(StringUtils.double2String_All4(0));
                //2.4原价
                String oriprice = StringUtils.string2Hex(StringUtils.double2String_All4(0));
                //2.5约束标志（1个字节）1-有约束条件  2-无约束条件  3-到期金额为0处理
                String constraintSign = StringUtils.string2Hex("1");
                //2.6类型 Type (1个字节)（1-金额，2-折扣，3-特价）
                String favorableType = StringUtils.string2Hex(bean.type);
                //2.7优惠力度Limie
                String limie = StringUtils.string2Hex(StringUtils.double2String3(bean.limit));
                //2.8起订量(2个字节)
                String limitCount = StringUtils.string2Hex(AppUtils.getZiJieString2(2,bean.consumetype));
                //2.9起订类型
                String unitType = StringUtils.string2Hex(bean.unitType);
                //2.10备用4
                String reserve4 = StringUtils.string2Hex(StringUtils.double2String(bean.limit1));
                //2.11备用5
                String reserve5 = StringUtils.string2Hex(StringUtils.double2String(bean.limit2));
                String favorableStreams2 = favorableID
                        +goodsID
                        +title
                        +oriprice
                        +constraintSign
                        +favorableType
                        +limie
                        +limitCount
                        +unitType
                        +reserve4
                        +reserve5;
                favorableStreams = favorableStreams + favorableStreams2;
            }
            // Left as a zero-length array when there are no coupons, so the page number follows
            // the count directly.
            favorableStream = StringUtils.hex2byte(favorableStreams);
        }

        String pageNumber2 = "00";
        byte[] pageNumber = StringUtils.hex2byte(StringUtils.string2Hex(pageNumber2));//券轴页码

        // Field order defines the wire layout; inserting or resizing a field here shifts every
        // later byte the device reads.
        bytes = StringUtils.concatAll(packageType,
                errorCode,
                serverCode,
                storeCode,
                name,
                cardType,
                invoiceCode,
                cardFlag,
                cardNumber,
                serverName,
                surplusMoney,
                quotaMoney,
                giftCardMonrY,
                pwd,
                carNumber,
                carType,
                reserve,
                reserve3,
                cardType0,
                checkCarNumber,
                limitType,
                typeCountByte,
                limitCountByte,
                favorableCountByte,
                favorableStream,
                pageNumber,
                OilCardUtils.endFlag());
        return bytes;
    }


    /**
     * Per-type copies of the last payment result, taken in responseData so that each success reply
     * reports the amounts for its own card type.
     */
    private  double realPayMoney_vc = 0.00f;//用于发送给网点的电子币实际付款
    private  double cardBalance_vc = 0.00f;//用于发送给网点的电子币实际余额
    private  double realPayMoney_pc = 0.00f;//用于发送给网点的优惠类付款金额
    private  double cardBalance_pc = 0.00f;//用于发送给网点的优惠类余额

    //用于发送给网点的电子币实际付款 单位元
    private  double realPayMoney;
    //用于发送给网点的电子币实际余额 单位元
    private  double cardBalance;

    /**
     * Transaction id from paySuccess, sent at the end of the success reply.
     */
    private   String transid;

    /**
     * 电子币消费数据解析
     */
    private void praseConsumeData_VC(byte[] bytes){
        // Reads the value-card consume packet at fixed offsets: card type at 6, card flag 7–14,
        // card number 15–33, device serial 34–65, total 66–73, password 74–79, total discount
        // 80–87, goods count 88–89, then 56-byte goods records from 90. The card flag, device
        // serial and password are read but not used further.
        byte[] accountC = StringUtils.subByte(bytes,6,1);
        cardType = StringUtils.bcd2Str(accountC);

        //卡标识(8个字节)
        byte[] cardFlag = StringUtils.subByte(bytes,7,8);
        String cardFlag2 = StringUtils.hex2String(StringUtils.byte2hex(cardFlag));
        //卡号(19个字节)
        byte[] cardNumber = StringUtils.subByte(bytes,15,19);
        cardNo = StringUtils.hex2String(StringUtils.byte2hex(cardNumber));

        //设备流水号(32个字节)
        byte[] deveiceNo = StringUtils.subByte(bytes,34,32);
        String deveiceNo2 = StringUtils.hex2String(StringUtils.byte2hex(deveiceNo));

        //金额合计(8个字符)
        byte[] moneyTotal = StringUtils.subByte(bytes,66,8);
        payMoney = StringUtils.hex2String(StringUtils.byte2hex(moneyTotal));

        //密码(6个字符)
        byte[] password = StringUtils.subByte(bytes,74,6);
        String password2 = StringUtils.hex2String(StringUtils.byte2hex(password));
        // Only 0103 reaches this parser, so disCount is always taken from bytes 80–87 here; it is
        // the only place that field is written.
        if(packageType.equals("0103")){
            //计算总优惠金额(8个字节)
            byte[] moneyTotalFavorable = StringUtils.subByte(bytes,80,8);
            disCount = StringUtils.hex2String(StringUtils.byte2hex(moneyTotalFavorable));
        }
        //商品数量(2个字节)
        byte[] goodsCount = StringUtils.subByte(bytes,88,2);
        String goodsCount2 = StringUtils.byte2hex(goodsCount);

        // The hex text of the two count bytes is parsed with base-ten parseInt, so the field is
        // read as decimal digits.
        int goodsCount_li = Integer.parseInt(goodsCount2);

        //商品信息
        //类别ID
        String categoryId;
        //单价(8字节 外设取值除以100)
        String subtotal;
        //折扣(4字节 保留2位，外设取值除以100)
        String discount;

        //商品数量(8字节 保留3位，外设取值除以1000)
        String quantity;
        //商品小计(8字节 保留2位，外设取值除以100)
        String goodsTotal;
        //优惠金额(8字节 保留2位，外设取值除以100)
        String fav_money_total;
        //券轴页码(1个字节)
        String goodsStreams;
        ArrayList<GoodsBean> goodsList = new ArrayList<>();
        if(goodsCount_li > 0){
            // The declared count is capped to the whole 56-byte records actually present after
            // offset 90, so a short packet yields fewer goods instead of reading past its end.
            int goodsFit = fitGoodsCount(goodsCount_li, bytes, 90, 56);
            for(int i = 0; i < goodsFit ; i++){
                // Each record starts 56 bytes after the previous one; the fields at offsets +90 to
                // +145 fill exactly those 56 bytes.
                int initStr = 56*i;
                //商品信息
                //类别ID(2个字节)
                byte[] byte1 = StringUtils.subByte(bytes,initStr+90,2);
                categoryId = StringUtils.hex2String(StringUtils.byte2hex(byte1));
                //单价(8个字节)
                byte[] byte3 = StringUtils.subByte(bytes,initStr+92,8);
                subtotal = StringUtils.hex2String(StringUtils.byte2hex(byte3));

                //点卡数量(4个字节)
                byte[] byte2 = StringUtils.subByte(bytes,initStr+100,4);
                String goodsNumber = StringUtils.byte2hex(byte2);
                goodsNumber = StringUtils.hex2String(goodsNumber);
                //首充(4个字节)
                byte[] byte31 = StringUtils.subByte(bytes,initStr+104,4);
                String initMoney = StringUtils.byte2hex(byte31);
                initMoney = StringUtils.hex2String(initMoney);

                //折扣(4个字节)
                byte[] byte4 = StringUtils.subByte(bytes,initStr+108,4);
                discount = StringUtils.byte2hex(byte4);
                discount = StringUtils.hex2String(discount);
                //商品数量(8字节 保留3位，外设取值除以1000)
                byte[] byte5 = StringUtils.subByte(bytes,initStr+112,8);
                quantity = StringUtils.byte2hex(byte5);
                quantity = StringUtils.hex2String(quantity);

                //商品小计(8字节 保留2位，外设取值除以100)
                byte[] byteMoney = StringUtils.subByte(bytes,initStr+120,8);
                goodsTotal = StringUtils.byte2hex(byteMoney);
                goodsTotal = StringUtils.hex2String(goodsTotal);
                //优惠金额(8字节 保留2位，外设取值除以100)

                byte[] byte6 = StringUtils.subByte(bytes,initStr+128,8);
                fav_money_total = StringUtils.byte2hex(byte6);
                fav_money_total = StringUtils.hex2String(fav_money_total);
                //绑定的优惠券最大个数(1个字节)
                byte[] byte7 = StringUtils.subByte(bytes,initStr+136,1);
                String quotaCount = StringUtils.byte2hex(byte7);
                quotaCount = StringUtils.hex2String(quotaCount);
                //优惠券列表(8个字节)
                byte[] byte8 = StringUtils.subByte(bytes,initStr+137,8);
                String favorableTickets = StringUtils.byte2hex(byte8);
                favorableTickets = StringUtils.hex2String(favorableTickets);
                //券轴页码(1个字节)
                byte[] byte9 = StringUtils.subByte(bytes,initStr+145,1);
                goodsStreams = StringUtils.byte2hex(byte9);
                goodsStreams = StringUtils.hex2String(goodsStreams);


                // The device sends amounts in hundredths and quantity in thousandths, so "1250"
                // becomes 12.50 and "12345" becomes 12.345; division by 100 or 1000 always
                // terminates, so divide needs no rounding mode.
                BigDecimal goodsTotalBD = new BigDecimal(goodsTotal).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double goodsTotal_dou = goodsTotalBD.doubleValue();
                BigDecimal fav_money_total_BD = new BigDecimal(fav_money_total).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double fav_money_total_dou = fav_money_total_BD.doubleValue();
                BigDecimal discount_BD = new BigDecimal(discount).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double discount_dou = discount_BD.doubleValue();
                BigDecimal subtotal_BD = new BigDecimal(subtotal).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double subtotal_dou = subtotal_BD.doubleValue();
                BigDecimal quantity_BD = new BigDecimal(quantity).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP);
                double quantity_dou = quantity_BD.doubleValue();

                // Arguments go by position: item total becomes subtotal, promotion amount becomes
                // discount, unit price becomes price, quantity stays quantity and the discount
                // rate becomes favorableAmt.
                setGoodsList(goodsList,categoryId,goodsTotal_dou,(float)fav_money_total_dou,subtotal_dou,(float)quantity_dou,discount_dou);
            }
        }

        // Builds the order into payContentBean before the payment screen opens, since that screen
        // receives payContentBean as an extra.
        getOrderBean(null,goodsList);
        starActivity("VC");
    }


    private void praseConsumeData_PC(byte[] bytes){
        // Same layout as the value-card packet up to the password, but with no total-discount
        // field, so the goods count sits at 80–81 and the 56-byte goods records start at 82.
        byte[] accountC = StringUtils.subByte(bytes,6,1);
        cardType = StringUtils.bcd2Str(accountC);

        //卡标识(8个字节)
        byte[] cardFlag = StringUtils.subByte(bytes,7,8);
        String cardFlag2 = StringUtils.hex2String(StringUtils.byte2hex(cardFlag));
        //卡号(19个字节)
        byte[] cardNumber = StringUtils.subByte(bytes,15,19);
        cardNo = StringUtils.hex2String(StringUtils.byte2hex(cardNumber));

        //设备流水号(32个字节)
        byte[] deveiceNo = StringUtils.subByte(bytes,34,32);
        String deveiceNo2 = StringUtils.hex2String(StringUtils.byte2hex(deveiceNo));

        //金额合计(8个字符)
        byte[] moneyTotal = StringUtils.subByte(bytes,66,8);
        payMoney = StringUtils.hex2String(StringUtils.byte2hex(moneyTotal));

        //密码(6个字符)
        byte[] password = StringUtils.subByte(bytes,74,6);
        String password2 = StringUtils.hex2String(StringUtils.byte2hex(password));
        //商品数量(2个字节)
        byte[] goodsCount = StringUtils.subByte(bytes,80,2);
        String goodsCount2 = StringUtils.byte2hex(goodsCount);

        //品类ID(2个字节)
        String categoryId;
        //单价(8字节 外设取值除以100)
        String subtotal;
        //原价(4字节)
        String ori_price;
        //折扣(4字节 保留2位，外设取值除以100)
        String discount;
        //商品数量(8字节 保留3位，外设取值除以1000)
        String quantity;
        //商品小计(8字节 保留2位，外设取值除以100)
        String goodsTotal;
        //优惠金额(8字节 保留2位，外设取值除以100)
        String fav_money_total;
        //券轴页码(1个字节)
        String goodsStreams;
        ArrayList<GoodsBean> goodsList = new ArrayList<>();

        // Read as base-ten digits, as in the value-card parser.
        int goodsCount_li = Integer.parseInt(goodsCount2);

        OrderBean orderBean = new OrderBean();

        if(goodsCount_li > 0){
            // Caps the count to the complete records after offset 82 in the same way as the
            // value-card parser.
            int goodsFit = fitGoodsCount(goodsCount_li, bytes, 82, 56);
            for(int i = 0; i < goodsFit ; i++){
                int initStr = 56*i;
                //商品信息
                //类别ID(2个字节)
                byte[] byte1 = StringUtils.subByte(bytes,initStr+82,2);
                categoryId = StringUtils.hex2String(StringUtils.byte2hex(byte1));
                //单价(8个字节)
                byte[] byte3 = StringUtils.subByte(bytes,initStr+84,8);
                subtotal = StringUtils.hex2String(StringUtils.byte2hex(byte3));

                //原价(4个字节)
                byte[] byte2 = StringUtils.subByte(bytes,initStr+92,4);
                ori_price = StringUtils.byte2hex(byte2);
                ori_price = StringUtils.hex2String(ori_price);
                //首充(4个字节)
                byte[] byte31 = StringUtils.subByte(bytes,initStr+96,4);
                String initMoney = StringUtils.byte2hex(byte31);
                initMoney = StringUtils.hex2String(initMoney);

                //折扣(4个字节)
                byte[] byte4 = StringUtils.subByte(bytes,initStr+100,4);
                discount = StringUtils.byte2hex(byte4);
                discount = StringUtils.hex2String(discount);
                //商品数量(8字节 保留3位，外设取值除以1000)
                byte[] byte5 = StringUtils.subByte(bytes,initStr+104,8);
                quantity = StringUtils.byte2hex(byte5);
                quantity = StringUtils.hex2String(quantity);

                //商品小计(8字节 保留2位，外设取值除以100)
                byte[] byteMoney = StringUtils.subByte(bytes,initStr+112,8);
                goodsTotal = StringUtils.byte2hex(byteMoney);
                goodsTotal = StringUtils.hex2String(goodsTotal);
                //优惠金额(8字节 保留2位，外设取值除以100)

                byte[] byte6 = StringUtils.subByte(bytes,initStr+120,8);
                fav_money_total = StringUtils.byte2hex(byte6);
                fav_money_total = StringUtils.hex2String(fav_money_total);
                //绑定的优惠券最大个数(1个字节)
                byte[] byte7 = StringUtils.subByte(bytes,initStr+128,1);
                String quotaCount = StringUtils.byte2hex(byte7);
                quotaCount = StringUtils.hex2String(quotaCount);
                //优惠券列表(8个字节)
                byte[] byte8 = StringUtils.subByte(bytes,initStr+129,8);
                String favorableTickets = StringUtils.byte2hex(byte8);
                favorableTickets = StringUtils.hex2String(favorableTickets);
                //券轴页码(1个字节)
                byte[] byte9 = StringUtils.subByte(bytes,initStr+137,1);
                goodsStreams = StringUtils.byte2hex(byte9);
                goodsStreams = StringUtils.hex2String(goodsStreams);


                BigDecimal goodsTotalBD = new BigDecimal(goodsTotal).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double goodsTotal_dou = goodsTotalBD.doubleValue();
                BigDecimal fav_money_total_BD = new BigDecimal(fav_money_total).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double fav_money_total_dou = fav_money_total_BD.doubleValue();
                BigDecimal subtotal_BD = new BigDecimal(subtotal).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double subtotal_dou = subtotal_BD.doubleValue();
                BigDecimal quantity_BD = new BigDecimal(quantity).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP);
                double quantity_dou = quantity_BD.doubleValue();
                BigDecimal discount_BD = new BigDecimal(discount).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                double discount_dou = discount_BD.doubleValue();

                setGoodsList(goodsList,categoryId,goodsTotal_dou,(float)fav_money_total_dou,subtotal_dou,(float)quantity_dou,discount_dou);
            }
        }else{
            // With a goods count of zero, one goods line is still built, from liebieCode and the
            // string fields price, count_oil, total_money, discount_money and favorable_money,
            // which start as "0".
            setGoodsList(goodsList,liebieCode,Double.parseDouble(total_money),Float.parseFloat(discount_money),Double.parseDouble(price),Float.parseFloat(count_oil),Double.parseDouble(favorable_money));
        }
        // Passes a fresh OrderBean, so getOrderBean fills it the same way it would create one on
        // the value-card path.
        getOrderBean(orderBean,goodsList);
        starActivity("PC");
    }

    /**
     * Returns the smaller of the declared count and the number of whole records after start, never
     * below zero; for example count 3, a 200-byte packet, start 90 and size 56 give min(3, 110 /
     * 56 = 1) = 1.
     */
    private static int fitGoodsCount(int count, byte[] bytes, int start, int itemSize) {
        int length = bytes == null ? 0 : bytes.length;
        int available = length > start ? (length - start) / itemSize : 0;
        return Math.max(0, Math.min(count, available));
    }

    /**
     * Amounts kept as device text in hundredths; payMoney and disCount are divided by 100 in
     * getOrderBean.
     */
    String payMoney = "0";
    String price = "0";
    String count_oil = "0";
    String total_money = "0";
    String discount_money = "0";
    String favorable_money = "0";
    String disCount = "0";


    /**
     * Fills an OrderBean with empty oil name and gun number, and uses "00" for the oil type when
     * none is given.
     */
    private OrderBean initOrderBean(String oiltype,String totalMoney,float favMoney,String price,String countOil){
        OrderBean bean_temp = new OrderBean();
        bean_temp.oilname = "";
        bean_temp.gunno = "";
        bean_temp.money = "" + totalMoney;
        bean_temp.price = "" + price;
        bean_temp.amount = "" + countOil;
        bean_temp.fav_money = favMoney;
        bean_temp.oiltype = TextUtils.isEmpty(oiltype) ?"00" :oiltype;
        return bean_temp;
    }

    /**
     * Appends one GoodsBean; price, subtotal and favorableAmt are stored as text, while discount
     * and quantity stay numeric.
     */
    private  void setGoodsList (ArrayList<GoodsBean> goodsList ,String scategoryId,double subtotal,float discount,double price,float quantity,double fav_money_total){
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.edsCategoryId = scategoryId;
        goodsBean.price = ""+price;
        goodsBean.discount = discount;
        goodsBean.subtotal = ""+subtotal;
        goodsBean.quantity = quantity;
        goodsBean.favorableAmt = ""+fav_money_total;
        goodsList.add(goodsBean);
    }

    /**
     * Card type decoded from the BCD byte at offset 6 of the consume packet and passed to the
     * payment screen.
     */
    String cardType;
    /**
     * The "tag" extra tells the payment screen whether the order came from the value-card or the
     * points-card parser.
     */
    private void starActivity(String from){
        Intent intent = new Intent(context,OrderSure_InnerRoom_Activity.class);
        intent.putExtra("paycontentbean",payContentBean);
        intent.putExtra("cardType",cardType);
        intent.putExtra("tag",from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The pay callback is registered through a static setter before the screen starts, so the
        // screen reports back to this instance.
        OrderSure_InnerRoom_Activity.setPayCallback(new MyPayCallBack());
        context.startActivity(intent);
    }


    /**
     * Turns the parsed amounts and goods into a GoodsOrderlBean and stores it in payContentBean,
     * marking the order as goods only. Settle total is payMoney / 100. Discount total is disCount
     * / 100 plus orderbean.fav_money plus the sum of every goods line's discount. Receivable total
     * is settle total plus discount total; for example payMoney "10000", disCount "500" and one
     * line discount of 2.0 give settle 100.00, discount 7.0 + fav_money, and receivable 107.0 +
     * fav_money.
     */
    private GoodsOrderlBean getOrderBean( OrderBean orderbean ,List<GoodsBean> goodsList2){
        if(orderbean == null){
            orderbean = new OrderBean();
        }
        // The trade number is the millisecond timestamp followed by a random part, and it doubles
        // as the order id.
        orderbean.tradeno = MyTime.getTime_yyyyMMddHHmmssSSS()+ NumberUtils.getRandom();
        orderbean.tradetime = MyTime.getTime_FileName();
        // Station info is read as JSON from shared preferences under "stationinfo", so a station
        // must have been saved there before a consume.
        StationAdressBean bean_temp = new Gson().fromJson(MyApplication.spm.getValue("stationinfo", String.class), StationAdressBean.class);
        orderbean.stationname = bean_temp.stationname;
        GoodsOrderlBean goodsOrderl = new GoodsOrderlBean();
        GoodsOrderlBean.Order order = new GoodsOrderlBean.Order();
        order.orderId = orderbean.tradeno;
        float disCountTotal_temp = 0f;
        for (GoodsBean bean : goodsList2) {
            disCountTotal_temp = disCountTotal_temp + bean.discount;
        }
        BigDecimal discount_money_temp = new BigDecimal(disCount).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        double discount_money_temp_dou = discount_money_temp.doubleValue();
        order.discountTotal = discount_money_temp_dou+orderbean.fav_money+disCountTotal_temp;
        BigDecimal payMoney_temp = new BigDecimal(payMoney).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        order.settleTotal = payMoney_temp.doubleValue();
        BigDecimal receivableTotal_temp = payMoney_temp.add(new BigDecimal(order.discountTotal));
        order.receivableTotal = ""+receivableTotal_temp.doubleValue();
        // Set to one more than the number of goods lines.
        order.goodsTotal = goodsList2.size()+1;
        order.setGoods(goodsList2);
        order.setOrderbean(orderbean);
        goodsOrderl.setContent(order);
        payContentBean.goodsOrderlBean = goodsOrderl;
        payContentBean.noOilGoods = true;//用于标记纯商品订单
        return goodsOrderl;
    }

    /**
     * Stored by businessLogic for consume packets; each MyPayCallBack method calls finish on it,
     * so it has to be set before the payment screen reports.
     */
    private BusinessLogicListener businessLogicListener;

    /**
     * 处理业务逻辑
     */
    @Override
    public void businessLogic(BusinessLogicListener businessLogicListener){
        // The action is set by praseData, which must run first; 010B and unknown types leave it
        // empty, and nothing is done.
        switch (action) {
            // Card-read packets open the reader now, and their reply waits until the read listener
            // calls finish.
            case "01":
                readerCardMsg(businessLogicListener);
                break;
            // Payment was started in praseData; only the listener is kept, so that MyPayCallBack
            // can signal completion later.
            case "02":
                this.businessLogicListener = businessLogicListener;
                break;
            default:
                break;
        }
    }

    /**
     * 读卡
     */
    private void readerCardMsg(BusinessLogicListener businessLogicListener) {
        // The "from" extra is 9 for a bare card-number read (0109) and 8 for the card-info reads.
        Intent intent = new Intent(context, Home_ReadCard_Activity.class);
        if (packageType.equals("0109")) {
            intent.putExtra("from", 9);
        } else {
            intent.putExtra("from", 8);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Home_ReadCard_Activity.setReadCardMsgFinishListener(new MyReadCardMsgListener(businessLogicListener));
        context.startActivity(intent);

    }


    /**
     * Turns each payment outcome into a payErrorCode and then calls finish, so responseData sees
     * the code when it builds the consume reply.
     */
    private class MyPayCallBack implements PayCallback{
        @Override
        public void paySuccess(double realMoney, double balance, String transId) {
            // Kept in the shared fields, which responseData copies into the value-card or
            // points-card set.
            realPayMoney = realMoney;
            cardBalance = balance;
            transid = transId;
            payErrorCode = "00";
            businessLogicListener.finish();
        }

        @Override
        public void payFailed() {
            payErrorCode = "01";
            businessLogicListener.finish();
        }

        @Override
        public void payCancle() {
            payErrorCode = "02";
            businessLogicListener.finish();
        }

        @Override
        public void payCancle_NotCard() {
            payErrorCode = "04";
            businessLogicListener.finish();
        }

        @Override
        public void payIsLimit() {
            payErrorCode = "03";
            businessLogicListener.finish();
        }
    }
    /**
     * Receives the card-read outcome, records it in readerCardError, infoMagcard, payContentBean
     * or cardNumber, and always ends by calling finish on the listener it was built with.
     */
    public class  MyReadCardMsgListener implements Home_ReadCard_Activity.ReadCardMsgListener{
        private final BusinessLogicListener businessLogicListener;

        public MyReadCardMsgListener(BusinessLogicListener businessLogicListener) {
            this.businessLogicListener = businessLogicListener;
        }

        @Override
        public void onReaderFinish(PayContentBean payContentBean_temp,String cardnumber_temp) {
            // Any result carrying card info counts as success, whatever the packet type, and keeps
            // the whole PayContentBean for a later consume.
            if(payContentBean_temp!= null&&payContentBean_temp.cardInfo !=null){
                infoMagcard = payContentBean_temp.cardInfo;
                payContentBean = payContentBean_temp;
                readerCardError = "3030";
            }else{
                // Without card info, only a 0109 read can still succeed, since that reply needs
                // just the card number; for 0101 and 0105 it is a failure.
                if (packageType.equals("0109")) {
                    readerCardError = "3030";
                    cardNumber = cardnumber_temp;
                }else{
                    readerCardError = "3037";
                }
            }
            LogUtil.i("ssssss","卡号："+cardnumber_temp);
            // Called on every branch, so the caller always goes on to responseData after a read,
            // whether it succeeded or not.
            businessLogicListener.finish();
        }

        /**
         * Read failure, wrong card type and user cancel all record "3037", so the read-card reply
         * cannot tell them apart.
         */
        @Override
        public void onReaderFailed() {
            LogUtil.i("ssssss","读取失败");
            readerCardError = "3037";
            businessLogicListener.finish();
        }

        @Override
        public void cardTypeError() {
            readerCardError = "3037";
            businessLogicListener.finish();
        }

        @Override
        public void onReaderCancle() {
            readerCardError = "3037";
            businessLogicListener.finish();
        }
    }
}
