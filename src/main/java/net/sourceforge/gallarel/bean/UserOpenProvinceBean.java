/*
 * A serializable pair of a long ID and a name.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class UserOpenProvinceBean implements Serializable {

    public long pid;
    public   String pname;
}
