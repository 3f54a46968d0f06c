/*
 * Serializable group-buy item whose prices and counts are ints, so they hold whole numbers only.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * 团购实体类
 * 
 */
public class GroupOn_stt implements Serializable {
	public String groupid;
	public String title;
	public int totalprice;
	public int saleprice;
	public int totalcount;// 总数量
	public int soldcount;// /已售数量
}
