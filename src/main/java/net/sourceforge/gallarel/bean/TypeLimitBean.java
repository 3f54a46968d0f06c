/*
 * A serializable triple of strings for a type limit, filled either through the three-argument
 * constructor or field by field.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class TypeLimitBean implements Serializable {

    public TypeLimitBean(String typenumber, String type, String limitcount) {
        this.typenumber = typenumber;
        this.type = type;
        this.limitcount = limitcount;
    }

    /**
     * Leaves all three fields null so they can be assigned directly afterwards.
     */
    public TypeLimitBean() {
    }


    public  String typenumber;
    public   String type;
    public      String limitcount;
}
