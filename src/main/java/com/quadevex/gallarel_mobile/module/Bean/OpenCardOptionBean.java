package com.quadevex.gallarel_mobile.module.Bean;

/**
 * Description:开卡选项信息业务封装类
 */
public class OpenCardOptionBean {

    /**
     * code, optionName and optionType are set only through the constructors. optionType has no
     * getter or setter.
     */
    private String code;
    private String optionName;
    private String optionType;
    private boolean isSelect;

    /**
     * These are the accepted optionType values. The constructor does not check its argument
     * against them.
     */
    public final static String option_ZJ = "ZJ";
    public final static String option_YH = "YH";
    public final static String option_KP = "KP";

    /**
     *
     * @param optionName 选项名称
     * @param code 选项对应后台 唯一标识
     * @param optionType 选项类型 ZJ YH KP
     */
    public OpenCardOptionBean(String optionName, String code, String optionType) {
        this.optionName = optionName;
        this.code = code;
        this.optionType = optionType;
    }

    /**
     * The no-argument form leaves every field null and isSelect false.
     */
    public OpenCardOptionBean() {
    }

    /**
     *
     * @param optionName 选项名称
     * @param code 选项对应后台 唯一标识
     * @param optionType 选项类型 ZJ YH KP
     * @param isSelect 是否被选择
     */
    public OpenCardOptionBean(String optionName, String code, String optionType, boolean isSelect) {
        this.optionName = optionName;
        this.code = code;
        this.optionType = optionType;
        this.isSelect = isSelect;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The boolean property is exposed as isSelect()/setSelect(), not as getIsSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
