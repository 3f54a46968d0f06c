package com.quadevex.gallarel_mobile.module.Bean;

import java.io.Serializable;

/**
 * Holds a one-character consume type code; the meaning of each digit is listed in the comment
 * below.
 */
public class GoodsCode implements Serializable {

	/*消费类型码,1位字符(0-充值 1-现金消费  2-积分消费 3-现金和积分组合  4-普通商品 5-房价商品 */

	public String CODE;

}
