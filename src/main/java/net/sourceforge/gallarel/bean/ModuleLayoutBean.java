/*
 * Describes one layout module and its items. Each ModuleItemBean carries styled text for its
 * title, subtitle and promotion as TextContentBean objects, plus an optional Alert. The same item
 * type serves both the list entries and the single moreurl link. All nested classes are static and
 * Serializable.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleLayoutBean implements Serializable {

	public String 	title;
	public String 	imageurl;
	public String 	moduledataurl;
	public String 	bgcolor;
	public String 	aspectratio;
	public int 		layouttype;
	public int 		showsep;
	public int 		column;
	public boolean isshow;

	/**
	 * Uses the item type rather than a plain URL string, so the more link can carry its own text,
	 * alert and flags.
	 */
	public ModuleItemBean moreurl;
	public List<ModuleItemBean> list;

	/**
	 * Alert settings for one item. It implements Serializable, so an item
	 * whose alert is not null can be serialized.
	 */
	public static class Alert implements Serializable {
		public boolean isalert;
		public int alerttype;
		public String alertcontent;
	}

	public static class TextContentBean implements Serializable{
		private static final long serialVersionUID = 1L;
		public String text;
		public String textcolor;
		public int font;
		public String bgcolor;
		public String bgtype;//0：渐变，1：平铺

	}
	public static class ModuleItemBean implements Serializable{
		public String 	code;
		public String 	weburl;
		public boolean isopen;
		public TextContentBean title;
		public TextContentBean subtitle;
		public TextContentBean promotion;
		public Alert alert;
		public String 	imageurl;
		public String 	tagurl;
		public String 	aspectratio;
		public boolean islogin;
		public boolean isparameters;
		public boolean isnew;
		public boolean isnativetop;
		public boolean isnative;
		public boolean islocation;
		public String remark;
		public String time;

	}
}
