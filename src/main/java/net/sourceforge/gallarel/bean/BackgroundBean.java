/*
 * Serializable background built from an int resource id; name stays null until set.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class BackgroundBean implements Serializable{
 private static final long serialVersionUID = 1L;
 public String name;
 public int resId;
 
 public BackgroundBean(int resId) {
	super();
	this.resId = resId;
 }
 
 
}
