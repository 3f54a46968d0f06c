/*
 * Three public String fields with no accessors; callers read and write them directly.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

public class TypeLimitBean_CZ implements Serializable {
    /** 卡类型 */
    public String TYPE;
    /** 卡类型编号*/
    public String TYPE_NUMBER;
    /** 最大变动卡类型 (null表示没有限制)*/
    public String LIMIT_COUNT;
}
