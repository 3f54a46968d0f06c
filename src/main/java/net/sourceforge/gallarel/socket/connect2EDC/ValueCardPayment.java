/*
 * Builds framed request packets for value-card sign-in, top-up and purchase, and parses the
 * terminal's replies into the payment object. RequestParams writes a body for the transaction type
 * into the shared context field. It then wraps that body as start flag, two-byte length, body and
 * an XOR check byte. ResponseParams first rejects an empty reply or a result code other than
 * "1B42". It then hands the reply to the sign-in, top-up or purchase parser, which reads fixed
 * byte offsets and fills the payment before onConnectSuccess is called.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

import java.util.List;

import net.sourceforge.gallarel.bean.SaleItemParamsBean;

class ValueCardPayment implements IPaymentCard
{
	/**
	 * Body of the most recent request. The length and check-byte steps after the switch read
	 * whatever the chosen case assigned here.
	 */
	byte[] context;

	/**
	 * 获取签到、充值、消费的请求参数（字节数组）
	 */
	@Override
	public byte[] RequestParams(PaymentInfoMagcard payment){
		switch (payment.transType) {
		//签到
		case InsertCard:
			context = new byte[]{0x01, 0x01, OilCardUtils.endFlag()[0], OilCardUtils.endFlag()[1]};
			break;
		//充值
		case Charge:	
			// Top-up body is header 03 01, then the amount string converted through string2Hex and
			// hex2byte, then one pay-type byte and the end flag.
			context = StringUtils.concatAll(new byte[]{0x03, 0x01}, 
					StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(payment.payMoney))), 
					new byte[]{payment.payType}, OilCardUtils.endFlag());
			break;

		//消费
		case Consume:
			byte[] type = new byte[]{0x01,0x03};									//消费固定请求头部

			byte[] money_company = StringUtils.intToByte(1);						//充值公司ID
			byte[] cardNo = StringUtils.hex2byte(payment.cardNo);					//卡号
			// fixString pads or cuts the card text to 19 characters, so this field keeps a fixed
			// width whatever the input length.
			byte[] mobileTrackAfter = StringUtils.hex2byte(
					StringUtils.string2Hex(StringUtils.fixString(payment.cardnumber, 19))				//卡号文本（固定19位）
					);				
			byte[] mac = StringUtils.hex2byte(payment.verificationmsg);//加油卡校验信息
			byte[] money = StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(payment.payMoney)));				//交易金额 
			//商品列表（二进制）
			byte[] items = requestItems(payment.items);
			// The discount field is always built from 0.
			byte[] sCharDiscountMoney = StringUtils.hex2byte(StringUtils.string2Hex(StringUtils.double2String(0)));									//折扣金额

			//请求参数：固定请求头部 + 充值公司ID + 卡号 + 卡号文本 + 校验信息 + 支付金额 + "000000" + 折扣金额 + 商品列表（二进制） + 包尾
			context = StringUtils.concatAll(type, money_company, cardNo, mobileTrackAfter, mac, 
					money, "000000".getBytes(), sCharDiscountMoney, items, OilCardUtils.endFlag());

			break;

		default:
			break;
		}
		//校验位（异或）
		byte bytesSums = StringUtils.byteXOR(context);
		//参数长度（包括校验位）
		byte[] lengths = StringUtils.intToByte2(context.length + 1);
		return StringUtils.concatAll(OilCardUtils.startFlag(), lengths, context, new byte[]{bytesSums});
	}

	/**
	 * 解析签到、充值、消费的返回结果
	 */
	@Override
	public void ResponseParams(PaymentInfoMagcard payment, byte[] bytesReceive, 
			PaymentGatewayOilCard.ConnectEDC connectEDC){

		// An empty reply is treated as a cancelled operation.
		if (bytesReceive.length == 0) {
			payment.m_sReturnMessage = "operatecancel";
			connectEDC.onConnectFailed();
			return ;
		}

		//表示交易结果信息的返回码
		String sResultCode = StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 0, 2));
		// The first two reply bytes must read "1B42" as hex. Otherwise that hex text itself
		// becomes the return message.
		if (!sResultCode.equals("1B42")){
			payment.m_sReturnMessage = sResultCode;
			connectEDC.onConnectFailed();
			return ;
		}

		switch (payment.transType) {
		case InsertCard:
			//签到
			payment = OilCardUtils.insertCard(payment, bytesReceive);	
			connectEDC.onConnectSuccess(payment);
			break;
		case Charge:
			//充值
			payment = charge(payment, bytesReceive);
			connectEDC.onConnectSuccess(payment);
			break;
		case Consume:
			//消费
			payment = consume(payment, bytesReceive);
			connectEDC.onConnectSuccess(payment);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求商品列表参数处理
	 */
	private byte[] requestItems(List<SaleItemParamsBean> items) {
		// Stays empty when there are no items, so the purchase body then has no item section at
		// all.
		byte[] bytes = new byte[0];
		if (items != null && !items.isEmpty()) {
			StringBuilder str_bytes = new StringBuilder();
			for (SaleItemParamsBean item: items) {
				str_bytes.append(item.toString());
			}
			bytes = StringUtils.hex2byte(
					StringUtils.byte2hex(str_bytes.toString().getBytes()));
			// The item section is a two-byte item count followed by the bytes of each item's
			// concatenated toString text.
			bytes = StringUtils.concatAll(StringUtils.intToByte2(items.size()), new byte[][] {bytes});
		}
		return bytes;
	}

	/**
	 * 解析充值返回结果（16进制）
	 */
	private PaymentInfoMagcard charge(PaymentInfoMagcard payment,
			byte[] bytesReceive) {
		// Bytes 6–7 carry the status. Because the assignment happens inside the test,
		// m_sReturnMessage holds the status hex in both outcomes, which is "3030" on success.
		if(!(payment.m_sReturnMessage = StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 6, 2))).equals("3030"))
		{
			//交易失败
			return payment;
		}
		try {
			String facilityNo = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 8, 32)));
			String cardNo = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 50, 19))).trim();						//卡号
			String invoiceType = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 69, 1)));					//发票类型
			// Amounts arrive as 8 characters in cents. For example, "00001250" parses to 1250 and
			// is stored as 12.5 after the division below.
			double posMoney = Double.parseDouble(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 70, 8))));		//充值金额
			double totalMoney = Double.parseDouble(StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 78, 8))));	//卡的总金额
			String transid = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 86, 12)));						//交易号
			
			// Fields are assigned only after every slice and parse has succeeded. A failure
			// therefore leaves the payment fields untouched.
			payment.cardnumber = cardNo.trim();
			payment.username = facilityNo;
			payment.invoicetype = invoiceType;
			payment.payMoney = posMoney/100d;
			payment.account_balance = totalMoney/100d;	//总金额
			payment.cardBans = payment.account_balance;
			payment.transid = transid;
		} catch (Exception e) {
			// Replaces the "3030" status so the caller can tell that parsing failed.
			payment.m_sReturnMessage = "operatefail";
		}
		return payment;
	}

	/**
	 * 解析消费结果返回参数（16进制）
	 */
	private PaymentInfoMagcard consume(PaymentInfoMagcard payment,
			byte[] bytesReceive) {
		StringBuffer ss = new StringBuffer();
		for (int i = 0; i < bytesReceive.length; i++) {
			ss.append(bytesReceive[i]);
		}
		ss.toString();
		if(!(payment.m_sReturnMessage = StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 6, 2))).equals("3030"))
		{
			//交易失败
			return payment;
		}
		// Purchase reply layout: card text at bytes 8–26, amount at 27–34 and balance at 35–42,
		// both in cents, then the transaction id at 43–54.
		String cardNo = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 8, 19)));										//卡号
		String preTxAmount =StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 27, 8)));							//交易金额
		String postTxAmount =StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 35, 8)));						//卡余额
		
		payment.cardnumber = cardNo;
		// These parses sit outside the try, so a malformed amount throws out of ResponseParams
		// instead of setting "operatefail".
		payment.account_balance = Double.parseDouble(postTxAmount)/100d;
		payment.payMoney = Double.parseDouble(preTxAmount)/100d;
		try {
			payment.transid = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(bytesReceive, 43, 12))).trim();
		} catch (Exception e) {
			payment.m_sReturnMessage = "operatefail";
		}
		return payment;
	}

}
