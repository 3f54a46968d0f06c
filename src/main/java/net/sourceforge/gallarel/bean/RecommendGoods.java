/*
 * Price reply for recommended goods, nested as content, then a goods list, then id and price
 * pairs. Its inner GoodsBean is a separate class from bean.GoodsBean, the order line.
 */
package net.sourceforge.gallarel.bean;

import java.util.List;

/**
 * 推荐商品的价格应答
 */
public class RecommendGoods {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String goodsId;
            private String price;

            public String getGoodsId() {
                return goodsId;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
