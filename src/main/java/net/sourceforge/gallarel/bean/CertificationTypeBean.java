/*
 * Serializable key and value pair of strings, both null until assigned.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class CertificationTypeBean implements Serializable {
	public String key;
	public String value;
}
