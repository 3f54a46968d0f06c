/*
 * Serializable dictionary item with integer id, parent, sort and version fields.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * <b>当前版本的所有字典项</b>
 * 
 */
public class DicListBean implements Serializable{
	public int dictid;
	public int parentid;
	public String value;
	public String name;
	public int sort;
	public int curversion;
}
