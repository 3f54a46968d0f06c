/*
 * Serializable home page module with a title, an image, a layout type, a visibility flag and a
 * list of items. Its nested ModuleItemBean is a separate type from ModuleLayoutBean.ModuleItemBean
 * and has a long code instead of a String.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

public class HomePagerModuleBean implements Serializable {

	public String 	title;
	public String 	imageurl;
	public int 		layouttype;
	public boolean isshow;

	public List<ModuleItemBean> list;

	public static class ModuleItemBean implements Serializable{
		public long 	code;
		public String 	weburl;
		public String 	title;
		public String 	subtitle;
		public String 	imageurl;
		public String 	tagurl;
		public String 	aspectratio;
		public boolean isopen;
		public boolean isnew;
		public boolean islog;
		public boolean isnativetop;
		public boolean isparameters;
		public boolean islocation;//0：不跳转；1：跳转
		public boolean isnative;//0：原生；1：H5
		public boolean islogin;
		public String logcode;
		public String extend;
		//log  给服务器上传日志标记 0：否；1：是

	}
}
