/*
 * Binds each GoodsBean in a gift list to a row. The row shows the name with a "赠品：" prefix, the
 * unit price, the quantity after "×", and the subtotal drawn with a strike-through line. The list
 * and context go to the BaseQuickAdapter base and are also kept in fields.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.GoodsBean;

public class AddGiftAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private final List<GoodsBean> data;
    private final Context context;

    public AddGiftAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsBean> data,Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.tv_oil_type_name,"赠品："+item.getGoodsName());
        helper.setText(R.id.tv_oil_price,"单价：¥"+ item.getPrice());
        helper.setText(R.id.tv_totalMoney,"¥"+item.getSubtotal());
        helper.setText(R.id.tv_oil_Amount,"×"+ item.getQuantity());
        TextView tv= (TextView)helper.getView(R.id.tv_totalMoney);
        // setFlags replaces all of the paint's flags with strike-through alone, so the next line
        // turns anti-aliasing back on after that replacement cleared it.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }
}
