/*
 * Serializable pair of string fields, both null until set.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class Favorablelitre implements Serializable{
	public String favorablelitre;
	public String typenumber;
}
