/*
 * Binds each GoodsBean on an order confirmation list to a row of name, unit price, count and
 * subtotal, reading the bean's fields directly rather than through getters.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.GoodsBean;

public class OrderSure_ActivityAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private final List<GoodsBean> data;

    public OrderSure_ActivityAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // goodsName is trimmed, so it must be non-null. Price and subtotal are shown as they
        // stand, and quantity gets a "×" prefix.
        helper.setText(R.id.tv_goodsName,item.goodsName.trim());
        helper.setText(R.id.tv_goodsPrice,item.price);
        helper.setText(R.id.tv_goodsCount,"×"+item.quantity);
        helper.setText(R.id.tv_goodsMoney,item.subtotal);
    }
}
