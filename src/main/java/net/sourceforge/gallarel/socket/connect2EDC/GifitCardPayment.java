/*
 * Builds request frames for the insert-card and consume transactions and parses their replies into
 * the shared PaymentInfoMagcard. RequestParams wraps the transaction body in the start flag, a
 * length and a checksum byte. ResponseParams checks the reply's leading flag, then passes
 * insert-card replies to OilCardUtils.insertCard and consume replies to the private consume
 * parser. It reports the outcome through the ConnectEDC callbacks.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

/**
 * 积分卡
 */
class GifitCardPayment implements IPaymentCard {

    private byte[] startflag = OilCardUtils.startFlag();
    private byte[] endflag = OilCardUtils.endFlag();
    byte[] context;
    private byte lrc;

    public GifitCardPayment() {
    }

    @Override
    public byte[] RequestParams(PaymentInfoMagcard info) {

        switch (info.transType) {
            case InsertCard:
                // The insert-card body is just two command bytes plus the end flag, four bytes in
                // all, so the length field below encodes 5.
                context = new byte[]{0x01, 0x01, endflag[0], endflag[1]};
                break;
            case Consume:
                // The consume body sends back the cardNo and verificationmsg hex strings captured
                // from an earlier insert-card reply, using fixed filler when either is null. The
                // card number goes through fixString with width 19 and is sent as its character
                // bytes.
                context = StringUtils.concatAll(new byte[]{0x01, 0x07},
                        StringUtils.intToByte(3), StringUtils.hex2byte(info.cardNo == null ? "FFFFFFFFFFFFFFFF" : info.cardNo),
                        StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.fixString(info.cardnumber, 19))),
                        StringUtils.hex2byte(info.verificationmsg == null ? "0000000000000000000000000000000000000000000000000000000000000000" : info.verificationmsg),
                        StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(info.payMoney))),
                        new byte[]{0x30, 0x30, 0x30, 0x30, 0x30, 0x30}, new byte[]{0x00, 0x00}, endflag);
                break;
        }
        // The checksum covers only the body, not the start flag or the length.
        lrc = StringUtils.byteXOR(context);
        // The length counts the body plus the single checksum byte appended after it.
        byte[] length = StringUtils.intToByte2(context.length + 1);
        return StringUtils.concatAll(startflag, length, context, new byte[]{lrc});
    }

    @Override
    public void ResponseParams(PaymentInfoMagcard payMagcard, byte[] bytes, PaymentGatewayOilCard.ConnectEDC connectEDC) {
        if (bytes.length == 0) {
            payMagcard.m_sReturnMessage = "operatecancel";
            connectEDC.onConnectFailed();
            return;
        }

        String startHex = StringUtils.byte2hex(StringUtils.subByte(bytes, 0, 2));
        // A reply that does not begin with the start flag gets its first two bytes as the return
        // message, and the failure callback fires.
        if (!startHex.equals("1B42")) {
            payMagcard.m_sReturnMessage = startHex;
            connectEDC.onConnectFailed();
            return;
        }

        // Both branches report success even when the reply's status is not 3030, so callers must
        // check m_sReturnMessage before trusting the card fields.
        switch (payMagcard.transType) {
            case InsertCard:
                payMagcard = OilCardUtils.insertCard(payMagcard, bytes);
                connectEDC.onConnectSuccess(payMagcard);
                break;
            case Consume:
                payMagcard = consume(payMagcard, bytes);
                connectEDC.onConnectSuccess(payMagcard);
                break;
        }
    }

    /**
     * Reads the two status bytes at offsets 6 and 7. Only status 3030 goes on to read the card
     * number (8 to 26), amount (27 to 34), balance (43 to 50) and transid (61 to 72).
     */
    private PaymentInfoMagcard consume(PaymentInfoMagcard payMagcard, byte[] byts) {
        payMagcard.m_sReturnMessage = StringUtils.byte2hex(StringUtils.subByte(byts, 6, 2));
        if (!payMagcard.m_sReturnMessage.equals("3030")) {
            return payMagcard;
        }
        try {
            payMagcard.cardnumber = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(byts, 8, 19))).trim();//卡号
            String moneyText = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(byts, 27, 8)));//金额
            String balance = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(byts, 43, 8)));//储值卡余额
            String integral = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(byts, 51, 10)));//积分卡余额
            String transid = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(byts, 61, 12)));//流水号
            // The amount text is in hundredths: 00001250 parses to 1250 and is stored as 12.5. The
            // balance below is stored without that division.
            double money = Integer.parseInt(moneyText);
            money = money / 100;
            payMagcard.payMoney = money;
            payMagcard.account_balance = Integer.parseInt(balance);
            payMagcard.cardBans = payMagcard.account_balance;
            payMagcard.transid = transid;
        } catch (Exception e) {
            payMagcard.m_sReturnMessage = "operatefail";
        }
        return payMagcard;
    }
}
