/*
 * Holds the recommended-goods list, whose rows carry only a goods id and an image link. Price is a
 * public field left empty for the separate price request to fill.
 */
package net.sourceforge.gallarel.bean;

import java.util.List;

/**
 * 系统推荐商品列表
 */
public class RecomendGoodsBean {

    private List<RecommendGoodsBean> rows;

    public List<RecommendGoodsBean> getRows() {
        return rows;
    }

    public static class RecommendGoodsBean {
        private String goodsid;
        private String imageurl;
        public String price;// 由商品价格请求填入

        public String getGoodsid() {
            return goodsid;
        }

        public String getImageurl() {
            return imageurl;
        }
    }
}
