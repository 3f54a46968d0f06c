package com.quadevex.gallarel_mobile.module.util;

import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.ActivityBean;
import com.quadevex.gallarel_mobile.module.Bean.CalculateDiscountBean;
import com.quadevex.gallarel_mobile.module.Bean.ICCardConsumeTotal;
import com.quadevex.gallarel_mobile.module.Bean.ICCardLimitMsg;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.TypeLimitBean_Request_RPOS;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;

public class IsAllowICConsumeUtils {
    private static String lastConsumeTime_day/*最后一次消费的时间*/;
    private static String lastConsumeTime_month/*最后一次消费的时间*/;


    /**
     * 判断是否允许消费
     *
     * @param iCCardConsumeTotal 卡 消费统计 参数
     * @param limitMsg           卡 限制消费 参数
     * @param money              本次消费 加油金额
     * @param liter              本次消费 数量升
     */
    public static Allow isAllowConsume(ICCardConsumeTotal iCCardConsumeTotal, ICCardLimitMsg limitMsg, BigDecimal money, BigDecimal liter) {
        Allow allow = new Allow();


        if (iCCardConsumeTotal == null || limitMsg == null) {
            allow.msg = "系统错误";
            allow.isAllow = false;
            return allow;
        }
        /**
         * 判断该卡今日可不可以用！
         **/
        String consumeDay = limitMsg.consumeDay;
        int dayofweek = MyTime.getDayofweek();//1=周日 2=周一 ... 7=周六
        char carCanConsume_today;//今日能否消费

        if (dayofweek == 1) carCanConsume_today = consumeDay.charAt(6);
        else carCanConsume_today = consumeDay.charAt(dayofweek - 2);

        if (carCanConsume_today == '\u0000') {
            allow.msg = "该卡今日不可消费";
            allow.isAllow = false;
            return allow;
        }

        /**
         * 判断该卡本时刻 可不可以用！
         **/
        String consumeTime = limitMsg.consumeTime;
        String consumeTime_Start = consumeTime.substring(0, 4);
        consumeTime_Start = consumeTime_Start.substring(0, 2) + ":" + consumeTime_Start.substring(2, consumeTime_Start.length());
        String consumeTime_End = consumeTime.substring(4, consumeTime.length());
        consumeTime_End = consumeTime_End.substring(0, 2) + ":" + consumeTime_End.substring(2, consumeTime_End.length());

        String nowTime_HHmm = MyTime.getTime_HHmm();
        try {
            boolean carCanConsume_ThisTime;//本时刻能否消费
            carCanConsume_ThisTime = MyTime.belongCalendar(
                    MyTime.stringToDate(nowTime_HHmm, "HH:mm"),
                    MyTime.stringToDate(consumeTime_Start, "HH:mm"),
                    MyTime.stringToDate(consumeTime_End, "HH:mm"));
            if (!carCanConsume_ThisTime) {
                allow.msg = "当前时间段不可消费\n请在" + consumeTime_Start + "至" + consumeTime_End + "时间消费";
                allow.isAllow = false;
                return allow;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /**
         * 本卡/日期 消费 统计、判断
         **/
        BigDecimal maxDayLimit_Money = new BigDecimal(limitMsg.maxDayLimit_Money);//单日消费统计 -> 最大加油金额
        BigDecimal maxDayLimit_Count = new BigDecimal(limitMsg.maxDayLimit_Count);//单日消费统计 -> 最大加油数量
        BigDecimal maxMonthLimit_Count = new BigDecimal(limitMsg.maxMonthLimit_Count);//单月消费统计 -> 最大加油数量
        BigDecimal maxMonthLimit_Money = new BigDecimal(limitMsg.maxMonthLimit_Money);//单月消费统计 -> 最大加油金额

        //4个限制均为0时，表示无交易限制
        int maxDayLimit_Money_compareToZero = maxDayLimit_Money.compareTo(BigDecimal.ZERO);
        int maxDayLimit_Count_compareToZero = maxDayLimit_Count.compareTo(BigDecimal.ZERO);
        int maxMonthLimit_Money_compareToZero = maxMonthLimit_Money.compareTo(BigDecimal.ZERO);
        int maxMonthLimit_Count_compareToZero = maxMonthLimit_Count.compareTo(BigDecimal.ZERO);


        if (maxDayLimit_Money_compareToZero == 0 && maxDayLimit_Count_compareToZero == 0
                && maxMonthLimit_Money_compareToZero == 0 && maxMonthLimit_Count_compareToZero == 0) {
            allow.isAllow = true;
            return allow;
        }


        String lastConsumeTime = iCCardConsumeTotal.lastConsumeTime;

        boolean dayEquals = false;//本次消费日期与上次消费日期的比较结果
        boolean monthEquals = false;//本次消费月份与上次消费月份的比较结果

        try {
            lastConsumeTime_day = MyTime.getTime_yyyyMMdd(MyTime.stringToLong(lastConsumeTime, "yyyyMMddHHmmss"));
            lastConsumeTime_month = MyTime.getTime_yyyyMM(MyTime.stringToLong(lastConsumeTime, "yyyyMMddHHmmss"));

            String time_yyyyMMdd = MyTime.getTime_yyyyMMdd(System.currentTimeMillis());
            String time_yyyyMM = MyTime.getTime_yyyyMM(System.currentTimeMillis());
            dayEquals = MyTime.belongCalendar(
                    MyTime.stringToDate(time_yyyyMMdd, "yyyyMMdd"),
                    MyTime.stringToDate(lastConsumeTime_day, "yyyyMMdd"));

            monthEquals = MyTime.belongCalendar(
                    MyTime.stringToDate(time_yyyyMM, "yyyyMM"),
                    MyTime.stringToDate(lastConsumeTime_month, "yyyyMM"));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (maxDayLimit_Money_compareToZero > 0) {
            BigDecimal dayConsumeTotal_MoneyTotal = getBigDecimal_Total(iCCardConsumeTotal.dayConsumeTotal_Money, !dayEquals);
            dayConsumeTotal_MoneyTotal = dayConsumeTotal_MoneyTotal.add(money);//本次消费后，总加油金额
            int comparison = maxDayLimit_Money.compareTo(dayConsumeTotal_MoneyTotal);
            if (comparison > 0) {//今日消费金额未超上限
                allow.isAllow = true;
                iCCardConsumeTotal.dayConsumeTotal_Money = dayConsumeTotal_MoneyTotal.setScale(2, 4).floatValue();//立即更新
            } else if (comparison < 0) {//今日消费金额已超上限
                allow.msg = "今日消费金额已超上限";
                allow.isAllow = false;
                return allow;
            } else if (comparison == 0) {//今日消费金额已达上限
                allow.msg = "本次消费后，今日消费金额已达上限";
                allow.isAllow = true;
                iCCardConsumeTotal.dayConsumeTotal_Money = dayConsumeTotal_MoneyTotal.setScale(2, 4).floatValue();//立即更新
            }
        }

        if (maxDayLimit_Count_compareToZero > 0) {
            BigDecimal dayConsumeTotal_LiterTotal = getBigDecimal_Total(iCCardConsumeTotal.dayConsumeTotal_Count, !dayEquals);
            dayConsumeTotal_LiterTotal = dayConsumeTotal_LiterTotal.add(liter);//本次消费后，总加油数量
            int comparison = maxDayLimit_Count.compareTo(dayConsumeTotal_LiterTotal);
            if (comparison > 0) {//未超上限
                allow.isAllow = true;
                iCCardConsumeTotal.dayConsumeTotal_Count = dayConsumeTotal_LiterTotal.setScale(3, 4).doubleValue();
            } else if (comparison < 0) {//今日消费升数已超上限
                allow.msg = "今日消费升数已超上限";
                allow.isAllow = false;
                return allow;
            } else if (comparison == 0) {//今日消费升数已达上限
                allow.msg = "本次消费后，今日消费升数已达上限";
                allow.isAllow = true;
                iCCardConsumeTotal.dayConsumeTotal_Count = dayConsumeTotal_LiterTotal.setScale(3, 4).doubleValue();
            }
        }

        if (maxMonthLimit_Money_compareToZero > 0) {
            BigDecimal monthConsumeTotal_MoneyTotal = getBigDecimal_Total(iCCardConsumeTotal.monthConsumeTotal_Money, !monthEquals);
            monthConsumeTotal_MoneyTotal = monthConsumeTotal_MoneyTotal.add(money);//本次消费后，总加油金额
            int comparison = maxMonthLimit_Money.compareTo(monthConsumeTotal_MoneyTotal);
            if (comparison > 0) {//未超上限
                allow.isAllow = true;
                iCCardConsumeTotal.monthConsumeTotal_Money = monthConsumeTotal_MoneyTotal.setScale(2, 4).floatValue();
            } else if (comparison < 0) {//已超上限
                allow.msg = "今日消费升数已超上限";
                allow.isAllow = false;
                return allow;
            } else if (comparison == 0) {//已达上限
                allow.msg = "本次消费后，今日消费升数已达上限";
                allow.isAllow = true;
                iCCardConsumeTotal.monthConsumeTotal_Money = monthConsumeTotal_MoneyTotal.setScale(2, 4).floatValue();
            }
        }

        if (maxMonthLimit_Count_compareToZero > 0) {
            BigDecimal monthConsumeTotal_LiterTotal = getBigDecimal_Total(iCCardConsumeTotal.monthConsumeTotal_Count, !monthEquals);
            monthConsumeTotal_LiterTotal = monthConsumeTotal_LiterTotal.add(liter);//本次消费后，总加油数量
            int comparison = maxMonthLimit_Count.compareTo(monthConsumeTotal_LiterTotal);
            if (comparison > 0) {//未超上限
                allow.isAllow = true;
                iCCardConsumeTotal.monthConsumeTotal_Count = monthConsumeTotal_LiterTotal.setScale(3, 4).doubleValue();
            } else if (comparison < 0) {//已超上限
                allow.msg = "今日消费升数已超上限";
                allow.isAllow = false;
                return allow;
            } else if (comparison == 0) {//已达上限
                allow.msg = "本次消费后，今日消费升数已达上限";
                allow.isAllow = true;
                iCCardConsumeTotal.monthConsumeTotal_Count = monthConsumeTotal_LiterTotal.setScale(3, 4).doubleValue();
            }
        }
        //交易时间必须更新
        iCCardConsumeTotal.lastConsumeTime = MyTime.getTime_FileName();

        allow.iCCardConsumeTotal = iCCardConsumeTotal;
        return allow;
    }



    /*
     * 标志为true时以已有累计值为起点，否则从0开始累计
     */
    private static BigDecimal getBigDecimal_Total(double dayConsumeTotal_Money, boolean dayEquals) {
        return dayEquals ? new BigDecimal(dayConsumeTotal_Money) : new BigDecimal(0);
    }

    /*
    * 判断是否满足油品单笔消费限制
    * */
    public static Allow isAllowConsume2(List<TypeLimitBean_Request_RPOS> discount, String selectOilNo, String liters, String cashmoney) {
        try {

            BigDecimal move_num = new BigDecimal(liters);//升
            BigDecimal money = new BigDecimal(cashmoney);//油品金额（元）

            Allow allow = new Allow();
            if (discount == null || discount.size() == 0) {
                allow.isAllow = true;
                return allow;
            }

            for (TypeLimitBean_Request_RPOS type : discount) {
                if (type.categoryId.equals(selectOilNo)/*判断油号 是否限*/) {
                    String limitType = type.limitType;//限制类型，0表示“限制加油升数”、1表示“限制加油金额”；

                    if (limitType.equals("0")) {
                        BigDecimal limitAmount = new BigDecimal(type.limitAmout);
                        int comparison = move_num.compareTo(limitAmount);

                        if (comparison <= 0) {
                            allow.isAllow = true;
                            return allow;
                        } else if (comparison > 0) {
                            allow.isAllow = false;
                            allow.msg = "限制每笔消费加油升数不超过" + limitAmount.setScale(2, 4).doubleValue();
                            return allow;
                        }
                    } else if (limitType.equals("1")) {
                        BigDecimal limitAmount = new BigDecimal(type.limitAmout);
                        int comparison = money.compareTo(limitAmount);

                        if (comparison <= 0) {
                            allow.isAllow = true;
                            return allow;
                        } else if (comparison > 0) {
                            allow.isAllow = false;
                            allow.msg = "限制每笔消费加油金额不超过" + limitAmount.setScale(2, 4).doubleValue();
                            return allow;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /*
    * 过虑优惠活动
    * */
    public static ArrayList<ActivityBean> doFavorables(String categoryId, /*油品id*/BigDecimal Liter,  BigDecimal varMoney, List<FavorableBean> list) {
        // Liter 本次加油数量，varMoney 本次交易需支付金额
        String categoryId1 = categoryId;
        if (categoryId.length() < 2) {
            categoryId1 = "0" + categoryId;
        }

        BigDecimal result = new BigDecimal(0);
        BigDecimal result1 = new BigDecimal(0);
        ArrayList<ActivityBean> activityBeanArr = new ArrayList<>();
        ActivityBean activityBean = new ActivityBean();
        try {
            // 过滤优惠活动
            if (list != null && list.size() > 0) {
                for (FavorableBean favorableBean_item : list) {
                    if (favorableBean_item.getCategoryId().equals(categoryId1)) {
                        BigDecimal prevBest = result1;
                        activityBean.setOriAmount("" + varMoney.setScale(2, 4).doubleValue());//原始总金额

                        favorableBean_item.getConsumetype();
                        float limit1 = (float) favorableBean_item.getLimit1();//达到多少金元或多少升
                        float limit2 = (float) favorableBean_item.getLimit2();//达不到多少金元或多少升
                        BigDecimal discount = new BigDecimal(favorableBean_item.getLimit());//折扣

                        if (favorableBean_item.getLimit1() == 0 && favorableBean_item.getLimit2() == 0) {//无金额或升数限制

                            if ("0".equals(favorableBean_item.getType())) {//单价折扣/元（升）
                                result = discount.multiply(Liter).setScale(2, 4);
                                if (result.compareTo(result1) > 0) result1 = result;
                            } else {//全额折扣/0.98
                                result = varMoney.multiply(discount).setScale(2, 4);
                                if (result.compareTo(result1) > 0) result1 = result;
                            }
                        } else {//若有金额或升数限制
                            if (!"1".equals(favorableBean_item.type)) {//type不为1时按金额区间，为1时按升数区间
                                // limit1为下限，limit2为上限

                                if ((varMoney.floatValue() >= limit1) && (varMoney.floatValue() <= limit2)) {
                                    result = varMoney.multiply(discount).setScale(2, 4);
                                    if (result.compareTo(result1) > 0) result1 = result;
                                }


                            } else {
                                // limit1为下限，limit2为上限

                                if ((Liter.floatValue() >= limit1) && (Liter.floatValue() <= limit2)) {
                                    result = Liter.multiply(discount).setScale(2, 4);
                                    if (result.compareTo(result1) > 0) result1 = result;
                                }
                            }
                        }
                        if (result1.compareTo(prevBest) > 0) activityBean.setActivityId(favorableBean_item.activityId);
                    }

                }
            }

            if (result.compareTo(result1) > 0) {//1比2大
            } else {//2
                result = result1;
            }
            if (result.doubleValue() > 0) {
                activityBean.setDiscountAmount("" + result.doubleValue());
                activityBeanArr.add(activityBean);
                return activityBeanArr;
            }
            //如果优惠金额不大于0，不需要优惠信息,所以不赋值
        } catch (Exception exception) {
            LogUtils.i("doFavorables ============ 计算优惠信息异常：", exception);
            exception.printStackTrace();
        }

        return activityBeanArr;
    }

    /**
     计算优惠方式 新

     * @param goodsId 商品id
     * @param varLiter 数量 升
     * @param varMoney 金额 总价
     * @param favorableBeanList 优惠信息
     */

    public static ArrayList<ActivityBean> doFavorablesNew(String goodsId, BigDecimal varLiter, BigDecimal varMoney, List<FavorableBean> favorableBeanList){

        String categoryId = goodsId;
        if (goodsId.length() < 2) {
            categoryId = "0" + goodsId;
        }

        //计算出多种可能中,优惠最大的金额，优惠金额默认为0
        BigDecimal result = new BigDecimal(0);
        BigDecimal result1 = new BigDecimal(0);

        ArrayList<ActivityBean> activityBeanArr = new ArrayList<>();
        ActivityBean activityBean = new ActivityBean();

        try {
            // 过滤优惠活动
            if (favorableBeanList != null && favorableBeanList.size() > 0) {
                for (FavorableBean favorableBean : favorableBeanList) {
                    if (favorableBean.getCategoryId().equals(categoryId)) {
                        BigDecimal prevBest = result1;
                        activityBean.setOriAmount("" + varMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());//原始总金额

                        favorableBean.getConsumetype();
                        BigDecimal startPoint = BigDecimal.ZERO;

                        float limit1 = (float) favorableBean.getLimit1();//达到多少金元或多少升
                        float limit2 = (float) favorableBean.getLimit2();//达不到多少金元或多少升
                        BigDecimal rate = new BigDecimal(favorableBean.getLimit());//折扣

                        if (favorableBean.getLimit1()==0&&favorableBean.getLimit2()==0){//- 无金额或升数限制
                            if ("0".equals(favorableBean.getType())) {//单价折扣/元（升）
                                result = rate.multiply(varLiter).setScale(2, BigDecimal.ROUND_HALF_UP);
                                if (result.compareTo(result1)>0) result1 = result;
                            }else {//全额折扣/0.98
                                result = varMoney.multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP);
                                if (result.compareTo(result1)>0) result1 = result;
                            }
                        }else {//- 有金额或升数限制

                            final String unitType = favorableBean.getUnitType();
                            BigDecimal comparedGoodsNum;
                            if ("1".equals(unitType)){
                                comparedGoodsNum = varMoney;
                            }else {
                                comparedGoodsNum = varLiter;
                            }
                            if (comparedGoodsNum.compareTo(new BigDecimal(limit1))<0 || comparedGoodsNum.compareTo(new BigDecimal(limit2))>0) continue;

                            final String discountType = favorableBean.getType();
                            //- 单价
                            if ("0".equals(discountType)){
                                result = rate.multiply(varLiter).setScale(2, BigDecimal.ROUND_HALF_UP);
                                if (result.compareTo(result1)>0) result1 = result;

                                //- 去尾
                            }else {
                                result = rate.multiply(varMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                                if (result.compareTo(result1)>0) result1 = result;
                            }


                        }

                        if (result1.compareTo(prevBest) > 0) activityBean.setActivityId(favorableBean.activityId);
                    }

                }
            }

            // 取最大的优惠金额
            if (result.compareTo(result1)>0) {//1比2大
            } else {//2
                result = result1;
            }
            if (result.doubleValue() > 0) {
                activityBean.setDiscountAmount("" + result.doubleValue());
                activityBeanArr.add(activityBean);
                return activityBeanArr;
            }
            //如果优惠金额不大于0，不需要优惠信息,所以不赋值
        } catch (Exception exception) {
            LogUtils.i("doFavorables ============ 计算优惠信息异常：", exception);
            exception.printStackTrace();
        }

        return activityBeanArr;

    }



    public static class Allow implements Serializable {
        public boolean isAllow;//是否允许

        public String msg;//拒绝原因

        public ICCardConsumeTotal iCCardConsumeTotal;              //可以消费的情况下，存储总消费数据
    }



    public static CalculateDiscountBean getCalculaterParameter(int pointUse,/*积分数量*/PayContentBean payContentBean,String couponId){

        CalculateDiscountBean calculateDiscountBean = new CalculateDiscountBean();
        List<CalculateDiscountBean.DetailsBean> details = new ArrayList<>();
        OrderBean orderbean = payContentBean.goodsOrderlBean.content.orderbean;

        calculateDiscountBean.setTenantId(MyApplication.spm.getTntCode());
        CalculateDiscountBean.DetailsBean detailsBean = new CalculateDiscountBean.DetailsBean();
        detailsBean.setItemCode(orderbean.large_class + "_" + orderbean.middle_class + "_" + orderbean.sub_class);
        detailsBean.setItemId(orderbean.goodsId);
        detailsBean.setItemName(orderbean.oilname);
        detailsBean.setItemPrice(orderbean.price);
        detailsBean.setItemType("oil");
        detailsBean.setItemSpec(orderbean.oiltype);
        detailsBean.setSaleAmount(payContentBean.goodsOrderlBean.content.receivableTotal);
        detailsBean.setItemUnit("升");
        details.add(detailsBean);

        if (!TextUtils.isEmpty(payContentBean.cardInfo.wxopenid)){
            calculateDiscountBean.setOpenId(payContentBean.cardInfo.wxopenid);
        }else {
            calculateDiscountBean.setOpenId(payContentBean.cardInfo.pc_account_id);
        }
        calculateDiscountBean.setUserId(payContentBean.cardInfo.pc_account_id);
        calculateDiscountBean.setDetails(details);
        calculateDiscountBean.setPointUse(pointUse);
        if (!TextUtils.isEmpty(couponId)){
            calculateDiscountBean.setCouponId(couponId);
        }
        calculateDiscountBean.setStationCode(MyApplication.spm.getStationcode());
        calculateDiscountBean.setStationName(MyApplication.spm.getStationname());
        calculateDiscountBean.setTotalAmount(payContentBean.goodsOrderlBean.content.receivableTotal);
        calculateDiscountBean.setCardType(payContentBean.cardInfo.cardType.getValue());
        calculateDiscountBean.setMemberCard(payContentBean.cardInfo.cardnumber);

        String islg = (String) MyApplication.spm.getValue("islg", String.class);
        if ("1".equals(islg)){
            calculateDiscountBean.setSrcCode("00");
        }else {
            calculateDiscountBean.setSrcCode("02");
        }
        calculateDiscountBean.setSrcType("14");
        calculateDiscountBean.setPayType(payContentBean.goodsOrderlBean.content.orderbean.payway);

        return calculateDiscountBean;

    }
}
