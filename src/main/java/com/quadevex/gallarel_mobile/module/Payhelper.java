/*
 * Turns order payments into PayInfoBean records and holds the code enums those records use.
 * getPaysBean builds a standalone success record from a card payment's consume time and the order
 * totals. payXJParam and payJFParam build cash and points records, append them to the
 * PayContentBean's payInfos, and stamp the order's payway and consumeTime. All three builders read
 * goodsOrderlBean.content and take the creator fields from cardInfo, falling back to
 * Header8583.TID. The enums pair each constant with the string or int code the records carry.
 */
package com.quadevex.gallarel_mobile.module;

import android.text.TextUtils;

import com.quadevex.gallarel_mobile.module.Bean.PayInfoBean;

import java.text.ParseException;
import java.util.ArrayList;

import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;

public class Payhelper {
    /**
     * Codes group by tens digit: 1x are VIP-level adjustments, 2x goods-level ones, 30 a coupon,
     * 40 a card, and 99 anything else.
     */
    public enum  AdJustType{
        VIPFav("10"), VIPManJian("11"), VIPManZeng("12"), VIPZhiJiang("13"),
        GoodsFav("20"), GoodsManJian("21"), GoodsManZeng("22"), GoodsZhiJiang("23"),
        Coupon("30"), CardFav("40"), Other("99");

        private final String  adJustType ;
        AdJustType(String adJustType){
            this.adJustType=adJustType;
        }


        public String getAdJustType() {
            return adJustType;
        }
    }


    /******支付状态********/
    public  enum  PayStatus{
        /**
         * getPayuStatus yields "0" to "4"; every builder below stamps success, "2".
         */
        zancun("0"), chuli("1"), success("2"), failed("3") , back("4");

        private  String status;
        PayStatus (String inf)
        {
            status = inf;
        }

        public String getPayuStatus() {
            return status;
        }
    }

    /*****用户级别********/
    public  enum  UerType{
        /**
         * These codes are ints, unlike the string codes of the other enums; OrdinaryUser is 0.
         */
        VIPUser(10), CardUser(20), OrdinaryUser(0) ;

        private int userType;
        UerType(int type)
        {
            userType = type;
        }

        public int getUserType() {
            return userType;
        }
    }


    /*****支付返回状态码信息********/

    public  enum  PayCode{
        success("0"), failed("10"), other("1"), undefined("-1");

        private String  payCode;
        PayCode(String inf)
        {
            payCode = inf;
        }

        public String getPayCode() {
            return payCode;
        }

        /**
         * Maps a returned code back to its constant; any unlisted code, such as "2" or "", gives
         * undefined ("-1"). The code must not be null, since a switch on a null String throws
         * NullPointerException.
         */
        public static PayCode getCode(String code)
        {
            switch (code)
            {
                case "0":
                    return success;
                case "10":
                    return failed;
                case "1":
                    return other;
                default:
                    return undefined;
            }
        }
    }

    /******支付渠道********/
    public  enum  PayTrans{
        /**
         * POST and saomaF both carry "21", so a code of "21" cannot be mapped back to one
         * constant; the builders here use other, "40".
         */
        zhifuWG("00"), cardSYS("10"), POST("21"), ylTrans("33"), yunSF("22"), saomaF("21"), other("40");

        private final String trans;
        PayTrans (String trans)
        {
            this.trans=trans;
        }

        public String getTrans() {
            return trans;
        }
    }


    /****转换成支付bean */
    public static PayInfoBean getPaysBean(PaymentInfoMagcard pimb, PayContentBean payContentBean)
    {
        // Builds a success record for a card payment without adding it to payInfos; the caller
        // decides where it goes.
        PayInfoBean bean = new PayInfoBean();
        bean.setPayStatus(Payhelper.PayStatus.success.getPayuStatus());
        String time = null;

        // An empty consumeTime is replaced by the current millis as a string before the parse
        // below.
        if (TextUtils.isEmpty(pimb.consumeTime))
        {
            time= ""+System.currentTimeMillis() ;
        }else
        {
            time = pimb.consumeTime;
        }

        String nowtime = "";
        // MyTime.stringToLong reads time as yyyy-MM-dd HH:mm:ss; on ParseException the current
        // millis is used instead, and the create, pay and update times all share the one result.
        try {
            nowtime= String.valueOf(MyTime.stringToLong(time,"yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
            nowtime=String.valueOf(System.currentTimeMillis());
        }

        bean.setCreateTime(nowtime);
        bean.setPayTime(nowtime);
        bean.setUpdateTime(nowtime);
        bean.setOrderId(payContentBean.goodsOrderlBean.content.orderId);
        bean.setDiscountAmount(payContentBean.goodsOrderlBean.content.discountTotal);
        // Pay and real amounts both take settleTotal, while discountTotal is passed through as
        // given.
        bean.setPayAmount(payContentBean.goodsOrderlBean.content.settleTotal);
        bean.setRealAmount(payContentBean.goodsOrderlBean.content.settleTotal);
        // As in the cash and points builders, a missing cardInfo falls back to the terminal id.
        if (payContentBean.cardInfo == null || TextUtils.isEmpty(payContentBean.cardInfo.carnumber))
        {
            bean.setCreateBy(Header8583.TID);
            bean.setUpdateBy(Header8583.TID);
        }else
        {
            // The empty check is on carnumber, while updateBy takes cardnumber, so the two creator
            // fields can hold different values.
            bean.setUpdateBy(payContentBean.cardInfo.cardnumber);
            bean.setCreateBy(payContentBean.cardInfo.carnumber);
        }
        bean.setCurrency("CNY");
        return bean;
    }



    /***现金支付构造参数**/
    public static PayContentBean payXJParam(PayContentBean payContentBean)
    {
        // All steps share one try: any exception, such as a null goodsOrderlBean or content, is
        // printed and the bean returned with whatever was already set on the order. The record is
        // appended only as the last step, so a failure adds no partial record.
        try {

            PayInfoBean bean = new PayInfoBean();
            bean.setPayStatus(Payhelper.PayStatus.success.getPayuStatus());
            bean.setCreateTime(""+System.currentTimeMillis());
            bean.setOrderId(payContentBean.goodsOrderlBean.content.orderId);
            // A used coupon's face value is added to the order's discountTotal: coupon 5.0 and
            // discountTotal 3.0 give 8.0; an absent or unused coupon adds 0.
            double discount = payContentBean.coupon != null && payContentBean.coupon.isUsed ? payContentBean.coupon.getFaceValue() : 0;
            discount += payContentBean.goodsOrderlBean.content.discountTotal;
            bean.setDiscountAmount(discount);
            // The id is a yyyyMMddHHmmssSSS timestamp followed by the result of
            // AppUtils.getRandomNum(5).
            bean.setOriginalId(MyTime.getTime_yyyyMMddHHmmssSSS()+ AppUtils.getRandomNum(5));
            bean.setPayAmount(payContentBean.goodsOrderlBean.content.settleTotal);
            bean.setPayType("00");
            bean.setRealAmount(payContentBean.goodsOrderlBean.content.settleTotal);
            // Pay and update time come from a second clock read, so they can be slightly later
            // than createTime.
            String nowtime = String.valueOf(System.currentTimeMillis());
            bean.setPayTime(nowtime);
            bean.setUpdateTime(nowtime);
            if (payContentBean.cardInfo == null || TextUtils.isEmpty(payContentBean.cardInfo.carnumber))
            {
                bean.setCreateBy(Header8583.TID);
                bean.setUpdateBy(Header8583.TID);
            }else
            {
                bean.setUpdateBy(payContentBean.cardInfo.cardnumber);
                bean.setCreateBy(payContentBean.cardInfo.carnumber);
            }

            // transAccount is set whenever cardInfo exists, even when its carnumber was empty and
            // the creator fell back to the terminal id.
            if (payContentBean.cardInfo != null)
            bean.setTransAccount(payContentBean.cardInfo.cardnumber);
            bean.setTransChannel(PayTrans.other.getTrans());

            // The order's consumeTime takes the record's createTime, and payway "04" tags the
            // order as cash.
            payContentBean.goodsOrderlBean.content.consumeTime = String.valueOf(bean.getCreateTime());
            payContentBean.goodsOrderlBean.content.orderbean.payway = "04";
            // payInfos is created on first use; each call appends one more record, so calling
            // twice records the payment twice.
            if (payContentBean.payInfos == null)
            {
                payContentBean.payInfos = new ArrayList<>();
            }

            payContentBean.payInfos.add(bean);

        } catch (Exception e) {
            e.printStackTrace();
            return payContentBean;
        }

        return payContentBean;
    }



    /**积分支付构造参数**/
    public static PayContentBean payJFParam(PayContentBean payContentBean) {
        // As in the cash builder, an exception is printed and no record is appended; for example a
        // null or non-numeric settle_jf makes Double.parseDouble throw.
        try {

            PayInfoBean bean = new PayInfoBean();
            bean.setPayStatus(PayStatus.success.getPayuStatus());
            bean.setCreateTime(""+System.currentTimeMillis());
            bean.setOrderId(payContentBean.goodsOrderlBean.content.orderId);

            double dt = payContentBean.coupon != null && payContentBean.coupon.isUsed ? payContentBean.coupon.getFaceValue() : 0;
            // Points records always carry a zero discount.
            bean.setDiscountAmount(0);
            bean.setOriginalId(MyTime.getTime_yyyyMMddHHmmssSSS()+ AppUtils.getRandomNum(5));

            // Pay and real amounts are the points total parsed from settle_jf, not a money amount.
            bean.setPayAmount(Double.parseDouble(payContentBean.goodsOrderlBean.content.settle_jf));
            bean.setPayType("03");
            bean.setRealAmount(Double.parseDouble(payContentBean.goodsOrderlBean.content.settle_jf));
            String nowtime = String.valueOf(System.currentTimeMillis());
            bean.setPayTime(nowtime);
            bean.setUpdateTime(nowtime);

            if (payContentBean.cardInfo == null || TextUtils.isEmpty(payContentBean.cardInfo.carnumber))
            {
                bean.setCreateBy(Header8583.TID);
                bean.setUpdateBy(Header8583.TID);
            }else
            {
                bean.setUpdateBy(payContentBean.cardInfo.cardnumber);
                bean.setCreateBy(payContentBean.cardInfo.carnumber);
            }

            if (payContentBean.cardInfo != null)
                bean.setTransAccount(payContentBean.cardInfo.cardnumber);
            bean.setTransChannel(PayTrans.other.getTrans());

            payContentBean.goodsOrderlBean.content.consumeTime = String.valueOf(bean.getCreateTime());
            // payway "03" matches the record's payType "03" and tags the order as paid by points.
            payContentBean.goodsOrderlBean.content.orderbean.payway = "03";
            if (payContentBean.payInfos == null)
            {
                payContentBean.payInfos = new ArrayList<>();
            }

            payContentBean.payInfos.add(bean);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return payContentBean;
    }




    /**
     * Codes for the device a recharge comes from: "0" for pos, "1" for n900.
     */
    public enum RechargeSrcType {
        pos("0"), n900("1");

        private final String srcTypeCode;
        RechargeSrcType(String srcTypeCode)
        {
            this.srcTypeCode = srcTypeCode;
        }

        public String getSrcTypeCode() {
            return srcTypeCode;
        }
    }


    /****接入终端类型*/
    public enum SrcType{
        /**
         * Shares its constant names with SrcCode but not its codes: N900 is "14" here and "00"
         * there, so use the enum the receiving field expects.
         */
        TSO("01"), N900("14"), EPS("15");

        private final String srcTypeCode;
        SrcType(String srcTypeCode)
        {
            this.srcTypeCode = srcTypeCode;
        }

        public String getSrcTypeCode() {
            return srcTypeCode;
        }
    }


    /****接入终端类型*/
    public enum SrcCode{
        TSO("01"), N900("00"), EPS("02");

        private final String srcCode;
        SrcCode(String scrCode)
        {
            this.srcCode = scrCode;
        }

        public String getSrcCode() {
            return srcCode;
        }
    }
}
