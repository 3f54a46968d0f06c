/*
 * Serializable dictionary node with its own code and a parent code.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class DicBean implements Serializable {
	public String dictionaryCode;
	public String pdictionaryCode;
	public String nodeName;
}
