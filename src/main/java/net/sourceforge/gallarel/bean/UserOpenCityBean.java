/*
 * A serializable pair of a long ID and a name.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class UserOpenCityBean implements Serializable {

    public long cid;
    public   String cname;
}
