/*
 * Binds each GoodsBean in an editable goods list to a row showing name, unit price, subtotal and
 * quantity. It also registers the delete, plus and minus icons as child click targets. Clicks on
 * those icons reach the item-child click listener set on the BaseQuickAdapter, and this adapter
 * changes no data itself.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.GoodsBean;

public class AddNoOilGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private final List<GoodsBean> data;
    private final Context context;

    public AddNoOilGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsBean> data,Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.tv_oil_type_name,item.getGoodsName());
        helper.setText(R.id.tv_no_oil_goods_price,"单价：¥"+item.getPrice());
        helper.setText(R.id.tv_no_oil_goods_subtotal,"¥"+item.getSubtotal());
        // The quantity is cast to int before display, so any fractional part is truncated; for
        // example 2.7 shows as "2".
        helper.setText(R.id.tv_num_no_oil_goods,(int) item.getQuantity() + "");
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_num_addition_no_oil_goods);
        helper.addOnClickListener(R.id.iv_num_minus_no_oil_goods);
    }
}
