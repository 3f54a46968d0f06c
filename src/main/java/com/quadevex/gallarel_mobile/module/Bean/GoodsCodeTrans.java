package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

/**
 * A goods category record whose field names follow the external data's spelling. Renaming a field
 * may break mapping by name.
 */
public class GoodsCodeTrans implements Serializable {
	
	/**
	 * The only numeric field here; it is a primitive int, so an absent value reads as 0.
	 */
	private int CATEGORG_CLASS;
	private String CATEGORG_CODE;
	private String CATEGORG_NAME;
	/**
	 * Stored as a string like the parent number below, so a leading zero is kept.
	 */
	private String CATEGORG_NO;
	private String GOOD_TYPE;
	private String GOOD_UNIT;
	/**
	 * Refers to another category by number, which builds the category tree.
	 */
	private String UPPER_CATEGORG_NO;
	/**
	 * @return the cATEGORG_CLASS
	 */
	public int getCATEGORG_CLASS() {
		return CATEGORG_CLASS;
	}
	/**
	 * @param cATEGORG_CLASS the cATEGORG_CLASS to set
	 */
	public void setCATEGORG_CLASS(int cATEGORG_CLASS) {
		CATEGORG_CLASS = cATEGORG_CLASS;
	}
	/**
	 * @return the cATEGORG_CODE
	 */
	public String getCATEGORG_CODE() {
		return CATEGORG_CODE;
	}
	/**
	 * @param cATEGORG_CODE the cATEGORG_CODE to set
	 */
	public void setCATEGORG_CODE(String cATEGORG_CODE) {
		CATEGORG_CODE = cATEGORG_CODE;
	}
	/**
	 * @return the cATEGORG_NAME
	 */
	public String getCATEGORG_NAME() {
		return CATEGORG_NAME;
	}
	/**
	 * @param cATEGORG_NAME the cATEGORG_NAME to set
	 */
	public void setCATEGORG_NAME(String cATEGORG_NAME) {
		CATEGORG_NAME = cATEGORG_NAME;
	}
	/**
	 * @return the cATEGORG_NO
	 */
	public String getCATEGORG_NO() {
		return CATEGORG_NO;
	}
	/**
	 * @param cATEGORG_NO the cATEGORG_NO to set
	 */
	public void setCATEGORG_NO(String cATEGORG_NO) {
		CATEGORG_NO = cATEGORG_NO;
	}
	/**
	 * @return the gOOD_TYPE
	 */
	public String getGOOD_TYPE() {
		return GOOD_TYPE;
	}
	/**
	 * @param gOOD_TYPE the gOOD_TYPE to set
	 */
	public void setGOOD_TYPE(String gOOD_TYPE) {
		GOOD_TYPE = gOOD_TYPE;
	}
	/**
	 * @return the gOOD_UNIT
	 */
	public String getGOOD_UNIT() {
		return GOOD_UNIT;
	}
	/**
	 * @param gOOD_UNIT the gOOD_UNIT to set
	 */
	public void setGOOD_UNIT(String gOOD_UNIT) {
		GOOD_UNIT = gOOD_UNIT;
	}
	/**
	 * @return the uPPER_CATEGORG_NO
	 */
	public String getUPPER_CATEGORG_NO() {
		return UPPER_CATEGORG_NO;
	}
	/**
	 * @param uPPER_CATEGORG_NO the uPPER_CATEGORG_NO to set
	 */
	public void setUPPER_CATEGORG_NO(String uPPER_CATEGORG_NO) {
		UPPER_CATEGORG_NO = uPPER_CATEGORG_NO;
	}
	
	
}
