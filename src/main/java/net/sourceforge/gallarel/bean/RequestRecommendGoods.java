/*
 * Request payload where goodsIds starts as an empty list and orgId and stationCode start null.
 */
package net.sourceforge.gallarel.bean;

import java.util.ArrayList;
import java.util.List;

public class RequestRecommendGoods {

    public List<String> goodsIds = new ArrayList<>();
    public String orgId;
    public String stationCode;
}
