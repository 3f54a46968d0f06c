/*
 * Binds BanJieBean2 items to the settlement row layout for a detail list. The type given at
 * construction decides the format: for "消费撤销消费" the amount gets a "-" prefix and a reversal
 * caption. Rows of type "积分支付" are hidden, the forward arrow is always removed, and the connector
 * lines are hidden on the last row.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.util.List;

public class BanJiePayDetailAdapter extends BaseQuickAdapter<BanJieBean2, BaseViewHolder> {

    /**
     * This value is fixed per adapter instance, so it applies the same format to every row instead
     * of deciding per item.
     */
    private String type;

    public BanJiePayDetailAdapter(int layoutResId, String type, @Nullable List<BanJieBean2> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BanJieBean2 item) {

        if ("积分支付".equals(item.getXiaofei_Type())) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because a recycled view may have been hidden by an
        // earlier "积分支付" row.
        helper.itemView.setVisibility(View.VISIBLE);

        if ("消费撤销消费".equals(type)) {
            helper.setText(R.id.tv_money, "-" + NumberUtils.double2StringDecimals2(item.getXiaofei_Money()));
            helper.setText(R.id.tv_type, item.getXiaofei_Type() + "笔数");
            helper.setText(R.id.tv_money0, "撤销金额");
        } else {
            helper.setText(R.id.tv_money, NumberUtils.double2StringDecimals2(item.getXiaofei_Money()));
            helper.setText(R.id.tv_type, item.getXiaofei_Type() + "笔数");
        }

        //处理竖线
        View line_left = helper.getView(R.id.line_left_item_banjie);
        View line_right = helper.getView(R.id.line_right_item_banjie);
        int position1 = helper.getLayoutPosition() + 1;
        // Positions count from 0, so this test is true only for the last row; for example, row 4
        // of 5 items.
        if (position1 > mData.size() - 1) {
            line_left.setVisibility(View.GONE);
            line_right.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_count, "" + item.getXiaofei_Count());

        ImageView iv_go = helper.getView(R.id.iv_banJie_go);
        iv_go.setVisibility(View.GONE);
    }
}
