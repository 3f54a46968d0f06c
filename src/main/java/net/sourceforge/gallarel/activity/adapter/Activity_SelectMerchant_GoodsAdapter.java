/*
 * Binds cart rows with name, unit price, subtotal, discount and quantity, and turns their minus,
 * plus and delete buttons into calls on three abstract methods. A subclass supplies those methods
 * and gets the row's GoodsBean, so it changes the cart data and refreshes the list. The adapter
 * also records one row's natural height on the first bind for callers that size the list.
 */
package net.sourceforge.gallarel.activity.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.GoodsBean;

public abstract class Activity_SelectMerchant_GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Zero until the first row is bound; measured only once.
     */
    private int goodsItemHeight;

    public Activity_SelectMerchant_GoodsAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {
        // final so that it can be read after the click listeners below are set up.
        final View rl_goodsItem = helper.getView(R.id.rl_goodsItem);

        TextView textView_merchantname = helper.getView(R.id.tv_merchantname);
        TextView tv_unitprice = helper.getView(R.id.tv_unitprice);
        TextView tv_itempaymoney = helper.getView(R.id.tv_itempaymoney);
        TextView tv_privilegemoney = helper.getView(R.id.tv_privilegemoney);
        TextView tv_itemamount = helper.getView(R.id.tv_itemamount);
        ImageView iv_reduce_One = helper.getView(R.id.reduce);
        ImageView iv_add = helper.getView(R.id.add);
        ImageView iv_delete = helper.getView(R.id.iv_delete);

        textView_merchantname.setText(item.goodsName);
        tv_unitprice.setText("单价: " + item.price);
        tv_itempaymoney.setText("小计: " + item.subtotal);
        tv_privilegemoney.setText("优惠: " + item.favorableAmt);
        // Concatenating with "" makes the quantity a String, so the CharSequence overload of
        // setText shows it as text instead of reading it as a resource id.
        tv_itemamount.setText("" + item.quantity);

        // A fresh listener is set on every bind, so a recycled row always reports the item it
        // currently shows, not the one it was first created for.
        iv_reduce_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods_One(item);
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoods(item);
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(item);
            }
        });


        if (goodsItemHeight == 0) {
            // measure(0, 0) uses UNSPECIFIED specs, giving the row's natural height.
            rl_goodsItem.measure(0, 0);
            goodsItemHeight = rl_goodsItem.getMeasuredHeight();
        }
    }

    /**
     * Returns 0 until convert has run for at least one row.
     */
    public int getItmeViewHeight() {
        return goodsItemHeight;
    }

    /**
     * Called when the plus button is tapped, with the row's item; changing the quantity and
     * refreshing is left to the subclass.
     */
    public abstract void addGoods(GoodsBean item);

    /**
     * Called from the row's delete icon.
     */
    public abstract void deleteGoods(GoodsBean item);

    /**
     * Called from the minus button.
     */
    public abstract void deleteGoods_One(GoodsBean item);

}
