/*
 * Shows the goods of an order being confirmed as rows of name, unit price, quantity and subtotal,
 * with gift lines (type "2") marked by a "[赠品]" prefix and a struck-through unit price. It also
 * keeps the pixel height of one row, measured once and then reused, so callers can size the list
 * from the row count.
 */
package net.sourceforge.gallarel.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.GoodsBean;

public class Activity_OrderSure_GoodsList_Adapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private final Context context;
    /**
     * Zero means not measured yet; either convert or get_itemHeight fills it in, and after that it
     * is never measured again.
     */
    private int ll_itemHeight;//item项的高度
    private LinearLayout ll_item;

    public Activity_OrderSure_GoodsList_Adapter(@LayoutRes int layoutResId, @Nullable List<GoodsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        String prefix = "";

        // type is compared as the string "2"; any other value, such as "1", leaves the prefix
        // empty.
        if (item.type.equals("2")){
            prefix = "[赠品]";
        }
        ll_item = helper.getView(R.id.ll_item);
        TextView tv_title = helper.getView(R.id.tv_merchantname);
        TextView tv_unitprice = helper.getView(R.id.tv_unitprice);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_money = helper.getView(R.id.tv_money);

        tv_title.setText(prefix + item.goodsName);
        // The price string goes through a double before display, so "12" shows as "￥12.0" and a
        // non-numeric price throws NumberFormatException.
        tv_unitprice.setText("￥" + Double.parseDouble(item.price));
        if (item.type.equals("2")){
            tv_unitprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tv_count.setText("数量：" + "×" + item.quantity);
        tv_money.setText("¥" + item.subtotal);

        if (ll_itemHeight == 0) {
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the row's natural content
            // height and does not depend on the parent.
            ll_item.measure(0, 0);
            ll_itemHeight = ll_item.getMeasuredHeight();
        }

    }

    public int get_itemHeight() {
        if (ll_itemHeight == 0) {
            // When no row has been bound yet, a detached copy of the row layout is inflated and
            // measured instead.
            View view = View.inflate(context, R.layout.activity_ordersure_goods_item, null);
            view.measure(0, 0);
            ll_itemHeight = view.getMeasuredHeight();
        }
        return ll_itemHeight;
    }
}
