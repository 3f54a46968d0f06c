/*
 * Serializable pair of an integer id and a name.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class Area implements Serializable {

	/* 城市id,城市名称 */
	public int id;

	public String name;
}
