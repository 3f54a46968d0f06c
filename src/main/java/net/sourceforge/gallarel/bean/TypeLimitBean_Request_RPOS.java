/*
 * A serializable limit request that keeps the limit as a double, unlike TypeLimitBean's string
 * count.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class TypeLimitBean_Request_RPOS implements Serializable {

    public TypeLimitBean_Request_RPOS(String categoryId, String limitType, double limitAmout) {
        this.categoryId = categoryId;
        this.limitType = limitType;
        this.limitAmout = limitAmout;
    }

    public   String categoryId;
    public   String  limitType;
    public   double limitAmout;
}
