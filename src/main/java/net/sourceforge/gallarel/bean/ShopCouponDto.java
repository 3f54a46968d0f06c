/*
 * A serializable coupon record with getters and setters only. It holds the coupon's code, value,
 * validity dates, type labels, usage details, state and a set of long IDs. No setter checks or
 * converts its input, and toString gives a readable dump for logs.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class ShopCouponDto implements Serializable {
	/**
	 * The serialized form is pinned by this constant, so it must stay the same for stored or
	 * transmitted instances to keep deserializing after fields change.
	 */
	private static final long serialVersionUID = -7268109218108304168L;
	private String couCode;
	/**
	 * A new instance counts as usable until told otherwise. Because the type is the Boolean
	 * wrapper, setUseable(null) is accepted and getUseable then returns null.
	 */
	private Boolean useable = true;
	private  String imgUrl;
	/**
	 * The face value is kept as a BigDecimal, so it is exact; null until it is set.
	 */
	private  BigDecimal faceValue;
	private Date couStartDate;
	private Date couEndDate;
	private String typeCode;
	private String typeTitle;
	private String typeName;
	private String typeAlias;
	private String bizType;
	private String useDeclare;
	private Date usedTime;
	private String useOrder;
	private String state;

	/**
	 * Stays null until setSkuidSet is called. Callers must check for null before iterating.
	 */
	private Set<Long> skuidSet;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCouCode() {
		return couCode;
	}

	public void setCouCode(String couCode) {
		this.couCode = couCode;
	}

	public Boolean getUseable() {
		return useable;
	}

	public void setUseable(Boolean useable) {
		this.useable = useable;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public BigDecimal getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(BigDecimal faceValue) {
		this.faceValue = faceValue;
	}

	public Date getCouStartDate() {
		return couStartDate;
	}

	public void setCouStartDate(Date couStartDate) {
		this.couStartDate = couStartDate;
	}

	public Date getCouEndDate() {
		return couEndDate;
	}

	public void setCouEndDate(Date couEndDate) {
		this.couEndDate = couEndDate;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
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

	public String getTypeAlias() {
		return typeAlias;
	}

	public void setTypeAlias(String typeAlias) {
		this.typeAlias = typeAlias;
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

	public Date getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(Date usedTime) {
		this.usedTime = usedTime;
	}

	public String getUseOrder() {
		return useOrder;
	}

	public void setUseOrder(String useOrder) {
		this.useOrder = useOrder;
	}

	/**
	 * Returns the stored set reference itself, so a caller that changes the returned set also
	 * changes this DTO.
	 */
	public Set<Long> getSkuidSet() {
		return skuidSet;
	}

	public void setSkuidSet(Set<Long> skuidSet) {
		this.skuidSet = skuidSet;
	}

	/**
	 * Wraps string fields in single quotes and prints other fields as they are. Null values appear
	 * as the text null, and dates use Date.toString.
	 */
	@Override
	public String toString() {
		return "ShopCouponDto{" +
				"couCode='" + couCode + '\'' +
				", useable=" + useable +
				", imgUrl='" + imgUrl + '\'' +
				", faceValue=" + faceValue +
				", couStartDate=" + couStartDate +
				", couEndDate=" + couEndDate +
				", typeCode='" + typeCode + '\'' +
				", typeTitle='" + typeTitle + '\'' +
				", typeName='" + typeName + '\'' +
				", typeAlias='" + typeAlias + '\'' +
				", bizType='" + bizType + '\'' +
				", useDeclare='" + useDeclare + '\'' +
				", usedTime=" + usedTime +
				", useOrder='" + useOrder + '\'' +
				", state='" + state + '\'' +
				'}';
	}

}
