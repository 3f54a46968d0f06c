/*
 * Carries an outcome: the text msg, the flag result and the numeric resultcode.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class ResultMessage implements Serializable {
    public String msg;
    public boolean result;
    public int resultcode;
}
