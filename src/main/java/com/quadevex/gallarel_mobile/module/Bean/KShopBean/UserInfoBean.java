/*
 * Member details returned by the KShop service: identity, phone, balance, state and a list of
 * RuleBean entries. Every private field has a getter and no setter, so values can only arrive
 * through reflection-based filling such as JSON parsing. ecardBalance is public and is read
 * directly.
 */
package com.quadevex.gallarel_mobile.module.Bean.KShopBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息应答 (KShop)
 */
public class UserInfoBean {
    private String user_id;
    private String user_name;
    private String user_pwd;
    private String user_type;
    private String phone;
    private String bind_unionid;
    /**
     * banlance is a double, so a missing value reads as 0.0, not null. The other scalar fields are
     * text.
     */
    private double banlance;
    private String integralPayStatus;
    private String state;
    public String ecardBalance;
    private List<RuleBean> rule;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getBind_unionid() {
        return bind_unionid;
    }

    public double getBanlance() {
        return banlance;
    }

    public String getIntegralPayStatus() {
        return integralPayStatus;
    }

    public String getState() {
        return state;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    /**
     * Each rule carries min, max and value as text. The class never compares or parses them, so
     * callers must convert them before using them as a range. The rule is Serializable while the
     * outer class is not.
     */
    public static class RuleBean implements Serializable {
        private String min;
        private String max;
        private String value;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public String getValue() {
            return value;
        }
    }
}
