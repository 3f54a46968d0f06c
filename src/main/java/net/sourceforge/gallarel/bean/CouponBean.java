/*
 * Holds a list of coupons and describes each coupon in the nested CouponsBean. The outer bean only
 * stores and returns the list. Each coupon keeps its data in private fields read and written
 * through plain getters and setters, except the two public flags isSelect and isUsed. No method
 * validates or derives a value, so related fields such as the face value and its string form stay
 * in step only if whoever fills them sets both.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {

    /**
     * Null until setCoupons is called; getCoupons returns this same reference rather than a copy,
     * so changes made to the returned list show up here.
     */
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * Static nested and Serializable, so a coupon can be created and serialized without an
     * enclosing CouponBean; serializing the outer bean also requires the list object held in
     * coupons to be serializable.
     */
    public static class CouponsBean implements Serializable {
        /**
         * Public and without accessors, unlike every other field of this class; both flags start
         * false and no method here changes them.
         */
        public boolean isSelect;
        public boolean isUsed;
        /**
         * Every field from here down is private and reachable only through the accessors below.
         */
        private String adjustType;
        private String couponUsedTraceNo;
        private String cardType;
        private String upDateTime;
        private String dealDate;
        private String dealMoney;
        private String isUsedCancel;
        private String orderId;
        private String couponCancelOrderId;
        private String actionId;
        private boolean useable;
        private String couCode;
        private String typeCode;
        /**
         * Typed as Object, like couNo and timeStatus, so these three accept a value of any type
         * and callers must check or cast what they read back.
         */
        private Object thirdCode;
        private String imgUrl;
        private Object couNo;
        /**
         * Float face value; its text form is held separately in faceValueStr.
         */
        private float faceValue;
        /**
         * Start and end are longs stored as given; nothing in this class compares them or checks
         * their order.
         */
        private long couStartDate;
        private long couEndDate;
        private String state;
        private String wxOpenid;
        private String userId;
        private String typeTitle;
        private String typeName;
        private String bizType;
        private String useDeclare;
        private Object timeStatus;
        private String chnnlType;
        /**
         * Kept apart from faceValue; no code here derives one from the other, so setting only one
         * lets them disagree.
         */
        private String faceValueStr;
        /**
         * Stored on its own rather than built from couCode and checkCode, so changing either of
         * those leaves this value as it was.
         */
        private String couCodeAndCheckCode;
        private String checkCode;

        public String getAdjustType() {
            return adjustType;
        }

        public void setAdjustType(String adjustType) {
            this.adjustType = adjustType;
        }

        public String getCouponUsedTraceNo() {
            return couponUsedTraceNo;
        }

        public void setCouponUsedTraceNo(String couponUsedTraceNo) {
            this.couponUsedTraceNo = couponUsedTraceNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getUpDateTime() {
            return upDateTime;
        }

        public void setUpDateTime(String upDateTime) {
            this.upDateTime = upDateTime;
        }

        public String getDealDate() {
            return dealDate;
        }

        public void setDealDate(String dealDate) {
            this.dealDate = dealDate;
        }

        public String getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(String dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getIsUsedCancel() {
            return isUsedCancel;
        }

        public void setIsUsedCancel(String isUsedCancel) {
            this.isUsedCancel = isUsedCancel;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCouponCancelOrderId() {
            return couponCancelOrderId;
        }

        public void setCouponCancelOrderId(String couponCancelOrderId) {
            this.couponCancelOrderId = couponCancelOrderId;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        /**
         * Boolean read through an is-prefixed accessor rather than a get-prefixed one.
         */
        public boolean isUseable() {
            return useable;
        }

        public void setUseable(boolean useable) {
            this.useable = useable;
        }

        public String getCouCode() {
            return couCode;
        }

        public void setCouCode(String couCode) {
            this.couCode = couCode;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public Object getThirdCode() {
            return thirdCode;
        }

        public void setThirdCode(Object thirdCode) {
            this.thirdCode = thirdCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Object getCouNo() {
            return couNo;
        }

        public void setCouNo(Object couNo) {
            this.couNo = couNo;
        }

        public float getFaceValue() {
            return faceValue;
        }

        /**
         * Parameter is an int while the field and getFaceValue use float; the int widens on
         * assignment, so setFaceValue(12) reads back as 12.0.
         */
        public void setFaceValue(int faceValue) {
            this.faceValue = faceValue;
        }

        public long getCouStartDate() {
            return couStartDate;
        }

        public void setCouStartDate(long couStartDate) {
            this.couStartDate = couStartDate;
        }

        public long getCouEndDate() {
            return couEndDate;
        }

        public void setCouEndDate(long couEndDate) {
            this.couEndDate = couEndDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWxOpenid() {
            return wxOpenid;
        }

        public void setWxOpenid(String wxOpenid) {
            this.wxOpenid = wxOpenid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTypeTitle() {
            return typeTitle;
        }

        public void setTypeTitle(String typeTitle) {
            this.typeTitle = typeTitle;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getUseDeclare() {
            return useDeclare;
        }

        public void setUseDeclare(String useDeclare) {
            this.useDeclare = useDeclare;
        }

        /**
         * Returns whatever object was stored, possibly null; its type is left to the caller.
         */
        public Object getTimeStatus() {
            return timeStatus;
        }

        public void setTimeStatus(Object timeStatus) {
            this.timeStatus = timeStatus;
        }

        public String getChnnlType() {
            return chnnlType;
        }

        public void setChnnlType(String chnnlType) {
            this.chnnlType = chnnlType;
        }

        public String getFaceValueStr() {
            return faceValueStr;
        }

        public void setFaceValueStr(String faceValueStr) {
            this.faceValueStr = faceValueStr;
        }

        public String getCouCodeAndCheckCode() {
            return couCodeAndCheckCode;
        }

        public void setCouCodeAndCheckCode(String couCodeAndCheckCode) {
            this.couCodeAndCheckCode = couCodeAndCheckCode;
        }
    }
}
