/*
 * Binds each OrderBean to a fuel-order card showing station, oil name, gun number, price per
 * litre, quantity and amount. The status field picks the card's state. "0" shows "加油中" with the
 * text in the order_item color. Any other value shows "待支付" on a white title background with gray
 * text. Colors are read through the Context passed to the constructor, which is kept alongside the
 * list.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.OrderBean;

public class LingGuanFragment_Adapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    private final List<OrderBean> data;
    private final Context context;

    public LingGuanFragment_Adapter(@LayoutRes int layoutResId, @Nullable List<OrderBean> data,Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {

        TextView tv_oilItem_title= (TextView)helper.getView(R.id.tv_oilItem_title);

        TextView tv_stationname = (TextView) helper.getView(R.id.tv_stationname);
        TextView tv_oilnum = (TextView) helper.getView(R.id.tv_oilnum);
        TextView tv_gunnum = (TextView) helper.getView(R.id.tv_gunnum);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);
        TextView tv_quantity = (TextView) helper.getView(R.id.tv_quantity);
        TextView tv_moneynum = (TextView) helper.getView(R.id.tv_moneynum);
        tv_stationname.setText(item.stationname);
        // oilname and gunno are trimmed outside the try block below, so they must be non-null
        // here.
        tv_oilnum.setText(item.oilname.trim());
        tv_gunnum.setText(item.gunno.trim());
        // The three numeric fields are trimmed only to test for blank, and the untrimmed value is
        // what is shown with its unit. A blank value skips setText and leaves the view's previous
        // text. An exception stops the remaining fields but is caught, so binding goes on to the
        // status.
        try {
            if(!TextUtils.isEmpty(item.amount.trim())){
                tv_quantity.setText(item.amount+"升");
            }
            if(!TextUtils.isEmpty(item.price.trim())){
                tv_price.setText(item.price+"元/升");
            }
            if (!TextUtils.isEmpty(item.money.trim())){
                tv_moneynum.setText(item.money+"元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // equals is called on status, so it must be non-null. Every value other than "0" takes the
        // pending branch.
        if(item.status.equals("0")){
            tv_oilItem_title.setText("加油中");
            tv_oilItem_title.setTextColor(context.getResources().getColor(R.color.order_item));

            tv_stationname.setTextColor(context.getResources().getColor(R.color.order_item));

            tv_oilnum.setTextColor(context.getResources().getColor(R.color.order_item));
            tv_gunnum.setTextColor(context.getResources().getColor(R.color.order_item));
            tv_price.setTextColor(context.getResources().getColor(R.color.order_item));
            tv_quantity.setTextColor(context.getResources().getColor(R.color.order_item));
            tv_moneynum.setTextColor(context.getResources().getColor(R.color.order_item));
        }else{
            // The pending branch sets the title background and leaves the title's text color as it
            // is. The "0" branch sets the title color and no background.
            tv_oilItem_title.setBackgroundResource(R.color.white);
            tv_oilItem_title.setText("待支付");
            tv_stationname.setTextColor(context.getResources().getColor(R.color.front_gray_1));
            tv_oilnum.setTextColor(context.getResources().getColor(R.color.front_gray_1));
            tv_gunnum.setTextColor(context.getResources().getColor(R.color.front_gray_1));
            tv_price.setTextColor(context.getResources().getColor(R.color.front_gray_1));

            tv_quantity.setTextColor(context.getResources().getColor(R.color.front_gray_1));
            tv_moneynum.setTextColor(context.getResources().getColor(R.color.front_gray_1));
        }
    }
}
