/*
 * Serializable ad entry whose only constructor takes the image URL; every other field keeps its
 * default (null, 0 or false) until assigned directly.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

/**
 * 广告实体
 * 
 */
public class ADBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code;
	public int time;
	public String imageurl;
	public String weburl;
	public String tagurl;
	public boolean isparameters;
	public String aspectratio;
	public boolean islogin;
	public String title;
	public String subtitle;
	public boolean isopen;
	public boolean isnew;
	public boolean isnativetop;
	public boolean isnative;
	public boolean islocation;

	public ADBean(String imageurl) {
		super();
		this.imageurl = imageurl;
	}

}
