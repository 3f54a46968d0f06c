/*
 * Serializable module entry shaped like HomePageInfoBean.Info, except that funid is an int here
 * and showindicatior a String.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class ModuleInfo implements Serializable {
    public String userid;
    public String title;
    public String link;
    public String type;
    public String image;
    public String param;
    public int funid;
    public boolean isopen;
    public String detailtitle;
    public String showindicatior;
}
