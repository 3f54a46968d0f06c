/*
 * A serializable holder of sign-in data, as public fields without behavior.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class SignInfo implements Serializable {
    public   String signid;
    public   String userid;
    public   String points;
    public int day;
    public int hassigned;
    public   String  reward;
}
