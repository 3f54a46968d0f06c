/*
 * Binds each GunNumBean to a cell showing its gun number. The cell gets a highlighted background
 * when the bean's isSelect flag is set and plain white otherwise. The adapter only reads isSelect,
 * so a change shows after the row is rebound.
 */
package com.quadevex.gallarel_mobile.module.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.GunNumBean;

public class OilOrder_ActivityAdapter extends  BaseQuickAdapter<GunNumBean,BaseViewHolder>{
        private final List<GunNumBean> data;
        public OilOrder_ActivityAdapter(int layoutResId, List<GunNumBean>data) {
        super(layoutResId,data);
        this.data = data;
    }

        @Override
        protected void convert(BaseViewHolder helper, GunNumBean item) {
                helper.setText(R.id.tv_gunNum,item.num);

                TextView tv_gunNum = helper.getView(R.id.tv_gunNum);
                // Both branches set a background, so a recycled cell does not keep the previous
                // item's highlight.
                if (item.isSelect){
                        tv_gunNum.setBackgroundResource(R.drawable.shape_gunnum_selected);
                }else {
                        tv_gunNum.setBackgroundResource(R.color.white);
                }

        }
}
