/*
 * Builds the rows of a settlement summary from BanJieBean2 items, grouped visually by consume
 * type. Each row shows an amount, a count and a caption chosen from the transaction type, and rows
 * of type "积分支付" are hidden. convert looks at the neighbouring items in mData by layout position.
 * The consume-type header shows only on the first row of a run of equal consume types, and the
 * vertical connector lines show only while the next row continues that run. A forward arrow is
 * shown for two transaction types.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.util.List;

public class BanJieAdapter extends BaseQuickAdapter<BanJieBean2, BaseViewHolder> {

    public BanJieAdapter(int layoutResId, @Nullable List<BanJieBean2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BanJieBean2 item) {

        // Points-payment rows bind nothing and return early; their view is hidden so a recycled
        // view does not show the previous row's text.
        if ("积分支付".equals(item.getXiaofei_Type())) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);

        LinearLayout ll_consumeType = helper.getView(R.id.ll_consumeType_item_banjie);
        helper.setText(R.id.tv_consumeType_item_banjie, item.getConsumeType());
        helper.setText(R.id.tv_money, NumberUtils.double2StringDecimals2(item.getXiaofei_Money()));
        helper.setText(R.id.tv_type, item.getXiaofei_Type() + "笔数");

        // The caption is chosen from the transaction type first. Only when none of the six listed
        // types match is the consume type checked for "充值撤销", and anything else falls back to
        // "交易金额".
        if (item.getXiaofei_Type().equals("消费撤销")) {
            helper.setText(R.id.tv_money0, "撤销金额");
        } else if (item.getXiaofei_Type().equals("优惠券抵扣")) {
            helper.setText(R.id.tv_money0, "抵扣金额");
        } else if (item.getXiaofei_Type().equals("会员折扣")) {
            helper.setText(R.id.tv_money0, "折扣金额");
        } else if (item.getXiaofei_Type().equals("支付优惠")) {
            helper.setText(R.id.tv_money0, "优惠金额");
        } else if (item.getXiaofei_Type().equals("积分抵扣")) {
            helper.setText(R.id.tv_money0, "抵扣金额");
        } else if (item.getXiaofei_Type().equals("其它折扣")) {
            helper.setText(R.id.tv_money0, "折扣金额");
        } else if (item.getConsumeType().equals("充值撤销")) {
            helper.setText(R.id.tv_money0, "撤销金额");
        } else {
            helper.setText(R.id.tv_money0, "交易金额");
        }

        helper.setText(R.id.tv_count, "" + item.getXiaofei_Count());

        // The header test compares this row with the previous item in mData. For example, consume
        // types A, A, B show the header at positions 0 and 2 and hide it at 1. Position 0 has no
        // predecessor, so it always shows the header.
        int position = helper.getLayoutPosition() - 1;
        if (position >= 0) {
            BanJieBean2 item1 = mData.get(position);
            if (item1 != null && TextUtils.equals(item1.getConsumeType(), item.getConsumeType()))
                ll_consumeType.setVisibility(View.GONE);
            else
                ll_consumeType.setVisibility(View.VISIBLE);
        } else {
            ll_consumeType.setVisibility(View.VISIBLE);
        }

        //处理竖线
        View line_left = helper.getView(R.id.line_left_item_banjie);
        View line_right = helper.getView(R.id.line_right_item_banjie);
        // The lines link this row to the next one. They are shown when the next item has the same
        // consume type and hidden when it differs or when there is no next item, so the last row
        // of each run ends without connectors.
        int position1 = helper.getLayoutPosition() + 1;

        if (position1 <= mData.size() - 1) {
            BanJieBean2 item1 = mData.get(position1);
            if (item1 != null && !TextUtils.equals(item1.getConsumeType(), item.getConsumeType())) {
                line_left.setVisibility(View.GONE);
                line_right.setVisibility(View.GONE);
            } else {
                line_left.setVisibility(View.VISIBLE);
                line_right.setVisibility(View.VISIBLE);
            }
            if (helper.getLayoutPosition() == mData.size() - 1) {
                line_left.setVisibility(View.GONE);
                line_right.setVisibility(View.GONE);
            }
        } else {
            line_left.setVisibility(View.GONE);
            line_right.setVisibility(View.GONE);
        }

        ImageView iv_go = helper.getView(R.id.iv_banJie_go);
        // Only "银联商务" and "消费撤销" rows get the arrow. INVISIBLE keeps the icon's space in the
        // layout, unlike GONE.
        if (item.getXiaofei_Type().equals("银联商务") || item.getXiaofei_Type().equals("消费撤销")) {
            iv_go.setVisibility(View.VISIBLE);
        } else {
            iv_go.setVisibility(View.INVISIBLE);
        }

    }
}
