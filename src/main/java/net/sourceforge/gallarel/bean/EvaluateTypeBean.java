/*
 * Serializable rating type with a name, a value and a grade starting at 0.0.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * <b>评分类型</b>
 * 
 */
public class EvaluateTypeBean implements Serializable{
	public String name;
	public String value;
	public double grade = 0.0;
}
